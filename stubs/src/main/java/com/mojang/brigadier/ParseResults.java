// Stand-in for Mojang brigadier's ParseResults: only what savev calls; not the real class.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

// Host shape: either a context with the command to run, or the error that stopped the parse.
public class ParseResults<S> {
	private final CommandContext<S> context;
	private final Command<S> command;
	private final CommandSyntaxException error;

	ParseResults(CommandContext<S> context, Command<S> command, CommandSyntaxException error) {
		this.context = context;
		this.command = command;
		this.error = error;
	}

	/**
	 * Brigadier's getContext gives a CommandContextBuilder, not a built CommandContext.
	 */
	public CommandContext<S> getContext() {
		return context;
	}

	public Command<S> getCommand() {
		return command;
	}

	public CommandSyntaxException getError() {
		return error;
	}
}
