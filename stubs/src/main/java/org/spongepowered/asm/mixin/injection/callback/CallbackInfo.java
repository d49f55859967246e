// Stand-in for Mixin's CallbackInfo: what an @Inject handler gets (cancel when cancellable); not the real class.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo {
	private final String name;
	private final boolean cancellable;
	private boolean cancelled;

	public CallbackInfo(String name, boolean cancellable) {
		this.name = name;
		this.cancellable = cancellable;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void cancel() {
		if (!cancellable)
			throw new IllegalStateException("The injection " + name + " is not cancellable");
		cancelled = true;
	}
}
