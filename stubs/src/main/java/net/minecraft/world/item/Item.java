// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.world.item;

import net.minecraft.world.entity.player.Player;

/** An item; food when it has nutrition. */
public class Item {
    private final int nutrition;

    public Item() {
        this(0);
    }

    public Item(int nutrition) {
        this.nutrition = nutrition;
    }

    /** Ticks the item can be used (held) for. */
    public int getUseDuration() {
        return nutrition > 0 ? 32 : 0;
    }

    /** Using the item: food is eaten when the player can eat. */
    public boolean use(Player player, ItemStack stack) {
        if (nutrition <= 0 || !player.canEat(false)) {
            return false;
        }
        player.foodLevel = Math.min(20, player.foodLevel + nutrition);
        stack.shrink(1);
        return true;
    }
}
