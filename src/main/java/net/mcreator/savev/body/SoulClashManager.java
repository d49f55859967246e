/*
 * Clears any Clash of Souls state left on server players, and holds the machinery for a two-player
 * shared body in which one player controls and the other is held passive. Both entity-interaction
 * handlers pass the event to handleInteraction, whose body is empty, and shouldHandleInteraction
 * and isPassiveSoul return false. The END-phase tick, logout and respawn handlers call
 * clearSoulClashStateIfPresent, which wipes the SoulClash capability fields and undoes the game
 * mode, invisibility and m_9213_ target cached in persistent-data tags. The remaining methods pick
 * a controller by score, serialize each player's stats into a separator-joined snapshot string,
 * copy inventory, persistent data, effects and public capability fields from controller to
 * follower, and restore snapshots when a clash ends.
 */
package net.mcreator.savev.body;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.savev.network.SavevModVariables;
import net.mcreator.savev.skilltree.SkillTreeUpgradeManager;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Clash of Souls is disabled: interactions are ignored and any leftover state is cleared.
 */
@Mod.EventBusSubscriber(modid = "savev")
public class SoulClashManager {
	private static final boolean SOUL_CLASH_ENABLED = false;
	/**
	 * Field delimiter shared by SoulSnapshot.asString and SoulSnapshot.fromString; it is a control
	 * character, so the joined numbers, booleans and trait text can be split back apart.
	 */
	private static final String SNAPSHOT_SEPARATOR = "\u001F";
	/**
	 * Persistent-data key holding the game-mode id from before the player was made SPECTATOR; its
	 * presence is what clearSoulClashStateIfPresent and restorePlayerView check to find a view
	 * this class changed.
	 */
	private static final String ORIGINAL_GAMEMODE_TAG = "savevSoulClashOriginalGameMode";
	/**
	 * Holds the invisibility flag from before the clash; while it is true, copySharedEffects also
	 * keeps the target's MobEffects.f_19609_ effect.
	 */
	private static final String ORIGINAL_INVISIBLE_TAG = "savevSoulClashOriginalInvisible";
	/**
	 * Remembers the controller UUID the follower's m_9213_ was last pointed at, so
	 * preparePassiveSoul repeats that call only when the controller changes.
	 */
	private static final String PASSIVE_CONTROLLER_TAG = "savevSoulClashPassiveController";
	/**
	 * Jujutsu capability fields not copied between players, so each player keeps their own level
	 * and current curse power while the other public fields follow the source.
	 */
	private static final java.util.Set<String> JUJUTSU_EXCLUDED_FIELDS = java.util.Set.of("PlayerCursePower", "PlayerLevel");
	/**
	 * Savev fields not copied: the per-player clash bookkeeping, which must differ between
	 * partners, plus kill points, skill tree and body-sample progress.
	 */
	private static final java.util.Set<String> SAVEV_EXCLUDED_FIELDS = java.util.Set.of(
			"SoulClashPartnerUuid",
			"SoulClashControllerUuid",
			"SoulClashAlliance",
			"SoulClashTakeoverProgress",
			"SoulClashSnapshot",
			"SoulClashTraitCache",
			"SoulClashPendingAllianceFrom",
			"SoulClashPendingAllianceExpiry",
			"KillPoints",
			"SkillTreeUnlocked",
			"SkillTreePurchases",
			"RecentKillCooldowns",
			"CollectedBodySamples",
			"PendingBodySample",
			"PendingGeneratedBody"
	);

