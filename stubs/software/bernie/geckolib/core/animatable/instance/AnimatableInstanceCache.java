// Stand-in for GeckoLib's AnimatableInstanceCache.
package software.bernie.geckolib.core.animatable.instance;

import java.util.List;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;

public class AnimatableInstanceCache {
    private final AnimatableManager.ControllerRegistrar registrar = new AnimatableManager.ControllerRegistrar();

    public AnimatableInstanceCache(GeoEntity animatable) {
        // Controllers are registered as soon as the cache is built; GeckoLib registers them lazily
        // on first use.
        animatable.registerControllers(registrar);
    }

    public List<AnimationController<?>> controllers() {
        return registrar.controllers;
    }
}
