// Stand-in for GeckoLib's AnimationController.
package software.bernie.geckolib.core.animation;

import java.util.Set;

import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T> {
    private final AnimationStateHandler<T> handler;
    private RawAnimation currentAnimation;

    /**
     * Only the handler is kept; the name and transition ticks have no effect here.
     */
    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.handler = handler;
    }

    public RawAnimation getCurrentAnimation() {
        return currentAnimation;
    }

    public void process(boolean moving, Set<String> animationsInFile) {
        AnimationState<T> state = new AnimationState<>(moving);
        handler.handle(state);
        for (String animation : state.animation.names) {
            // An unknown animation name throws at once here.
            if (!animationsInFile.contains(animation)) {
                throw new IllegalStateException("Animation file has no " + animation);
            }
        }
        currentAnimation = state.animation;
    }

    public interface AnimationStateHandler<A> {
        PlayState handle(AnimationState<A> state);
    }
}
