// Stand-in for Minecraft's LivingEntity: health from attributes, hurting, dying, swinging and line of sight.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    // Filled by EntityAttributeCreationEvent; a living entity of a type without attributes cannot be made.
    public static final Map<EntityType<?>, AttributeSupplier> ATTRIBUTES = new HashMap<>(Map.of(EntityType.PLAYER,
            new AttributeSupplier.Builder().m_22268_(Attributes.f_22276_, 20.0D).m_22265_()));
    private final AttributeSupplier attributes;
    private float health;
    private int deathTime;
    private int swingTime;
    public boolean f_20911_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = ATTRIBUTES.get(type);
        this.health = (float) getAttributeValue(Attributes.f_22276_);
    }

    public double getAttributeValue(Attribute attribute) {
        return attributes.getValue(attribute);
    }

    public float getHealth() {
        return health;
    }

    /**
     * No invulnerability, armor or hurt-cooldown check here, so every call on a living entity
     * takes the full amount, where the game ignores most repeat hits within its invulnerability
     * window.
     */
    public boolean hurt(DamageSource source, float amount) {
        if (m_21224_() || m_213877_()) {
            return false;
        }
        SoundEvent sound = m_7975_(source);
        if (sound != null) {
            m_9236_().m_5594_(null, m_20183_(), sound, SoundSource.HOSTILE, 1.0F, 1.0F);
        }
        health = Math.max(0.0F, health - amount);
        if (m_21224_()) {
            m_6667_(source);
        }
        return true;
    }

    protected SoundEvent m_7975_(DamageSource source) {
        return null;
    }

    public void m_6667_(DamageSource source) {
    }

    public boolean m_21224_() {
        return health <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && !m_21224_();
    }

    public boolean m_6147_() {
        return false;
    }

    public void m_6674_(InteractionHand hand) {
        f_20911_ = true;
        swingTime = 0;
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        // Rounds up before applying the multiplier, so distance 5.5 with multiplier 0.5 gives
        // ceil(2.5) × 0.5 = 1.5, where the game rounds after and gives ceil(1.25) = 2.
        int damage = (int) Math.ceil(distance - 3.0F);
        return damage > 0 && hurt(source, damage * multiplier);
    }

    public boolean m_142582_(Entity target) {
        double steps = Math.ceil(Math.sqrt(m_20280_(target)) * 4.0D);
        for (int i = 1; i < steps; i++) {
            BlockPos pos = new BlockPos(Mth.m_14107_(m_20185_() + (target.m_20185_() - m_20185_()) * i / steps),
                    Mth.m_14107_(getEyeY() + (target.getEyeY() - getEyeY()) * i / steps), Mth.m_14107_(m_20189_() + (target.m_20189_() - m_20189_()) * i / steps));
            if (!m_9236_().m_8055_(pos).isAir()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_20911_ && ++swingTime >= 6) {
            f_20911_ = false;
        }
        if (m_21224_() && ++deathTime >= 20) {
            m_146870_();
        }
    }
}
