// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.world.item.enchantment;

public final class Enchantments {
    public static final Enchantment SHARPNESS = new Enchantment("sharpness", 5);
    /** Looting. */
    public static final Enchantment f_44982_ = new Enchantment("looting", 3);
    /** Fortune. */
    public static final Enchantment f_44987_ = new Enchantment("fortune", 3);

    private Enchantments() {
    }
}
