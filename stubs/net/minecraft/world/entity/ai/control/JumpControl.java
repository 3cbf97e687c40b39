// Stand-in for Minecraft's JumpControl.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class JumpControl {
    private final Mob mob;
    private boolean jump;

    public JumpControl(Mob mob) {
        this.mob = mob;
    }

    public void m_24901_() {
        jump = true;
    }

    public void tick() {
        // Lifts the mob itself, where the game's control only flags the mob as jumping.
        if (jump && mob.m_20096_()) {
            mob.m_20334_(mob.m_20184_().f_82479_, 0.42D, mob.m_20184_().f_82481_);
        }
        jump = false;
    }
}
