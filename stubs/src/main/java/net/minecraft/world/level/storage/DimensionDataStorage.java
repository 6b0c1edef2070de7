// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/** Named saved data of a level; {@link #files} stands for the world's data folder. */
public class DimensionDataStorage {
    public final Map<String, CompoundTag> files = new HashMap<>();
    private final Map<String, SavedData> cache = new HashMap<>();

    /** The loaded data of that name: read from its file, or created when there is none. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, n -> files.containsKey(n) ? load.apply(files.get(n).m_128469_("data")) : create.get());
    }

    /** Writes every dirty data to its file. */
    public void save() {
        cache.forEach((name, data) -> {
            if (data.m_77764_()) {
                CompoundTag file = new CompoundTag();
                file.m_128365_("data", data.m_7176_(new CompoundTag()));
                files.put(name, file);
                data.setDirty(false);
            }
        });
    }
}
