// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.server.packs.resources;

import net.minecraft.util.profiling.ProfilerFiller;

/** Prepares a value from the data packs, then applies it. */
public abstract class SimplePreparableReloadListener<T> implements PreparableReloadListener {
    @Override
    public final void reload(ResourceManager manager) {
        apply(prepare(manager, ProfilerFiller.INACTIVE), manager, ProfilerFiller.INACTIVE);
    }

    protected abstract T prepare(ResourceManager manager, ProfilerFiller profiler);

    protected abstract void apply(T prepared, ResourceManager manager, ProfilerFiller profiler);
}
