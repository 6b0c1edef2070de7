// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/** Makes the damage sources the game deals. */
public class DamageSources {
    public DamageSource m_269264_() {
        return new DamageSource(DamageTypes.GENERIC, null, null);
    }

    public DamageSource m_269075_(Player player) {
        return new DamageSource(DamageTypes.PLAYER_ATTACK, player, player);
    }

    /** Indirect magic: bypasses armor, names the direct and the causing entity. */
    public DamageSource m_269104_(Entity direct, Entity causing) {
        return new DamageSource(DamageTypes.INDIRECT_MAGIC, direct, causing);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource(DamageTypes.MOB_ATTACK, mob, mob);
    }

    public DamageSource arrow(Entity arrow, Entity owner) {
        return new DamageSource(DamageTypes.ARROW, arrow, owner);
    }
}
