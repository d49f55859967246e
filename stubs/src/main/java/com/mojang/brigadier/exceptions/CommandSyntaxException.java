// Stand-in for Mojang brigadier's CommandSyntaxException: only what savev calls; not the real class.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
	public CommandSyntaxException(CommandExceptionType type, Message message) {
		super(message.getString(), null, false, false);
	}
}
