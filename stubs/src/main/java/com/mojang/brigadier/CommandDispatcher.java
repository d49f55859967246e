// Stand-in for Mojang brigadier's CommandDispatcher: only what savev calls; not the real class.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
	private final RootCommandNode<S> root = new RootCommandNode<>();

	public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
		LiteralCommandNode<S> node = command.build();
		root.addChild(node);
		return node;
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		return execute(parse(input, source));
	}

	public int execute(ParseResults<S> parse) throws CommandSyntaxException {
		if (parse.getError() != null)
			throw parse.getError();
		// Runs only the matched node's command, unlike brigadier's execute, which also follows
		// redirects and forks and reports each result to a consumer.
		return parse.getCommand().run(parse.getContext());
	}

	public ParseResults<S> parse(String input, S source) {
		StringReader reader = new StringReader(input);
		List<CommandSyntaxException> errors = new ArrayList<>();
		ParseResults<S> found = parseNodes(root, reader, source, new LinkedHashMap<>(), errors);
		if (found != null)
			return found;
		CommandSyntaxException error = errors.isEmpty() ? new SimpleCommandExceptionType(new LiteralMessage("Unknown or incomplete command")).create()
				: errors.get(0);
		return new ParseResults<>(null, null, error);
	}

	// depth-first: a literal matching the next word is tried alone, else every argument child in order
	private ParseResults<S> parseNodes(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments,
			List<CommandSyntaxException> errors) {
		if (!reader.canRead()) {
			if (node != root && node.getCommand() != null)
				return new ParseResults<>(new CommandContext<>(source, reader.getString(), arguments), node.getCommand(), null);
			return null;
		}
		int start = reader.getCursor();
		List<CommandNode<S>> candidates = new ArrayList<>();
		String rest = reader.getRemaining();
		String word = rest.indexOf(' ') < 0 ? rest : rest.substring(0, rest.indexOf(' '));
		CommandNode<S> literal = node.getChild(word);
		if (literal instanceof LiteralCommandNode)
			candidates.add(literal);
		else
			for (CommandNode<S> child : node.getChildren())
				if (!(child instanceof LiteralCommandNode))
					candidates.add(child);
		for (CommandNode<S> child : candidates) {
			if (!child.canUse(source))
				continue;
			reader.setCursor(start);
			Map<String, Object> args = new LinkedHashMap<>(arguments);
			try {
				child.parse(reader, args);
			} catch (CommandSyntaxException e) {
				errors.add(e);
				continue;
			} catch (RuntimeException e) {
				errors.add(new SimpleCommandExceptionType(new LiteralMessage(String.valueOf(e.getMessage()))).create());
				continue;
			}
			if (reader.canRead()) {
				if (reader.peek() != ' ') {
					errors.add(new SimpleCommandExceptionType(new LiteralMessage("Expected whitespace to end one argument, but found trailing data")).create());
					continue;
				}
				reader.skip();
			}
			// Returns the first candidate that reaches an executable node, whereas brigadier
			// collects every candidate and sorts them to prefer a fully read, error-free parse.
			ParseResults<S> result = parseNodes(child, reader, source, args, errors);
			if (result != null)
				return result;
		}
		reader.setCursor(start);
		return null;
	}
}
