// Stand-in for Forge's FMLClientSetupEvent (posted on the mod bus by the launcher); not the real class.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
