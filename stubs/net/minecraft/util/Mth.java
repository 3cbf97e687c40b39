// Stand-in for Minecraft's Mth.
package net.minecraft.util;

public final class Mth {
    public static int m_14107_(double value) {
        return (int) Math.floor(value);
    }

    public static double m_14008_(double value, double min, double max) {
        // When min is above max this returns min, whereas Minecraft returns max unless the value
        // is below min.
        return Math.max(min, Math.min(value, max));
    }
}
