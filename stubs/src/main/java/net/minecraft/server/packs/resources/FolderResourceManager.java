// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

/** A data pack that is a folder holding {@code data/<namespace>/...}. */
public class FolderResourceManager implements ResourceManager {
    private final Path root;

    public FolderResourceManager(Path root) {
        this.root = root;
    }

    @Override
    public Map<ResourceLocation, Resource> m_214159_(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> found = new TreeMap<>();
        Path data = root.resolve("data");
        if (!Files.isDirectory(data)) {
            return found;
        }
        try (Stream<Path> namespaces = Files.list(data)) {
            for (Path ns : namespaces.toList()) {
                Path dir = ns.resolve(path);
                if (!Files.isDirectory(dir)) {
                    continue;
                }
                try (Stream<Path> files = Files.walk(dir)) {
                    for (Path file : files.filter(Files::isRegularFile).toList()) {
                        String rel = ns.relativize(file).toString().replace('\\', '/');
                        // A file name outside [a-z0-9/._-] makes this constructor throw and ends
                        // the whole listing, where the game logs such a path and skips it.
                        ResourceLocation id = new ResourceLocation(ns.getFileName().toString(), rel);
                        if (filter.test(id)) {
                            found.put(id, () -> Files.newBufferedReader(file));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return found;
    }
}
