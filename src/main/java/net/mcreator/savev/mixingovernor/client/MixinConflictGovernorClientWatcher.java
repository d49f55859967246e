/*
 * Waits for the title screen to first appear on a client tick. It then refreshes the conflict
 * manifest, loads the manifest with the user's choices and writes their readable copy. It counts
 * the groups that still have more than one mixin enabled, and if any exist it opens the warning
 * screen with the title screen as its parent.
 */
package net.mcreator.savev.mixingovernor.client;

import net.mcreator.savev.mixingovernor.MixinConflictGovernorIO;
import net.mcreator.savev.mixingovernor.MixinConflictGovernorModel;
import net.mcreator.savev.mixingovernor.MixinConflictGovernorRuntime;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "savev", value = Dist.CLIENT)
public final class MixinConflictGovernorClientWatcher {
	/**
	 * Set on the first tick that reaches the title screen and never reset, so later returns to the
	 * title screen skip the check.
	 */
	private static boolean checkedTitleScreen;

	private MixinConflictGovernorClientWatcher() {
	}

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		// Only the end phase is handled, so the check runs at most once per tick.
		if (event.phase != TickEvent.Phase.END || checkedTitleScreen) {
			return;
		}
		Minecraft minecraft = Minecraft.m_91087_();
		if (!(minecraft.f_91080_ instanceof TitleScreen)) {
			return;
		}
		// Set before loading, so if anything below throws, the work is not retried on every later
		// tick.
		checkedTitleScreen = true;
		MixinConflictGovernorRuntime.refreshManifest();
		MixinConflictGovernorModel.ConflictManifest manifest = MixinConflictGovernorIO.loadManifest();
		MixinConflictGovernorModel.UserChoices choices = MixinConflictGovernorIO.loadChoices(manifest);
		MixinConflictGovernorIO.writeReadableChoices(manifest, choices);
		int unresolved = MixinConflictGovernorWarningScreen.unresolvedConflictCount(manifest, choices);
		if (unresolved > 0) {
			minecraft.m_91152_(new MixinConflictGovernorWarningScreen(minecraft.f_91080_, manifest, choices,
					unresolved));
		}
	}
}
