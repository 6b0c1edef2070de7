package com.example.ac_core.chain;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** A player's equipped accessories: the inventory stacks whose item is some definition's {@code item}. */
public final class LoadoutGraph {

    /** One equipped accessory: its definition and the inventory slot holding it. */
    public record Equipped(AccessoryDefinition def, int slot) {
    }

    public static List<Equipped> collect(Player player) {
        List<Equipped> equipped = new ArrayList<>();
        // One snapshot of the definitions for the whole inventory: this runs on every player tick.
        Collection<AccessoryDefinition> defs = AccessoryDefinition.REGISTRY.values();
        List<ItemStack> items = player.m_150109_().f_35974_;
        for (int slot = 0; slot < items.size(); slot++) {
            ItemStack stack = items.get(slot);
            if (stack.m_41619_()) continue;
            ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
            for (AccessoryDefinition def : defs) {
                if (def.item() != null && def.item().equals(itemId)) {
                    equipped.add(new Equipped(def, slot));
                }
            }
        }
        return equipped;
    }

    private LoadoutGraph() {}
}
