// Stand-in for Minecraft's MinecraftServer: levels, players, rules, advancements, commands and the tick loop on one server thread; not the real class.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.advancements.Advancement;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.util.thread.SidedThreadGroups;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer {
	private final Path gameDir;
	private final GameRules gameRules = new GameRules();
	private final PlayerList playerList = new PlayerList(this);
	private final ServerAdvancementManager advancements = new ServerAdvancementManager();
	private final Commands commands = new Commands();
	private final ServerLevel overworld;
	private final ExecutorService executor;
	private volatile Thread serverThread;
	private int tickCount;

	/** Host-internal: makes the server (one overworld) and makes it Forge's current server. */
	public MinecraftServer(Path gameDir) {
		this.gameDir = gameDir;
		// the vanilla effects and entity types put themselves into Forge's registries
		MobEffects.f_19596_.getClass();
		EntityType.f_20555_.getClass();
		this.overworld = new ServerLevel(this, Level.f_46428_);
		this.executor = Executors.newSingleThreadExecutor(r -> {
			Thread t = new Thread(SidedThreadGroups.SERVER, r, "Server thread");
			t.setDaemon(true);
			serverThread = t;
			return t;
		});
		ServerLifecycleHooks.setCurrentServer(this);
	}

	/** Host-internal: registers the host's commands, then posts RegisterCommandsEvent (on the server thread). */
	public void startServer() {
		executeBlocking(() -> {
			registerHostCommands(commands.m_82094_());
			MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.m_82094_()));
		});
	}

	/** Host-internal: stops the server thread; Forge's current server becomes null. */
	public void stopServer() {
		executor.shutdownNow();
		if (ServerLifecycleHooks.getCurrentServer() == this)
			ServerLifecycleHooks.setCurrentServer(null);
	}

	/** Host-internal: runs the work on the server thread and waits for it (now, if already there). */
	public void executeBlocking(Runnable work) {
		if (Thread.currentThread() == serverThread) {
			work.run();
			return;
		}
		Future<?> f = executor.submit(work);
		try {
			f.get();
		} catch (ExecutionException e) {
			Throwable c = e.getCause();
			if (c instanceof RuntimeException re)
				throw re;
			if (c instanceof Error err)
				throw err;
			throw new RuntimeException(c);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new RuntimeException(e);
		}
	}

	/** Host-internal: one server tick: ServerTickEvent START, every level (and its players) ticks, END, time +1. */
	public void tickServer() {
		executeBlocking(() -> {
			tickCount++;
			MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
			for (ServerLevel level : m_129785_())
				level.m_8793_(() -> true);
			MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
			for (ServerLevel level : m_129785_())
				level.tickTime();
		});
	}

	// overworld
	public ServerLevel m_129783_() {
		return overworld;
	}

	// getAllLevels
	public Iterable<ServerLevel> m_129785_() {
		// Only the overworld is returned, unlike Minecraft, whose server also holds the nether and
		// the end; tickServer therefore ticks this one level.
		return List.of(overworld);
	}

	public PlayerList m_6846_() {
		return playerList;
	}

	public GameRules m_129900_() {
		return gameRules;
	}

	public ServerAdvancementManager m_129889_() {
		return advancements;
	}

	public Commands m_129892_() {
		return commands;
	}

	// --- the host's commands: /gamerule, /advancement grant|revoke, /effect give, /kill ---

	private static final SimpleCommandExceptionType NO_PLAYER = new SimpleCommandExceptionType(Component.m_237113_("No player was found"));

	private void registerHostCommands(CommandDispatcher<CommandSourceStack> d) {
		// Every command here takes one greedy string split on whitespace, unlike the vanilla
		// commands with typed arguments; so a bare /kill fails to parse here, where vanilla kills
		// the sender.
		d.register(Commands.m_82127_("gamerule").then(Commands.m_82129_("args", StringArgumentType.greedyString()).executes(this::gamerule)));
		d.register(Commands.m_82127_("advancement").then(Commands.m_82129_("args", StringArgumentType.greedyString()).executes(this::advancement)));
		d.register(Commands.m_82127_("effect").then(Commands.m_82129_("args", StringArgumentType.greedyString()).executes(this::effect)));
		d.register(Commands.m_82127_("kill").then(Commands.m_82129_("args", StringArgumentType.greedyString()).executes(this::kill)));
	}

	private static String[] args(CommandContext<CommandSourceStack> ctx) {
		return StringArgumentType.getString(ctx, "args").trim().split("\\s+");
	}

	private static CommandSyntaxException error(String text) {
		return new SimpleCommandExceptionType(Component.m_237113_(text)).create();
	}

	private List<ServerPlayer> players(CommandSourceStack source, String selector) throws CommandSyntaxException {
		List<ServerPlayer> out = new ArrayList<>();
		// Only @s, @p, @a and a player name matched ignoring case resolve here; vanilla selectors
		// such as @e and @r and bracketed filters are not handled, and any other text is looked up
		// as a name.
		switch (selector) {
			case "@s" -> out.add(source.m_81375_());
			// the player nearest to the source's position
			case "@p" -> playerList.m_11314_().stream().min(Comparator.comparingDouble(p -> p.m_20238_(source.m_81371_()))).ifPresent(out::add);
			case "@a" -> out.addAll(playerList.m_11314_());
			default -> {
				ServerPlayer p = playerList.m_11255_(selector);
				if (p != null)
					out.add(p);
			}
		}
		if (out.isEmpty())
			throw NO_PLAYER.create();
		return out;
	}

	// /gamerule <rule> [value]
	private int gamerule(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
		String[] a = args(ctx);
		GameRules.Value<?> value = gameRules.byName(a[0]);
		if (value == null)
			throw error("Unknown game rule: " + a[0]);
		if (a.length == 1) {
			ctx.getSource().m_288197_(() -> Component.m_237113_("Gamerule " + a[0] + " is currently set to: " + value.m_5831_()), false);
			return 1;
		}
		if (!value.setFromString(a[1]))
			throw error("Invalid value for game rule " + a[0] + ": " + a[1]);
		ctx.getSource().m_288197_(() -> Component.m_237113_("Gamerule " + a[0] + " is now set to: " + value.m_5831_()), true);
		return 1;
	}

	// /advancement grant|revoke <player> only <id>
	private int advancement(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
		String[] a = args(ctx);
		// Only the only mode is accepted, unlike vanilla, which also offers everything, from,
		// through and until.
		if (a.length != 4 || !(a[0].equals("grant") || a[0].equals("revoke")) || !a[2].equals("only"))
			throw error("Usage: /advancement grant|revoke <player> only <advancement>");
		boolean grant = a[0].equals("grant");
		Advancement adv = advancements.m_136041_(new ResourceLocation(a[3]));
		if (adv == null)
			throw error("Unknown advancement: " + a[3]);
		int changed = 0;
		List<ServerPlayer> targets = players(ctx.getSource(), a[1]);
		for (ServerPlayer p : targets) {
			PlayerAdvancements pa = p.m_8960_();
			boolean any = false;
			for (String criterion : adv.criteria().isEmpty() ? List.of("granted") : adv.criteria())
				any |= grant ? pa.m_135988_(adv, criterion) : pa.m_135998_(adv, criterion);
			if (any)
				changed++;
		}
		if (changed == 0)
			throw error((grant ? "Couldn't grant advancement " : "Couldn't revoke advancement ") + a[3] + (grant ? " to " : " from ") + a[1]
					+ (grant ? " as they already have it" : " as they don't have it"));
		String who = targets.size() == 1 ? targets.get(0).m_7755_().getString() : targets.size() + " players";
		ctx.getSource().m_288197_(() -> Component.m_237113_((grant ? "Granted the advancement [" : "Revoked the advancement [") + a[3] + (grant ? "] to " : "] from ") + who), true);
		return changed;
	}

	// /effect give <player> <effect> [seconds] [amplifier]
	private int effect(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
		String[] a = args(ctx);
		if (a.length < 3 || !a[0].equals("give"))
			throw error("Usage: /effect give <player> <effect> [seconds] [amplifier]");
		MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(a[2]));
		if (effect == null)
			throw error("Unknown effect: " + a[2]);
		int seconds, amplifier;
		try {
			seconds = a.length > 3 ? Integer.parseInt(a[3]) : 30;
			amplifier = a.length > 4 ? Integer.parseInt(a[4]) : 0;
		} catch (NumberFormatException e) {
			throw error("Invalid integer: " + e.getMessage());
		}
		int n = 0;
		List<ServerPlayer> targets = players(ctx.getSource(), a[1]);
		for (ServerPlayer p : targets)
			if (p.m_7292_(new MobEffectInstance(effect, seconds * 20, amplifier)))
				n++;
		if (n == 0)
			throw error("Unable to apply this effect (target is either immune to effects, or has something stronger)");
		Entity first = targets.get(0);
		String who = targets.size() == 1 ? first.m_7755_().getString() : targets.size() + " targets";
		ctx.getSource().m_288197_(() -> Component.m_237113_("Applied effect " + effect.m_19482_().getString() + " to " + who), true);
		return n;
	}

	// /kill <player>
	private int kill(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
		String[] a = args(ctx);
		List<ServerPlayer> targets = players(ctx.getSource(), a[0]);
		for (ServerPlayer p : targets)
			p.m_6469_(p.m_269291_().m_287172_(), Float.MAX_VALUE);
		String who = targets.size() == 1 ? targets.get(0).m_7755_().getString() : targets.size() + " entities";
		ctx.getSource().m_288197_(() -> Component.m_237113_("Killed " + who), true);
		return targets.size();
	}
}
