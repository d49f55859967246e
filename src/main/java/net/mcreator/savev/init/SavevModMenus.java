/*
 * Declares the mod's menu types in the savev namespace. Each type is made with
 * IForgeMenuType.create from a constructor reference, which lets the client rebuild the menu from
 * the extra data buffer sent when a menu is opened. Every referenced constructor therefore takes a
 * window id, the player's Inventory and a FriendlyByteBuf.
 */
package net.mcreator.savev.init;

import net.mcreator.savev.body.BodySampleBrowserMenu;
import net.mcreator.savev.body.BodySampleMenu;
import net.mcreator.savev.report.ReportAgreementMenu;
import net.mcreator.savev.report.ReportMenu;
import net.mcreator.savev.world.inventory.ATMenu;
import net.mcreator.savev.world.inventory.DomainThemesGuiMenu;
import net.mcreator.savev.world.inventory.NomNomMenu;
import net.mcreator.savev.world.inventory.SkillTreeGuiMenu;
import net.mcreator.savev.world.inventory.TestMenu;
import net.mcreator.savev.world.inventory.UpgradesMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SavevModMenus {
	public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "savev");
	/**
	 * The registry id is the string given, here "at", joined with the savev namespace; the field
	 * name plays no part in it.
	 */
	public static final RegistryObject<MenuType<ATMenu>> AT = REGISTRY.register("at", () -> IForgeMenuType.create(ATMenu::new));
	public static final RegistryObject<MenuType<BodySampleMenu>> BODY_SAMPLE = REGISTRY.register("body_sample", () -> IForgeMenuType.create(BodySampleMenu::new));
	public static final RegistryObject<MenuType<BodySampleBrowserMenu>> BODY_SAMPLE_BROWSER = REGISTRY.register("body_sample_browser", () -> IForgeMenuType.create(BodySampleBrowserMenu::new));
	public static final RegistryObject<MenuType<DomainThemesGuiMenu>> DOMAIN_THEMES_GUI = REGISTRY.register("domain_themes_gui", () -> IForgeMenuType.create(DomainThemesGuiMenu::new));
	/**
	 * Suppliers run only when the register fires, so the menu type objects do not exist until then
	 * and get() must not be called earlier.
	 */
	public static final RegistryObject<MenuType<NomNomMenu>> NOM_NOM = REGISTRY.register("nom_nom", () -> IForgeMenuType.create(NomNomMenu::new));
	public static final RegistryObject<MenuType<SkillTreeGuiMenu>> SKILL_TREE_GUI = REGISTRY.register("skill_tree_gui", () -> IForgeMenuType.create(SkillTreeGuiMenu::new));
	public static final RegistryObject<MenuType<TestMenu>> TEST = REGISTRY.register("test", () -> IForgeMenuType.create(TestMenu::new));
	public static final RegistryObject<MenuType<ReportAgreementMenu>> REPORT_AGREEMENT = REGISTRY.register("report_agreement", () -> IForgeMenuType.create(ReportAgreementMenu::new));
	/**
	 * The field REPORT_GUI is registered as report_gui. Code that opens menus refers to the field,
	 * while the id string is what the game registry keys on, so changing the string changes the
	 * registered id.
	 */
	public static final RegistryObject<MenuType<ReportMenu>> REPORT_GUI = REGISTRY.register("report_gui", () -> IForgeMenuType.create(ReportMenu::new));
	/**
	 * The entries are not sorted alphabetically: the two report menus sit between TEST and
	 * UPGRADES, and the order affects nothing shown here.
	 */
	public static final RegistryObject<MenuType<UpgradesMenu>> UPGRADES = REGISTRY.register("upgrades", () -> IForgeMenuType.create(UpgradesMenu::new));
}
