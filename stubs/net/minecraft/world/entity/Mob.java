// Stand-in for Minecraft's Mob: goals and target goals, navigation, look and jump control, melee attack.
package net.minecraft.world.entity;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector f_21345_ = new GoalSelector();
    protected final GoalSelector f_21346_ = new GoalSelector();
    protected int f_21364_;
    private final PathNavigation navigation = new PathNavigation(this);
    private final LookControl lookControl = new LookControl(this);
    private final JumpControl jumpControl = new JumpControl(this);
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (!level.f_46443_) {
            m_8099_();
        }
    }

    protected void m_8099_() {
    }

    @Override
    protected void aiStep() {
        // The look control is not ticked here, because its calls turn the mob at once.
        if (m_6084_()) {
            f_21346_.tick();
            f_21345_.tick();
            navigation.tick();
            jumpControl.tick();
        }
    }

    public LivingEntity m_5448_() {
        return target;
    }

    public void m_6710_(LivingEntity target) {
        this.target = target;
    }

    public void m_21561_(boolean aggressive) {
    }

    public PathNavigation m_21573_() {
        return navigation;
    }

    public LookControl m_21563_() {
        return lookControl;
    }

    public JumpControl m_21569_() {
        return jumpControl;
    }

    public int m_5792_() {
        return 4;
    }

    public Object m_6518_(Level level, DifficultyInstance difficulty, MobSpawnType reason, Object groupData, Object tag) {
        return groupData;
    }

    /**
     * Deals only the attack damage attribute, with no knockback, enchantment bonus or burning,
     * unlike the game's melee attack.
     */
    public boolean m_7327_(Entity target) {
        return target instanceof LivingEntity living && living.hurt(new DamageSource(), (float) getAttributeValue(Attributes.f_22281_));
    }
}
