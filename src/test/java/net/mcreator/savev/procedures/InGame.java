package net.mcreator.savev.procedures;

import java.nio.file.Path;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.savev.GameRun;
import net.mcreator.savev.network.SavevModVariables;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.server.ServerLifecycleHooks;

/** Test helper: the game started in this JVM, for jobs whose start no launcher line reaches. */
final class InGame {
	private InGame() {
	}

	/** The player "Dev", reset to a fresh player's variables and data, with an empty hand. */
	static ServerPlayer player(Path dir) throws Exception {
		ServerPlayer player = GameRun.inProcess(dir).player();
		onServer(() -> {
			jjc(player).readNBT(new JujutsucraftModVariables.PlayerVariables().writeNBT());
			savev(player).readNBT(new SavevModVariables.PlayerVariables().writeNBT());
			player.getPersistentData().m_128431_().clear();
			player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
		});
		return player;
	}

	/** Types the lines into that game; returns what it printed. */
	static String play(Path dir, String... lines) throws Exception {
		return GameRun.play(GameRun.inProcess(dir), lines);
	}

	static void onServer(Runnable work) {
		ServerLifecycleHooks.getCurrentServer().executeBlocking(work);
	}

	static SavevModVariables.PlayerVariables savev(ServerPlayer player) {
		return player.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElseThrow();
	}

	static JujutsucraftModVariables.PlayerVariables jjc(ServerPlayer player) {
		return player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElseThrow();
	}
}
