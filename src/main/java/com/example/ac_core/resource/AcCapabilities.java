/*
 * Attaches a PlayerResources store to player entities through Forge's capability attach event, so
 * the store can be reached with PLAYER_RESOURCES and is saved with the entity as NBT.
 * registerForgeEvents must be given the Forge event bus for the listener to run at all. The
 * provider shares one store instance, returns it only for this capability, and passes NBT saving
 * and loading straight to it.
 */
package com.example.ac_core.resource;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.IEventBus;

public final class AcCapabilities {

    public static final Capability<IPlayerResources> PLAYER_RESOURCES =
            CapabilityManager.get(new CapabilityToken<>() {});

    private static final ResourceLocation ATTACH_KEY = new ResourceLocation("ac_core", "player_resources");

    public static void registerForgeEvents(IEventBus forgeBus) {
        forgeBus.addGenericListener(Entity.class, AcCapabilities::onAttachCapabilities);
    }

    private static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        if (!(event.getObject() instanceof Player player)) {
            return;
        }
        // Returns early when the player already reports the capability, so no second provider is
        // added under ATTACH_KEY.
        if (player.getCapability(PLAYER_RESOURCES).isPresent()) {
            return;
        }
        PlayerResources impl = new PlayerResources(player);
        // The optional wraps the single impl created above, so every capability query on this
        // player gets the same store.
        LazyOptional<IPlayerResources> lazy = LazyOptional.of(() -> impl);
        event.addCapability(ATTACH_KEY, new ICapabilitySerializable<CompoundTag>() {
            @Override
            public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
                // Any other capability gets an empty optional, whatever side is passed.
                return cap == PLAYER_RESOURCES ? lazy.cast() : LazyOptional.empty();
            }

            @Override
            public CompoundTag serializeNBT() {
                return impl.serializeNBT();
            }

            @Override
            public void deserializeNBT(CompoundTag nbt) {
                impl.deserializeNBT(nbt);
            }
        });
    }

    private AcCapabilities() {
    }
}
