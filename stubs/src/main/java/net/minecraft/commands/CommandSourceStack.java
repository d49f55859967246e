// Stand-in for Minecraft's CommandSourceStack: only what savev calls; not the real class.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
	private final CommandSource source;
	private final Vec3 position;
	private final Vec2 rotation;
	private final ServerLevel level;
	private final int permissionLevel;
	private final String textName;
	private final Component displayName;
	private final MinecraftServer server;
	private final Entity entity;

	public CommandSourceStack(CommandSource source, Vec3 position, Vec2 rotation, ServerLevel level, int permissionLevel, String textName,
			Component displayName, MinecraftServer server, Entity entity) {
		this.source = source;
		this.position = position;
		this.rotation = rotation;
		this.level = level;
		this.permissionLevel = permissionLevel;
		this.textName = textName;
		this.displayName = displayName;
		this.server = server;
		this.entity = entity;
	}

	// getEntity
	public Entity m_81373_() {
		return entity;
	}

	// getPlayerOrException
	public ServerPlayer m_81375_() throws CommandSyntaxException {
		if (entity instanceof ServerPlayer player)
			return player;
		// The message here is literal English text, where Minecraft uses a translatable message.
		throw new SimpleCommandExceptionType(Component.m_237113_("A player is required to run this command here")).create();
	}

	// getPosition
	public Vec3 m_81371_() {
		return position;
	}

	// Forge: the level as a plain Level
	public Level getUnsidedLevel() {
		return level;
	}

	// hasPermission
	public boolean m_6761_(int level) {
		return permissionLevel >= level;
	}

	// sendSuccess: printed as chat unless the source is CommandSource.NULL
	public void m_288197_(Supplier<Component> message, boolean allowLogging) {
		// This prints to standard output instead of messaging the source. Minecraft's version
		// checks whether the source accepts success output, and with allowLogging may also inform
		// operators.
		if (source != CommandSource.f_80164_)
			System.out.println("[chat] " + message.get().getString());
	}

	// sendFailure
	public void m_81352_(Component message) {
		if (source != CommandSource.f_80164_)
			System.out.println("[chat] " + message.getString());
	}
}
