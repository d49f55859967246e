// Stand-in for Forge's IModFileInfo: only what savev calls; not the real class.
package net.minecraftforge.forgespi.language;

import net.minecraftforge.forgespi.locating.IModFile;

public interface IModFileInfo {
	IModFile getFile();
}
