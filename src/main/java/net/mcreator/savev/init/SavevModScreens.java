/*
 * Binds each of this mod's menu types to the client screen that displays it, once, during Forge's
 * client setup phase. The handler sits on the mod event bus for the client distribution only, so a
 * dedicated server never loads these screen classes. Each menu type comes from SavevModMenus and
 * is paired with a screen constructor through MenuScreens.m_96206_. The call's type arguments make
 * the compiler check that each screen accepts its menu.
 */
package net.mcreator.savev.init;

import net.mcreator.savev.body.BodySampleBrowserMenu;
import net.mcreator.savev.body.BodySampleMenu;
import net.mcreator.savev.client.gui.ATScreen;
import net.mcreator.savev.client.gui.BodySampleBrowserScreen;
import net.mcreator.savev.client.gui.BodySampleScreen;
import net.mcreator.savev.client.gui.DomainThemesGuiScreen;
import net.mcreator.savev.client.gui.NomNomScreen;
import net.mcreator.savev.client.gui.SkillTreeGuiScreen;
import net.mcreator.savev.client.gui.TestScreen;
import net.mcreator.savev.client.gui.UpgradesScreen;
import net.mcreator.savev.report.ReportAgreementMenu;
import net.mcreator.savev.report.ReportAgreementScreen;
import net.mcreator.savev.report.ReportGuiScreen;
import net.mcreator.savev.report.ReportMenu;
import net.mcreator.savev.world.inventory.ATMenu;
import net.mcreator.savev.world.inventory.DomainThemesGuiMenu;
import net.mcreator.savev.world.inventory.NomNomMenu;
import net.mcreator.savev.world.inventory.SkillTreeGuiMenu;
import net.mcreator.savev.world.inventory.TestMenu;
import net.mcreator.savev.world.inventory.UpgradesMenu;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class SavevModScreens {
	@SubscribeEvent
	public static void clientLoad(FMLClientSetupEvent event) {
		// Forge runs enqueued work on the main thread after the parallel setup stage, so the
		// pairings are never made from a setup worker thread.
		event.enqueueWork(() -> {
			// Each .get() needs the menu's registry entry to exist already. Registration finishes
			// before client setup, so resolving the entries here rather than when the class loads
			// keeps these lookups valid.
			MenuScreens.<ATMenu, ATScreen>m_96206_(SavevModMenus.AT.get(), ATScreen::new);
			MenuScreens.<BodySampleMenu, BodySampleScreen>m_96206_(SavevModMenus.BODY_SAMPLE.get(), BodySampleScreen::new);
			MenuScreens.<BodySampleBrowserMenu, BodySampleBrowserScreen>m_96206_(SavevModMenus.BODY_SAMPLE_BROWSER.get(),
					BodySampleBrowserScreen::new);
			MenuScreens.<DomainThemesGuiMenu, DomainThemesGuiScreen>m_96206_(SavevModMenus.DOMAIN_THEMES_GUI.get(),
					DomainThemesGuiScreen::new);
			MenuScreens.<NomNomMenu, NomNomScreen>m_96206_(SavevModMenus.NOM_NOM.get(), NomNomScreen::new);
			MenuScreens.<SkillTreeGuiMenu, SkillTreeGuiScreen>m_96206_(SavevModMenus.SKILL_TREE_GUI.get(), SkillTreeGuiScreen::new);
			MenuScreens.<TestMenu, TestScreen>m_96206_(SavevModMenus.TEST.get(), TestScreen::new);
			MenuScreens.<UpgradesMenu, UpgradesScreen>m_96206_(SavevModMenus.UPGRADES.get(), UpgradesScreen::new);
			MenuScreens.<ReportAgreementMenu, ReportAgreementScreen>m_96206_(SavevModMenus.REPORT_AGREEMENT.get(), ReportAgreementScreen::new);
			MenuScreens.<ReportMenu, ReportGuiScreen>m_96206_(SavevModMenus.REPORT_GUI.get(), ReportGuiScreen::new);
		});
	}
}
