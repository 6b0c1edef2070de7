package com.example.ac_core.chain;

import com.example.ac_core.registry.AcRegistry;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModList;

/**
 * One accessory as declared by a data file: a unique (namespaced) id, an optional {@code require}
 * mod id, an optional item id, and its effects.
 *
 * <p>When {@code require} is absent or empty the accessory is always available; otherwise it only
 * participates while that Forge mod is loaded.
 */
public record AccessoryDefinition(
        ResourceLocation id,
        @Nullable String require,
        @Nullable ResourceLocation item,
        List<AccessoryEffect> effects
) {

    /**
     * List.copyOf makes effects unmodifiable and rejects a null list or null elements with a
     * NullPointerException.
     */
    public AccessoryDefinition {
        effects = List.copyOf(effects);
    }

    /** Registry of loaded accessory definitions. */
    public static final AcRegistry<AccessoryDefinition> REGISTRY = new AcRegistry<>();

    /** Whether this accessory is live this session (its {@code require} mod is loaded, or absent). */
    public boolean isAvailable() {
        // Checked on every call, so every trigger asks ModList again; an empty require counts the
        // same as none.
        return require == null || require.isEmpty() || ModList.get().isLoaded(require);
    }
}
