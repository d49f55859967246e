// Stand-in for Forge's RegisterKeyMappingsEvent: mods register their key mappings (each is already kept by name).
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
	/**
	 * Does nothing here; Forge adds the key to the game options.
	 */
	public void register(KeyMapping key) {
	}
}
