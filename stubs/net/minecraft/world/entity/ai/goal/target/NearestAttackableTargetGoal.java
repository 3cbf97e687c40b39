// Stand-in for Minecraft's NearestAttackableTargetGoal: sight is not required.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    private final Mob mob;
    private final Class<T> type;
    private LivingEntity candidate;

    public NearestAttackableTargetGoal(Mob mob, Class<T> type, boolean mustSee) {
        this.mob = mob;
        this.type = type;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        // Searches on every call, where the game's goal searches only on random ticks.
        double range = mob.getAttributeValue(Attributes.f_22277_);
        candidate = mob.m_9236_().entities().stream().filter(type::isInstance).map(type::cast)
                .filter(target -> target.m_6084_() && !(target instanceof Player player && (player.m_7500_() || player.m_5833_())))
                .filter(target -> mob.m_20280_(target) <= range * range).min(Comparator.comparingDouble(mob::m_20280_)).orElse(null);
        return candidate != null;
    }

    @Override
    public void m_8056_() {
        mob.m_6710_(candidate);
    }
}
