// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Forge's rules: register(Class) takes the class's static @SubscribeEvent methods, register(Object)
 * the object's instance ones; a listener gets every event of its parameter type or a subclass
 * (generic events also by type argument); priority HIGHEST first, registration order within;
 * a canceled event skips listeners without receiveCanceled. post returns whether it ended canceled.
 */
public class EventBus {
    private static final class Listener {
        final Object owner;
        final Object target;
        final Method method;
        final Class<?> eventType;
        final Type genericArg;
        final SubscribeEvent sub;

        Listener(Object owner, Object target, Method method, SubscribeEvent sub) {
            this.owner = owner;
            this.target = target;
            this.method = method;
            this.sub = sub;
            this.eventType = method.getParameterTypes()[0];
            Type p = method.getGenericParameterTypes()[0];
            this.genericArg = p instanceof ParameterizedType ? ((ParameterizedType) p).getActualTypeArguments()[0] : null;
        }

        boolean accepts(Event event) {
            if (!eventType.isInstance(event)) {
                return false;
            }
            if (event instanceof GenericEvent && genericArg != null) {
                Type t = genericArg instanceof ParameterizedType ? ((ParameterizedType) genericArg).getRawType() : genericArg;
                return !(t instanceof Class) || t == ((GenericEvent<?>) event).getGenericType();
            }
            return true;
        }
    }

    private volatile List<Listener> listeners = new ArrayList<>();

    public synchronized void register(Object target) {
        boolean asClass = target instanceof Class;
        Class<?> cls = asClass ? (Class<?>) target : target.getClass();
        for (Listener l : listeners) {
            if (l.owner == target) {
                return;
            }
        }
        List<Listener> added = new ArrayList<>();
        for (Method m : cls.getMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null || m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                continue;
            }
            if (Modifier.isStatic(m.getModifiers()) != asClass) {
                continue;
            }
            m.setAccessible(true);
            added.add(new Listener(target, asClass ? null : target, m, sub));
        }
        List<Listener> all = new ArrayList<>(listeners);
        all.addAll(added);
        all.sort(Comparator.comparingInt(l -> l.sub.priority().ordinal()));
        listeners = all;
    }

    public boolean post(Event event) {
        for (Listener l : listeners) {
            if (!l.accepts(event)) {
                continue;
            }
            if (event.isCanceled() && !l.sub.receiveCanceled()) {
                continue;
            }
            invoke(l.method, l.target, event);
        }
        return event.isCanceled();
    }

    /** Calls a handler, letting what it throws through unwrapped (the loader calls mod handlers this way too). */
    public static void invoke(Method method, Object target, Object event) {
        try {
            method.invoke(target, event);
        } catch (InvocationTargetException e) {
            Throwable c = e.getCause();
            if (c instanceof RuntimeException) {
                throw (RuntimeException) c;
            }
            if (c instanceof Error) {
                throw (Error) c;
            }
            throw new RuntimeException(c);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
