// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A dropped item stack. */
public class ItemEntity extends Entity {
    private final ItemStack item;

    public ItemEntity(Level level, Vec3 pos, ItemStack item) {
        super(EntityType.ITEM, level);
        this.item = item;
        setPos(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    public ItemStack getItem() {
        return item;
    }
}
