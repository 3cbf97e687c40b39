// Stand-in for Minecraft's PathNavigation: steers the mob straight at a point; no path finding.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class PathNavigation {
    private final Mob mob;
    private double[] goal;
    private double speed;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean m_26519_(double x, double y, double z, double speed) {
        // Success depends only on the target block being air, and the height is then dropped,
        // unlike the game's navigation, which needs a path to be found.
        if (!mob.m_9236_().m_8055_(new BlockPos(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z))).isAir()) {
            return false;
        }
        this.goal = new double[] {x, z};
        this.speed = speed;
        return true;
    }

    public void m_26573_() {
        goal = null;
    }

    public void tick() {
        if (goal == null) {
            return;
        }
        double dx = goal[0] - mob.m_20185_();
        double dz = goal[1] - mob.m_20189_();
        double distance = Math.sqrt(dx * dx + dz * dz);
        if (distance < 0.5D) {
            goal = null;
            return;
        }
        double step = Math.min(distance, speed * mob.getAttributeValue(Attributes.f_22279_)) / distance;
        mob.m_20334_(dx * step, mob.m_20184_().f_82480_, dz * step);
    }
}
