/*
 * Bootstraps the mod. The constructor first hooks the attribute and effect registries and two
 * attribute listeners onto the mod bus, then wires capabilities, the trigger chain with its
 * data-pack reload listener, commands and a login handler onto the global Forge event bus.
 */
package com.example.ac_core;

import com.example.ac_core.attr.AcCoreAttributes;
import com.example.ac_core.chain.AcChainEvents;
import com.example.ac_core.effect.AcCoreEffects;
import com.example.ac_core.item.AcGuideBookEvents;
import com.example.ac_core.resource.AcCapabilities;
import com.example.ac_core.resource.AcCommands;
import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod("ac_core")
public class AcCore {
    public static final String MOD_ID = "ac_core";
    public static final Logger LOGGER = LogUtils.getLogger();

    public AcCore(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();

        // Custom registries live on the mod bus.
        AcCoreAttributes.ATTRIBUTES.register(modEventBus);
        AcCoreEffects.EFFECTS.register(modEventBus);

        // Forge infers which event each method reference listens to from the method's parameter
        // type.
        modEventBus.addListener(AcCoreAttributes::addAttributesToPlayer);
        modEventBus.addListener(AcCoreAttributes::addMagicResistToHostileMobs);

        // Capability wiring lives on the Forge bus.
        AcCapabilities.registerForgeEvents(MinecraftForge.EVENT_BUS);

        // Resolution chain: trigger listeners + /reload
        AcChainEvents.register(MinecraftForge.EVENT_BUS);

        // Commands
        AcCommands.register(MinecraftForge.EVENT_BUS);

        // Guide book handling on login.
        MinecraftForge.EVENT_BUS.addListener(AcGuideBookEvents::onPlayerLoggedIn);
    }
}
