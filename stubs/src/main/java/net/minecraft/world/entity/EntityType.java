// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/** A kind of entity: how to make one, its category, height and death loot. */
public class EntityType<T extends Entity> {
    /** Player. */
    public static final EntityType<Player> f_20532_ = register("player", null, MobCategory.MISC, 1.8F, null);
    public static final EntityType<Mob> ZOMBIE = register("zombie", Mob::new, MobCategory.MONSTER, 1.95F, Items.ROTTEN_FLESH);
    public static final EntityType<Mob> PIG = register("pig", Mob::new, MobCategory.CREATURE, 0.9F, Items.PORKCHOP);
    /**
     * With no factory, create gives null for items here; the game's item type makes an ItemEntity.
     */
    public static final EntityType<ItemEntity> ITEM = register("item", null, MobCategory.MISC, 0.25F, null);
    public static final EntityType<Arrow> ARROW = register("arrow", Arrow::new, MobCategory.MISC, 0.5F, null);

    static {
        living(f_20532_, 20.0, 1.0, 0.0);
        living(ZOMBIE, 20.0, 3.0, 2.0);
        // Pigs get attack damage 0 here; the game gives pigs no attack-damage attribute, so
        // reading it throws.
        living(PIG, 10.0, 0.0, 0.0);
    }

    private final BiFunction<EntityType<T>, Level, T> factory;
    private final MobCategory category;
    private final float height;
    @Nullable
    private final Item loot;

    private EntityType(BiFunction<EntityType<T>, Level, T> factory, MobCategory category, float height, @Nullable Item loot) {
        this.factory = factory;
        this.category = category;
        this.height = height;
        this.loot = loot;
    }

    private static <T extends Entity> EntityType<T> register(String name, BiFunction<EntityType<T>, Level, T> factory,
                                                             MobCategory category, float height, @Nullable Item loot) {
        EntityType<T> type = new EntityType<>(factory, category, height, loot);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation(name), type);
        return type;
    }

    private static void living(EntityType<?> type, double health, double attack, double armor) {
        DefaultAttributes.add(type, Attributes.f_22276_, health);
        DefaultAttributes.add(type, Attributes.f_22281_, attack);
        DefaultAttributes.add(type, Attributes.f_22284_, armor);
        DefaultAttributes.add(type, Attributes.f_22285_, 0.0);
    }

    /** A new entity of this type in the level, not yet added to it. */
    @Nullable
    public T create(Level level) {
        return factory == null ? null : factory.apply(this, level);
    }

    public MobCategory m_20674_() {
        return category;
    }

    public float getHeight() {
        return height;
    }

    @Nullable
    public Item getLoot() {
        return loot;
    }

    @Override
    public String toString() {
        return String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(this));
    }
}
