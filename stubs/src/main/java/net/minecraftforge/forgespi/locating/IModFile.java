// Stand-in for Forge's IModFile: only what savev calls; not the real class.
package net.minecraftforge.forgespi.locating;

import java.nio.file.Path;

public interface IModFile {
	Path getFilePath();
}
