// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.tags;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/** A tag: the ids of the entries it holds (filled as the data would fill it). */
public final class TagKey<T> {
    private final ResourceLocation location;
    private final Set<ResourceLocation> members = new HashSet<>();

    public TagKey(ResourceLocation location) {
        this.location = location;
    }

    public ResourceLocation location() {
        return location;
    }

    public Set<ResourceLocation> members() {
        return members;
    }
}
