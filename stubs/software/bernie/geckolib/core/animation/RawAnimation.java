// Stand-in for GeckoLib's RawAnimation.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;

public final class RawAnimation {
    public final List<String> names = new ArrayList<>();

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation thenPlay(String animation) {
        names.add(animation);
        return this;
    }

    public RawAnimation thenLoop(String animation) {
        // The loop is not recorded; only the name is added.
        return thenPlay(animation);
    }
}
