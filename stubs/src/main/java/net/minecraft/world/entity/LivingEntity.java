// Stand-in for Minecraft's LivingEntity: only what savev calls; not the real class.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public abstract class LivingEntity extends Entity {
	private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
	private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
	private float health;
	private float absorption;
	private boolean dead;
	private ItemStack mainHand = ItemStack.f_41583_;
	private ItemStack offHand = ItemStack.f_41583_;
	private InteractionHand usedItemHand = InteractionHand.MAIN_HAND;

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
		this.health = m_21233_();
	}

	// --- attributes ---
	// getAttribute: made on first use, with the type's default base value when it has one
	@SuppressWarnings("unchecked")
	public AttributeInstance m_21051_(Attribute attribute) {
		// Any attribute gets an instance here, while the game returns null for an attribute that
		// the type's supplier lacks.
		return attributes.computeIfAbsent(attribute, a -> {
			AttributeInstance inst = new AttributeInstance(a);
			AttributeSupplier defaults = DefaultAttributes.m_22297_((EntityType<? extends LivingEntity>) m_6095_());
			if (defaults != null && defaults.m_22258_(a))
				inst.m_22100_(defaults.m_22253_(a));
			return inst;
		});
	}

	// createLivingAttributes
	public static AttributeSupplier.Builder m_21183_() {
		// The game's builder adds more attributes than these two, armour among them.
		return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22279_);
	}

	public double m_21133_(Attribute attribute) {
		return m_21051_(attribute).m_22135_();
	}

	// --- health ---
	public float m_21223_() {
		return health;
	}

	public void m_21153_(float value) {
		health = Math.max(0.0F, Math.min(value, m_21233_()));
	}

	public float m_21233_() {
		return (float) m_21133_(Attributes.f_22276_);
	}

	public float m_6103_() {
		return absorption;
	}

	public void m_7911_(float amount) {
		absorption = Math.max(0.0F, amount);
	}

	public boolean m_21224_() {
		return health <= 0.0F;
	}

	@Override
	public boolean m_6084_() {
		return !m_213877_() && health > 0.0F;
	}

	// hurt: takes absorption then health; at 0 the entity dies
	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Forge's attack, hurt and damage events are not posted here, and armour, resistance and
		// the game's invulnerability ticks are skipped.
		boolean bypass = "genericKill".equals(source.m_19385_());
		if ((m_20147_() && !bypass) || m_21224_() || dead || amount <= 0.0F)
			return false;
		float left = amount;
		if (absorption > 0.0F) {
			float taken = Math.min(absorption, left);
			absorption -= taken;
			left -= taken;
		}
		m_21153_(health - left);
		if (m_21224_())
			m_6667_(source);
		return true;
	}

	// die: posts LivingDeathEvent (cancelled keeps the entity as it is)
	public void m_6667_(DamageSource source) {
		if (dead || MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source)))
			return;
		dead = true;
		onDied(source);
	}

	/** What happens after a death that was not cancelled: mobs are removed (players override). */
	protected void onDied(DamageSource source) {
		// The game drops loot and removes a dead mob only after a twenty-tick death animation,
		// while here it is removed at once and drops nothing.
		m_146870_();
	}

	@Override
	public void m_6074_() {
		m_6469_(m_269291_().m_287172_(), Float.MAX_VALUE);
	}

	// --- effects ---
	public boolean m_7292_(MobEffectInstance instance) {
		return m_147207_(instance, null);
	}

	public boolean m_147207_(MobEffectInstance instance, Entity source) {
		MobEffectInstance current = activeEffects.get(instance.m_19544_());
		if (current == null) {
			// The game checks whether the entity can take the effect and posts Forge's effect
			// events, neither of which happens here.
			activeEffects.put(instance.m_19544_(), instance);
			return true;
		}
		return current.m_19558_(instance);
	}

	public boolean m_21023_(MobEffect effect) {
		return activeEffects.containsKey(effect);
	}

	public MobEffectInstance m_21124_(MobEffect effect) {
		return activeEffects.get(effect);
	}

	public boolean m_21195_(MobEffect effect) {
		return activeEffects.remove(effect) != null;
	}

	public boolean m_21219_() {
		boolean any = !activeEffects.isEmpty();
		activeEffects.clear();
		return any;
	}

	public Collection<MobEffectInstance> m_21220_() {
		return activeEffects.values();
	}

	protected void m_21217_() {
		Iterator<MobEffect> it = new ArrayList<>(activeEffects.keySet()).iterator();
		while (it.hasNext()) {
			MobEffect effect = it.next();
			MobEffectInstance inst = activeEffects.get(effect);
			if (inst != null && !inst.m_19552_(this, () -> {
			}))
				activeEffects.remove(effect, inst);
		}
	}

	// --- hands ---
	public ItemStack m_21205_() {
		return mainHand;
	}

	public ItemStack m_21206_() {
		return offHand;
	}

	public ItemStack m_21120_(InteractionHand hand) {
		return hand == InteractionHand.MAIN_HAND ? m_21205_() : m_21206_();
	}

	public void m_21008_(InteractionHand hand, ItemStack stack) {
		if (hand == InteractionHand.MAIN_HAND)
			mainHand = stack;
		else
			offHand = stack;
	}

	public InteractionHand m_7655_() {
		return usedItemHand;
	}

	public void m_5810_() {
		// stopUsingItem: nothing is in use over time here
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (!m_213877_() && !m_21224_())
			m_21217_();
	}

	@Override
	protected void m_7380_(CompoundTag tag) {
		// Only health is saved here, while the game also stores absorption, active effects and
		// much more.
		tag.m_128347_("Health", health);
	}

	@Override
	protected void m_7378_(CompoundTag tag) {
		if (tag.m_128441_("Health"))
			health = (float) tag.m_128459_("Health");
	}
}
