// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;

/** The loaded data packs' files. */
public interface ResourceManager {
    /** A file of a data pack. */
    interface Resource {
        BufferedReader openAsReader() throws IOException;
    }

    /** Every file under {@code data/<namespace>/<path>/}, keyed {@code namespace:path/...}. */
    Map<ResourceLocation, Resource> m_214159_(String path, Predicate<ResourceLocation> filter);
}