	/**
	 * Both entity-interaction handlers run at HIGH priority and forward the clicked target to
	 * handleInteraction.
	 */
	@SubscribeEvent(priority = EventPriority.HIGH)
	public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
		handleInteraction(event, event.getTarget());
	}

	@SubscribeEvent(priority = EventPriority.HIGH)
	public static void onEntityInteractSpecific(PlayerInteractEvent.EntityInteractSpecific event) {
		handleInteraction(event, event.getTarget());
	}

	/**
	 * Acts only in the END phase, returns when the level's m_5776_() is true, and ignores players
	 * that are not ServerPlayer.
	 */
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_()) {
			return;
		}
		if (!(event.player instanceof ServerPlayer player)) {
			return;
		}
		// Running this every tick means stale SoulClash fields or a leftover changed view are
		// reset on the first END tick the player is processed.
		clearSoulClashStateIfPresent(player);
	}

	/**
	 * Logout and respawn run the same clearing, so the reset also happens at those points rather
	 * than only on the next tick.
	 */
	@SubscribeEvent
	public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			clearSoulClashStateIfPresent(player);
		}
	}

	@SubscribeEvent
	public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			clearSoulClashStateIfPresent(player);
		}
	}

	/**
	 * Returns false for any player and target.
	 */
	public static boolean shouldHandleInteraction(Player player, Entity target) {
		return false;
	}

	public static boolean isPassiveSoul(Player player) {
		return false;
	}

	/**
	 * Non-players are not passive; players defer to the Player overload, which returns false.
	 */
	public static boolean isPassiveSoul(Entity entity) {
		return entity instanceof Player player && isPassiveSoul(player);
	}

	/**
	 * Leaves the event and target untouched; the event is not cancelled.
	 */
	private static void handleInteraction(PlayerInteractEvent event, Entity target) {
	}

	/**
	 * Refuses if either player already has a partner; otherwise scores both, records partner,
	 * controller and each player's own snapshot on both sides, then gives the winner the active
	 * view and makes the loser passive.
	 */
	private static void startSoulClash(ServerPlayer challenger, ServerPlayer target) {
		var challengerVars = getVars(challenger);
		var targetVars = getVars(target);
		if (!challengerVars.SoulClashPartnerUuid.isBlank() || !targetVars.SoulClashPartnerUuid.isBlank()) {
			challenger.m_5661_(Component.m_237113_("One of you is already bound in a Clash of Souls."), true);
			return;
		}
		// Score is comparable power plus 100 per Clash of Souls level; e.g. power 250 at level 2
		// gives 450, which beats 400 at level 0. Equal scores go to the challenger.
		double challengerScore = BodySampleLibrary.getComparablePower(challenger) + SkillTreeUpgradeManager.getClashOfSoulsLevel(challenger) * 100.0;
		double targetScore = BodySampleLibrary.getComparablePower(target) + SkillTreeUpgradeManager.getClashOfSoulsLevel(target) * 100.0;
		ServerPlayer controller = challengerScore >= targetScore ? challenger : target;
		ServerPlayer follower = controller == challenger ? target : challenger;
		// Snapshots are taken before any state is copied, so each holds that player's own stats
		// for restoreSnapshot when the clash ends.
		String challengerSnapshot = captureSnapshot(challenger);
		String targetSnapshot = captureSnapshot(target);
		String traitCache = buildTraitCache(challenger, target);
		challenger.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
			vars.SoulClashPartnerUuid = target.m_20148_().toString();
			vars.SoulClashControllerUuid = controller.m_20148_().toString();
			vars.SoulClashAlliance = false;
			vars.SoulClashTakeoverProgress = 0.0;
			vars.SoulClashSnapshot = challengerSnapshot;
			vars.SoulClashTraitCache = traitCache;
			vars.SoulClashPendingAllianceFrom = "";
			vars.SoulClashPendingAllianceExpiry = 0.0;
			vars.syncPlayerVariables(challenger);
		});
		target.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
			vars.SoulClashPartnerUuid = challenger.m_20148_().toString();
			vars.SoulClashControllerUuid = controller.m_20148_().toString();
			vars.SoulClashAlliance = false;
			vars.SoulClashTakeoverProgress = 0.0;
			vars.SoulClashSnapshot = targetSnapshot;
			vars.SoulClashTraitCache = traitCache;
			vars.SoulClashPendingAllianceFrom = "";
			vars.SoulClashPendingAllianceExpiry = 0.0;
			vars.syncPlayerVariables(target);
		});
		// The winner's body state is copied onto the follower first; ensureActiveController then
		// undoes any passive view on the winner before the follower is made passive.
		transferSharedBodyState(controller, follower);
		ensureActiveController(controller);
		preparePassiveSoul(follower, controller);
		controller.m_5661_(Component.m_237113_("You won the Clash of Souls and took control."), false);
		follower.m_5661_(Component.m_237113_("You lost the Clash of Souls. Build takeover progress to reclaim control."), false);
	}

	/**
	 * A linked player clicking the partner: with alliance set on both sides, control passes to the
	 * clicker; with a live request from this partner, the alliance forms; otherwise a new request
	 * is stored on the partner.
	 */
	private static void handleLinkedInteraction(ServerPlayer player, ServerPlayer partner) {
		var vars = getVars(player);
		var partnerVars = getVars(partner);
		long gameTime = player.m_284548_().m_46467_();
		if (vars.SoulClashAlliance && partnerVars.SoulClashAlliance) {
			setController(player, partner, player.m_20148_());
			ensureActiveController(player);
			preparePassiveSoul(partner, player);
			player.m_5661_(Component.m_237113_("Alliance control passed to you."), true);
			partner.m_5661_(Component.m_237113_(player.m_7755_().getString() + " now controls the shared body."), true);
			return;
		}
		// Accepts only a request that came from this partner whose expiry game time has not
		// passed; equal time still counts.
		if (Objects.equals(vars.SoulClashPendingAllianceFrom, partner.m_20148_().toString()) && vars.SoulClashPendingAllianceExpiry >= gameTime) {
			setAlliance(player, partner, true);
			player.m_5661_(Component.m_237113_("Alliance formed. Control can now be passed freely."), false);
			partner.m_5661_(Component.m_237113_("Alliance formed. Control can now be passed freely."), false);
			return;
		}
		// The clicker's own pending request is cleared before the new one is written to the
		// partner, so only the receiving side holds a request.
		player.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(playerVars -> {
			playerVars.SoulClashPendingAllianceFrom = "";
			playerVars.SoulClashPendingAllianceExpiry = 0.0;
			playerVars.syncPlayerVariables(player);
		});
		partner.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(partnerVarsCap -> {
			partnerVarsCap.SoulClashPendingAllianceFrom = player.m_20148_().toString();
			// A request lasts 200 game ticks; e.g. one sent at time 5000 can be accepted through
			// time 5200.
			partnerVarsCap.SoulClashPendingAllianceExpiry = gameTime + 200L;
			partnerVarsCap.syncPlayerVariables(partner);
		});
		player.m_5661_(Component.m_237113_("Alliance request sent."), true);
		partner.m_5661_(Component.m_237113_(player.m_7755_().getString() + " wants to form an alliance. Sneak-right click them to accept."), true);
	}

	/**
	 * Per-player clash step: ends the clash if the partner is not found or its m_6084_() is false,
	 * expires a stale alliance request, settles the controller, then either merges state as
	 * controller or stays passive and builds takeover progress.
	 */
	private static void processSoulClash(ServerPlayer player) {
		var vars = getVars(player);
		if (vars.SoulClashPartnerUuid.isBlank()) {
			return;
		}
		ServerPlayer partner = findPlayer(player, vars.SoulClashPartnerUuid);
		if (partner == null || !partner.m_6084_()) {
			endSoulClash(player, true);
			return;
		}
		// An expiry of 0.0 means no request; a positive expiry below the current game time is
		// cleared.
		if (vars.SoulClashPendingAllianceExpiry > 0.0 && player.m_284548_().m_46467_() > vars.SoulClashPendingAllianceExpiry) {
			player.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(playerVars -> {
				playerVars.SoulClashPendingAllianceFrom = "";
				playerVars.SoulClashPendingAllianceExpiry = 0.0;
				playerVars.syncPlayerVariables(player);
			});
			// Re-reads the variables after the write so the later checks see the cleared request.
			vars = getVars(player);
		}
		// If the recorded controller is not found or its m_6084_() is false, this player takes
		// control.
		ServerPlayer controller = findPlayer(player, vars.SoulClashControllerUuid);
		if (controller == null || !controller.m_6084_()) {
			controller = player;
			setController(player, partner, controller.m_20148_());
		}
		// The controller merges both snapshots each step; the follower instead keeps itself
		// passive below.
		if (player.m_20148_().equals(controller.m_20148_())) {
			applySharedBodyState(controller, partner);
			return;
		}
		preparePassiveSoul(player, controller);
		if (vars.SoulClashAlliance) {
			return;
		}
		// Takeover progress builds once per second while the souls are not allied.
		if (player.f_19797_ % 20 == 0) {
			// Gain is 10 per Clash level of the follower, at least 10; the threshold is 1000 per
			// level of the controller, at least 1000. E.g. follower level 3 against controller
			// level 2 gains 30 toward 2000, taking 67 steps since 66 × 30 = 1980.
			double gain = Math.max(10.0, SkillTreeUpgradeManager.getClashOfSoulsLevel(player) * 10.0);
			double threshold = Math.max(1000.0, SkillTreeUpgradeManager.getClashOfSoulsLevel(controller) * 1000.0);
			double newProgress = vars.SoulClashTakeoverProgress + gain;
			// At the threshold control flips to this player and both players' progress returns to
			// zero; below it only this player's progress grows.
			if (newProgress >= threshold) {
				setController(player, partner, player.m_20148_());
				resetTakeoverProgress(player, partner);
				player.m_5661_(Component.m_237113_("You seized control of the shared body."), false);
				controller.m_5661_(Component.m_237113_(player.m_7755_().getString() + " has taken control of the shared body."), false);
			} else {
				player.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(playerVars -> {
					playerVars.SoulClashTakeoverProgress = newProgress;
					playerVars.syncPlayerVariables(player);
				});
			}
		}
	}

	/**
	 * Any one non-default clash field triggers the full clear, which also restores the view.
	 */
	private static void clearSoulClashStateIfPresent(ServerPlayer player) {
		var vars = getVars(player);
		boolean hasSoulClashState = !vars.SoulClashPartnerUuid.isBlank()
				|| !vars.SoulClashControllerUuid.isBlank()
				|| !vars.SoulClashSnapshot.isBlank()
				|| !vars.SoulClashPendingAllianceFrom.isBlank()
				|| vars.SoulClashAlliance
				|| vars.SoulClashTakeoverProgress != 0.0
				|| vars.SoulClashPendingAllianceExpiry != 0.0;
		// Calling restorePlayerView unconditionally would rewrite invisibility, m_20331_ and the
		// m_9213_ target on every tick for every player, clash or not.
		if (!hasSoulClashState) {
			// only a view this mod changed (see cacheOriginalView) is restored
			if (player.getPersistentData().m_128441_(ORIGINAL_GAMEMODE_TAG))
				restorePlayerView(player);
			return;
		}
		clearSoulClashState(player);
	}

	/**
	 * Merges both snapshots into the controller, writes best-of-both values and the trait cache,
	 * then pushes the result to the partner and reasserts both views.
	 */
	private static void applySharedBodyState(ServerPlayer controller, ServerPlayer partner) {
		SoulSnapshot controllerSnapshot = SoulSnapshot.fromString(getVars(controller).SoulClashSnapshot, controller);
		SoulSnapshot partnerSnapshot = SoulSnapshot.fromString(getVars(partner).SoulClashSnapshot, partner);
		// A blank snapshot string falls back to live values, so null here means a string that
		// failed to parse; the merge is skipped for this step.
		if (controllerSnapshot == null || partnerSnapshot == null) {
			return;
		}
		// The controller's technique wins when positive; e.g. controller 0 with partner 5 gives 5,
		// while controller 3 keeps 3.
		int primaryTechnique = controllerSnapshot.primaryTechnique > 0
				? controllerSnapshot.primaryTechnique
				: partnerSnapshot.primaryTechnique;
		int secondaryTechnique = resolveSecondaryTechnique(controllerSnapshot, partnerSnapshot, primaryTechnique);
		// A second technique counts only when positive and different from the primary; otherwise
		// PlayerCurseTechnique2 mirrors the primary.
		boolean hasSecondTechnique = secondaryTechnique > 0 && secondaryTechnique != primaryTechnique;
		double bestPowerMax = Math.max(controllerSnapshot.cursePowerMax, partnerSnapshot.cursePowerMax);
		double bestBodyHealthBonus = Math.max(controllerSnapshot.bodyBonusMaxHealth, partnerSnapshot.bodyBonusMaxHealth);
		int bestStrength = Math.max(controllerSnapshot.strengthLevel, partnerSnapshot.strengthLevel);
		String traitCache = buildTraitCache(controller, partner);
		controller.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
			double ownLevel = vars.PlayerLevel;
			double ownCursePower = vars.PlayerCursePower;
			vars.PlayerCursePowerMAX = bestPowerMax;
			vars.PlayerCurseTechnique = primaryTechnique;
			vars.PlayerCurseTechnique2 = hasSecondTechnique ? secondaryTechnique : primaryTechnique;
			vars.SecondTechnique = hasSecondTechnique;
			vars.PlayerLevel = ownLevel;
			if (controller.f_19797_ % 20 == 0) {
				// Once per 20 ticks curse power regains the sum of both snapshot levels, each at
				// least 1, capped at bestPowerMax; e.g. levels 4 and 0.5 add 4 + 1 = 5. Other
				// ticks only clamp to the cap.
				double regenBonus = Math.max(1.0, controllerSnapshot.playerLevel) + Math.max(1.0, partnerSnapshot.playerLevel);
				vars.PlayerCursePower = Math.min(bestPowerMax, ownCursePower + regenBonus);
			} else {
				vars.PlayerCursePower = Math.min(bestPowerMax, ownCursePower);
			}
			vars.syncPlayerVariables(controller);
		});
		controller.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
			vars.BodyBonusMaxHealth = bestBodyHealthBonus;
			vars.SoulClashTraitCache = traitCache;
			vars.syncPlayerVariables(controller);
		});
		// These run after the capability writes because applyMaxHealth reads the
		// BodyBonusMaxHealth just stored.
		applyStrength(controller, bestStrength);
		applySecondTechniqueTag(controller, hasSecondTechnique ? secondaryTechnique : 0);
		applyMaxHealth(controller);
		// Copying to the partner comes after the merge so it receives the merged values, minus the
		// excluded fields such as its own level and curse power.
		copySharedBodyState(controller, partner);
		ensureActiveController(controller);
		preparePassiveSoul(partner, controller);
	}

	/**
	 * Restores this player and, if found, the partner from their own snapshots, clears both, and
	 * sends the end text to this player and, with notifyPartner, to the partner.
	 */
	private static void endSoulClash(ServerPlayer player, boolean notifyPartner) {
		var vars = getVars(player);
		if (vars.SoulClashPartnerUuid.isBlank()) {
			return;
		}
		ServerPlayer partner = findPlayer(player, vars.SoulClashPartnerUuid);
		// Restore must precede the clear, which empties SoulClashSnapshot.
		restoreSnapshot(player, vars.SoulClashSnapshot);
		clearSoulClashState(player);
		// A partner not found keeps its fields; the per-tick clearing resets them once that player
		// is processed again.
		if (partner != null) {
			var partnerVars = getVars(partner);
			restoreSnapshot(partner, partnerVars.SoulClashSnapshot);
			clearSoulClashState(partner);
			if (notifyPartner) {
				partner.m_5661_(Component.m_237113_("The Clash of Souls has ended."), false);
			}
		}
		player.m_5661_(Component.m_237113_("The Clash of Souls has ended."), false);
	}

	/**
	 * Restores the view, then resets all eight clash fields to their defaults and syncs.
	 */
	private static void clearSoulClashState(ServerPlayer player) {
		restorePlayerView(player);
		player.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
			vars.SoulClashPartnerUuid = "";
			vars.SoulClashControllerUuid = "";
			vars.SoulClashAlliance = false;
			vars.SoulClashTakeoverProgress = 0.0;
			vars.SoulClashSnapshot = "";
			vars.SoulClashTraitCache = "";
			vars.SoulClashPendingAllianceFrom = "";
			vars.SoulClashPendingAllianceExpiry = 0.0;
			vars.syncPlayerVariables(player);
		});
	}

	/**
	 * Writes saved stats back; current curse power is kept but capped at the restored max, e.g.
	 * 900 with a restored max of 600 becomes 600.
	 */
	private static void restoreSnapshot(ServerPlayer player, String rawSnapshot) {
		SoulSnapshot snapshot = SoulSnapshot.fromString(rawSnapshot, player);
		// Null only for a string that failed to parse; a blank string yields the live values
		// instead.
		if (snapshot == null) {
			return;
		}
		player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
			vars.PlayerLevel = snapshot.playerLevel;
			vars.PlayerCursePowerMAX = snapshot.cursePowerMax;
			vars.PlayerCurseTechnique = snapshot.primaryTechnique;
			vars.PlayerCurseTechnique2 = snapshot.secondaryTechnique;
			vars.SecondTechnique = snapshot.hasSecondTechnique;
			vars.PlayerCursePower = Math.min(vars.PlayerCursePower, snapshot.cursePowerMax);
			vars.syncPlayerVariables(player);
		});
		player.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
			vars.BodyBonusMaxHealth = snapshot.bodyBonusMaxHealth;
			vars.CurTrait = snapshot.trait;
			vars.syncPlayerVariables(player);
		});
		applyStrength(player, snapshot.strengthLevel);
		applySecondTechniqueTag(player, snapshot.storedSecondTechnique);
		applyMaxHealth(player);
	}

	/**
	 * Moves body state from the previous controller to the new one when they differ, writes the
	 * new controller UUID on both players, then sets the active and passive views.
	 */
	private static void setController(ServerPlayer player, ServerPlayer partner, UUID controllerUuid) {
		ServerPlayer oldController = findPlayer(player, getVars(player).SoulClashControllerUuid);
		// Any UUID other than player's own selects the partner.
		ServerPlayer newController = player.m_20148_().equals(controllerUuid) ? player : partner;
		ServerPlayer newFollower = newController == player ? partner : player;
		if (oldController != null && newController != null && !oldController.m_20148_().equals(newController.m_20148_())) {
			transferSharedBodyState(oldController, newController);
		}
		for (ServerPlayer current : List.of(player, partner)) {
			current.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
				vars.SoulClashControllerUuid = controllerUuid.toString();
				vars.syncPlayerVariables(current);
			});
		}
		if (newController != null) {
			ensureActiveController(newController);
		}
		if (newFollower != null && newController != null) {
			preparePassiveSoul(newFollower, newController);
		}
	}

	/**
	 * Also clears pending requests on both sides, since forming or breaking the alliance consumes
	 * them.
	 */
	private static void setAlliance(ServerPlayer player, ServerPlayer partner, boolean alliance) {
		for (ServerPlayer current : List.of(player, partner)) {
			current.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
				vars.SoulClashAlliance = alliance;
				vars.SoulClashPendingAllianceFrom = "";
				vars.SoulClashPendingAllianceExpiry = 0.0;
				vars.syncPlayerVariables(current);
			});
		}
	}

	private static void resetTakeoverProgress(ServerPlayer player, ServerPlayer partner) {
		for (ServerPlayer current : List.of(player, partner)) {
			current.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
				vars.SoulClashTakeoverProgress = 0.0;
				vars.syncPlayerVariables(current);
			});
		}
	}

	/**
	 * Linked only when each player records the other as partner; a one-sided record is not linked.
	 */
	private static boolean areLinked(ServerPlayer player, ServerPlayer target) {
		return target.m_20148_().toString().equals(getVars(player).SoulClashPartnerUuid)
				&& player.m_20148_().toString().equals(getVars(target).SoulClashPartnerUuid);
	}

	/**
	 * A missing capability yields a fresh default PlayerVariables; writes to it would be lost,
	 * which is why this class performs every write through ifPresent.
	 */
	private static SavevModVariables.PlayerVariables getVars(Player player) {
		return player.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SavevModVariables.PlayerVariables());
	}

	/**
	 * Returns null for a null, blank or malformed UUID string and when m_20194_() is null, so
	 * callers treat all of these as the player being absent.
	 */
	private static ServerPlayer findPlayer(ServerPlayer reference, String uuid) {
		if (uuid == null || uuid.isBlank() || reference.m_20194_() == null) {
			return null;
		}
		try {
			return reference.m_20194_().m_6846_().m_11259_(UUID.fromString(uuid));
		} catch (IllegalArgumentException ignored) {
			return null;
		}
	}

	/**
	 * Joins distinct non-blank traits with "|"; e.g. "A" and "A" give "A", "A" and blank give "A",
	 * "A" and "B" give "A|B".
	 */
	private static String buildTraitCache(ServerPlayer player, ServerPlayer partner) {
		List<String> traits = new ArrayList<>();
		addTrait(traits, getVars(player).CurTrait);
		addTrait(traits, getVars(partner).CurTrait);
		return String.join("|", traits);
	}

	/**
	 * Skips null or identical players; after the copy, health is set again from the source, capped
	 * at the target's m_21233_().
	 */
	private static void transferSharedBodyState(ServerPlayer source, ServerPlayer target) {
		if (source == null || target == null || source == target) {
			return;
		}
		copySharedBodyState(source, target);
		target.m_21153_(Math.min(source.m_21223_(), target.m_21233_()));
	}

	/**
	 * Makes the target match the source body: inventory, persistent data apart from clash tags,
	 * effects, capability fields apart from the excluded ones, health, and four further values
	 * read from the source and written to the target.
	 */
	private static void copySharedBodyState(ServerPlayer source, ServerPlayer target) {
		copyInventory(source, target);
		copySharedPersistentData(source, target);
		copySharedEffects(source, target);
		copySharedJujutsuVariables(source, target);
		copySharedSavevVariables(source, target);
		// Health is capped at target.m_21233_(); e.g. 30 from the source against a target value of
		// 20 sets 20.
		target.m_21153_(Math.min(source.m_21223_(), target.m_21233_()));
		target.m_7911_(source.m_6103_());
		target.m_20301_(source.m_20146_());
		target.m_7311_(source.m_20094_());
	}

	private static void copyInventory(ServerPlayer source, ServerPlayer target) {
		// Slot count comes from the source inventory, and each stack passes through m_41777_
		// before being set into the same slot index.
		for (int slot = 0; slot < source.m_150109_().m_6643_(); slot++) {
			ItemStack sourceStack = source.m_150109_().m_8020_(slot);
			target.m_150109_().m_6836_(slot, sourceStack.m_41777_());
		}
		target.m_150109_().f_35977_ = source.m_150109_().f_35977_;
		target.f_36095_.m_38946_();
		if (target.f_36096_ != null) {
			target.f_36096_.m_38946_();
		}
	}

	/**
	 * Replaces the target's persistent data with copies of the source's entries but keeps the
	 * target's own keys starting with savevSoulClash; without that, the follower would take the
	 * controller's cached game mode, invisibility and controller tag.
	 */
	private static void copySharedPersistentData(ServerPlayer source, ServerPlayer target) {
		CompoundTag sourceData = source.getPersistentData().m_6426_();
		CompoundTag targetData = target.getPersistentData();
		CompoundTag preserved = new CompoundTag();
		// Key sets are copied into a HashSet before looping, so removing keys does not alter the
		// set being iterated.
		for (String key : new HashSet<>(targetData.m_128431_())) {
			if (key.startsWith("savevSoulClash")) {
				preserved.m_128365_(key, Objects.requireNonNull(targetData.m_128423_(key)).m_6426_());
			}
		}
		for (String key : new HashSet<>(targetData.m_128431_())) {
			targetData.m_128473_(key);
		}
		for (String key : sourceData.m_128431_()) {
			targetData.m_128365_(key, Objects.requireNonNull(sourceData.m_128423_(key)).m_6426_());
		}
		// Preserved keys are written last, so they replace any same-named keys taken from the
		// source.
		for (String key : preserved.m_128431_()) {
			targetData.m_128365_(key, Objects.requireNonNull(preserved.m_128423_(key)).m_6426_());
		}
	}

	/**
	 * Removes the target's effects, keeping only MobEffects.f_19609_ while the original-invisible
	 * tag is true, then adds a new instance of each source effect.
	 */
	private static void copySharedEffects(ServerPlayer source, ServerPlayer target) {
		// The source list is copied before the target is touched.
		List<MobEffectInstance> copiedEffects = new ArrayList<>(source.m_21220_());
		for (MobEffectInstance effect : new ArrayList<>(target.m_21220_())) {
			if (effect.m_19544_() == MobEffects.f_19609_ && target.getPersistentData().m_128471_(ORIGINAL_INVISIBLE_TAG)) {
				continue;
			}
			target.m_21195_(effect.m_19544_());
		}
		for (MobEffectInstance effect : copiedEffects) {
			target.m_7292_(new MobEffectInstance(effect));
		}
	}

	private static void copySharedJujutsuVariables(ServerPlayer source, ServerPlayer target) {
		source.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(sourceCap -> {
			target.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(targetCap -> {
				copyPublicFields(sourceCap, targetCap, JUJUTSU_EXCLUDED_FIELDS);
				targetCap.syncPlayerVariables(target);
			});
		});
	}

	private static void copySharedSavevVariables(ServerPlayer source, ServerPlayer target) {
		source.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(sourceCap -> {
			target.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(targetCap -> {
				copyPublicFields(sourceCap, targetCap, SAVEV_EXCLUDED_FIELDS);
				targetCap.syncPlayerVariables(target);
			});
		});
	}

	/**
	 * Iterates getFields, so only public fields, inherited ones included, are considered; static
	 * fields are skipped, leaving class-wide values untouched.
	 */
	private static void copyPublicFields(Object source, Object target, java.util.Set<String> excludedFields) {
		for (Field field : source.getClass().getFields()) {
			if (Modifier.isStatic(field.getModifiers()) || excludedFields.contains(field.getName())) {
				continue;
			}
			try {
				field.set(target, field.get(source));
			} catch (IllegalAccessException ignored) {
			}
		}
	}

	/**
	 * Undoes any passive view on the controller; m_6842_ is then set to false whatever flag
	 * restorePlayerView applied.
	 */
	private static void ensureActiveController(ServerPlayer controller) {
		restorePlayerView(controller);
		controller.m_6842_(false);
		controller.m_20331_(false);
		controller.m_9213_(controller);
	}

	/**
	 * Safe to call repeatedly: the original view is cached once, SPECTATOR is set only when not
	 * already, m_9213_ is retargeted only when the stored controller differs, state is re-copied
	 * every fifth tick, and selections are zeroed each call.
	 */
	private static void preparePassiveSoul(ServerPlayer follower, ServerPlayer controller) {
		// Caching must come before the game-mode change so the stored value is the mode from
		// before the clash.
		cacheOriginalView(follower);
		if (follower.f_8941_.m_9290_() != GameType.SPECTATOR) {
			follower.f_8941_.m_143473_(GameType.SPECTATOR);
		}
		if (!follower.m_20145_()) {
			follower.m_6842_(true);
		}
		follower.m_20331_(true);
		String controllerUuid = controller.m_20148_().toString();
		// Retargets only when the stored controller UUID differs, so a change of controller causes
		// exactly one new m_9213_ call.
		if (!controllerUuid.equals(follower.getPersistentData().m_128461_(PASSIVE_CONTROLLER_TAG))) {
			follower.m_9213_(controller);
			follower.getPersistentData().m_128359_(PASSIVE_CONTROLLER_TAG, controllerUuid);
		}
		follower.m_20260_(false);
		follower.m_5810_();
		if (follower.f_36096_ != null && follower.f_36096_ != follower.f_36095_) {
			follower.m_6915_();
		}
		// Every fifth tick of the follower's f_19797_ counter, e.g. ticks 0, 5 and 10, the
		// controller's state is copied over again.
		if (follower.f_19797_ % 5 == 0) {
			copySharedBodyState(controller, follower);
		}
		suppressPassiveSoulState(follower);
	}

	/**
	 * Zeroes four persistent-data skill keys and the jujutsu selection fields, and turns
	 * PhysicalAttack and PassiveTechnique off, so the passive player has no technique selected.
	 */
	private static void suppressPassiveSoulState(ServerPlayer follower) {
		CompoundTag data = follower.getPersistentData();
		data.m_128347_("skill", 0.0);
		data.m_128347_("skill2", 0.0);
		data.m_128347_("select", 0.0);
		data.m_128347_("skill_domain", 0.0);
		follower.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
			vars.PlayerSelectCurseTechnique = 0.0;
			vars.PlayerSelectCurseTechniqueName = "";
			vars.PlayerSelectCurseTechniqueCost = 0.0;
			vars.PlayerSelectCurseTechniqueCostOrgin = 0.0;
			vars.PhysicalAttack = false;
			vars.PassiveTechnique = false;
			vars.syncPlayerVariables(follower);
		});
	}

	/**
	 * Each tag is written only when absent, so repeated calls keep the first values seen, from
	 * before the clash.
	 */
	private static void cacheOriginalView(ServerPlayer player) {
		CompoundTag data = player.getPersistentData();
		if (!data.m_128441_(ORIGINAL_GAMEMODE_TAG)) {
			// Stores the id from m_46392_, which restorePlayerView turns back into a GameType
			// through GameType.m_46393_.
			data.m_128405_(ORIGINAL_GAMEMODE_TAG, player.f_8941_.m_9290_().m_46392_());
		}
		if (!data.m_128441_(ORIGINAL_INVISIBLE_TAG)) {
			data.m_128379_(ORIGINAL_INVISIBLE_TAG, player.m_20145_());
		}
	}

	/**
	 * The game mode is restored only when its tag exists; the other steps run every call, then
	 * both remaining tags are removed so the next clash caches afresh.
	 */
	private static void restorePlayerView(ServerPlayer player) {
		CompoundTag data = player.getPersistentData();
		if (data.m_128441_(ORIGINAL_GAMEMODE_TAG)) {
			player.f_8941_.m_143473_(GameType.m_46393_(data.m_128451_(ORIGINAL_GAMEMODE_TAG)));
			data.m_128473_(ORIGINAL_GAMEMODE_TAG);
		}
		player.m_6842_(data.m_128471_(ORIGINAL_INVISIBLE_TAG));
		player.m_20331_(false);
		player.m_9213_(player);
		data.m_128473_(PASSIVE_CONTROLLER_TAG);
		data.m_128473_(ORIGINAL_INVISIBLE_TAG);
	}

	private static void addTrait(List<String> traits, String trait) {
		if (trait != null && !trait.isBlank() && !traits.contains(trait)) {
			traits.add(trait);
		}
	}

	/**
	 * Falls back to default jujutsu variables when the capability is missing. Strength level is
	 * amplifier plus 1, or 0 without the effect; e.g. amplifier 1 gives level 2, which
	 * applyStrength turns back into amplifier 1.
	 */
	private static String captureSnapshot(ServerPlayer player) {
		var jujuVars = player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.orElse(new JujutsucraftModVariables.PlayerVariables());
		var savevVars = getVars(player);
		int strengthLevel = 0;
		var strengthEffect = player.m_21124_(MobEffects.f_19600_);
		if (strengthEffect != null) {
			strengthLevel = strengthEffect.m_19564_() + 1;
		}
		return SoulSnapshot.fromCurrent(jujuVars, savevVars, strengthLevel, player.getPersistentData()).asString();
	}

	/**
	 * Tries controller secondary, then partner primary, then partner secondary; the first positive
	 * value unequal to primary wins, else 0. E.g. primary 3, controller secondary 3, partner
	 * primary 7 gives 7.
	 */
	private static int resolveSecondaryTechnique(SoulSnapshot controllerSnapshot, SoulSnapshot partnerSnapshot, int primaryTechnique) {
		for (int candidate : new int[]{
				controllerSnapshot.secondaryTechnique,
				partnerSnapshot.primaryTechnique,
				partnerSnapshot.secondaryTechnique
		}) {
			if (candidate > 0 && candidate != primaryTechnique) {
				return candidate;
			}
		}
		return 0;
	}

	/**
	 * Removes any existing strength effect first, so the new level replaces rather than stacks;
	 * level n becomes amplifier n - 1 with Integer.MAX_VALUE duration, and 0 or less leaves none.
	 */
	private static void applyStrength(ServerPlayer player, int strengthLevel) {
		player.m_21195_(MobEffects.f_19600_);
		if (strengthLevel > 0) {
			player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, Integer.MAX_VALUE, strengthLevel - 1, false, false, true));
		}
	}

	/**
	 * Stores the technique number and a "Technique #n" label, or removes both for 0 or less;
	 * fromCurrent reads the number back as storedSecondTechnique.
	 */
	private static void applySecondTechniqueTag(ServerPlayer player, int technique) {
		CompoundTag data = player.getPersistentData();
		if (technique > 0) {
			data.m_128347_("savevStoredSecondCurseTechnique", technique);
			data.m_128359_("savevStoredSecondCurseTechniqueLabel", "Technique #" + technique);
		} else {
			data.m_128473_("savevStoredSecondCurseTechnique");
			data.m_128473_("savevStoredSecondCurseTechniqueLabel");
		}
	}

	/**
	 * Returns without change when the player has no such attribute.
	 */
	private static void applyMaxHealth(ServerPlayer player) {
		var attribute = player.m_21051_(Attributes.f_22276_);
		if (attribute == null) {
			return;
		}
		// Base is 20 plus a non-negative bonus, floored at 1; e.g. bonus 10 gives 30 and bonus -5
		// gives 20. Health above the new maximum is then cut down to it.
		double maxHealth = 20.0 + Math.max(0.0, getVars(player).BodyBonusMaxHealth);
		attribute.m_22100_(Math.max(1.0, maxHealth));
		if (player.m_21223_() > player.m_21233_()) {
			player.m_21153_(player.m_21233_());
		}
	}

	/**
	 * Per-player stats saved at clash start; component order is the string order used by asString
	 * and fromString, so adding a component means updating both and the nine-part length check.
	 */
	private record SoulSnapshot(
			double playerLevel,
			double cursePowerMax,
			int primaryTechnique,
			int secondaryTechnique,
			boolean hasSecondTechnique,
			double bodyBonusMaxHealth,
			int strengthLevel,
			String trait,
			int storedSecondTechnique
	) {
		/**
		 * Technique values are cast from double to int, dropping any fraction; the stored second
		 * technique comes from persistent data, not the capability.
		 */
		private static SoulSnapshot fromCurrent(JujutsucraftModVariables.PlayerVariables jujuVars, SavevModVariables.PlayerVariables savevVars, int strengthLevel, CompoundTag data) {
			int storedTechnique = (int) data.m_128459_("savevStoredSecondCurseTechnique");
			return new SoulSnapshot(
					jujuVars.PlayerLevel,
					jujuVars.PlayerCursePowerMAX,
					(int) jujuVars.PlayerCurseTechnique,
					(int) jujuVars.PlayerCurseTechnique2,
					jujuVars.SecondTechnique,
					savevVars.BodyBonusMaxHealth,
					strengthLevel,
					savevVars.CurTrait,
					storedTechnique
			);
		}

		/**
		 * A blank string means nothing was saved, so fallbackPlayer's live values are read
		 * instead; fewer than nine parts or an unparsable number returns null.
		 */
		private static SoulSnapshot fromString(String raw, ServerPlayer fallbackPlayer) {
			if (raw == null || raw.isBlank()) {
				return fromCurrent(
						fallbackPlayer.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new JujutsucraftModVariables.PlayerVariables()),
						getVars(fallbackPlayer),
						fallbackPlayer.m_21023_(MobEffects.f_19600_) ? Objects.requireNonNull(fallbackPlayer.m_21124_(MobEffects.f_19600_)).m_19564_() + 1 : 0,
						fallbackPlayer.getPersistentData()
				);
			}
			// A limit of -1 keeps empty parts at the end instead of dropping them, so the length
			// check counts every separator.
			String[] parts = raw.split(SNAPSHOT_SEPARATOR, -1);
			if (parts.length < 9) {
				return null;
			}
			try {
				return new SoulSnapshot(
						Double.parseDouble(parts[0]),
						Double.parseDouble(parts[1]),
						Integer.parseInt(parts[2]),
						Integer.parseInt(parts[3]),
						Boolean.parseBoolean(parts[4]),
						Double.parseDouble(parts[5]),
						Integer.parseInt(parts[6]),
						parts[7],
						Integer.parseInt(parts[8])
				);
			} catch (NumberFormatException ignored) {
				return null;
			}
		}

		/**
		 * Joins the nine components in record order, writing numbers with Java's default string
		 * form, e.g. 5.0 for a double, which fromString parses back.
		 */
		private String asString() {
			return playerLevel + SNAPSHOT_SEPARATOR
					+ cursePowerMax + SNAPSHOT_SEPARATOR
					+ primaryTechnique + SNAPSHOT_SEPARATOR
					+ secondaryTechnique + SNAPSHOT_SEPARATOR
					+ hasSecondTechnique + SNAPSHOT_SEPARATOR
					+ bodyBonusMaxHealth + SNAPSHOT_SEPARATOR
					+ strengthLevel + SNAPSHOT_SEPARATOR
					+ trait + SNAPSHOT_SEPARATOR
					+ storedSecondTechnique;
		}
	}
}
