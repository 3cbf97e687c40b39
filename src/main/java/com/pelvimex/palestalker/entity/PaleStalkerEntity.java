/*
 * Defines a GeckoLib-animated hostile mob that pursues players, climbs surfaces it runs into,
 * shrinks to a low box to pass under gaps, and breaks glass in its path. On the server, m_8119_
 * registers it with PaleStalkerSpawnManager once, recomputes climbing from target and collision
 * state, and replays a chase theme. StalkerChaseGoal drives movement and calls setCrawling,
 * shouldCrawlToFit, canStandHere and finishEncounter. Crawl and climb state live in synced entity
 * data so the animation predicate can read them, with crawlingDimensions kept as a local mirror
 * for size calculations. Landing a hit, dying and finishEncounter each schedule the manager's
 * post-encounter step, at most once per instance via cooldownScheduled.
 */
package com.pelvimex.palestalker.entity;

import com.pelvimex.palestalker.PaleStalkerSpawnManager;
import com.pelvimex.palestalker.registry.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractGlassBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class PaleStalkerEntity extends Monster implements GeoEntity {
    /**
     * Holds bit flags, but only bit 0 (climbing) is read or written, and setClimbing leaves any
     * other bits as they are.
     */
    private static final EntityDataAccessor<Byte> CLIMBING =
            SynchedEntityData.m_135353_(PaleStalkerEntity.class, EntityDataSerializers.f_135027_);
    /**
     * Synced crawl flag: setCrawling writes it, and m_7350_ copies it into crawlingDimensions on
     * whichever side receives the change.
     */
    private static final EntityDataAccessor<Boolean> CRAWLING =
            SynchedEntityData.m_135353_(PaleStalkerEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Only chosen while f_19797_ is below 36; see animationPredicate.
     */
    private static final RawAnimation SPAWN = RawAnimation.begin()
            .thenPlay("animation.pale_stalker.spawn");
    private static final RawAnimation IDLE = RawAnimation.begin()
            .thenLoop("animation.pale_stalker.idle");
    private static final RawAnimation RUN = RawAnimation.begin()
            .thenLoop("animation.pale_stalker.run");
    private static final RawAnimation CRAWL = RawAnimation.begin()
            .thenLoop("animation.pale_stalker.crawl");
    private static final RawAnimation CLIMB = RawAnimation.begin()
            .thenLoop("animation.pale_stalker.climb");
    private static final RawAnimation ATTACK = RawAnimation.begin()
            .thenPlay("animation.pale_stalker.attack");

    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Drops by one per server call of m_8119_; if it reaches zero during a chase the theme
     * replays, so 1500 is the replay interval counted in those calls.
     */
    private int chaseThemeCooldown;
    /**
     * Chase state from the previous call, so a new chase plays the theme at once even if the
     * cooldown has not run out.
     */
    private boolean wasChasing;

    /**
     * Guards PaleStalkerSpawnManager.registerActive so it runs once per instance.
     */
    private boolean spawnManagerRegistered;
    /**
     * Keeps scheduleAfterEncounter to one call, whichever of a landed hit, death or
     * finishEncounter comes first.
     */
    private boolean cooldownScheduled;

    /**
     * Local copy of CRAWLING read by the dimension and eye-height overrides; setCrawling and
     * m_7350_ keep it in step with the synced value.
     */
    private boolean crawlingDimensions;

    public PaleStalkerEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21364_ = 18;
        this.m_274367_(1.2F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 150.0D)
                .m_22268_(Attributes.f_22279_, 0.43D)
                .m_22268_(Attributes.f_22281_, 9.0D)
                .m_22268_(Attributes.f_22282_, 0.8D)
                .m_22268_(Attributes.f_22277_, 72.0D)
                .m_22268_(Attributes.f_22278_, 0.35D);
    }

    /**
     * StalkerChaseGoal at priority 1 outranks strolling and looking, and because it claims MOVE,
     * LOOK and JUMP those lower goals are held off while it runs. Targeting first answers whoever
     * hurt the stalker, then picks the nearest player.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new StalkerChaseGoal(this));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.88D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 38.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    /**
     * Registers defaults for both synced values after the superclass's own entries: flags 0 (not
     * climbing) and not crawling.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(CLIMBING, (byte) 0);
        this.f_19804_.m_135372_(CRAWLING, false);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Everything below runs only when the level's f_46443_ is false; the other side just reads
        // the synced flags.
        if (!this.m_9236_().f_46443_) {
            if (!spawnManagerRegistered) {
                PaleStalkerSpawnManager.registerActive(this);
                spawnManagerRegistered = true;
            }

            // Climbing is recomputed every call and holds only while f_19862_ (the flag
            // isBlockedHorizontally returns) is set, the target is a valid player, and the stalker
            // is not crawling.
            LivingEntity target = this.m_5448_();
            boolean chasing = this.isValidPlayerTarget(target);
            this.setClimbing(this.f_19862_ && chasing && !this.isCrawling());

            // While climbing, vertical motion is kept at 0.24 or more per call, f_19789_ is zeroed
            // and the current path is dropped; StalkerChaseGoal also skips pathing while climbing.
            if (this.isClimbing()) {
                Vec3 motion = this.m_20184_();
                this.m_20334_(motion.f_82479_, Math.max(0.24D, motion.f_82480_), motion.f_82481_);
                this.f_19789_ = 0.0F;
                this.m_21573_().m_26573_();
            }

            if (this.chaseThemeCooldown > 0) this.chaseThemeCooldown--;

            // Plays on the first call of a chase or once the cooldown expires; a chase lasting
            // 2000 calls hears it at the start and again 1500 calls later.
            if (chasing && (!this.wasChasing || this.chaseThemeCooldown <= 0)) {
                this.m_9236_().m_5594_(null, this.m_20183_(),
                        ModSounds.CHASE_THEME.get(), SoundSource.HOSTILE, 1.2F, 1.0F);
                this.chaseThemeCooldown = 1500;
            }
            this.wasChasing = chasing;

            // Scans for glass only when f_19797_ is a multiple of 3, so the block scan runs on one
            // call in three.
            if (chasing && this.f_19797_ % 3 == 0) {
                this.breakGlassAhead();
            }
        }
    }

    /**
     * Unlike StalkerChaseGoal.isValidTarget, only players count here, so a non-player target never
     * triggers climbing, the theme or glass breaking.
     */
    private boolean isValidPlayerTarget(LivingEntity target) {
        return target instanceof Player player && target.m_6084_() && !player.m_7500_() && !player.m_5833_();
    }

    /**
     * Returns early when the value is unchanged, so the synced value and the size refresh are
     * touched only on a real transition; entering a crawl also clears climbing, matching the rule
     * in m_8119_.
     */
    public void setCrawling(boolean crawling) {
        if (this.crawlingDimensions == crawling) {
            return;
        }

        this.crawlingDimensions = crawling;
        this.f_19804_.m_135381_(CRAWLING, crawling);
        this.m_6210_();

        if (crawling) {
            this.setClimbing(false);
        }
    }

    public boolean isCrawling() {
        return this.crawlingDimensions;
    }

    /**
     * Runs when a synced value changes; copying CRAWLING into crawlingDimensions and refreshing
     * the size keeps both sides' box sizes in step.
     */
    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        if (CRAWLING.equals(key)) {
            this.crawlingDimensions = this.f_19804_.m_135370_(CRAWLING);
            this.m_6210_();
        }
    }

    /**
     * A crawling box is 0.95 wide by 0.92 tall, a standing one 0.9 by 4.0; shouldCrawlToFit and
     * canStandHere test boxes of the same heights.
     */
    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return crawlingDimensions
                ? EntityDimensions.m_20395_(0.95F, 0.92F)
                : EntityDimensions.m_20395_(0.9F, 4.0F);
    }

    @Override
    protected float m_6431_(Pose pose, EntityDimensions dimensions) {
        return crawlingDimensions ? 0.68F : 3.55F;
    }

    /**
     * Checks that a 0.9-wide, 4-tall box at the current position is free of collisions, so the
     * goal only leaves crawl mode where full height fits.
     */
    public boolean canStandHere() {
        double halfWidth = 0.45D;
        AABB standingBox = new AABB(
                this.m_20185_() - halfWidth,
                this.m_20186_(),
                this.m_20189_() - halfWidth,
                this.m_20185_() + halfWidth,
                this.m_20186_() + 4.0D,
                this.m_20189_() + halfWidth
        );
        return this.m_9236_().m_45756_(this, standingBox);
    }

    /**
     * Probes 0.85 blocks toward the target in the horizontal plane: with dx 3 and dz 4 the unit
     * direction (0.6, 0.8) scales to (0.51, 0.68), and both 0.92-wide boxes are centred there.
     */
    public boolean shouldCrawlToFit(LivingEntity target) {
        Vec3 direction = new Vec3(target.m_20185_() - this.m_20185_(), 0.0D, target.m_20189_() - this.m_20189_());

        // A target straight above or below leaves no horizontal direction to normalise, so no
        // crawl is forced.
        if (direction.m_82556_() < 0.001D) {
            return false;
        }

        direction = direction.m_82541_().m_82490_(0.85D);
        double x = this.m_20185_() + direction.f_82479_;
        double z = this.m_20189_() + direction.f_82481_;
        double halfWidth = 0.46D;

        AABB crawlBox = new AABB(
                x - halfWidth,
                this.m_20186_(),
                z - halfWidth,
                x + halfWidth,
                this.m_20186_() + 0.92D,
                z + halfWidth
        );

        AABB standingBox = new AABB(
                x - halfWidth,
                this.m_20186_(),
                z - halfWidth,
                x + halfWidth,
                this.m_20186_() + 4.0D,
                z + halfWidth
        );

        // Crawl only where the low box fits but the full standing height does not
        return this.m_9236_().m_45756_(this, crawlBox)
                && !this.m_9236_().m_45756_(this, standingBox);
    }

    public boolean isBlockedHorizontally() {
        return this.f_19862_;
    }

    @Override
    public boolean m_6147_() {
        return this.isClimbing();
    }

    public boolean isClimbing() {
        return (this.f_19804_.m_135370_(CLIMBING) & 1) != 0;
    }

    /**
     * Sets or clears bit 0 only; -2 has every bit set except the lowest, so flags & -2 keeps all
     * other bits.
     */
    public void setClimbing(boolean climbing) {
        byte flags = this.f_19804_.m_135370_(CLIMBING);
        this.f_19804_.m_135381_(CLIMBING, climbing ? (byte) (flags | 1) : (byte) (flags & -2));
    }

    /**
     * Returns false for every distance, multiplier and source.
     */
    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        return false;
    }

    /**
     * Uses the direction of the current motion when its m_165925_ exceeds 0.001, otherwise a
     * vector built from rotation (0, m_146908_()), so a stalled stalker still probes in one
     * direction.
     */
    private void breakGlassAhead() {
        Vec3 movement = this.m_20184_();
        Vec3 direction = movement.m_165925_() > 0.001D
                ? movement.m_82541_()
                : Vec3.m_82498_(0.0F, this.m_146908_());

        // The bounding box is shifted 0.65 along that direction and grown 0.18 on every side;
        // flooring each edge gives an inclusive block range, so edges at 10.2 and 11.5 scan blocks
        // 10 and 11.
        AABB box = this.m_20191_()
                .m_82386_(direction.f_82479_ * 0.65D, 0.0D, direction.f_82481_ * 0.65D)
                .m_82400_(0.18D);

        int minX = (int) Math.floor(box.f_82288_);
        int minY = (int) Math.floor(box.f_82289_);
        int minZ = (int) Math.floor(box.f_82290_);
        int maxX = (int) Math.floor(box.f_82291_);
        int maxY = (int) Math.floor(box.f_82292_);
        int maxZ = (int) Math.floor(box.f_82293_);

        for (BlockPos pos : BlockPos.m_121976_(minX, minY, minZ, maxX, maxY, maxZ)) {
            BlockState state = this.m_9236_().m_8055_(pos);
            if (this.isGlass(state)) {
                this.m_9236_().m_46953_(pos, false, this);
            }
        }
    }

    /**
     * && binds tighter than ||, so the Blocks.f_50183_ exclusion narrows only the IronBarsBlock
     * case, while AbstractGlassBlock and Blocks.f_50185_ always match.
     */
    private boolean isGlass(BlockState state) {
        return state.m_60734_() instanceof AbstractGlassBlock
                || state.m_60713_(Blocks.f_50185_)
                || state.m_60734_() instanceof IronBarsBlock
                && !state.m_60713_(Blocks.f_50183_);
    }

    /**
     * Schedules the post-encounter step unless already scheduled, then deregisters and removes the
     * stalker; StalkerChaseGoal calls this when a chase ends with the stalker still alive.
     */
    public void finishEncounter() {
        if (!cooldownScheduled) {
            PaleStalkerSpawnManager.scheduleAfterEncounter(this);
            cooldownScheduled = true;
        }

        PaleStalkerSpawnManager.clearActive(this);
        this.m_146870_();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return ModSounds.PALE_STALKER_HURT.get();
    }

    @Override
    public boolean m_7327_(Entity target) {
        // m_6674_ runs before the base attack, so it happens whether or not the hit lands.
        this.m_6674_(InteractionHand.MAIN_HAND);
        boolean hit = super.m_7327_(target);

        // A landed hit starts the post-encounter schedule once; if the target is a player for whom
        // m_21224_ now holds, the stalker deregisters and removes itself.
        if (hit) {
            if (!cooldownScheduled) {
                PaleStalkerSpawnManager.scheduleAfterEncounter(this);
                cooldownScheduled = true;
            }

            if (target instanceof Player player && player.m_21224_()) {
                PaleStalkerSpawnManager.clearActive(this);
                this.m_146870_();
            }
        }

        return hit;
    }

    @Override
    public void m_6667_(DamageSource source) {
        // On the server, schedules once and deregisters before the superclass handling runs.
        if (!this.m_9236_().f_46443_) {
            if (!cooldownScheduled) {
                PaleStalkerSpawnManager.scheduleAfterEncounter(this);
                cooldownScheduled = true;
            }

            PaleStalkerSpawnManager.clearActive(this);
        }
        super.m_6667_(source);
    }

    @Override
    public int m_5792_() {
        return 1;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // One controller named main with a transition length of 2; animationPredicate picks the
        // clip.
        controllers.add(new AnimationController<>(this, "main", 2, this::animationPredicate));
    }

    /**
     * Checks run in priority order: spawn clip while f_19797_ is under 36, then attack, climb,
     * crawl, run and idle, so a stalker crawling while f_20911_ is set shows ATTACK.
     */
    private PlayState animationPredicate(AnimationState<PaleStalkerEntity> state) {
        if (this.f_19797_ < 36) {
            return state.setAndContinue(SPAWN);
        }

        if (this.f_20911_) {
            return state.setAndContinue(ATTACK);
        }

        if (this.isClimbing()) {
            return state.setAndContinue(CLIMB);
        }

        if (this.isCrawling()) {
            return state.setAndContinue(CRAWL);
        }

        if (state.isMoving()) {
            return state.setAndContinue(RUN);
        }

        return state.setAndContinue(IDLE);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return animationCache;
    }
}
