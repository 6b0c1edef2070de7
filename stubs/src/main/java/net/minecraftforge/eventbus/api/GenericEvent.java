// Stand-in for Forge 47 (not Forge): only what ac_core and its tests call.
package net.minecraftforge.eventbus.api;

/** An event about some object of a given type; generic listeners filter on that type. */
public class GenericEvent<T> extends Event {
    private final Class<T> type;

    public GenericEvent(Class<T> type) {
        this.type = type;
    }

    public Class<T> getGenericType() {
        return type;
    }
}
