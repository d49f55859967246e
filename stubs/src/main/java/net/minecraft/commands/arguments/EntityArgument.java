// Stand-in for Minecraft's EntityArgument: only what savev calls; not the real class.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

// Host shape: keeps the selector text (@s, @p, @r or a player name) and resolves it against the player list.
public class EntityArgument implements ArgumentType<String> {
	// player
	public static EntityArgument m_91466_() {
		return new EntityArgument();
	}

	// getPlayer
	public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
		String selector = context.getArgument(name, String.class);
		CommandSourceStack source = context.getSource();
		if (selector.startsWith("@") && source.m_81373_() instanceof ServerPlayer self && !selector.equals("@r"))
			return self;
		for (ServerPlayer player : source.m_81377_().m_6846_().m_11314_())
			if (selector.startsWith("@") || player.m_7755_().getString().equals(selector))
				return player;
		throw new SimpleCommandExceptionType(Component.m_237113_("No player was found")).create();
	}

	@Override
	public String parse(StringReader reader) {
		int start = reader.getCursor();
		while (reader.canRead() && reader.peek() != ' ')
			reader.skip();
		return reader.getString().substring(start, reader.getCursor());
	}
}
