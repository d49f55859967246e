/*
 * Defines ten client key mappings in the key.categories.savelsmod category and turns each press
 * into a network message. Every mapping overrides m_7249_ to watch the boolean it receives. On a
 * false-to-true change, it sends its message to the server through SavevMod.PACKET_HANDLER and
 * also calls that message's static pressAction on the local player, with 0 for both arguments.
 * registerKeyMappings hands all ten to Forge on the MOD bus. KeyEventListener, on the Forge bus,
 * calls m_90859_ on each one every client tick while Minecraft.m_91087_().f_91080_ is null.
 */
package net.mcreator.savev.init;

import org.lwjgl.glfw.GLFW;

import net.mcreator.savev.SavevMod;
import net.mcreator.savev.network.AutoRCTMessage;
import net.mcreator.savev.network.BindingMessage;
import net.mcreator.savev.network.BodyHardeningMessage;
import net.mcreator.savev.network.DomainThemesKeyMessage;
import net.mcreator.savev.network.ImbueFistsMessage;
import net.mcreator.savev.network.MeditationMessage;
import net.mcreator.savev.network.OpenDomainMessage;
import net.mcreator.savev.network.PhysicalBoostMessage;
import net.mcreator.savev.network.ShowOverlayMessage;
import net.mcreator.savev.network.SkillTreeKeyMessage;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class SavevModKeyMappings {
	/**
	 * The default key is K; the player can rebind it in the controls menu.
	 */
	public static final KeyMapping AUTO_RCT = new KeyMapping("key.savev.auto_rct", GLFW.GLFW_KEY_K, "key.categories.savelsmod") {
		// Per-mapping state holding the last value passed in, so repeated true values while the
		// key is held do not resend.
		private boolean isDownOld = false;

		@Override
		public void m_7249_(boolean isDown) {
			// super runs first so the mapping's own state is updated before the edge check.
			super.m_7249_(isDown);
			// For example, the calls false, true, true, false send exactly one message, on the
			// second call.
			if (isDownOld != isDown && isDown) {
				SavevMod.PACKET_HANDLER.sendToServer(new AutoRCTMessage(0, 0));
				// Besides the server packet, pressAction is invoked here on the client player with
				// the same (0, 0) arguments.
				AutoRCTMessage.pressAction(Minecraft.m_91087_().f_91074_, 0, 0);
			}
			// The value is stored after the check, so the next call is compared against this one.
			isDownOld = isDown;
		}
	};
	/**
	 * TAB is the default key for this mapping.
	 */
	public static final KeyMapping BINDING = new KeyMapping("key.savev.binding", GLFW.GLFW_KEY_TAB, "key.categories.savelsmod") {
		private boolean isDownOld = false;

		@Override
		public void m_7249_(boolean isDown) {
			super.m_7249_(isDown);
			if (isDownOld != isDown && isDown) {
				SavevMod.PACKET_HANDLER.sendToServer(new BindingMessage(0, 0));
				BindingMessage.pressAction(Minecraft.m_91087_().f_91074_, 0, 0);
			}
			isDownOld = isDown;
		}
	};
	public static final KeyMapping BODY_HARDENING = new KeyMapping("key.savev.body_hardening", GLFW.GLFW_KEY_G, "key.categories.savelsmod") {
		private boolean isDownOld = false;

		@Override
		public void m_7249_(boolean isDown) {
			super.m_7249_(isDown);
			if (isDownOld != isDown && isDown) {
				SavevMod.PACKET_HANDLER.sendToServer(new BodyHardeningMessage(0, 0));
				BodyHardeningMessage.pressAction(Minecraft.m_91087_().f_91074_, 0, 0);
			}
			isDownOld = isDown;
		}
	};
	/**
	 * A key code of -1 (GLFW_KEY_UNKNOWN) leaves this mapping unbound by default, and SHOW_OVERLAY
	 * does the same. The player must assign a key before it can fire.
	 */
	public static final KeyMapping DOMAIN_THEMES_KEY = new KeyMapping("key.savev.domain_themes_key", -1, "key.categories.savelsmod") {
		private boolean isDownOld = false;

		@Override
		public void m_7249_(boolean isDown) {
			super.m_7249_(isDown);
			if (isDownOld != isDown && isDown) {
				SavevMod.PACKET_HANDLER.sendToServer(new DomainThemesKeyMessage(0, 0));
				DomainThemesKeyMessage.pressAction(Minecraft.m_91087_().f_91074_, 0, 0);
			}
			isDownOld = isDown;
		}
	};
	public static final KeyMapping IMBUE_FISTS = new KeyMapping("key.savev.imbue_fists", GLFW.GLFW_KEY_V, "key.categories.savelsmod") {
		private boolean isDownOld = false;

		@Override
		public void m_7249_(boolean isDown) {
			super.m_7249_(isDown);
			if (isDownOld != isDown && isDown) {
				SavevMod.PACKET_HANDLER.sendToServer(new ImbueFistsMessage(0, 0));
				ImbueFistsMessage.pressAction(Minecraft.m_91087_().f_91074_, 0, 0);
			}
			isDownOld = isDown;
		}
	};
	public static final KeyMapping MEDITATION = new KeyMapping("key.savev.meditation", GLFW.GLFW_KEY_U, "key.categories.savelsmod") {
		private boolean isDownOld = false;

		@Override
		public void m_7249_(boolean isDown) {
			super.m_7249_(isDown);
			if (isDownOld != isDown && isDown) {
				SavevMod.PACKET_HANDLER.sendToServer(new MeditationMessage(0, 0));
				MeditationMessage.pressAction(Minecraft.m_91087_().f_91074_, 0, 0);
			}
			isDownOld = isDown;
		}
	};
	public static final KeyMapping OPEN_DOMAIN = new KeyMapping("key.savev.open_domain", GLFW.GLFW_KEY_Y, "key.categories.savelsmod") {
		private boolean isDownOld = false;

		@Override
		public void m_7249_(boolean isDown) {
			super.m_7249_(isDown);
			if (isDownOld != isDown && isDown) {
				SavevMod.PACKET_HANDLER.sendToServer(new OpenDomainMessage(0, 0));
				OpenDomainMessage.pressAction(Minecraft.m_91087_().f_91074_, 0, 0);
			}
			isDownOld = isDown;
		}
	};
	public static final KeyMapping PHYSICAL_BOOST = new KeyMapping("key.savev.physical_boost", GLFW.GLFW_KEY_H, "key.categories.savelsmod") {
		private boolean isDownOld = false;

		@Override
		public void m_7249_(boolean isDown) {
			super.m_7249_(isDown);
			if (isDownOld != isDown && isDown) {
				SavevMod.PACKET_HANDLER.sendToServer(new PhysicalBoostMessage(0, 0));
				PhysicalBoostMessage.pressAction(Minecraft.m_91087_().f_91074_, 0, 0);
			}
			isDownOld = isDown;
		}
	};
	public static final KeyMapping SHOW_OVERLAY = new KeyMapping("key.savev.show_overlay", -1, "key.categories.savelsmod") {
		private boolean isDownOld = false;

		@Override
		public void m_7249_(boolean isDown) {
			super.m_7249_(isDown);
			if (isDownOld != isDown && isDown) {
				SavevMod.PACKET_HANDLER.sendToServer(new ShowOverlayMessage(0, 0));
				ShowOverlayMessage.pressAction(Minecraft.m_91087_().f_91074_, 0, 0);
			}
			isDownOld = isDown;
		}
	};
	public static final KeyMapping SKILL_TREE_KEY = new KeyMapping("key.savev.skill_tree_key", GLFW.GLFW_KEY_J, "key.categories.savelsmod") {
		private boolean isDownOld = false;

		@Override
		public void m_7249_(boolean isDown) {
			super.m_7249_(isDown);
			if (isDownOld != isDown && isDown) {
				SavevMod.PACKET_HANDLER.sendToServer(new SkillTreeKeyMessage(0, 0));
				SkillTreeKeyMessage.pressAction(Minecraft.m_91087_().f_91074_, 0, 0);
			}
			isDownOld = isDown;
		}
	};

	/**
	 * Only mappings registered here show up in the controls screen and receive input. A new
	 * mapping needs a field, a line here and a line in onClientTick.
	 */
	@SubscribeEvent
	public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
		event.register(AUTO_RCT);
		event.register(BINDING);
		event.register(BODY_HARDENING);
		event.register(DOMAIN_THEMES_KEY);
		event.register(IMBUE_FISTS);
		event.register(MEDITATION);
		event.register(OPEN_DOMAIN);
		event.register(PHYSICAL_BOOST);
		event.register(SHOW_OVERLAY);
		event.register(SKILL_TREE_KEY);
	}

	/**
	 * This nested class subscribes to the Forge game bus, not the MOD bus, because ClientTickEvent
	 * is posted there. The outer class's MOD-bus annotation does not cover it.
	 */
	@Mod.EventBusSubscriber(Dist.CLIENT)
	public static class KeyEventListener {
		/**
		 * The phase is not checked, so the body runs for both the START and END events of each
		 * client tick.
		 */
		@SubscribeEvent
		public static void onClientTick(TickEvent.ClientTickEvent event) {
			// All ten m_90859_ calls happen only in ticks where f_91080_ is null; when it is
			// non-null, every one of them is skipped for that tick.
			if (Minecraft.m_91087_().f_91080_ == null) {
				AUTO_RCT.m_90859_();
				BINDING.m_90859_();
				BODY_HARDENING.m_90859_();
				DOMAIN_THEMES_KEY.m_90859_();
				IMBUE_FISTS.m_90859_();
				MEDITATION.m_90859_();
				OPEN_DOMAIN.m_90859_();
				PHYSICAL_BOOST.m_90859_();
				SHOW_OVERLAY.m_90859_();
				SKILL_TREE_KEY.m_90859_();
			}
		}
	}
}
