/* Stand-in for Forge 47 (Minecraft 1.20.1; not served by any registry here): the event bus. It calls each registered
 * class's static @SubscribeEvent methods whose parameter type matches the posted event. */
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus {
    private final Set<Method> handlers = new LinkedHashSet<>();

    /** Registers the static handlers of a class. */
    public void register(Class<?> type) {
        // Bad handler signatures are skipped silently here, where Forge's bus throws.
        for (Method method : type.getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                handlers.add(method);
            }
        }
    }

    public void post(Event event) {
        for (Method handler : handlers) {
            if (!handler.getParameterTypes()[0].isInstance(event)) continue;
            try {
                handler.invoke(null, event);
            } catch (InvocationTargetException exception) {
                throw exception.getCause() instanceof RuntimeException cause ? cause : new IllegalStateException(exception.getCause());
            } catch (IllegalAccessException exception) {
                throw new IllegalStateException(exception);
            }
        }
    }
}
