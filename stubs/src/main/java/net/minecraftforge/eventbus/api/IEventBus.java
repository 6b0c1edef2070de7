// Stand-in for Forge 47 (not Forge): only what ac_core and its tests call.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** The event type is taken from the listener's parameter. */
    <T extends Event> void addListener(Consumer<T> consumer);


    /** Like {@link #addListener(Consumer)} with the event type given; cancelled events reach it only if asked. */
    <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer);

    /** Only events whose generic type is {@code genericClass} reach the listener. */
    <T extends GenericEvent<? extends F>, F> void addGenericListener(Class<F> genericClass, Consumer<T> consumer);

    /** Registers the static {@link SubscribeEvent} methods of a class. */
    void register(Object target);

    /** Removes a listener added with addListener, or the class registered with register. */
    void unregister(Object target);

    /** Delivers the event to every matching listener; true when it ended cancelled. */
    boolean post(Event event);
}
