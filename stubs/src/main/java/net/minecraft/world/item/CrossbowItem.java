// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.world.item;

public class CrossbowItem extends Item {
    /** Charging time plus the hold before release. */
    @Override
    public int getUseDuration() {
        return 28;
    }
}
