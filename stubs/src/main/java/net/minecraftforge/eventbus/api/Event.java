// Stand-in for Forge 47 (not Forge): only what ac_core and its tests call.
package net.minecraftforge.eventbus.api;

/** Base of every event; only {@link Cancelable} events can be cancelled. */
public class Event {
    private boolean canceled;

    public boolean isCancelable() {
        return getClass().isAnnotationPresent(Cancelable.class);
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) {
            throw new UnsupportedOperationException("Attempted to cancel an uncancelable event " + getClass().getName());
        }
        canceled = cancel;
    }
}
