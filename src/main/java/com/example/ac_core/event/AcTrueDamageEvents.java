/*
 * Cancels an entity's joining of a level when its persistent data carries the banned-spawn flag,
 * checked only on levels whose f_46443_ flag is clear. ErasureSavedData holds a set of entity type
 * ids. It reads and writes them as an "Erased" compound in which each id is a key with a boolean
 * value, and it answers whether a given type's registry id is in that set.
 */
package com.example.ac_core.event;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Erased entity types: EntityTypeCreateMixin marks entities of an erased type with
 * {@code ac_core_banned_spawn} when they are created, and this keeps marked entities out of the
 * level.
 */
@Mod.EventBusSubscriber(modid = "ac_core", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AcTrueDamageEvents
{
    /**
     * Key shared with the mixin that sets the flag; both sides must use the same string.
     */
    private static final String BANNED_SPAWN = "ac_core_banned_spawn";

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event)
    {
        if (event.getLevel().f_46443_) return;
        if (event.getEntity().getPersistentData().m_128471_(BANNED_SPAWN))
        {
            event.setCanceled(true);
        }
    }

    /** The server's saved list of erased entity type ids, kept in the overworld's saved data. */
    public static final class ErasureSavedData extends SavedData
    {
        /**
         * Storage name of the saved file; renaming it leaves earlier saved lists unread.
         */
        private static final String NAME = "ac_core_erasure";
        private final Set<ResourceLocation> erased = new LinkedHashSet<>();

        public static ErasureSavedData get(MinecraftServer server)
        {
            return server.m_129783_().m_8895_().m_164861_(ErasureSavedData::load, ErasureSavedData::new, NAME);
        }

        private static ErasureSavedData load(CompoundTag tag)
        {
            ErasureSavedData data = new ErasureSavedData();
            CompoundTag list = tag.m_128469_("Erased");
            for (String id : list.m_128431_())
            {
                // Only ids stored as true are kept, which is the same shape the save method
                // writes.
                if (list.m_128471_(id))
                {
                    data.erased.add(new ResourceLocation(id));
                }
            }
            return data;
        }

        public boolean isBanned(EntityType<?> type)
        {
            ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(type);
            // A type with no registry key is never banned.
            return id != null && erased.contains(id);
        }

        @Override
        public CompoundTag m_7176_(CompoundTag tag)
        {
            CompoundTag list = new CompoundTag();
            erased.forEach(id -> list.m_128379_(id.toString(), true));
            tag.m_128365_("Erased", list);
            return tag;
        }
    }

    private AcTrueDamageEvents()
    {
    }
}
