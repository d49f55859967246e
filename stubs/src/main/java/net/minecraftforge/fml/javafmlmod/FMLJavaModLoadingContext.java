// Stand-in for Forge's FMLJavaModLoadingContext: the mod bus of the mod being loaded; not the real class.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
	private static volatile FMLJavaModLoadingContext current;
	private final IEventBus modEventBus;

	private FMLJavaModLoadingContext(IEventBus modEventBus) {
		this.modEventBus = modEventBus;
	}

	public static FMLJavaModLoadingContext get() {
		if (current == null)
			throw new IllegalStateException("no mod is being loaded");
		return current;
	}

	public IEventBus getModEventBus() {
		return modEventBus;
	}

	/** Host-internal: the launcher sets the mod bus before constructing a @Mod class. */
	public static void setModEventBus(IEventBus bus) {
		current = new FMLJavaModLoadingContext(bus);
	}
}
