// Stand-in for Minecraft's Item: only what savev calls; not the real class.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
	// ids live in ForgeRegistries.ITEMS (vanilla items from Items, mod items from their DeferredRegister)
	private static final Map<Block, Item> BY_BLOCK = new HashMap<>();

	private final int maxStackSize;
	private final int maxDamage;
	private final FoodProperties food;
	private final Rarity rarity;

	public Item(Properties properties) {
		this.maxStackSize = properties.maxStackSize;
		this.maxDamage = properties.maxDamage;
		this.food = properties.food;
		this.rarity = properties.rarity;
	}

	// host: register an item under an id like "minecraft:stone" or "savev:scroll"
	public static <I extends Item> I register(String id, I item) {
		ForgeRegistries.ITEMS.register(new ResourceLocation(id), item);
		if (item instanceof BlockItem bi)
			synchronized (BY_BLOCK) {
				BY_BLOCK.put(bi.m_40614_(), item);
			}
		return item;
	}

	// host: the item with that id ("stone" means "minecraft:stone"), or null
	public static Item byId(String id) {
		Items.f_41852_.getClass(); // make sure the vanilla items are registered
		return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id.contains(":") ? id : "minecraft:" + id));
	}

	// host: this item's id, or null when unregistered
	public String id() {
		ResourceLocation key = ForgeRegistries.ITEMS.getKey(this);
		return key == null ? null : key.toString();
	}

	// byBlock
	public static Item m_41439_(Block block) {
		Items.f_41852_.getClass();
		synchronized (BY_BLOCK) {
			return BY_BLOCK.get(block);
		}
	}

	@Override
	public Item m_5456_() {
		return this;
	}

	public String m_5524_() {
		String id = id();
		return id == null ? "item.unregistered" : "item." + id.replace(':', '.');
	}

	public String m_5671_(ItemStack stack) {
		return m_5524_();
	}

	public Component m_7626_(ItemStack stack) {
		return Component.m_237115_(m_5671_(stack));
	}

	public int m_41459_() {
		return maxStackSize;
	}

	public boolean m_41472_() {
		return food != null;
	}

	// use: right-click in the air (edible items start eating: consume)
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		ItemStack stack = hand == InteractionHand.MAIN_HAND ? player.m_21205_() : ItemStack.f_41583_;
		return m_41472_() ? InteractionResultHolder.m_19096_(stack) : InteractionResultHolder.m_19098_(stack);
	}

	// useOn: right-click on a block
	public InteractionResult m_6225_(UseOnContext context) {
		return InteractionResult.PASS;
	}

	// finishUsingItem: eating uses one up
	public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
		if (m_41472_())
			stack.m_41774_(1);
		return stack;
	}

	// Forge (IForgeItem): the armour texture; null means the default
	public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
		return null;
	}

	@Override
	public String toString() {
		String id = id();
		return id == null ? getClass().getSimpleName() : id.substring(id.indexOf(':') + 1);
	}

	public static class Properties {
		int maxStackSize = 64;
		int maxDamage;
		FoodProperties food;
		Rarity rarity = Rarity.COMMON;

		public Properties m_41487_(int size) {
			this.maxStackSize = size;
			return this;
		}

		public Properties m_41503_(int durability) {
			this.maxDamage = durability;
			this.maxStackSize = 1;
			return this;
		}

		public Properties m_41489_(FoodProperties food) {
			this.food = food;
			return this;
		}

		public Properties m_41497_(Rarity rarity) {
			this.rarity = rarity;
			return this;
		}

	}
}
