// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    public static int getItemEnchantmentLevel(Enchantment enchantment, ItemStack stack) {
        return stack.m_41619_() ? 0 : stack.enchantments.getOrDefault(enchantment, 0);
    }

    /** The looting level of the entity's main-hand item. */
    public static int getMobLooting(LivingEntity entity) {
        return getItemEnchantmentLevel(Enchantments.f_44982_, entity.getMainHandItem());
    }

    private EnchantmentHelper() {
    }
}
