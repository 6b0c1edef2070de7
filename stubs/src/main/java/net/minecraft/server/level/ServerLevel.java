// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

/** A server-side level; particles it sends to clients are kept in {@link #sentParticles}. */
public class ServerLevel extends Level {
    public record SentParticles(ParticleOptions type, double x, double y, double z, int count) {
    }

    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    public final List<SentParticles> sentParticles = new ArrayList<>();

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    public int m_8767_(ParticleOptions type, double x, double y, double z, int count,
                       double dx, double dy, double dz, double speed) {
        sentParticles.add(new SentParticles(type, x, y, z, count));
        return count;
    }

    /** One game tick of every entity. */
    public void tick() {
        for (Entity entity : List.copyOf(getEntities())) {
            if (!entity.isRemoved()) {
                entity.tick();
            }
        }
    }
}
