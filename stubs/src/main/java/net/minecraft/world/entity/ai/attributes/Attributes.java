// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The game marks max health, armor and armor toughness syncable, but these stub attributes carry
 * no such flag.
 */
public final class Attributes {
    /** Max health. */
    public static final Attribute f_22276_ = register("generic.max_health", new RangedAttribute("attribute.name.generic.max_health", 20.0, 1.0, 1024.0));
    /** Attack damage. */
    public static final Attribute f_22281_ = register("generic.attack_damage", new RangedAttribute("attribute.name.generic.attack_damage", 2.0, 0.0, 2048.0));
    /** Armor. */
    public static final Attribute f_22284_ = register("generic.armor", new RangedAttribute("attribute.name.generic.armor", 0.0, 0.0, 30.0));
    /** Armor toughness. */
    public static final Attribute f_22285_ = register("generic.armor_toughness", new RangedAttribute("attribute.name.generic.armor_toughness", 0.0, 0.0, 20.0));

    private static Attribute register(String name, Attribute attribute) {
        ForgeRegistries.ATTRIBUTES.register(new ResourceLocation(name), attribute);
        return attribute;
    }

    private Attributes() {
    }
}
