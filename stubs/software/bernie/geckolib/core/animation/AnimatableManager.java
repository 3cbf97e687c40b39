// Stand-in for GeckoLib's AnimatableManager.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;

public final class AnimatableManager {
    public static final class ControllerRegistrar {
        public final List<AnimationController<?>> controllers = new ArrayList<>();

        /**
         * Takes one controller, where GeckoLib's add takes several.
         */
        public ControllerRegistrar add(AnimationController<?> controller) {
            controllers.add(controller);
            return this;
        }
    }
}
