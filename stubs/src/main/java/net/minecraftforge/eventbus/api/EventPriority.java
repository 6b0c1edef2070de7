// Stand-in for Forge 47 (not Forge): only what ac_core and its tests call.
package net.minecraftforge.eventbus.api;

/** Listeners of a higher priority (earlier constant) run first. */
public enum EventPriority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
