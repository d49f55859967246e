/*
 * Its execute method takes no arguments and has an empty body.
 */
package net.mcreator.savev.procedures;

public class CheckAnswerProcedure {
	public static void execute() {
	}
}
