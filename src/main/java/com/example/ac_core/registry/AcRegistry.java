package com.example.ac_core.registry;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

/** A plain id-to-value registry; registering an id again replaces its value. */
public final class AcRegistry<T> {
    private final Map<ResourceLocation, T> entries = new ConcurrentHashMap<>();

    public void register(ResourceLocation id, T value) {
        entries.put(id, value);
    }

    @Nullable
    public T get(ResourceLocation id) {
        return entries.get(id);
    }

    public boolean contains(ResourceLocation id) {
        return entries.containsKey(id);
    }

    public void clear() {
        entries.clear();
    }

    /** A snapshot of the registered values. */
    public Collection<T> values() {
        return List.copyOf(entries.values());
    }
}
