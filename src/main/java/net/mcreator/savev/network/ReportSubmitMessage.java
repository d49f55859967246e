/*
 * Sends a report's subject and three detail lines from client to server. The server checks that
 * the sender accepted the report agreement, then passes the text to
 * ReportWebhookService.sendReport. buffer writes the four strings, subject first, in the same
 * fixed order that the buffer constructor reads them, so the two must change together. Blank input
 * gets the invalid key and nothing is sent.
 */
package net.mcreator.savev.network;

import java.util.function.Supplier;

import net.mcreator.savev.SavevMod;
import net.mcreator.savev.report.ReportWebhookService;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ReportSubmitMessage {
	/**
	 * These read limits, passed to m_130136_ in the buffer constructor, equal the 80 and 180 that
	 * ReportScreen passes to m_94199_ on its boxes.
	 */
	private static final int MAX_SUBJECT_LENGTH = 80;
	private static final int MAX_LINE_LENGTH = 180;

	private final String subject;
	private final String lineOne;
	private final String lineTwo;
	private final String lineThree;

	public ReportSubmitMessage(String subject, String lineOne, String lineTwo, String lineThree) {
		this.subject = subject;
		this.lineOne = lineOne;
		this.lineTwo = lineTwo;
		this.lineThree = lineThree;
	}

	public ReportSubmitMessage(FriendlyByteBuf buffer) {
		this.subject = buffer.m_130136_(MAX_SUBJECT_LENGTH);
		this.lineOne = buffer.m_130136_(MAX_LINE_LENGTH);
		this.lineTwo = buffer.m_130136_(MAX_LINE_LENGTH);
		this.lineThree = buffer.m_130136_(MAX_LINE_LENGTH);
	}

	public static void buffer(ReportSubmitMessage message, FriendlyByteBuf buffer) {
		// Null fields are written as empty strings, so the encoder never receives null, and the
		// handler later treats them as blank.
		buffer.m_130070_(message.subject == null ? "" : message.subject);
		buffer.m_130070_(message.lineOne == null ? "" : message.lineOne);
		buffer.m_130070_(message.lineTwo == null ? "" : message.lineTwo);
		buffer.m_130070_(message.lineThree == null ? "" : message.lineThree);
	}

	public static void handler(ReportSubmitMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		context.enqueueWork(() -> {
			ServerPlayer player = context.getSender();
			if (player == null) {
				return;
			}

			// If the capability is missing, a fresh PlayerVariables is used instead, so the check
			// below reads that object's default.
			SavevModVariables.PlayerVariables variables = player.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null)
					.orElse(new SavevModVariables.PlayerVariables());
			if (!variables.ReportAgreementAccepted) {
				player.m_5661_(Component.m_237115_("gui.savev.report.denied"), false);
				player.m_6915_();
				return;
			}

			String subject = message.subject == null ? "" : message.subject.trim();
			String details = joinLines(message.lineOne, message.lineTwo, message.lineThree).trim();
			// Whitespace-only text counts as empty; for example, subject "  " is rejected whatever
			// the lines hold. Unlike the other branches, this one does not call m_6915_.
			if (subject.isEmpty() || details.isEmpty()) {
				player.m_5661_(Component.m_237115_("gui.savev.report.invalid"), false);
				return;
			}

			ReportWebhookService.sendReport(player, subject, details);
			player.m_5661_(Component.m_237115_("gui.savev.report.sent"), false);
			player.m_6915_();
		});
		context.setPacketHandled(true);
	}

	/**
	 * Trims each line, skips null or blank ones and joins the rest with newlines. For example, " a
	 * ", "", "b" gives "a\nb", and three blank lines give "".
	 */
	private static String joinLines(String... lines) {
		StringBuilder builder = new StringBuilder();
		for (String line : lines) {
			if (line == null || line.trim().isEmpty()) {
				continue;
			}
			if (builder.length() > 0) {
				builder.append('\n');
			}
			builder.append(line.trim());
		}
		return builder.toString();
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		SavevMod.addNetworkMessage(ReportSubmitMessage.class, ReportSubmitMessage::buffer, ReportSubmitMessage::new, ReportSubmitMessage::handler);
	}
}
