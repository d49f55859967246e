// Stand-in for Minecraft's Util: only what savev calls; not the real class.
package net.minecraft;

import java.io.File;
import java.util.Locale;

public class Util {
	// getPlatform
	public static OS m_137581_() {
		String name = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
		if (name.contains("win"))
			return OS.WINDOWS;
		if (name.contains("mac"))
			return OS.OSX;
		if (name.contains("linux") || name.contains("unix"))
			return OS.LINUX;
		return OS.UNKNOWN;
	}

	public enum OS {
		LINUX, SOLARIS, WINDOWS, OSX, UNKNOWN;

		// openFile: the host only says what it would open
		public void m_137644_(File file) {
			System.out.println("[open] " + file.getPath());
		}
	}
}
