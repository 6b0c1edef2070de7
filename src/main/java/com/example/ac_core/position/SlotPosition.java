/*
 * Defines six fixed slot positions, each named by an id in the ac_core namespace, and registers
 * all six in a shared REGISTRY when the class first loads. The private constructor keeps the set
 * closed to these constants. The toString method prints the id.
 */
package com.example.ac_core.position;

import com.example.ac_core.registry.AcRegistry;

import net.minecraft.resources.ResourceLocation;

public final class SlotPosition {

    public static final SlotPosition THIS = new SlotPosition("this");
    public static final SlotPosition LEFT = new SlotPosition("left");
    public static final SlotPosition RIGHT = new SlotPosition("right");
    public static final SlotPosition ADJACENT = new SlotPosition("adjacent");
    public static final SlotPosition DIAGONAL = new SlotPosition("diagonal");
    public static final SlotPosition ALL = new SlotPosition("all");

    public static final AcRegistry<SlotPosition> REGISTRY = new AcRegistry<>();

    static {
        REGISTRY.register(id("this"), THIS);
        REGISTRY.register(id("left"), LEFT);
        REGISTRY.register(id("right"), RIGHT);
        REGISTRY.register(id("adjacent"), ADJACENT);
        REGISTRY.register(id("diagonal"), DIAGONAL);
        REGISTRY.register(id("all"), ALL);
    }

    private final ResourceLocation id;

    /**
     * Builds the same kind of id that a constant was created with, so id("left") equals LEFT.id()
     * and can be used to look LEFT up in REGISTRY.
     */
    public static ResourceLocation id(String path) {
        return new ResourceLocation("ac_core", path);
    }

    private SlotPosition(String path) {
        this.id = id(path);
    }

    public ResourceLocation id() {
        return id;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
