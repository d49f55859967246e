/*
 * Sends the No Cooldowns button's NomNomButtonMessage twice for the same target: once handed
 * straight to the handler with a context whose sender is a new player who is no operator, and once
 * from the client through the packet handler. Only the second may set NoCooldowns.
 */
package net.mcreator.savev.network;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.mojang.authlib.GameProfile;

import net.mcreator.savev.GameRun;
import net.mcreator.savev.SavevMod;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

/** The NomNom panel's buttons grant and restrict another player's permissions, for operators only. */
class NomNomButtonMessageTest {
	@Test
	void onlyAnOperatorsButtonChangesThePlayersPermission(@TempDir Path game) throws Exception {
		ServerPlayer dev = GameRun.freshPlayer(game);
		GameRun.onServer(() -> {
			ServerPlayer guest = new ServerPlayer(dev.f_8924_, dev.m_284548_(), new GameProfile(UUID.randomUUID(), "Guest"));
			NetworkEvent.Context fromGuest = new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, guest);
			// Calling the handler directly skips the network, so the sender in the supplied
			// context is all that decides whether the change is made.
			NomNomButtonMessage.handler(new NomNomButtonMessage(1, dev.m_20148_(), "No Cooldowns", 0), () -> fromGuest);
		});
		assertFalse(GameRun.savev(dev).NoCooldowns, "a player who is no operator changes nothing");
		// the world's owner is its operator
		SavevMod.PACKET_HANDLER.sendToServer(new NomNomButtonMessage(1, dev.m_20148_(), "No Cooldowns", 0));
		assertTrue(GameRun.savev(dev).NoCooldowns);
	}
}
