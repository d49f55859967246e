/*
 * Keeps a per-move cooldown expiry in the player's persistent data and mirrors the selected move's
 * remaining time onto the COOLDOWN_TIME effect. Each server tick, only while the ct_separation
 * final ability is equipped, onPlayerTick first binds any pending move to the effect it received,
 * then calls syncSelectedTechniqueCooldown, which reads the expiry through
 * getTechniqueCooldownTicksRemaining.
 */
package net.mcreator.savev.skilltree;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Per-move cooldowns of the "ct_separation" final ability: each technique move (signature
 * technique * 100 + move) keeps its own expiry, and the shared cooldown effect shows the selected move's.
 */
@Mod.EventBusSubscriber
public class SkillTreeEffectHandler {
	/**
	 * Compound keyed by signature string; each value is an absolute game time, not a tick count.
	 */
	private static final String COOLDOWNS_TAG = "savevTechniqueCooldowns";
	/**
	 * This class only reads and removes the pending pair; the expiry is the game time after which
	 * an unbound signature is dropped.
	 */
	private static final String PENDING_SIGNATURE_TAG = "savevPendingTechniqueCooldownSignature";
	private static final String PENDING_EXPIRY_TAG = "savevPendingTechniqueCooldownExpiry";

	public static int getTechniqueCooldownTicksRemaining(Player player, String signature) {
		long expiry = player.getPersistentData().m_128469_(COOLDOWNS_TAG).m_128454_(signature);
		// A missing signature reads as 0, giving 0 remaining; for an expiry of 1200 at game time
		// 1000 the result is 200.
		return (int) Math.max(0L, expiry - player.m_9236_().m_46467_());
	}

	public static void storeTechniqueCooldown(Player player, String signature, int ticks) {
		CompoundTag cooldowns = player.getPersistentData().m_128469_(COOLDOWNS_TAG);
		cooldowns.m_128356_(signature, player.m_9236_().m_46467_() + ticks);
		// Put back because the compound read above is a new, unattached tag when the key did not
		// exist yet.
		player.getPersistentData().m_128365_(COOLDOWNS_TAG, cooldowns);
	}

	public static void syncSelectedTechniqueCooldown(Player player) {
		String signature = selectedSignature(player);
		if (signature.isBlank())
			return;
		int remaining = getTechniqueCooldownTicksRemaining(player, signature);
		// Applied every tick with the remaining time, so switching moves swaps the effect's
		// duration; at zero the effect is removed.
		if (remaining > 0)
			player.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.COOLDOWN_TIME.get(), remaining, 0, false, false));
		else
			player.m_21195_(JujutsucraftModMobEffects.COOLDOWN_TIME.get());
	}

	private static String selectedSignature(Player player) {
		JujutsucraftModVariables.PlayerVariables vars = player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new JujutsucraftModVariables.PlayerVariables());
		if (vars.PhysicalAttack || vars.PlayerSelectCurseTechnique <= 0D)
			return "";
		long activeTechnique = Math.round(vars.SecondTechnique ? vars.PlayerCurseTechnique2 : vars.PlayerCurseTechnique);
		// For example technique 6 with move 3 gives "603".
		return Long.toString(activeTechnique * 100L + Math.round(vars.PlayerSelectCurseTechnique));
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		Player player = event.player;
		if (event.phase != TickEvent.Phase.END || player.m_9236_().m_5776_() || !SkillTreeUpgradeManager.isFinalAbilityEquipped(player, SkillTreeUpgradeManager.FINAL_CT_SEPARATION))
			return;
		CompoundTag data = player.getPersistentData();
		// a move that applied its cooldown after the move started: bind that cooldown to the move
		if (data.m_128441_(PENDING_SIGNATURE_TAG)) {
			if (player.m_21023_(JujutsucraftModMobEffects.COOLDOWN_TIME.get())) {
				storeTechniqueCooldown(player, data.m_128461_(PENDING_SIGNATURE_TAG), player.m_21124_(JujutsucraftModMobEffects.COOLDOWN_TIME.get()).m_19557_());
				data.m_128473_(PENDING_SIGNATURE_TAG);
				data.m_128473_(PENDING_EXPIRY_TAG);
			} else if (player.m_9236_().m_46467_() > data.m_128454_(PENDING_EXPIRY_TAG)) {
				data.m_128473_(PENDING_SIGNATURE_TAG);
				data.m_128473_(PENDING_EXPIRY_TAG);
			}
		}
		syncSelectedTechniqueCooldown(player);
	}
}
