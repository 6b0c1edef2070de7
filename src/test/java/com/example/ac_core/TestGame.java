/*
 * Helpers that start the server on a data pack after ModLoader.load, write accessory JSON into a
 * pack, add players and mobs to the server's m_129783_ level, add attribute modifiers, tick
 * entities and scope a Forge listener to a block. Each server call builds a new server, while
 * registries such as AccessoryDefinition.REGISTRY are static, so their contents follow whichever
 * pack was loaded last.
 */
package com.example.ac_core;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.registries.RegistryObject;

import standin.ModLoader;

/** Starts the stand-in game with the mod loaded (once per JVM), as the launcher does. */
public final class TestGame {
    public static MinecraftServer server(Path dataPack) {
        ModLoader.load();
        MinecraftServer server = new MinecraftServer(dataPack);
        // Loading resources right away makes accessory files present before a test's first check.
        server.reloadResources();
        return server;
    }

    /** Writes {@code data/ac_core/accessories/<name>.json} files (name, json, name, json, ...) into the pack. */
    public static Path pack(Path root, String... namesAndJson) {
        try {
            Path dir = Files.createDirectories(root.resolve("data/ac_core/accessories"));
            // Arguments come in name and JSON pairs; an odd count fails on namesAndJson[i + 1]
            // with an index error.
            for (int i = 0; i < namesAndJson.length; i += 2) {
                Files.writeString(dir.resolve(namesAndJson[i] + ".json"), namesAndJson[i + 1]);
            }
            return root;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static MinecraftServer server() {
        // Nothing writes a pack there, so no accessory definitions load.
        return server(Path.of("target/no-pack"));
    }

    public static ServerPlayer player(MinecraftServer server, int opLevel) {
        ServerPlayer player = new ServerPlayer(server, server.m_129783_(), "Tester");
        server.setOperator(player, opLevel);
        server.placeNewPlayer(player);
        return player;
    }

    public static Mob mob(MinecraftServer server, EntityType<Mob> type) {
        Mob mob = type.create(server.m_129783_());
        server.m_129783_().m_7967_(mob);
        return mob;
    }

    public static void modify(LivingEntity entity, RegistryObject<Attribute> attribute, double amount) {
        // ADDITION adds to the base value, so CRIT_CHANCE at its default 0 becomes 1.0 with an
        // amount of 1.0.
        modify(entity, attribute.get(), amount, AttributeModifier.Operation.ADDITION);
    }

    public static void modify(LivingEntity entity, Attribute attribute, double amount, AttributeModifier.Operation op) {
        entity.m_21051_(attribute).m_22118_(new AttributeModifier("test", amount, op));
    }

    /** Ticks each entity until the hurt immunity of its last hit has run out. */
    public static void later(LivingEntity... entities) {
        for (LivingEntity entity : entities) {
            // Entities are ticked one after another, ten ticks each, not interleaved.
            for (int i = 0; i < 10; i++) {
                entity.tick();
            }
        }
    }

    /** Runs the body with a listener on the Forge bus, removed afterwards. */
    public static <T extends Event> void with(Consumer<T> listener, Class<T> type, Runnable body) {
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, type, listener);
        try {
            body.run();
        } finally {
            // Removing the listener in finally keeps a failing body from leaving it on the bus for
            // later tests.
            MinecraftForge.EVENT_BUS.unregister(listener);
        }
    }

    private TestGame() {
    }
}
