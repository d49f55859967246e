// Stand-in for Mixin's IMixinInfo (signatures only); not the real class.
package org.spongepowered.asm.mixin.extensibility;

public interface IMixinInfo {
}
