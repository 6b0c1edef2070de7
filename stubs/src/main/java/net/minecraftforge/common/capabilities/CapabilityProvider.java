// Stand-in for Forge 47 (not Forge): only what ac_core and its tests call.
package net.minecraftforge.common.capabilities;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

/** Holds the capabilities that AttachCapabilitiesEvent listeners attached to an object. */
public abstract class CapabilityProvider<B> implements ICapabilityProvider {
    private Map<ResourceLocation, ICapabilityProvider> caps = Map.of();

    /** Posts AttachCapabilitiesEvent for this object, as Forge does when it is created. */
    protected final void gatherCapabilities(Class<B> baseClass) {
        @SuppressWarnings("unchecked")
        AttachCapabilitiesEvent<B> event = new AttachCapabilitiesEvent<>(baseClass, (B) this);
        MinecraftForge.EVENT_BUS.post(event);
        caps = new LinkedHashMap<>(event.getCapabilities());
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        for (ICapabilityProvider provider : caps.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) {
                return found;
            }
        }
        return LazyOptional.empty();
    }

    @SuppressWarnings("unchecked")
    protected final CompoundTag serializeCaps() {
        // With nothing attached this returns an empty tag; Forge's version returns null when no
        // capabilities were gathered.
        CompoundTag tag = new CompoundTag();
        caps.forEach((key, provider) -> {
            if (provider instanceof INBTSerializable<?> s) {
                tag.m_128365_(key.toString(), ((INBTSerializable<Tag>) s).serializeNBT());
            }
        });
        return tag;
    }

    @SuppressWarnings("unchecked")
    protected final void deserializeCaps(CompoundTag tag) {
        caps.forEach((key, provider) -> {
            if (provider instanceof INBTSerializable<?> s && tag.contains(key.toString())) {
                ((INBTSerializable<Tag>) s).deserializeNBT(tag.m_128469_(key.toString()));
            }
        });
    }
}
