/*
 * Mixin config plugin whose only decision is in shouldApplyMixin, which passes the mixin class
 * name to MixinConflictGovernorIO and does not pass on the target class name. The other hooks are
 * empty or return null, so Mixin uses the config file's own refmap and mixin list and adds nothing
 * here.
 */
package net.mcreator.savev.mixingovernor;

import java.util.List;
import java.util.Set;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/**
 * The plugin of savev.mixins.json: a mixin is applied unless the player's saved conflict choices turn it off.
 */
public class MixinConflictGovernorPlugin implements IMixinConfigPlugin {
	@Override
	public void onLoad(String mixinPackage) {
	}

	@Override
	public String getRefMapperConfig() {
		return null;
	}

	@Override
	public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
		return MixinConflictGovernorIO.shouldApplyMixin(mixinClassName);
	}

	@Override
	public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {
	}

	@Override
	public List<String> getMixins() {
		return null;
	}

	@Override
	public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
	}

	@Override
	public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
	}
}
