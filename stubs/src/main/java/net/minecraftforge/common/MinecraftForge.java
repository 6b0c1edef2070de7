// Stand-in for Forge 47 (not Forge): only what ac_core and its tests call.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public final class MinecraftForge {
    /** The game's bus: gameplay, server and registration-independent events. */
    public static final IEventBus EVENT_BUS = new EventBus();

    private MinecraftForge() {
    }
}
