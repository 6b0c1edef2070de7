// Stand-in for Forge 47 (not Forge): only what ac_core and its tests call.
package net.minecraftforge.fml;

import java.util.LinkedHashSet;
import java.util.Set;

/** The loaded mods, plus mod ids a caller declares present (stand-ins for other mods). */
public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = new LinkedHashSet<>();
    private final Set<String> declared = new LinkedHashSet<>();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId) || declared.contains(modId);
    }

    public Set<String> loadedMods() {
        return loaded;
    }

    /** Declares other mods (not loaded here) present or absent. */
    public Set<String> declared() {
        return declared;
    }
}
