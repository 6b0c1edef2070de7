// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.CapabilityProvider;

/** Anything in a level: id, position, Forge persistent data and capabilities, NBT save/load. */
public abstract class Entity extends CapabilityProvider<Entity> {
    private final EntityType<?> type;
    private final Level level;
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = new Vec3(0, 0, 0);
    private CompoundTag persistentData;
    private boolean removed;
    /** Hurt immunity left, in ticks. */
    public int f_19802_;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        gatherCapabilities(Entity.class);
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Component m_7755_() {
        // Gives the registry id as plain text; the game gives the custom name if one is set,
        // otherwise the type's translated name.
        return Component.m_237113_(type.toString());
    }

    public Vec3 m_20182_() {
        return position;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public float m_20206_() {
        return type.getHeight();
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    public boolean m_6084_() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void discard() {
        removed = true;
        level.removeEntity(this);
    }

    public DamageSources m_269291_() {
        return level.damageSources();
    }

    /** Plain entities take no damage. */
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public void tick() {
        if (f_19802_ > 0) {
            f_19802_--;
        }
    }

    public CompoundTag saveWithoutId(CompoundTag tag) {
        // UUID is saved as a string and Pos as an x/y/z compound here; the game saves an int-array
        // UUID and a list of three doubles.
        tag.m_128359_("UUID", uuid.toString());
        tag.m_128365_("Pos", posTag());
        if (persistentData != null) {
            tag.m_128365_("ForgeData", persistentData.copy());
        }
        tag.m_128365_("ForgeCaps", serializeCaps());
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        uuid = UUID.fromString(tag.getString("UUID"));
        CompoundTag pos = tag.m_128469_("Pos");
        setPos(pos.m_128459_("x"), pos.m_128459_("y"), pos.m_128459_("z"));
        if (tag.contains("ForgeData")) {
            persistentData = tag.m_128469_("ForgeData").copy();
        }
        deserializeCaps(tag.m_128469_("ForgeCaps"));
        readAdditionalSaveData(tag);
    }

    private CompoundTag posTag() {
        CompoundTag pos = new CompoundTag();
        pos.m_128347_("x", position.f_82479_);
        pos.m_128347_("y", position.f_82480_);
        pos.m_128347_("z", position.f_82481_);
        return pos;
    }

    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    protected void readAdditionalSaveData(CompoundTag tag) {
    }
}
