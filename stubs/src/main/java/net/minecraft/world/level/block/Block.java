// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A block that drops an item when broken; fortune on the tool adds one per level. */
public class Block {
    private final Item drop;

    public Block(Item drop) {
        this.drop = drop;
    }

    public void playerDestroy(Level level, BlockPos pos, ItemStack tool) {
        int count = 1 + EnchantmentHelper.getItemEnchantmentLevel(Enchantments.f_44987_, tool);
        level.m_7967_(new ItemEntity(level, new Vec3(pos.x(), pos.y(), pos.z()), new ItemStack(drop, count)));
    }
}
