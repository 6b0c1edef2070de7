// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.enchantment.Enchantments;

/** An enchanting table's menu: three offers, each with a cost; clicking one enchants the item. */
public class EnchantmentMenu {
    public final int[] costs = new int[3];
    private final ItemStack item;

    public EnchantmentMenu(ItemStack item, int... costs) {
        this.item = item;
        System.arraycopy(costs, 0, this.costs, 0, costs.length);
    }

    /** Button {@code id} enchants the item with what its cost buys. */
    public boolean clickMenuButton(Player player, int id) {
        if (id < 0 || id >= costs.length || item.m_41619_()) {
            return false;
        }
        for (EnchantmentInstance e : getEnchantmentList(item, id, costs[id])) {
            item.enchantments.put(e.enchantment(), e.level());
        }
        return true;
    }

    /** The highest level of each enchantment that the cost reaches. */
    private List<EnchantmentInstance> getEnchantmentList(ItemStack stack, int slot, int cost) {
        List<EnchantmentInstance> list = new ArrayList<>();
        for (Enchantment e : List.of(Enchantments.SHARPNESS, Enchantments.f_44982_)) {
            for (int level = e.getMaxLevel(); level >= 1; level--) {
                if (cost >= e.getMinCost(level)) {
                    list.add(new EnchantmentInstance(e, level));
                    break;
                }
            }
        }
        return list;
    }
}
