// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/** A non-player living entity (zombie, pig, ...). */
public class Mob extends LivingEntity {
    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    /** A melee hit with the mob's attack damage. */
    public boolean doHurtTarget(Entity target) {
        return target.m_6469_(m_269291_().mobAttack(this), (float) m_21133_(Attributes.f_22281_));
    }
}
