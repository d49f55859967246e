// Stand-in for Minecraft's ItemStack: only what savev calls; not the real class.
package net.minecraft.world.item;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
	public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);

	private final Item item;
	private int count;
	private CompoundTag tag;

	public ItemStack(ItemLike item) {
		this(item, 1);
	}

	public ItemStack(ItemLike item, int count) {
		this.item = item == null ? null : item.m_5456_();
		this.count = count;
	}

	// of: reads a stack saved by m_41739_ (unknown ids give the empty stack)
	public static ItemStack m_41712_(CompoundTag nbt) {
		Item item = Item.byId(nbt.m_128461_("id"));
		if (item == null || item == Items.f_41852_)
			return f_41583_;
		ItemStack stack = new ItemStack(item, nbt.m_128451_("Count"));
		if (nbt.m_128441_("tag"))
			stack.tag = nbt.m_128469_("tag").m_6426_();
		return stack;
	}

	// save
	public CompoundTag m_41739_(CompoundTag nbt) {
		String id = m_41720_().id();
		nbt.m_128359_("id", id == null ? "minecraft:air" : id);
		// Count is written as an int here; the real stack writes it as a byte.
		nbt.m_128405_("Count", count);
		if (tag != null)
			nbt.m_128365_("tag", tag.m_6426_());
		return nbt;
	}

	public Item m_41720_() {
		return item == null ? Items.f_41852_ : item;
	}

	public boolean m_41619_() {
		return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0;
	}

	public boolean m_150930_(Item other) {
		return m_41720_() == other;
	}

	public int m_41613_() {
		return m_41619_() ? 0 : count;
	}

	public void m_41764_(int count) {
		this.count = count;
	}

	public void m_41769_(int n) {
		m_41764_(count + n);
	}

	public void m_41774_(int n) {
		m_41769_(-n);
	}

	public int m_41741_() {
		return m_41720_().m_41459_();
	}

	public ItemStack m_41777_() {
		if (m_41619_())
			return f_41583_;
		ItemStack copy = new ItemStack(item, count);
		if (tag != null)
			copy.tag = tag.m_6426_();
		return copy;
	}

	public boolean m_41782_() {
		return !m_41619_() && tag != null && !tag.m_128456_();
	}

	public CompoundTag m_41783_() {
		return tag;
	}

	public CompoundTag m_41784_() {
		if (tag == null)
			tag = new CompoundTag();
		return tag;
	}

	public void m_41751_(CompoundTag tag) {
		this.tag = tag;
	}

	public String m_41778_() {
		return m_41720_().m_5671_(this);
	}

	public boolean m_41614_() {
		return m_41720_().m_41472_();
	}

	// getHoverName: the custom name (display.Name) or the item's translated name
	public Component m_41786_() {
		if (tag != null && tag.m_128441_("display")) {
			CompoundTag display = tag.m_128469_("display");
			if (display.m_128441_("Name")) {
				try {
					// Only the top-level text field is read, so styling and nested parts are lost,
					// whereas the real stack parses the whole JSON component.
					JsonObject json = JsonParser.parseString(display.m_128461_("Name")).getAsJsonObject();
					return Component.m_237113_(json.get("text").getAsString());
				} catch (RuntimeException ignored) {
				}
			}
		}
		return m_41720_().m_7626_(this);
	}

	// setHoverName (stores the name's text as JSON, as the game does)
	public ItemStack m_41714_(Component name) {
		CompoundTag display = m_41784_().m_128469_("display");
		if (name == null) {
			display.m_128473_("Name");
		} else {
			// Only the plain text is kept, unlike the real stack, which saves the full component
			// with its style.
			JsonObject json = new JsonObject();
			json.addProperty("text", name.getString());
			display.m_128359_("Name", json.toString());
		}
		m_41784_().m_128365_("display", display);
		return this;
	}

	@Override
	public String toString() {
		return m_41613_() + " " + m_41720_();
	}
}
