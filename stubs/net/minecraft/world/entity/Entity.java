// Stand-in for Minecraft's Entity: position, box, movement with gravity and block collisions, synced data, removal.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float yRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private EntityDimensions dimensions;
    private AABB bb;
    private boolean onGround;
    private boolean removed;
    public boolean f_19862_;
    public float f_19789_;
    public int f_19797_;
    protected final SynchedEntityData f_19804_;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
        this.m_6210_();
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20334_(double x, double y, double z) {
        deltaMovement = new Vec3(x, y, z);
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.yRot = yRot;
        setPos(x, y, z);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        float half = dimensions.width() / 2.0F;
        bb = new AABB(x - half, y, z - half, x + half, y + dimensions.height(), z + half);
    }

    public float m_146908_() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public AABB m_20191_() {
        return bb;
    }

    public BlockPos m_20183_() {
        return new BlockPos(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z));
    }

    public float m_20205_() {
        return dimensions.width();
    }

    public double getEyeY() {
        return y + m_6431_(Pose.STANDING, dimensions);
    }

    public double m_20280_(Entity other) {
        return m_20275_(other.x, other.y, other.z);
    }

    public double m_20275_(double x, double y, double z) {
        return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
    }

    public boolean m_20096_() {
        return onGround;
    }

    protected void m_8097_() {
    }

    /**
     * This is empty here, whereas Minecraft's version refreshes the dimensions when the pose key
     * changes.
     */
    public void m_7350_(EntityDataAccessor<?> key) {
    }

    public void m_6210_() {
        // This always asks for the standing pose, whereas Minecraft asks for the entity's current
        // pose.
        dimensions = m_6972_(Pose.STANDING);
        setPos(x, y, z);
    }

    public EntityDimensions m_6972_(Pose pose) {
        return type.dimensions();
    }

    protected float m_6431_(Pose pose, EntityDimensions dimensions) {
        return dimensions.height() * 0.85F;
    }

    /**
     * The step height is ignored, so move never steps up onto a ledge, unlike Minecraft.
     */
    public void m_274367_(float maxUpStep) {
    }

    public RandomSource m_217043_() {
        return level.m_213780_();
    }

    public UUID m_20148_() {
        return uuid;
    }

    public boolean m_6084_() {
        return !removed;
    }

    public boolean m_213877_() {
        return removed;
    }

    public void m_146870_() {
        removed = true;
    }

    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        return false;
    }

    public void m_8119_() {
        f_19797_++;
        aiStep();
        move();
    }

    protected void aiStep() {
    }

    /**
     * Whole block layers are used instead of exact block shapes, and the axes always go Y, X, then
     * Z. Minecraft orders X and Z by which movement is larger.
     */
    protected void move() {
        double[] wanted = {deltaMovement.f_82479_, deltaMovement.f_82480_, deltaMovement.f_82481_};
        double[] moved = wanted.clone();
        AABB box = bb;
        for (int axis : new int[] {1, 0, 2}) {
            AABB next = shift(box, axis, wanted[axis]);
            if (!level.m_45772_(next)) {
                // Blocked: go as far as the edge of the block layer the box stands in.
                moved[axis] = wanted[axis] > 0.0D ? Math.ceil(box.max(axis)) - box.max(axis) : Math.floor(box.min(axis)) - box.min(axis);
                next = shift(box, axis, moved[axis]);
            }
            box = next;
        }
        f_19862_ = moved[0] != wanted[0] || moved[2] != wanted[2];
        onGround = wanted[1] < 0.0D && moved[1] != wanted[1];
        setPos(x + moved[0], y + moved[1], z + moved[2]);
        if (onGround && f_19789_ > 0.0F) {
            m_142535_(f_19789_, 1.0F, new DamageSource());
            f_19789_ = 0.0F;
        } else if (moved[1] < 0.0D) {
            f_19789_ -= (float) moved[1];
        }
        // The friction is fixed. Minecraft takes it from the slipperiness of the block underfoot,
        // and 0.6 times 0.91 gives this same 0.546 only on ordinary blocks.
        double friction = onGround ? 0.546D : 0.91D;
        m_20334_(moved[0] == wanted[0] ? moved[0] * friction : 0.0D,
                ((moved[1] == wanted[1] ? moved[1] : 0.0D) - 0.08D) * 0.98D,
                moved[2] == wanted[2] ? moved[2] * friction : 0.0D);
    }

    private static AABB shift(AABB box, int axis, double distance) {
        return box.m_82386_(axis == 0 ? distance : 0.0D, axis == 1 ? distance : 0.0D, axis == 2 ? distance : 0.0D);
    }
}
