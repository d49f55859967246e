// Stand-in for Mixin's IMixinInfo (signatures only); not the real class.
package org.spongepowered.asm.mixin.extensibility;

import java.util.List;

public interface IMixinInfo {
	String getName();

	String getClassName();

	List<String> getTargetClasses();
}
