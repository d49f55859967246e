// Stand-in for JujutsuCraft's LogicSimpleDomainProcedure: only the execute signature savev calls or targets; not the real procedure.
package net.mcreator.jujutsucraft.procedures;


public class LogicSimpleDomainProcedure {
	// Whether simple domains work at all: yes.
	public static boolean execute() {
		return true;
	}
}
