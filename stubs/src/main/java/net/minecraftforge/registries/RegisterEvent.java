// Stand-in for Forge's RegisterEvent: posted on a mod bus once per registry; DeferredRegisters fill their entries then; not the real class.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;

public class RegisterEvent extends Event {
	private final ForgeRegistry<?> registry;

	public RegisterEvent(ForgeRegistry<?> registry) {
		this.registry = registry;
	}

	public ForgeRegistry<?> getForgeRegistry() {
		return registry;
	}

	/** Host-internal: posts one RegisterEvent per registry on the mod bus (blocks, items, ... first). */
	public static void postAll(IEventBus modBus) {
		ForgeRegistries.init();
		for (ForgeRegistry<?> registry : ForgeRegistry.all())
			modBus.post(new RegisterEvent(registry));
	}
}
