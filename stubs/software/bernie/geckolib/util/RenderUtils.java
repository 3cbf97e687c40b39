// Stand-in for GeckoLib's RenderUtils.
package software.bernie.geckolib.util;

import net.minecraft.world.phys.Vec3;

public final class RenderUtils {
    public static Vec3 arrayToVec(double[] array) {
        return new Vec3(array[0], array[1], array[2]);
    }
}
