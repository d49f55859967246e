package net.mcreator.savev.network;

import java.nio.file.Path;
import java.util.function.Consumer;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.savev.GameRun;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.loading.GameLauncher;
import net.minecraftforge.server.ServerLifecycleHooks;

/** Test helper: the in-process game with "Dev" made a fresh player again, for key tests whose conditions no launcher line reaches (savev's Level, health). */
final class KeyGame {
	private KeyGame() {
	}

	static GameLauncher fresh(Path dir) throws Exception {
		GameLauncher game = GameRun.inProcess(dir);
		ServerPlayer player = game.player();
		onServer(() -> {
			player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(v -> v.readNBT(new JujutsucraftModVariables.PlayerVariables().writeNBT()));
			player.getPersistentData().m_128431_().clear();
			player.m_21219_();
			player.m_20260_(false);
			player.m_21153_(player.m_21233_());
		});
		savev(game, v -> v.readNBT(new SavevModVariables.PlayerVariables().writeNBT()));
		return game;
	}

	/** Changes the player's savev variables on the server and syncs them, as the mod's own code does. */
	static void savev(GameLauncher game, Consumer<SavevModVariables.PlayerVariables> change) {
		onServer(() -> game.player().getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(v -> {
			change.accept(v);
			v.syncPlayerVariables(game.player());
		}));
	}

	static void onServer(Runnable work) {
		ServerLifecycleHooks.getCurrentServer().executeBlocking(work);
	}
}
