/*
 * Posts a player's report as a text message to a Discord webhook. sendReport builds the text
 * through buildContent, wraps it in a JSON object with one content field, and sends it
 * asynchronously, so the caller does not wait on the network. Failures and non-2xx answers are
 * only logged.
 */
package net.mcreator.savev.report;

import com.google.gson.Gson;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.Map;

import net.mcreator.savev.SavevMod;
import net.minecraft.server.level.ServerPlayer;

public class ReportWebhookService {
	private static final Gson GSON = new Gson();
	private static final HttpClient HTTP_CLIENT = HttpClient.newHttpClient();
	private static final String WEBHOOK_URL = "https://discord.com/api/webhooks/WEBHOOK_ID/WEBHOOK_TOKEN";

	private ReportWebhookService() {
	}

	public static void sendReport(ServerPlayer player, String subject, String body) {
		// A null player sends nothing, since buildContent reads several values from the player.
		if (player == null) {
			return;
		}
		String content = buildContent(player, subject, body);
		Map<String, String> payload = new LinkedHashMap<>();
		// Discord rejects message content longer than its limit, so the text is cut short
		payload.put("content", content.length() > 1900 ? content.substring(0, 1900) : content);

		HttpRequest request = HttpRequest.newBuilder(URI.create(WEBHOOK_URL))
				.header("Content-Type", "application/json")
				.POST(HttpRequest.BodyPublishers.ofString(GSON.toJson(payload)))
				.build();

		// The body is discarded and only the status class is checked: 204 / 100 = 2 passes, while
		// 429 / 100 = 4 is logged.
		HTTP_CLIENT.sendAsync(request, HttpResponse.BodyHandlers.discarding()).whenComplete((response, ex) -> {
			if (ex != null) {
				SavevMod.LOGGER.error("Failed to send Discord report webhook", ex);
			} else if (response.statusCode() / 100 != 2) {
				SavevMod.LOGGER.error("Discord report webhook answered HTTP {}", response.statusCode());
			}
		});
	}

	/**
	 * A null subject or body is appended as the text null, and the time is the current instant in
	 * UTC.
	 */
	private static String buildContent(ServerPlayer player, String subject, String body) {
		StringBuilder sb = new StringBuilder();
		sb.append("**New Savev Report**\n");
		sb.append("Player: ").append(player.m_36316_().getName()).append('\n');
		sb.append("UUID: ").append(player.m_20148_()).append('\n');
		sb.append("Time: ").append(Instant.now()).append('\n');
		sb.append("Dimension: ").append(player.m_9236_().m_46472_().m_135782_()).append('\n');
		sb.append("Subject: ").append(subject).append('\n');
		sb.append("Message:\n").append(body);
		return sb.toString();
	}
}
