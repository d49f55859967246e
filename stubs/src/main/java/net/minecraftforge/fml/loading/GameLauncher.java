// Stand-in for Forge's mod launcher and the game's window: loads the mods as Forge does, starts the game and reads the player's actions, one a line.
package net.minecraftforge.fml.loading;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.mojang.authlib.GameProfile;

import net.mcreator.jujutsucraft.JujutsucraftMod;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class GameLauncher {
	private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
	/**
	 * A name-based UUID of the bytes of "Dev" alone; the game's offline-mode id hashes
	 * "OfflinePlayer:" followed by the name, so the two ids differ.
	 */
	private static final UUID PLAYER_ID = UUID.nameUUIDFromBytes("Dev".getBytes(StandardCharsets.UTF_8));

	private final List<IEventBus> modBuses = new ArrayList<>();
	private MinecraftServer server;
	private Minecraft minecraft;
	private Screen lastScreen;

	/** Usage: GameLauncher [game folder] [mod jar or classes folder ...]; the jars in the game folder's mods/ are loaded too. */
	public static void main(String[] args) throws Exception {
		Path gameDir = Path.of(args.length > 0 ? args[0] : "run").toAbsolutePath();
		List<Path> mods = new ArrayList<>();
		for (int i = 1; i < args.length; i++)
			mods.add(Path.of(args[i]).toAbsolutePath());
		GameLauncher game = start(gameDir, mods);
		game.play(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
		game.server.stopServer();
		System.exit(0);
	}

	/** Starts the game: the mods, the title screen for a client tick, then the player "Dev" in a world. */
	public static GameLauncher start(Path gameDir, List<Path> extraMods) throws Exception {
		GameLauncher game = new GameLauncher();
		Files.createDirectories(gameDir.resolve("mods"));
		FMLPaths.setGameDir(gameDir);
		game.minecraft = Minecraft.m_91087_();
		List<Path> mods = new ArrayList<>(extraMods);
		try (Stream<Path> jars = Files.list(gameDir.resolve("mods"))) {
			jars.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(mods::add);
		}
		List<URL> urls = new ArrayList<>();
		for (Path mod : mods)
			urls.add(mod.toUri().toURL());
		// All mods share one plain URLClassLoader above the launcher's own loader, with no class
		// transformation, unlike Forge, which loads mods into module layers through its own
		// transforming loader.
		ClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), GameLauncher.class.getClassLoader());
		Thread.currentThread().setContextClassLoader(loader);

		// JujutsuCraft is part of the game here: it is constructed first, as the mods depend on it
		IEventBus jjcBus = new EventBus("jujutsucraft");
		game.modBuses.add(jjcBus);
		FMLJavaModLoadingContext.setModEventBus(jjcBus);
		new JujutsucraftMod();
		for (Path mod : mods)
			game.loadMod(mod, loader);

		for (IEventBus bus : game.modBuses)
			RegisterEvent.postAll(bus);
		EntityAttributeCreationEvent attributes = new EntityAttributeCreationEvent();
		game.postToMods(new RegisterCapabilitiesEvent());
		game.postToMods(attributes);
		attributes.getAttributes().forEach(DefaultAttributes::put);
		game.postToMods(new FMLCommonSetupEvent());
		game.postToMods(new FMLClientSetupEvent());
		game.postToMods(new RegisterKeyMappingsEvent());
		game.postToMods(new EntityRenderersEvent.RegisterLayerDefinitions());
		game.postToMods(new EntityRenderersEvent.RegisterRenderers());
		game.postToMods(new RegisterParticleProvidersEvent());
		game.printCreativeTabs();

		game.minecraft.m_91152_(new TitleScreen());
		game.clientTick();
		game.showChanges();

		game.server = new MinecraftServer(gameDir);
		game.server.startServer();
		GameProfile profile = new GameProfile(PLAYER_ID, "Dev");
		game.newClientPlayer(profile);
		if (game.minecraft.f_91080_ instanceof TitleScreen)
			game.minecraft.m_91152_(null);
		game.server.executeBlocking(() -> {
			ServerLevel level = game.server.m_129783_();
			game.server.m_6846_().placeNewPlayer(new ServerPlayer(game.server, level, profile));
		});
		game.showChanges();
		return game;
	}

	private void loadMod(Path mod, ClassLoader loader) throws Exception {
		String modId = readModId(mod);
		ModList.get().addMod(modId, mod);
		IEventBus bus = new EventBus(modId);
		modBuses.add(bus);
		FMLJavaModLoadingContext.setModEventBus(bus);
		Class<?> modClass = null;
		for (String className : classNames(mod)) {
			Class<?> type = Class.forName(className, false, loader);
			// The last @Mod class in name order wins, and its annotation value is never checked
			// against the toml's modId; Forge constructs each @Mod class whose value matches a mod
			// id declared in mods.toml.
			if (type.isAnnotationPresent(Mod.class))
				modClass = type;
			Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
			// Every subscriber is registered whatever its value() sides or modid say; Forge
			// registers a subscriber only when the running dist is among its sides.
			if (subscriber != null) {
				Class.forName(className, true, loader); // Forge initializes each subscriber class (static fields, e.g. game rules)
				(subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? bus : MinecraftForge.EVENT_BUS).register(type);
			}
		}
		if (modClass != null)
			modClass.getDeclaredConstructor().newInstance();
	}

	private static String readModId(Path mod) throws IOException {
		String toml = "";
		if (Files.isDirectory(mod)) {
			Path file = mod.resolve("META-INF/mods.toml");
			if (Files.exists(file))
				toml = Files.readString(file);
		} else {
			try (JarFile jar = new JarFile(mod.toFile())) {
				if (jar.getEntry("META-INF/mods.toml") != null)
					try (InputStream in = jar.getInputStream(jar.getEntry("META-INF/mods.toml"))) {
						toml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
					}
			}
		}
		// Only the first modId found is taken, and a file without one falls back to its file name;
		// Forge reads every [[mods]] entry and does not load a jar lacking mods.toml as a mod.
		Matcher m = MOD_ID.matcher(toml);
		return m.find() ? m.group(1) : mod.getFileName().toString();
	}

	private static List<String> classNames(Path mod) throws IOException {
		List<String> names = new ArrayList<>();
		if (Files.isDirectory(mod)) {
			try (Stream<Path> files = Files.walk(mod)) {
				files.filter(p -> p.toString().endsWith(".class")).forEach(p -> names.add(mod.relativize(p).toString().replace('\\', '/')));
			}
		} else {
			try (JarFile jar = new JarFile(mod.toFile())) {
				jar.stream().filter(e -> e.getName().endsWith(".class")).forEach(e -> names.add(e.getName()));
			}
		}
		names.removeIf(n -> n.endsWith("module-info.class") || n.endsWith("package-info.class"));
		names.replaceAll(n -> n.substring(0, n.length() - ".class".length()).replace('/', '.'));
		names.sort(null);
		return names;
	}

	private void postToMods(net.minecraftforge.eventbus.api.Event event) {
		for (IEventBus bus : modBuses)
			bus.post(event);
	}

	private void printCreativeTabs() {
		ForgeRegistry<CreativeModeTab> tabs = ForgeRegistry.named(Registries.f_279569_.m_135782_());
		for (ResourceLocation id : tabs.getKeys()) {
			CreativeModeTab tab = tabs.getValue(id);
			List<String> items = new ArrayList<>();
			for (ItemStack stack : tab.items())
				items.add(ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString());
			System.out.println("[creative tab] " + id + " \"" + tab.m_40786_().getString() + "\": " + String.join(", ", items));
		}
		BuildCreativeModeTabContentsEvent eggs = new BuildCreativeModeTabContentsEvent(CreativeModeTabs.f_256731_);
		postToMods(eggs);
		List<String> items = new ArrayList<>();
		eggs.getEntries().forEach(item -> items.add(ForgeRegistries.ITEMS.getKey(item.m_5456_()).toString()));
		System.out.println("[creative tab] " + CreativeModeTabs.f_256731_.m_135782_() + ": " + String.join(", ", items));
	}

	private void newClientPlayer(GameProfile profile) {
		if (minecraft.f_91073_ == null)
			minecraft.f_91073_ = new ClientLevel();
		minecraft.f_91074_ = new LocalPlayer(minecraft.f_91073_, profile);
		minecraft.f_91073_.m_7967_(minecraft.f_91074_);
	}

	/** The server side of the player "Dev". */
	public ServerPlayer player() {
		return server.m_6846_().m_11259_(PLAYER_ID);
	}

	private void clientTick() {
		Minecraft.tickClient();
		Minecraft.runQueuedClientWork();
	}

	/** Reads the player's actions until the input ends. */
	public void play(BufferedReader in) throws IOException {
		for (String line; (line = in.readLine()) != null;) {
			line = line.strip();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			System.out.println("> " + line);
			try {
				perform(line);
			} catch (RuntimeException e) {
				System.out.println("[error] " + e);
				e.printStackTrace();
			}
			Minecraft.runQueuedClientWork();
			// a screen that goes back to the title screen goes back to the world here, as the world is loaded
			if (minecraft.f_91080_ instanceof TitleScreen)
				minecraft.m_91152_(null);
			showChanges();
		}
	}

	private void perform(String line) {
		String[] words = line.split(" ", 2);
		String rest = words.length > 1 ? words[1].strip() : "";
		String[] args = rest.isEmpty() ? new String[0] : rest.split(" ");
		if (line.startsWith("/")) {
			// the player of a single-player world with cheats on: permission level 4
			onServer(p -> server.m_129892_().m_230957_(new CommandSourceStack(p, p.m_20182_(), null, p.m_284548_(), 4, p.m_7755_().getString(), p.m_5446_(), server, p), line));
			return;
		}
		switch (words[0]) {
			case "say" -> onServer(p -> {
				ServerChatEvent event = new ServerChatEvent(p, rest, Component.m_237113_(rest));
				if (!MinecraftForge.EVENT_BUS.post(event)) // the chat shows the sender's display name, as vanilla's does
					server.m_6846_().m_240416_(Component.m_237113_("<" + p.m_5446_().getString() + "> ").m_7220_(event.getMessage()), false);
			});
			case "key" -> {
				KeyMapping key = KeyMapping.byName("key.savev." + rest);
				if (key == null)
					throw new IllegalArgumentException("no key mapping key.savev." + rest);
				key.m_7249_(true);
				key.m_7249_(false);
			}
			case "tick" -> {
				int n = args.length > 0 ? Integer.parseInt(args[0]) : 1;
				for (int i = 0; i < n; i++) {
					server.tickServer();
					clientTick();
				}
			}
			case "hold" -> {
				Item item = Item.byId(rest);
				if (item == null)
					throw new IllegalArgumentException("no item " + rest);
				onServer(p -> p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item, item.m_41459_())));
				minecraft.f_91074_.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item, item.m_41459_()));
			}
			case "use" -> onServer(p -> {
				if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(p, InteractionHand.MAIN_HAND)))
					return;
				ItemStack stack = p.m_21205_();
				p.m_21008_(InteractionHand.MAIN_HAND, stack.m_41720_().m_7203_(p.m_9236_(), p, InteractionHand.MAIN_HAND).m_19095_());
			});
			case "eat" -> onServer(p -> {
				ItemStack stack = p.m_21205_();
				if (!stack.m_41720_().m_41472_())
					throw new IllegalArgumentException(stack + " is not food");
				ItemStack before = stack.m_41777_();
				ItemStack result = stack.m_41720_().m_5922_(stack, p.m_9236_(), p);
				LivingEntityUseItemEvent.Finish event = new LivingEntityUseItemEvent.Finish(p, before, 0, result);
				MinecraftForge.EVENT_BUS.post(event);
				p.m_21008_(InteractionHand.MAIN_HAND, event.getResultStack());
			});
			case "useon" -> onServer(p -> {
				Block block = Block.byId(rest);
				if (block == null)
					throw new IllegalArgumentException("no block " + rest);
				BlockPos pos = new BlockPos(p.m_20183_().m_123341_(), p.m_20183_().m_123342_(), p.m_20183_().m_123343_() + 2);
				p.m_9236_().m_7731_(pos, block.m_49966_(), 3);
				BlockHitResult hit = new BlockHitResult(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5), Direction.UP, pos, false);
				List<Entity> before = new ArrayList<>(p.m_9236_().entities());
				// Only the held item's useOn follows the event here; in the game the clicked
				// block's own use runs first unless the player sneaks holding an item, and the
				// item is tried only if that use does not consume the click.
				if (!MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(p, InteractionHand.MAIN_HAND, pos, hit)))
					p.m_21205_().m_41720_().m_6225_(new UseOnContext(p.m_9236_(), p, InteractionHand.MAIN_HAND, p.m_21205_(), hit));
				// what the click placed in the world (e.g. an item frame), with the number `interact` takes
				for (Entity added : new ArrayList<>(p.m_9236_().entities()))
					if (!before.contains(added))
						System.out.println("[spawned] " + added.m_19879_() + " " + ForgeRegistries.ENTITY_TYPES.getKey(added.m_6095_()));
			});
			case "spawn" -> onServer(p -> {
				EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(rest));
				if (type == null)
					throw new IllegalArgumentException("no entity type " + rest);
				Entity entity = type.m_20615_(p.m_9236_());
				entity.m_6034_(p.m_20185_() + 2, p.m_20186_(), p.m_20189_());
				p.m_9236_().m_7967_(entity);
				System.out.println("[spawned] " + entity.m_19879_() + " " + rest);
			});
			case "interact" -> onServer(p -> {
				Entity target = entity(p, args[0]);
				if (!MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteractSpecific(p, InteractionHand.MAIN_HAND, target, target.m_20182_())))
					p.m_36157_(target, InteractionHand.MAIN_HAND);
			});
			case "kill" -> onServer(p -> entity(p, args[0]).m_6469_(p.m_269291_().m_269075_(p), Float.MAX_VALUE));
			case "die" -> {
				onServer(p -> {
					p.m_6074_();
					server.m_6846_().m_11236_(p, false);
				});
				newClientPlayer(player().m_36316_());
			}
			case "sneak" -> {
				boolean sneaking = !minecraft.f_91074_.m_6144_();
				minecraft.f_91074_.m_20260_(sneaking);
				onServer(p -> p.m_20260_(sneaking));
			}
			case "jjc" -> onServer(p -> p.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
				setField(vars, args[0], rest.substring(args[0].length()).strip());
				vars.syncPlayerVariables(p);
			}));
			case "data" -> onServer(p -> {
				System.out.println("[data] persistent: " + p.getPersistentData());
				p.getCapabilityProviders().forEach((id, provider) -> System.out.println("[data] " + id + ": " + ((ICapabilitySerializable<?>) provider).serializeNBT()));
			});
			case "screen" -> printScreen();
			case "click" -> {
				AbstractWidget widget = widget(Integer.parseInt(args[0]));
				click(widget.m_252754_() + widget.m_5711_() / 2.0, widget.m_252907_() + widget.m_93694_() / 2.0, 0);
			}
			case "type" -> {
				AbstractWidget widget = widget(Integer.parseInt(args[0]));
				click(widget.m_252754_() + widget.m_5711_() / 2.0, widget.m_252907_() + widget.m_93694_() / 2.0, 0);
				String text = rest.substring(args[0].length()).strip();
				for (char c : text.toCharArray())
					screen().m_5534_(c, 0);
			}
			case "mouse" -> click(Double.parseDouble(args[0]), Double.parseDouble(args[1]), args.length > 2 ? Integer.parseInt(args[2]) : 0);
			case "drag" -> { // a press, one move of the held mouse, a release: as the game hands a drag to a screen
				double x1 = Double.parseDouble(args[0]), y1 = Double.parseDouble(args[1]), x2 = Double.parseDouble(args[2]), y2 = Double.parseDouble(args[3]);
				int button = args.length > 4 ? Integer.parseInt(args[4]) : 0;
				Screen screen = screen();
				screen.m_6375_(x1, y1, button);
				screen.m_7979_(x2, y2, button, x2 - x1, y2 - y1);
				screen.m_6348_(x2, y2, button);
			}
			case "scroll" -> screen().m_6050_(Double.parseDouble(args[0]), Double.parseDouble(args[1]), Double.parseDouble(args[2]));
			case "press" -> screen().m_7933_(Integer.parseInt(args[0]), 0, 0);
			case "esc" -> screen().m_7933_(256, 0, 0);
			default -> throw new IllegalArgumentException("unknown action: " + words[0]);
		}
	}

	private void onServer(java.util.function.Consumer<ServerPlayer> action) {
		server.executeBlocking(() -> action.accept(player()));
	}

	private static Entity entity(ServerPlayer player, String number) {
		Entity entity = player.m_284548_().m_6815_(Integer.parseInt(number));
		if (entity == null)
			throw new IllegalArgumentException("no entity " + number);
		return entity;
	}

	private static void setField(Object target, String name, String value) {
		try {
			Field field = target.getClass().getField(name);
			Class<?> type = field.getType();
			if (type == double.class)
				field.setDouble(target, Double.parseDouble(value));
			else if (type == boolean.class)
				field.setBoolean(target, Boolean.parseBoolean(value));
			else if (type == String.class)
				field.set(target, value);
			else
				throw new IllegalArgumentException("cannot set " + name + " of type " + type.getSimpleName());
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("no field " + name, e);
		}
	}

	private Screen screen() {
		if (minecraft.f_91080_ == null)
			throw new IllegalStateException("no screen is open");
		return minecraft.f_91080_;
	}

	private List<AbstractWidget> widgets() {
		List<AbstractWidget> widgets = new ArrayList<>();
		for (GuiEventListener child : screen().m_6702_())
			if (child instanceof AbstractWidget widget)
				widgets.add(widget);
		return widgets;
	}

	private AbstractWidget widget(int n) {
		List<AbstractWidget> widgets = widgets();
		if (n < 1 || n > widgets.size())
			throw new IllegalArgumentException("no widget " + n);
		return widgets.get(n - 1);
	}

	private void click(double x, double y, int button) {
		Screen screen = screen();
		screen.m_6375_(x, y, button);
		screen.m_6348_(x, y, button);
	}

	private void printScreen() {
		if (minecraft.f_91080_ == null) {
			System.out.println("[overlay]");
			for (String drawn : minecraft.renderOverlay())
				System.out.println("  " + drawn);
			return;
		}
		Screen screen = minecraft.f_91080_;
		System.out.println("[screen] " + screen.m_96636_().getString());
		int n = 1;
		for (AbstractWidget widget : widgets())
			System.out.println("  [" + n++ + "] " + (widget instanceof EditBox box ? "edit box: " + box.m_94155_() : widget.m_6035_().getString()));
		GuiGraphics graphics = new GuiGraphics(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
		screen.m_88315_(graphics, -1, -1, 0);
		for (String drawn : graphics.drawn())
			System.out.println("  " + drawn);
	}

	/** Says when a screen opens or closes. */
	private void showChanges() {
		Screen screen = minecraft.f_91080_;
		if (screen != lastScreen)
			System.out.println(screen == null ? "[screen closed]" : "[screen opened] " + screen.m_96636_().getString());
		lastScreen = screen;
	}
}
