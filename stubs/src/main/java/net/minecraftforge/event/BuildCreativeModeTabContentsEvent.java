// Stand-in for Forge's BuildCreativeModeTabContentsEvent (posted on the mod bus per tab by the host); not the real class.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
	private final ResourceKey<CreativeModeTab> tabKey;
	private final List<ItemLike> entries = new ArrayList<>();

	public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey) {
		this.tabKey = tabKey;
	}

	public ResourceKey<CreativeModeTab> getTabKey() {
		return tabKey;
	}

	/** accept(ItemLike): adds the item to the tab. */
	public void m_246326_(ItemLike item) {
		entries.add(item);
	}

	/** Host-internal: what listeners added. */
	public List<ItemLike> getEntries() {
		return Collections.unmodifiableList(entries);
	}
}
