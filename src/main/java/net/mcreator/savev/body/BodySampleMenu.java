/*
 * Menu for the body-sample screen, carrying the pending sample JSON, an optional generated-body
 * preview JSON, a sample count and a reroll flag. It has no slots, and it parses its JSON only
 * when asked.
 */
package net.mcreator.savev.body;

import net.mcreator.savev.init.SavevModMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class BodySampleMenu extends AbstractContainerMenu {
	public final Player entity;
	public final String pendingSampleJson;
	public final String previewBodyJson;
	public final int previewCount;
	public final boolean canReroll;

	public BodySampleMenu(int id, Inventory inventory, FriendlyByteBuf extraData) {
		// Java evaluates arguments left to right, so the buffer is read as two strings, an int,
		// then a boolean; without a buffer these become empty, empty, 0 and false.
		this(id, inventory, extraData == null ? "" : extraData.m_130136_(32767), extraData == null ? "" : extraData.m_130136_(32767), extraData == null ? 0 : extraData.readInt(), extraData != null && extraData.readBoolean());
	}

	public BodySampleMenu(int id, Inventory inventory, String pendingSampleJson, String previewBodyJson, int previewCount, boolean canReroll) {
		super(SavevModMenus.BODY_SAMPLE.get(), id);
		this.entity = inventory.f_35978_;
		this.pendingSampleJson = pendingSampleJson == null ? "" : pendingSampleJson;
		this.previewBodyJson = previewBodyJson == null ? "" : previewBodyJson;
		this.previewCount = previewCount;
		this.canReroll = canReroll;
	}

	public BodySampleLibrary.BodySample getPendingSample() {
		// Parses the stored string on every call; nothing is cached.
		return BodySampleLibrary.sampleFromJson(this.pendingSampleJson);
	}

	public BodySampleLibrary.GeneratedBody getPreviewBody() {
		return BodySampleLibrary.generatedBodyFromJson(this.previewBodyJson);
	}

	public boolean hasVisiblePreview() {
		// Preview visibility follows the reroll flag, not whether previewBodyJson is empty.
		return this.canReroll;
	}

	@Override
	public boolean m_6875_(Player player) {
		return true;
	}

	@Override
	public void m_6877_(Player player) {
		super.m_6877_(player);
	}

	@Override
	public ItemStack m_7648_(Player player, int index) {
		return ItemStack.f_41583_;
	}
}
