// Stand-in for Forge 47 (not Forge): only what ac_core and its tests call.
package net.minecraftforge.event.entity;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.eventbus.api.Event;

/** Fired on mod buses after registration: adds attributes to existing entity types. */
public class EntityAttributeModificationEvent extends Event {
    public void add(EntityType<? extends LivingEntity> type, Attribute attribute) {
        DefaultAttributes.add(type, attribute, attribute.m_22082_());
    }

    public List<EntityType<? extends LivingEntity>> getTypes() {
        return DefaultAttributes.types();
    }
}
