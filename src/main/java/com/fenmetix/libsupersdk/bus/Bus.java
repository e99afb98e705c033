/*
 * Keeps a thread-safe record alongside Otto's own, so callers can ask about one object and one
 * event type without posting anything.
 */
package com.fenmetix.libsupersdk.bus;

import com.squareup.otto.Subscribe;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Otto's bus, which also remembers what is registered, so that isInBus can tell whether an
 * object would receive an event class.
 */
public class Bus extends com.squareup.otto.Bus {
    private final Set<Object> registered = Collections.newSetFromMap(new ConcurrentHashMap<Object, Boolean>());

    @Override
    public void register(Object object) {
        // Super is called first, so if Otto throws, the object is never recorded.
        super.register(object);
        registered.add(object);
    }

    @Override
    public void unregister(Object object) {
        super.unregister(object);
        registered.remove(object);
    }

    /**
     * True when object is registered and one of its own @Subscribe methods takes eventClass (or a
     * superclass of it, which Otto delivers to as well).
     */
    public boolean isInBus(Object object, Class<?> eventClass) {
        // An object that was never registered, or was unregistered, answers false even when it has
        // matching methods.
        if (!registered.contains(object)) {
            return false;
        }
        // Only the object's own class is scanned, so @Subscribe methods declared in a superclass
        // are not seen. For example, onEvent(SuperSDKEvent) matches PayEvent, since PayEvent
        // extends SuperSDKEvent.
        for (Method method : object.getClass().getDeclaredMethods()) {
            Class<?>[] params = method.getParameterTypes();
            if (method.isAnnotationPresent(Subscribe.class) && params.length == 1
                    && params[0].isAssignableFrom(eventClass)) {
                return true;
            }
        }
        return false;
    }
}
