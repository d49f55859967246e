/*
 * Decides on the server which report screen a player gets, using the ReportAgreementAnswered and
 * ReportAgreementAccepted flags in the player's capability variables. At login, and whenever the
 * agreement menu closes unanswered, it queues openAgreement through SavevMod.queueServerWork.
 * openReportGui is the entry point used by the key procedure and by ReportGuiMessage. Both openers
 * call NetworkHooks.openScreen with an anonymous MenuProvider and write no extra data.
 */
package net.mcreator.savev.report;

import net.mcreator.savev.SavevMod;
import net.mcreator.savev.network.SavevModVariables;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkHooks;

@Mod.EventBusSubscriber(modid = "savev")
public class ReportAccessHandler {
	@SubscribeEvent
	public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer serverPlayer)) {
			return;
		}
		if (event.getEntity().m_9236_().m_5776_()) {
			return;
		}

		SavevModVariables.PlayerVariables variables = serverPlayer
				.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.orElse(new SavevModVariables.PlayerVariables());
		if (!variables.ReportAgreementAnswered) {
			// The delays of 10 here and 2 in reopenAgreement go to queueServerWork. openAgreement
			// rechecks m_6084_ and the answered flag when it runs, so a player who answered in the
			// meantime gets no screen.
			SavevMod.queueServerWork(10, () -> openAgreement(serverPlayer));
		}
	}

	public static void reopenAgreement(ServerPlayer player) {
		SavevMod.queueServerWork(2, () -> openAgreement(player));
	}

	public static void openAgreement(ServerPlayer player) {
		if (player == null || !player.m_6084_()) {
			return;
		}

		SavevModVariables.PlayerVariables variables = player.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.orElse(new SavevModVariables.PlayerVariables());
		if (variables.ReportAgreementAnswered) {
			return;
		}

		NetworkHooks.openScreen(player, new MenuProvider() {
			@Override
			public Component m_5446_() {
				return Component.m_237115_("gui.savev.report_agreement.title");
			}

			@Override
			public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player listener) {
				return new ReportAgreementMenu(id, inventory);
			}
		}, buffer -> {
		});
	}

	public static void openReportGui(ServerPlayer player) {
		if (player == null || !player.m_6084_()) {
			return;
		}

		SavevModVariables.PlayerVariables variables = player.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.orElse(new SavevModVariables.PlayerVariables());
		// An unanswered agreement takes priority: the agreement screen opens instead, and after
		// accepting, the player must request the report screen again.
		if (!variables.ReportAgreementAnswered) {
			openAgreement(player);
			return;
		}
		if (!variables.ReportAgreementAccepted) {
			player.m_5661_(Component.m_237115_("gui.savev.report.denied"), false);
			return;
		}

		NetworkHooks.openScreen(player, new MenuProvider() {
			@Override
			public Component m_5446_() {
				return Component.m_237115_("gui.savev.report.title");
			}

			@Override
			public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player listener) {
				return new ReportMenu(id, inventory);
			}
		}, buffer -> {
		});
	}
}
