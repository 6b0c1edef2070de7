// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/** Health, attributes, effects, item use, and the hurt/heal/death pipeline. */
public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final RandomSource random = new RandomSource();
    private float health;
    private ItemStack mainHand = ItemStack.f_41583_;
    private ItemStack useItem = ItemStack.f_41583_;
    private int useItemRemaining;
    /** The amount of the hit that started the current hurt immunity. */
    protected float f_20898_;
    /** Damage that armor has taken (armor wear). */
    public float armorWear;

    protected LivingEntity(EntityType<? extends LivingEntity> type, net.minecraft.world.level.Level level) {
        super(type, level);
        DefaultAttributes.of(type).forEach((attribute, base) -> attributes.put(attribute, new AttributeInstance(attribute, base)));
        health = m_21233_();
    }

    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public double m_21133_(Attribute attribute) {
        AttributeInstance instance = attributes.get(attribute);
        if (instance == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute.m_22087_());
        }
        return instance.m_22135_();
    }

    public float m_21223_() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, m_21233_()));
    }

    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && !isDeadOrDying();
    }

    public RandomSource m_217043_() {
        return random;
    }

    public int m_21230_() {
        return (int) Math.floor(m_21133_(Attributes.f_22284_));
    }

    public void m_5634_(float amount) {
        LivingHealEvent event = new LivingHealEvent(this, amount);
        if (MinecraftForge.EVENT_BUS.post(event) || event.getAmount() <= 0 || health <= 0) {
            return;
        }
        setHealth(health + event.getAmount());
    }

    /**
     * Hurt immunity (a hit within 10 ticks of the last one only deals what it exceeds that one by),
     * LivingHurtEvent, armor, LivingDamageEvent, then health; death at zero.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || isDeadOrDying() || isRemoved()) {
            return false;
        }
        if (f_19802_ > 10) {
            if (amount <= f_20898_) {
                return false;
            }
            float exceeding = amount - f_20898_;
            f_20898_ = amount;
            amount = exceeding;
        } else {
            f_20898_ = amount;
            f_19802_ = 20;
        }
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        // Here a cancelled hurt or damage event, or a non-positive amount, returns false; the
        // game's hurt still returns true and only skips the health loss.
        if (MinecraftForge.EVENT_BUS.post(hurt) || hurt.getAmount() <= 0) {
            return false;
        }
        float afterArmor = getDamageAfterArmorAbsorb(source, hurt.getAmount());
        LivingDamageEvent damage = new LivingDamageEvent(this, source, afterArmor);
        if (MinecraftForge.EVENT_BUS.post(damage) || damage.getAmount() <= 0) {
            return false;
        }
        setHealth(health - damage.getAmount());
        if (isDeadOrDying()) {
            die(source);
        }
        return true;
    }

    protected float getDamageAfterArmorAbsorb(DamageSource source, float damage) {
        if (source.m_269533_(DamageTypeTags.f_268490_)) {
            return damage;
        }
        m_6472_(source, damage);
        return CombatRules.m_19272_(damage, m_21230_(), (float) m_21133_(Attributes.f_22285_));
    }

    protected void m_6472_(DamageSource source, float amount) {
        // Only adds to armorWear here; the game's base method does nothing, and players wear down
        // their armor items.
        armorWear += amount;
    }

    /** Posts LivingDeathEvent; unless cancelled, drops the type's loot (more with looting) and leaves the level. */
    protected void die(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
            // Health is set to 1 here; the game's die just returns on a cancelled event, leaving
            // health as it is.
            setHealth(1.0F);
            return;
        }
        if (getType().getLoot() != null && source.m_7639_() instanceof LivingEntity killer) {
            int count = 1 + EnchantmentHelper.getMobLooting(killer);
            m_9236_().m_7967_(new ItemEntity(m_9236_(), m_20182_(), new ItemStack(getType().getLoot(), count)));
        }
        // Removed at once here; the game keeps a dead entity through its death animation and
        // removes it about 20 ticks later.
        discard();
    }

    /** Adds (or replaces) an effect; instant effects apply at once. */
    public boolean addEffect(MobEffectInstance instance, @Nullable Entity source) {
        // Instant effects apply at once and are not stored here, and a same-kind effect is
        // replaced; the game stores both, merging the latter, and applies instant ones on the next
        // effect tick.
        if (instance.m_19544_().m_19486_()) {
            instance.m_19544_().m_6742_(this, instance.m_19564_());
            return true;
        }
        effects.put(instance.m_19544_(), instance);
        return true;
    }

    @Nullable
    public MobEffectInstance getEffect(MobEffect effect) {
        return effects.get(effect);
    }

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public void setMainHandItem(ItemStack stack) {
        mainHand = stack;
    }

    public void startUsingItem(ItemStack stack) {
        useItem = stack;
        useItemRemaining = stack.m_41720_().getUseDuration();
    }

    public ItemStack m_21211_() {
        return useItem;
    }

    public int getUseItemRemainingTicks() {
        return useItemRemaining;
    }

    @Override
    public void tick() {
        super.tick();
        effects.values().removeIf(effect -> !effect.tick(this));
        if (!useItem.m_41619_() && useItemRemaining > 0) {
            useItemRemaining--;
        }
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.m_128347_("Health", health);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        health = (float) tag.m_128459_("Health");
    }
}
