// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory();
    /** Food level, 0 to 20. */
    public int foodLevel = 20;

    protected Player(Level level, String name) {
        super(EntityType.f_20532_, level);
        this.name = name;
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    public Inventory m_150109_() {
        return inventory;
    }

    /** Drops the stack into the level beside the player. */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        // An empty stack still spawns an item here; the game returns null. includeThrowerName is
        // ignored.
        ItemEntity item = new ItemEntity(m_9236_(), m_20182_(), stack);
        m_9236_().m_7967_(item);
        return item;
    }

    public abstract void m_5661_(Component message, boolean actionBar);

    public boolean canEat(boolean ignoreHunger) {
        return ignoreHunger || foodLevel < 20;
    }

    /** A melee attack: AttackEntityEvent, then a player-attack hit with the attack damage attribute. */
    public void attack(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) {
            return;
        }
        // The hit is just the attack damage attribute, without the game's cooldown scaling,
        // critical hits, sweeps or enchantment bonus.
        target.m_6469_(m_269291_().m_269075_(this), (float) m_21133_(Attributes.f_22281_));
    }

    @Override
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
