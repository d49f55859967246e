// Stand-in for Minecraft's NarratableEntry: a marker type only (no narration here).
package net.minecraft.client.gui.narration;

/**
 * Empty here; Minecraft's version requires narrationPriority and updateNarration.
 */
public interface NarratableEntry {
}
