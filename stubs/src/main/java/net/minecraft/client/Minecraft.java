// Stand-in for Minecraft's client (Minecraft): player, level, screen, font, options, and the launcher's client-thread hooks.
package net.minecraft.client;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
	/** GUI size every screen is initialised with. */
	public static final int GUI_WIDTH = 427;
	public static final int GUI_HEIGHT = 240;
	private static Minecraft instance;
	private static final Queue<Runnable> QUEUE = new ConcurrentLinkedQueue<>();

	public LocalPlayer f_91074_;
	public ClientLevel f_91073_;
	public Screen f_91080_;
	public final Font f_91062_ = new Font();
	public final Options f_91066_ = new Options();
	private final SoundManager soundManager = new SoundManager();
	private final Window window = new Window(GUI_WIDTH, GUI_HEIGHT);
	private volatile Thread thread;

	private Minecraft() {
		this.thread = Thread.currentThread();
	}

	// getInstance (the first caller's thread is the client thread until the launcher ticks the client)
	public static synchronized Minecraft m_91087_() {
		if (instance == null)
			instance = new Minecraft();
		return instance;
	}

	// setScreen: the old screen is removed, the new one initialised at the GUI size; null closes
	public void m_91152_(Screen screen) {
		Screen old = f_91080_;
		if (old != null && screen != old)
			old.m_7861_();
		f_91080_ = screen;
		if (screen != null)
			screen.m_6575_(this, GUI_WIDTH, GUI_HEIGHT);
	}

	// getSoundManager
	public SoundManager m_91106_() {
		return soundManager;
	}

	/** Host-internal: draws the in-game overlay (RenderGuiEvent.Pre, then Post unless Pre was cancelled) and returns what was drawn. */
	public List<String> renderOverlay() {
		GuiGraphics graphics = new GuiGraphics(GUI_WIDTH, GUI_HEIGHT);
		if (!MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Pre(window, graphics, 0.0F)))
			MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(window, graphics, 0.0F));
		return graphics.drawn();
	}

	// getConnection
	public ClientPacketListener m_91403_() {
		return f_91074_ == null ? null : new ClientPacketListener();
	}

	private boolean onClientThread() {
		return Thread.currentThread() == thread;
	}

	/** Runs the task now on the client thread, otherwise queues it for the client thread. */
	public void execute(Runnable task) {
		if (onClientThread())
			task.run();
		else
			QUEUE.add(task);
	}

	/** Host-internal: queue work for the client thread (from any thread). */
	public static void queueClientWork(Runnable task) {
		QUEUE.add(task);
	}

	/** Host-internal: the client (launcher main) thread runs all queued work. */
	public static void runQueuedClientWork() {
		Minecraft minecraft = m_91087_();
		minecraft.thread = Thread.currentThread();
		Runnable task;
		while ((task = QUEUE.poll()) != null)
			task.run();
	}

	/** Host-internal: one client tick: queued work, ClientTickEvent START, the screen's tick, ClientTickEvent END. */
	public static void tickClient() {
		Minecraft minecraft = m_91087_();
		runQueuedClientWork();
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
		if (minecraft.f_91080_ != null)
			minecraft.f_91080_.m_86600_();
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
	}
}
