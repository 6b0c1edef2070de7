// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

/** A registry entry together with its key. */
public record Holder<T>(ResourceKey<T> key, T value) {
    public Optional<ResourceKey<T>> m_203543_() {
        return Optional.ofNullable(key);
    }
}
