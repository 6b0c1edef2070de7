// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    public static final Item BOW = register("bow", new BowItem());
    public static final Item CROSSBOW = register("crossbow", new CrossbowItem());
    public static final Item ROTTEN_FLESH = register("rotten_flesh", new Item(4));
    public static final Item PORKCHOP = register("porkchop", new Item(3));
    /**
     * Plain items here, unlike the game's SwordItem and PickaxeItem: no tier, attack damage or
     * mining speed.
     */
    public static final Item DIAMOND_SWORD = register("diamond_sword", new Item());
    public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe", new Item());
    public static final Item COBBLESTONE = register("cobblestone", new Item());
    public static final Item EMERALD = register("emerald", new Item());

    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation(name), item);
        return item;
    }

    private Items() {
    }
}
