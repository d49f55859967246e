/*
 * Server-side event hooks that turn a main-hand right-click on an entity into a body-sample menu,
 * and that also apply body display names and mob friendliness. tryOpenSampleMenu validates the
 * click and throttles it per game tick using two longs in the player's persistent data, then
 * stores the sample as pending and opens the menu. openBodySampleMenu reads that pending state
 * back and sends it to the client.
 */
package net.mcreator.savev.body;

import net.mcreator.savev.SavevMod;
import net.mcreator.savev.network.SavevModVariables;
import net.mcreator.savev.procedures.DeathProcedure;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkHooks;

@Mod.EventBusSubscriber(modid = "savev")
public class BodySampleInteractionHandler {
	private static final String LAST_OPEN_TICK_TAG = "savevBodySampleLastOpenTick";
	private static final String LAST_FAIL_TICK_TAG = "savevBodySampleLastFailTick";

	/**
	 * Highest priority plus receiveCanceled means this handler sees every entity click first, even
	 * ones another handler already canceled.
	 */
	@SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
	public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
		tryOpenSampleMenu(event, event.getTarget());
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
	public static void onEntityInteractSpecific(PlayerInteractEvent.EntityInteractSpecific event) {
		tryOpenSampleMenu(event, event.getTarget());
	}

	private static void tryOpenSampleMenu(PlayerInteractEvent event, Entity target) {
		Player player = event.getEntity();
		// Only server-side main-hand clicks count, so the off-hand event of the same click does
		// nothing here.
		if (player.m_9236_().m_5776_() || event.getHand() != InteractionHand.MAIN_HAND)
			return;
		if (!(player instanceof ServerPlayer serverPlayer))
			return;
		// Clicks that the soul clash manager claims are left entirely to it.
		if (SoulClashManager.shouldHandleInteraction(player, target))
			return;

		// Both interact events can fire in the same tick; only handle the first one
		long gameTime = serverPlayer.m_9236_().m_46467_();
		// A missing tag reads as 0.
		if (serverPlayer.getPersistentData().m_128454_(LAST_OPEN_TICK_TAG) == gameTime)
			return;

		String failureReason = BodySampleLibrary.getSampleMenuFailureReason(player, target);
		if (failureReason != null) {
			// Failures are also limited to one action-bar message per tick, so the two interact
			// events never show the text twice.
			if (serverPlayer.getPersistentData().m_128454_(LAST_FAIL_TICK_TAG) != gameTime) {
				serverPlayer.getPersistentData().m_128356_(LAST_FAIL_TICK_TAG, gameTime);
				serverPlayer.m_5661_(Component.m_237113_(failureReason), true);
			}
			return;
		}

		BodySampleLibrary.BodySample sample = BodySampleLibrary.extractSample(target);
		if (sample == null)
			return;

		// The sample must be stored as pending before openBodySampleMenu runs, because that method
		// reads it back from the player; the open tick is recorded only on this success path.
		BodySampleLibrary.markBodyCreationTouched(serverPlayer);
		BodySampleLibrary.storePendingSample(serverPlayer, sample);
		serverPlayer.getPersistentData().m_128356_(LAST_OPEN_TICK_TAG, gameTime);
		DeathProcedure.execute(target);
		openBodySampleMenu(serverPlayer);
		// Canceling with CONSUME keeps vanilla and later handlers from also acting on this click.
		event.setCancellationResult(InteractionResult.CONSUME);
		event.setCanceled(true);
	}

	/**
	 * Refuses removed or dead players; this also covers the delayed retry, which may run after the
	 * player has left.
	 */
	public static void openBodySampleMenu(ServerPlayer serverPlayer) {
		if (serverPlayer.m_213877_() || !serverPlayer.m_6084_())
			return;
		// Close any other open container first and retry on the next tick
		if (serverPlayer.f_36096_ != null && serverPlayer.f_36096_ != serverPlayer.f_36095_) {
			serverPlayer.m_6915_();
			SavevMod.queueServerWork(1, () -> openBodySampleMenu(serverPlayer));
			return;
		}
		boolean canReroll = BodySampleLibrary.hasBestFriendsTrait(serverPlayer);
		BodySampleLibrary.GeneratedBody previewBody = BodySampleLibrary.ensurePendingGeneratedBody(serverPlayer);
		// Each value is computed once and captured, so the server menu and the client menu built
		// from the buffer start with the same data.
		String pendingSampleJson = BodySampleLibrary.sampleToJson(BodySampleLibrary.getPendingSample(serverPlayer) == null ? null : BodySampleLibrary.getPendingSample(serverPlayer).previewCopy());
		String previewBodyJson = BodySampleLibrary.shouldShowGeneratedPreview(serverPlayer) ? BodySampleLibrary.generatedBodyToJson(previewBody) : "";
		int previewCount = BodySampleLibrary.getAvailableSampleCount(serverPlayer, true);
		NetworkHooks.openScreen(serverPlayer, new MenuProvider() {
			@Override
			public Component m_5446_() {
				return Component.m_237115_("gui.savev.body_sample.title");
			}

			@Override
			public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player menuPlayer) {
				return new BodySampleMenu(id, inventory, pendingSampleJson, previewBodyJson, previewCount, canReroll);
			}
		}, buffer -> {
			buffer.m_130070_(pendingSampleJson);
			buffer.m_130070_(previewBodyJson);
			buffer.writeInt(previewCount);
			buffer.writeBoolean(canReroll);
		});
	}

	@SubscribeEvent
	public static void onNameFormat(PlayerEvent.NameFormat event) {
		// Falls back to a fresh PlayerVariables when the capability is absent, so name
		// normalization still runs on default values.
		SavevModVariables.PlayerVariables vars = event.getEntity().getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SavevModVariables.PlayerVariables());
		String displayName = BodySampleLibrary.normalizeBodyDisplayName(vars.BodyDisplayName, event.getEntity());
		// A blank normalized name keeps the vanilla display name.
		if (!displayName.isBlank())
			event.setDisplayname(Component.m_237113_(displayName));
	}

	@SubscribeEvent
	public static void onMobTarget(LivingChangeTargetEvent event) {
		if (!(event.getNewTarget() instanceof Player player))
			return;
		// Clearing the new target keeps a friendly body mob from targeting that player.
		if (BodySampleLibrary.isFriendlyBodyMob(player, event.getEntity()))
			event.setNewTarget(null);
	}
}
