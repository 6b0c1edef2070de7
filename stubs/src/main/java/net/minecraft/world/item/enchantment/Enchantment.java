// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.world.item.enchantment;

/** An enchantment: its highest level and the enchanting cost each level needs. */
public class Enchantment {
    private final String name;
    private final int maxLevel;

    public Enchantment(String name, int maxLevel) {
        this.name = name;
        this.maxLevel = maxLevel;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    /** The lowest enchanting cost that gives this level. */
    public int getMinCost(int level) {
        return 1 + (level - 1) * 10;
    }

    @Override
    public String toString() {
        return name;
    }
}
