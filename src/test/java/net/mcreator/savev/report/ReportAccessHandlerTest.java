/*
 * Checks the report agreement screen. It opens once shortly after login, and Accept or Decline
 * closes it and stores the answer in two flags. Closing it without an answer brings it back.
 */
package net.mcreator.savev.report;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.savev.GameRun;

class ReportAccessHandlerTest {
	private static final String OPENED = "[screen opened] Report Agreement";

	/**
	 * Counts occurrences: the quoted pattern is literal, and the -1 limit keeps trailing empty
	 * parts, so "x[a]y[a]" splits into 3 parts and gives 2.
	 */
	private static int count(String out, String what) {
		return out.split(java.util.regex.Pattern.quote(what), -1).length - 1;
	}

	@Test
	void agreementOpensAfterLoginAndAcceptIsStored(@TempDir Path game) throws Exception {
		String out = GameRun.play(game, "tick 5", "tick 10", "screen", "click 1", "data", "tick 40");
		// The screen is not open within the first 5 ticks; it appears during the next 10.
		assertTrue(out.indexOf(OPENED) > out.indexOf("> tick 10"), out);
		assertTrue(out.contains("[1] Accept") && out.contains("[2] Decline"), out);
		assertTrue(out.contains("[chat] You accepted the report agreement."), out);
		assertTrue(out.contains("ReportAgreementAccepted:1b,ReportAgreementAnswered:1b"), out);
		assertTrue(out.indexOf("[screen closed]") > out.indexOf("> click 1"), out);
		// After an answer, 40 more ticks do not open it again.
		assertEquals(1, count(out, OPENED), out);
	}

	@Test
	void declineIsStored(@TempDir Path game) throws Exception {
		String out = GameRun.play(game, "tick 15", "click 2", "data", "tick 40");
		assertTrue(out.contains("[chat] You declined the report agreement."), out);
		assertTrue(out.contains("ReportAgreementAccepted:0b,ReportAgreementAnswered:1b"), out);
		assertEquals(1, count(out, OPENED), out);
	}

	@Test
	void closingWithoutAnswerReopens(@TempDir Path game) throws Exception {
		// Escape is swallowed; the inventory key (E, 69) closes it, and it comes back.
		String out = GameRun.play(game, "tick 15", "esc", "press 69", "tick 5", "data");
		// The substring runs from the escape press to the E press.
		String afterEsc = out.substring(out.indexOf("> esc"), out.indexOf("> press 69"));
		assertTrue(!afterEsc.contains("[screen closed]"), out);
		assertTrue(out.indexOf("[screen closed]") > out.indexOf("> press 69"), out);
		// The screen opens once at login and once more after the E press closes it.
		assertEquals(2, count(out, OPENED), out);
		assertTrue(out.indexOf(OPENED, out.indexOf("> tick 5")) > 0, out);
		assertTrue(out.contains("ReportAgreementAccepted:0b,ReportAgreementAnswered:0b"), out);
	}
}
