// Stand-in for Minecraft's ServerPlayer: the server side's player (no connection); not the real class.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkHooks;

public class ServerPlayer extends Player {
	public final MinecraftServer f_8924_; // server
	public final ServerPlayerGameMode f_8941_; // gameMode

	public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
		super(level, new BlockPos(0, 64, 0), 0.0F, profile);
		this.f_8924_ = server;
		this.f_8941_ = new ServerPlayerGameMode(this);
	}

	public ServerLevel m_284548_() {
		return (ServerLevel) m_9236_();
	}

	public PlayerAdvancements m_8960_() {
		return f_8924_.m_6846_().m_11296_(this);
	}

	// getPermissionLevel: an operator's level is 4
	@Override
	protected int m_8088_() {
		return f_8924_.m_6846_().m_11303_(m_36316_()) ? 4 : 0;
	}

	// setCamera: nothing is seen here
	public void m_9213_(Entity entity) {
	}

	@Override
	public void m_213846_(Component message) {
		System.out.println("[chat] " + message.getString());
	}

	// openMenu: as Forge's NetworkHooks.openScreen does (the menu here, the menu and screen on the client)
	@Override
	public OptionalInt m_5893_(MenuProvider provider) {
		if (provider == null)
			return OptionalInt.empty();
		if (f_36096_ != f_36095_)
			m_6915_();
		NetworkHooks.openScreen(this, provider);
		return f_36096_ == f_36095_ ? OptionalInt.empty() : OptionalInt.of(f_36096_.f_38840_);
	}

	// closeContainer: closes the menu here and, as ClientboundContainerClosePacket does, the client's screen
	@Override
	public void m_6915_() {
		super.m_6915_();
		Minecraft.queueClientWork(() -> {
			LocalPlayer player = Minecraft.m_91087_().f_91074_;
			if (player != null)
				player.clientSideCloseContainer();
		});
	}

	// addEffect, removeEffect, removeAllEffects, tickEffects: the client's player is told, as the mob-effect packets do
	@Override
	public boolean m_147207_(MobEffectInstance instance, Entity source) {
		boolean changed = super.m_147207_(instance, source);
		syncEffectsToClient();
		return changed;
	}

	@Override
	public boolean m_21195_(MobEffect effect) {
		boolean removed = super.m_21195_(effect);
		syncEffectsToClient();
		return removed;
	}

	@Override
	public boolean m_21219_() {
		boolean any = super.m_21219_();
		syncEffectsToClient();
		return any;
	}

	@Override
	protected void m_21217_() {
		int before = m_21220_().size();
		super.m_21217_();
		if (m_21220_().size() != before)
			syncEffectsToClient();
	}

	private void syncEffectsToClient() {
		List<MobEffectInstance> effects = new ArrayList<>();
		for (MobEffectInstance instance : m_21220_())
			effects.add(new MobEffectInstance(instance));
		UUID id = m_20148_();
		Minecraft.queueClientWork(() -> {
			LocalPlayer player = Minecraft.m_91087_().f_91074_;
			if (player == null || !player.m_20148_().equals(id) || f_8924_.m_6846_().m_11259_(id) != this)
				return;
			player.m_21219_();
			effects.forEach(player::m_7292_);
		});
	}

	/** Host-internal: doCloseContainer, the server half only (what ServerboundContainerClosePacket does: the client's screen is left as it is). */
	public void doCloseContainer() {
		super.m_6915_();
	}

	// restoreFrom: what a respawned player keeps from the old one
	public void m_9015_(ServerPlayer old, boolean keepEverything) {
		if (keepEverything) {
			for (int i = 0; i < old.m_150109_().m_6643_(); i++)
				m_150109_().m_6836_(i, old.m_150109_().m_8020_(i));
			m_150109_().f_35977_ = old.m_150109_().f_35977_;
			m_21153_(old.m_21223_());
		}
		for (int i = 0; i < old.m_36327_().m_6643_(); i++)
			m_36327_().m_6836_(i, old.m_36327_().m_8020_(i));
		f_8941_.m_143473_(old.f_8941_.m_9290_());
		// The new player keeps the old one's position and rotation even after a death, where
		// Minecraft puts a player who respawns after dying at the spawn point.
		m_7678_(old.m_20185_(), old.m_20186_(), old.m_20189_(), old.m_146908_(), old.m_146909_());
	}

	@Override
	protected void onDied(DamageSource source) {
		Entity killer = source.m_7639_();
		String text = m_5446_().getString() + (killer != null ? " was slain by " + killer.m_5446_().getString() : " died");
		f_8924_.m_6846_().m_240416_(Component.m_237113_(text), false);
	}
}
