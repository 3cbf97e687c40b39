// Stand-in for Minecraft's Goal.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    public enum Flag {
        MOVE, LOOK, JUMP, TARGET
    }

    public void m_7021_(EnumSet<Flag> flags) {
        this.flags = EnumSet.copyOf(flags);
    }

    // A goal the stand-in does not simulate never starts.
    public boolean m_8036_() {
        return false;
    }

    public boolean m_8045_() {
        return m_8036_();
    }

    public void m_8056_() {
    }

    public void m_8041_() {
    }

    public void m_8037_() {
    }

    public boolean m_183429_() {
        return false;
    }
}
