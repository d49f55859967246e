// Stand-in for Forge's SidedThreadGroup: a ThreadGroup that makes threads in itself; not the real class.
package net.minecraftforge.fml.util.thread;

import java.util.concurrent.ThreadFactory;

public final class SidedThreadGroup extends ThreadGroup implements ThreadFactory {
	SidedThreadGroup(String name) {
		super(name);
	}

	@Override
	public Thread newThread(Runnable runnable) {
		return new Thread(this, runnable);
	}
}
