// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Arrow extends Projectile {
    public Arrow(EntityType<Arrow> type, Level level) {
        super(type, level);
    }

    /** The arrow lands on the target: arrow damage, caused by its owner; the arrow is used up. */
    public boolean hit(LivingEntity target, float damage) {
        boolean hurt = target.m_6469_(m_269291_().arrow(this, m_19749_()), damage);
        discard();
        return hurt;
    }
}
