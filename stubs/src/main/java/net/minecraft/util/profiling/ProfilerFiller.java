// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.util.profiling;

/** Profiler handed to reload listeners; the stand-in's records nothing. */
public interface ProfilerFiller {
    ProfilerFiller INACTIVE = new ProfilerFiller() {
    };
}
