/*
 * Creates the deferred mob-effect register for the ac_core namespace and adds one entry, bleed,
 * built by BleedEffect's no-argument constructor.
 */
package com.example.ac_core.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers the mob effects provided by {@code ac_core}.
 */
public final class AcCoreEffects
{
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "ac_core");

    /**
     * Calling get() before EFFECTS has run its registration throws, so read BLEED only after
     * registry setup.
     */
    public static final RegistryObject<MobEffect> BLEED =
            EFFECTS.register("bleed", BleedEffect::new);

    private AcCoreEffects()
    {
    }
}
