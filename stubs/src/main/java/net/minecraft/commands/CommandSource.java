// Stand-in for Minecraft's CommandSource: only what savev calls; not the real class.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

public interface CommandSource {
	// NULL: a source that hears nothing
	CommandSource f_80164_ = new CommandSource() {
	};

	// sendSystemMessage: players override this to print
	default void m_213846_(Component message) {
	}
}
