// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    /** Bypasses armor. */
    public static final TagKey<DamageType> f_268490_ = new TagKey<>(new ResourceLocation("bypasses_armor"));

    private DamageTypeTags() {
    }
}
