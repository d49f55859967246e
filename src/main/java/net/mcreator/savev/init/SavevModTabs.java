/*
 * Declares one creative tab under the savev namespace that holds five of the mod's items, and adds
 * the spawn egg to a vanilla tab when that tab's contents are built. The tab is created through
 * the deferred register's supplier, so its item lookups only run once the tab is actually built.
 */
package net.mcreator.savev.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class SavevModTabs {
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.f_279569_, "savev");
	public static final RegistryObject<CreativeModeTab> JJSNR = REGISTRY.register("jjsnr",
			() -> CreativeModeTab.builder().m_257941_(Component.m_237115_("item_group.savev.jjsnr")).m_257737_(() -> new ItemStack(SavevModItems.ENGINE.get())).m_257501_((parameters, tabData) -> {
				tabData.m_246326_(SavevModItems.MAID_CHESTPLATE.get());
				tabData.m_246326_(SavevModItems.MAID_LEGGINGS.get());
				tabData.m_246326_(SavevModItems.ENGINE.get());
				tabData.m_246326_(SavevModItems.ENDER_SCISSORS.get());
				tabData.m_246326_(SavevModItems.SCROLL.get());
			}).withSearchBar().m_257652_());

	@SubscribeEvent
	public static void buildTabContentsVanilla(BuildCreativeModeTabContentsEvent tabData) {
		// The tab key is compared by reference against the vanilla constant, so only that one tab
		// gets the egg; every other tab passes through unchanged.
		if (tabData.getTabKey() == CreativeModeTabs.f_256731_) {
			tabData.m_246326_(SavevModItems.SAVELLESS_SPAWN_EGG.get());
		}
	}
}
