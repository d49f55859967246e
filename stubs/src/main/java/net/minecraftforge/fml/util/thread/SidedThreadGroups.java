// Stand-in for Forge's SidedThreadGroups: the server thread's group; not the real class.
package net.minecraftforge.fml.util.thread;

public final class SidedThreadGroups {
	public static final SidedThreadGroup CLIENT = new SidedThreadGroup("CLIENT");
	public static final SidedThreadGroup SERVER = new SidedThreadGroup("SERVER");

	private SidedThreadGroups() {
	}
}
