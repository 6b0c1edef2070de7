// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;

/** The damage types the stand-in deals, and the ones the armor-bypass tag holds. */
public final class DamageTypes {
    public static final Holder<DamageType> GENERIC = create("generic", true);
    public static final Holder<DamageType> PLAYER_ATTACK = create("player", false);
    public static final Holder<DamageType> MOB_ATTACK = create("mob", false);
    public static final Holder<DamageType> ARROW = create("arrow", false);
    public static final Holder<DamageType> MAGIC = create("magic", true);
    public static final Holder<DamageType> INDIRECT_MAGIC = create("indirect_magic", true);

    /** A damage type with the given id, e.g. one of another mod's. */
    public static Holder<DamageType> create(String id, boolean bypassesArmor) {
        ResourceLocation location = new ResourceLocation(id);
        if (bypassesArmor) {
            DamageTypeTags.f_268490_.members().add(location);
        }
        return new Holder<>(ResourceKey.create(new ResourceLocation("damage_type"), location), new DamageType(location.m_135815_()));
    }

    private DamageTypes() {
    }
}
