// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.resources;

/** The id of an entry in a named registry. */
public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) {
    public static <T> ResourceKey<T> create(ResourceLocation registry, ResourceLocation location) {
        return new ResourceKey<>(registry, location);
    }

    public ResourceLocation m_135782_() {
        return location;
    }
}
