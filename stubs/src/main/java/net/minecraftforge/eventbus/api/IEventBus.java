// Stand-in for Forge's IEventBus: only what savev calls; not the real class.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
	void register(Object target);

	boolean post(Event event);
}
