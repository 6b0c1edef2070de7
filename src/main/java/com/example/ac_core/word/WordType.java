/*
 * Defines a closed set of entry types, each pairing a ResourceLocation id in the ac_core namespace
 * with an ARGB display color, and registers all seven in a shared AcRegistry during class
 * initialization.
 */
package com.example.ac_core.word;

import com.example.ac_core.registry.AcRegistry;

import net.minecraft.resources.ResourceLocation;

/** 词条类型及其颜色 (ARGB). */
public final class WordType {
    /**
     * Colors are packed as 0xAARRGGBB, and the FF high byte makes every type fully opaque; for
     * example, 0xFF55FF55 splits into alpha 255, red 0x55, green 0xFF and blue 0x55.
     */
    public static final WordType ADD = new WordType("add", 0xFF55FF55);
    public static final WordType RESONATE = new WordType("resonate", 0xFFFF55FF);
    public static final WordType TRANSMIT = new WordType("transmit", 0xFF55FFFF);
    public static final WordType GAIN = new WordType("gain", 0xFFFFFF55);
    public static final WordType OCCUPY = new WordType("occupy", 0xFFFFAA00);
    public static final WordType CONSUME = new WordType("consume", 0xFFFF5555);
    public static final WordType CONDITION = new WordType("condition", 0xFFAAAAAA);

    /**
     * This must follow the constants because static initializers run top to bottom, so
     * registration sees built instances.
     */
    public static final AcRegistry<WordType> REGISTRY = new AcRegistry<>();
    static {
        REGISTRY.register(id("add"), ADD);
        REGISTRY.register(id("resonate"), RESONATE);
        REGISTRY.register(id("transmit"), TRANSMIT);
        REGISTRY.register(id("gain"), GAIN);
        REGISTRY.register(id("occupy"), OCCUPY);
        REGISTRY.register(id("consume"), CONSUME);
        REGISTRY.register(id("condition"), CONDITION);
    }

    private final ResourceLocation id;
    private final int color;

    private WordType(String path, int color) {
        this.id = id(path);
        this.color = color;
    }

    public static ResourceLocation id(String path) {
        return new ResourceLocation("ac_core", path);
    }

    public ResourceLocation id() {
        return id;
    }

    public int color() {
        return color;
    }

    @Override
    public String toString() {
        // Formats as namespace:path, for example ac_core:add.
        return id.toString();
    }
}
