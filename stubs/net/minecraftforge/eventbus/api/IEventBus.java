// Stand-in for Forge's IEventBus: registers @SubscribeEvent methods by reflection and posts events to them.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public final class IEventBus {
    private record Listener(Object owner, Method method) {
    }

    private final List<Listener> listeners = new ArrayList<>();

    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        for (Method method : type.getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) == statics) {
                listeners.add(new Listener(statics ? null : target, method));
            }
        }
    }

    public <T> T post(T event) {
        for (Listener listener : List.copyOf(listeners)) {
            // Every listener whose first parameter accepts the object runs, in registration order,
            // with no priorities or cancellation as in Forge.
            if (listener.method.getParameterTypes()[0].isInstance(event)) {
                try {
                    listener.method.invoke(listener.owner, event);
                } catch (ReflectiveOperationException e) {
                    // Forge's bus rethrows the listener's own exception rather than wrapping it.
                    throw new IllegalStateException(e.getCause());
                }
            }
        }
        return event;
    }
}
