// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Reads every {@code data/<ns>/<directory>/<path>.json} as JSON keyed {@code ns:path}. */
public abstract class SimpleJsonResourceReloadListener extends SimplePreparableReloadListener<Map<ResourceLocation, JsonElement>> {
    private static final Logger LOGGER = LoggerFactory.getLogger(SimpleJsonResourceReloadListener.class);
    private final Gson gson;
    private final String directory;

    public SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    @Override
    protected Map<ResourceLocation, JsonElement> prepare(ResourceManager manager, ProfilerFiller profiler) {
        Map<ResourceLocation, JsonElement> map = new HashMap<>();
        manager.m_214159_(directory, id -> id.m_135815_().endsWith(".json")).forEach((file, resource) -> {
            String path = file.m_135815_();
            ResourceLocation id = new ResourceLocation(file.m_135827_(),
                    path.substring(directory.length() + 1, path.length() - ".json".length()));
            try (Reader reader = resource.openAsReader()) {
                map.put(id, gson.fromJson(reader, JsonElement.class));
            } catch (Exception e) {
                // Any exception lands here, so only this file is skipped; the game catches only
                // I/O, argument and JSON parse errors at this point.
                LOGGER.error("Couldn't parse data file {} from {}", id, file, e);
            }
        });
        return map;
    }
}
