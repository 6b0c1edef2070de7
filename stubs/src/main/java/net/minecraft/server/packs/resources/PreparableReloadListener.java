// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.server.packs.resources;

/** Runs on the data packs each time they are (re)loaded; the stand-in runs it synchronously. */
public interface PreparableReloadListener {
    void reload(ResourceManager manager);
}
