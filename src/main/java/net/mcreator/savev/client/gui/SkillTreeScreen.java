/*
 * Draws a skill tree on a fixed 1260 by 780 canvas and shows it through a scrollable viewport
 * inside a framed panel, with the header reporting kill points and available and spent points.
 * Node positions, parent links, branches, levels and purchase checks all come from
 * SkillTreeUpgradeManager. Each node's visual state is recomputed every frame from the local
 * player's capability data. The layout fields set in m_7856_ and the scrollX/scrollY offsets are
 * shared by every draw and hit test through toScreenX and toScreenY, so drawing and clicking
 * always agree on where a node sits. Left and right clicks on a node only send a
 * SkillTreeUpgradeMessage to the server; clicking elsewhere, dragging and the wheel only move the
 * view.
 */
package net.mcreator.savev.client.gui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.mcreator.savev.SavevMod;
import net.mcreator.savev.network.SavevModVariables;
import net.mcreator.savev.network.SkillTreeUpgradeMessage;
import net.mcreator.savev.skilltree.SkillTreeUpgradeManager;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class SkillTreeScreen extends Screen {
   /**
    * Canvas size in canvas pixels; scrolling is clamped so the viewport never shows past these
    * bounds.
    */
   private static final int CANVAS_WIDTH = 1260;
   private static final int CANVAS_HEIGHT = 780;
   /**
    * Side length of every node square, used for drawing, centring links (half is 14) and hit
    * testing.
    */
   private static final int NODE_SIZE = 28;
   /**
    * Canvas position of the fixed root node; ROOT_Y also sets the initial vertical scroll.
    */
   private static final int ROOT_X = 72;
   private static final int ROOT_Y = 372;
   private int panelLeft;
   private int panelTop;
   private int panelWidth;
   private int panelHeight;
   /**
    * Screen rectangle of the viewport; every canvas coordinate is offset from its top-left corner.
    */
   private int viewportX;
   private int viewportY;
   private int viewportWidth;
   private int viewportHeight;
   /**
    * Scroll offsets in canvas pixels, each kept within 0 and the canvas size minus the viewport
    * size.
    */
   private int scrollX;
   private int scrollY;
   /**
    * Set by a left press on empty viewport space and cleared on left release; while set, left
    * drags pan the canvas.
    */
   private boolean draggingCanvas;
   /**
    * Mouse position at the previous drag event, so each drag adds only the movement since then.
    */
   private double dragAnchorX;
   private double dragAnchorY;

   public SkillTreeScreen() {
      super(Component.m_237115_("gui.savev.skill_tree.title"));
   }

   /**
    * Derives the whole layout from f_96543_ and f_96544_ with a 14-pixel margin, then resets
    * scrolling. For a 400 by 300 screen: panel 372 by 272, viewport at (28, 56) sized 344 by 184,
    * and scrollY = clamp(372 - 92, 0, 780 - 184) = 280, which centres the root row vertically.
    * scrollX starts at 0 so the root's left edge is visible.
    */
   protected void m_7856_() {
      super.m_7856_();
      this.panelLeft = 14;
      this.panelTop = 14;
      this.panelWidth = this.f_96543_ - 28;
      this.panelHeight = this.f_96544_ - 28;
      this.viewportX = this.panelLeft + 14;
      this.viewportY = this.panelTop + 42;
      this.viewportWidth = this.panelWidth - 28;
      this.viewportHeight = this.panelHeight - 88;
      this.scrollX = 0;
      this.scrollY = Mth.m_14045_(ROOT_Y - this.viewportHeight / 2, 0, Math.max(0, CANVAS_HEIGHT - this.viewportHeight));
   }

   /**
    * Draw order matters: the panel and viewport backgrounds first, then the clipped canvas, then
    * the footer, and the tooltip last so it lies over everything.
    */
   public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
      this.m_280273_(guiGraphics);
      this.drawPanel(guiGraphics);
      this.drawHeader(guiGraphics);
      this.drawViewport(guiGraphics, mouseX, mouseY);
      this.drawFooter(guiGraphics);
      this.renderHoveredTooltip(guiGraphics, mouseX, mouseY);
   }

   private void drawPanel(GuiGraphics guiGraphics) {
      // Outer panel gradient plus 1-pixel edges, with one colour on the top and left and another
      // on the bottom and right.
      guiGraphics.m_280024_(this.panelLeft, this.panelTop, this.panelLeft + this.panelWidth, this.panelTop + this.panelHeight, -266856685, -265673185);
      guiGraphics.m_280509_(this.panelLeft, this.panelTop, this.panelLeft + this.panelWidth, this.panelTop + 1, -8097189);
      guiGraphics.m_280509_(this.panelLeft, this.panelTop + this.panelHeight - 1, this.panelLeft + this.panelWidth, this.panelTop + this.panelHeight, -13818596);
      guiGraphics.m_280509_(this.panelLeft, this.panelTop, this.panelLeft + 1, this.panelTop + this.panelHeight, -8097189);
      guiGraphics.m_280509_(this.panelLeft + this.panelWidth - 1, this.panelTop, this.panelLeft + this.panelWidth, this.panelTop + this.panelHeight, -13818596);
      // A 1-pixel border rectangle is filled first and then covered by the viewport gradient,
      // leaving only its edge visible.
      guiGraphics.m_280509_(this.viewportX - 1, this.viewportY - 1, this.viewportX + this.viewportWidth + 1, this.viewportY + this.viewportHeight + 1, -10793414);
      guiGraphics.m_280024_(this.viewportX, this.viewportY, this.viewportX + this.viewportWidth, this.viewportY + this.viewportHeight, -15330286, -14607594);
   }

   private void drawHeader(GuiGraphics guiGraphics) {
      Minecraft minecraft = Minecraft.m_91087_();
      guiGraphics.m_280614_(this.f_96547_, this.f_96539_, this.panelLeft + 14, this.panelTop + 12, 15852227, false);
      // The first point line comes from getPoints (floored KillPoints); the other two are asked of
      // SkillTreeUpgradeManager for the local player.
      guiGraphics.m_280614_(this.f_96547_, Component.m_237110_("gui.savev.skill_tree.points", getPoints()), this.panelLeft + 14, this.panelTop + 27, 13156007, false);
      guiGraphics.m_280614_(this.f_96547_, Component.m_237110_("gui.savev.skill_tree.available_points", SkillTreeUpgradeManager.getAvailablePoints(minecraft.f_91074_)), this.panelLeft + 170, this.panelTop + 27, 10474165, false);
      guiGraphics.m_280614_(this.f_96547_, Component.m_237110_("gui.savev.skill_tree.spent_points", SkillTreeUpgradeManager.getSpentPoints(minecraft.f_91074_)), this.panelLeft + 370, this.panelTop + 27, 13875090, false);
   }

   private void drawViewport(GuiGraphics guiGraphics, int mouseX, int mouseY) {
      // Everything between here and m_280618_ is bounded by the viewport rectangle, so canvas
      // content scrolled past it is cut off.
      guiGraphics.m_280588_(this.viewportX, this.viewportY, this.viewportX + this.viewportWidth, this.viewportY + this.viewportHeight);
      // Backdrop and links are drawn before the nodes so the nodes cover the link ends at their
      // centres.
      this.drawCanvasBackdrop(guiGraphics);
      this.drawLinks(guiGraphics);
      this.drawBranchLabels(guiGraphics);
      this.drawRoot(guiGraphics);
      Iterator<SkillTreeUpgradeManager.UpgradeDefinition> iterator = SkillTreeUpgradeManager.getAllUpgrades().iterator();

      while(iterator.hasNext()) {
         SkillTreeUpgradeManager.UpgradeDefinition definition = iterator.next();
         this.drawUpgrade(guiGraphics, definition, mouseX, mouseY);
      }

      guiGraphics.m_280618_();
   }

   private void drawCanvasBackdrop(GuiGraphics guiGraphics) {
      // Shifts the grid by the scroll remainder so lines stay fixed to canvas multiples of 48.
      // With scrollX = 100, 100 % 48 = 4, so the first line is at viewportX - 4, which is where
      // canvas x 96 lands.
      int startX = this.viewportX - this.scrollX % 48;
      int startY = this.viewportY - this.scrollY % 48;

      for(int x = startX; x < this.viewportX + this.viewportWidth; x += 48) {
         guiGraphics.m_280509_(x, this.viewportY, x + 1, this.viewportY + this.viewportHeight, 405743646);
      }

      for(int y = startY; y < this.viewportY + this.viewportHeight; y += 48) {
         guiGraphics.m_280509_(this.viewportX, y, this.viewportX + this.viewportWidth, y + 1, 338634782);
      }

   }

   private void drawLinks(GuiGraphics guiGraphics) {
      // Root connector from the root's centre (72 + 14, 372 + 14) to canvas x 234 on the same row.
      this.drawLine(guiGraphics, 86, 386, 234, 386, -863012266);
      Iterator<SkillTreeUpgradeManager.UpgradeDefinition> iterator = SkillTreeUpgradeManager.getAllUpgrades().iterator();

      while(iterator.hasNext()) {
         SkillTreeUpgradeManager.UpgradeDefinition definition = iterator.next();
         // Nodes with no parentId, or whose parent id is not found, get no incoming link.
         if (definition.parentId != null) {
            SkillTreeUpgradeManager.UpgradeDefinition parent = SkillTreeUpgradeManager.getUpgrade(definition.parentId);
            if (parent != null) {
               // Joins parent centre to child centre (offset 14 = NODE_SIZE / 2) in the child's
               // branch colour at alpha 136.
               this.drawLine(guiGraphics, parent.x + 14, parent.y + 14, definition.x + 14, definition.y + 14, this.getBranchColor(definition.branchId, 136));
            }
         }
      }

   }

   // Draws an elbow connector: horizontal to the midpoint, vertical, then horizontal to the end.
   private void drawLine(GuiGraphics guiGraphics, int startCanvasX, int startCanvasY, int endCanvasX, int endCanvasY, int color) {
      // Converts the endpoints once and routes through their x midpoint. For screen x 100 to 250
      // the bend is at 175, so sibling links from one parent share their first segment.
      int startX = this.toScreenX(startCanvasX);
      int startY = this.toScreenY(startCanvasY);
      int endX = this.toScreenX(endCanvasX);
      int endY = this.toScreenY(endCanvasY);
      int midX = startX + (endX - startX) / 2;
      this.fillLink(guiGraphics, startX, startY, midX, startY, color);
      this.fillLink(guiGraphics, midX, startY, midX, endY, color);
      this.fillLink(guiGraphics, midX, endY, endX, endY, color);
   }

   /**
    * Draws a 2-pixel-thick axis-aligned segment; min and max let either endpoint come first, and
    * the +1 includes the far end pixel.
    */
   private void fillLink(GuiGraphics guiGraphics, int startX, int startY, int endX, int endY, int color) {
      // A segment with equal x is vertical; anything else is treated as horizontal at startY,
      // which holds because drawLine only passes horizontal or vertical pieces.
      if (startX == endX) {
         guiGraphics.m_280509_(startX - 1, Math.min(startY, endY), startX + 1, Math.max(startY, endY) + 1, color);
      } else {
         guiGraphics.m_280509_(Math.min(startX, endX), startY - 1, Math.max(startX, endX) + 1, startY + 1, color);
      }

   }

   /**
    * Labels sit at fixed canvas points in the same column, one per branch row.
    */
   private void drawBranchLabels(GuiGraphics guiGraphics) {
      this.drawBranchLabel(guiGraphics, SkillTreeUpgradeManager.BRANCH_SOUL, 470, 310);
      this.drawBranchLabel(guiGraphics, SkillTreeUpgradeManager.BRANCH_TECHNIQUE, 470, 438);
      this.drawBranchLabel(guiGraphics, SkillTreeUpgradeManager.BRANCH_RCT, 470, 568);
   }

   private void drawBranchLabel(GuiGraphics guiGraphics, String branchId, int canvasX, int canvasY) {
      SkillTreeUpgradeManager.BranchDefinition branch = SkillTreeUpgradeManager.getBranch(branchId);
      // An unknown branch id draws nothing rather than failing.
      if (branch != null) {
         int screenX = this.toScreenX(canvasX);
         int screenY = this.toScreenY(canvasY);
         // Translucent backing strip 116 pixels wide behind the label text.
         guiGraphics.m_280509_(screenX - 4, screenY - 2, screenX + 112, screenY + 10, 1343163916);
         guiGraphics.m_280614_(this.f_96547_, Component.m_237115_(branch.labelKey), screenX, screenY, branch.accentColor, false);
      }
   }

   private void drawRoot(GuiGraphics guiGraphics) {
      // The root uses the same frame as upgrades but with fixed colours and icon, and it has no
      // state or hit testing.
      this.drawNodeFrame(guiGraphics, ROOT_X, ROOT_Y, -7374250, -14015459, -1451342, new ItemStack(Items.f_42517_));
      guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("gui.savev.skill_tree.root"), this.toScreenX(108), this.toScreenY(382), 14272673, false);
   }

   /**
    * Frame and fill colours are chosen from the node's state. The accent strip uses the branch
    * colour at full alpha. Hovering adds a translucent overlay, and multi-level nodes get a level
    * badge.
    */
   private void drawUpgrade(GuiGraphics guiGraphics, SkillTreeUpgradeManager.UpgradeDefinition definition, int mouseX, int mouseY) {
      NodeState state = this.getState(definition);
      // Reads the current level from the player's capability, using a fresh PlayerVariables when
      // the capability is absent.
      int currentLevel = SkillTreeUpgradeManager.getUpgradeLevel(Minecraft.m_91087_().f_91074_.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SavevModVariables.PlayerVariables()), definition.id);
      int frameColor;
      switch(state) {
      case OWNED:
         frameColor = -4923211;
         break;
      case DISABLED:
         frameColor = -7566714;
         break;
      case BUYABLE:
         frameColor = -993396;
         break;
      case LOCKED:
         frameColor = -10792632;
         break;
      default:
         throw new IncompatibleClassChangeError();
      }

      int fillColor;
      switch(state) {
      case OWNED:
         fillColor = -14404568;
         break;
      case DISABLED:
         fillColor = -14014169;
         break;
      case BUYABLE:
         fillColor = -13292257;
         break;
      case LOCKED:
         fillColor = -14607336;
         break;
      default:
         throw new IncompatibleClassChangeError();
      }

      this.drawNodeFrame(guiGraphics, definition.x, definition.y, frameColor, fillColor, this.getBranchColor(definition.branchId, 255), new ItemStack(definition.iconItem));
      if (this.isMouseOverUpgrade(definition, mouseX, mouseY)) {
         int x = this.toScreenX(definition.x);
         int y = this.toScreenY(definition.y);
         guiGraphics.m_280509_(x, y, x + NODE_SIZE, y + NODE_SIZE, 687865855);
      }

      // The badge appears only for nodes with more than one level that have at least one level
      // bought, e.g. "2/3".
      if (definition.getMaxLevel() > 1 && currentLevel > 0) {
         String text = currentLevel + "/" + definition.getMaxLevel();
         // Right-aligns the badge 2 pixels from the node's right edge and places it 9 pixels above
         // the bottom, measuring the text width with f_96547_.
         int textX = this.toScreenX(definition.x + NODE_SIZE - this.f_96547_.m_92895_(text) - 2);
         int textY = this.toScreenY(definition.y + NODE_SIZE - 9);
         guiGraphics.m_280509_(textX - 1, textY - 1, textX + this.f_96547_.m_92895_(text) + 1, textY + 8, -1441722354);
         guiGraphics.m_280056_(this.f_96547_, text, textX, textY, 16246978, false);
      }

   }

   /**
    * Skips nodes whose square lies wholly outside the viewport. The checks include touching edges,
    * so partly visible nodes are still drawn and clipped.
    */
   private void drawNodeFrame(GuiGraphics guiGraphics, int canvasX, int canvasY, int borderColor, int fillColor, int accentColor, ItemStack stack) {
      int x = this.toScreenX(canvasX);
      int y = this.toScreenY(canvasY);
      if (x + NODE_SIZE >= this.viewportX && y + NODE_SIZE >= this.viewportY && x <= this.viewportX + this.viewportWidth && y <= this.viewportY + this.viewportHeight) {
         guiGraphics.m_280509_(x, y, x + NODE_SIZE, y + NODE_SIZE, borderColor);
         // Layers: a border square, a fill inset by 2 pixels, a 2-pixel accent strip along the
         // inner top, then the item centred by the 6-pixel offset ((28 - 16) / 2).
         guiGraphics.m_280509_(x + 2, y + 2, x + NODE_SIZE - 2, y + NODE_SIZE - 2, fillColor);
         guiGraphics.m_280509_(x + 2, y + 2, x + NODE_SIZE - 2, y + 4, accentColor);
         guiGraphics.m_280480_(stack, x + 6, y + 6);
      }
   }

   private void drawFooter(GuiGraphics guiGraphics) {
      // Fixed English text, unlike the translated scroll hint below it.
      guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("Left click to buy or level up. Right click to enable or disable purchased nodes."), this.panelLeft + 14, this.panelTop + this.panelHeight - 34, 13154457, false);
      guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("gui.savev.skill_tree.scroll_hint"), this.panelLeft + 14, this.panelTop + this.panelHeight - 20, 9274227, false);
   }

   private void renderHoveredTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
      // Only a cursor inside the viewport can produce a tooltip, so nodes scrolled under the
      // header or footer give none.
      SkillTreeUpgradeManager.UpgradeDefinition hovered = this.isInsideViewport(mouseX, mouseY) ? this.getHoveredUpgrade(mouseX, mouseY) : null;
      if (hovered != null) {
         List<FormattedCharSequence> tooltip = new ArrayList();
         // Each part is wrapped to 220 pixels and appended in order: name, branch line,
         // description, cost or maxed line, state label and enable hint.
         tooltip.addAll(this.f_96547_.m_92923_(SkillTreeUpgradeManager.getUpgradeDisplayName(Minecraft.m_91087_().f_91074_, hovered), 220));
         SkillTreeUpgradeManager.BranchDefinition branch = SkillTreeUpgradeManager.getBranch(hovered.branchId);
         // The branch line is left out for the core branch and for unknown branches.
         if (branch != null && !hovered.branchId.equals(SkillTreeUpgradeManager.BRANCH_CORE)) {
            tooltip.addAll(this.f_96547_.m_92923_(Component.m_237110_("gui.savev.skill_tree.branch_line", Component.m_237115_(branch.labelKey)), 220));
         }

         tooltip.addAll(this.f_96547_.m_92923_(SkillTreeUpgradeManager.getUpgradeDescription(Minecraft.m_91087_().f_91074_, hovered), 220));
         int currentLevel = SkillTreeUpgradeManager.getUpgradeLevel(Minecraft.m_91087_().f_91074_.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SavevModVariables.PlayerVariables()), hovered.id);
         // A maxed BUFF_RANDOM_CT node shows REROLL_COST instead of the maxed line. Other
         // unfinished nodes show the cost of the next level via getCostForLevel(currentLevel), so
         // level 0 asks for the first purchase.
         if (hovered.id.equals(SkillTreeUpgradeManager.BUFF_RANDOM_CT) && currentLevel >= hovered.getMaxLevel()) {
            tooltip.addAll(this.f_96547_.m_92923_(Component.m_237110_("gui.savev.skill_tree.cost", SkillTreeUpgradeManager.REROLL_COST), 220));
         } else if (currentLevel < hovered.getMaxLevel()) {
            tooltip.addAll(this.f_96547_.m_92923_(Component.m_237110_("gui.savev.skill_tree.cost", hovered.getCostForLevel(currentLevel)), 220));
         } else {
            tooltip.addAll(this.f_96547_.m_92923_(Component.m_237115_("gui.savev.skill_tree.maxed"), 220));
         }

         tooltip.addAll(this.f_96547_.m_92923_(this.getStateLabel(this.getState(hovered)), 220));
         // The enable or disable hint appears only once at least one level is owned, matching the
         // right-click toggle.
         if (currentLevel > 0) {
            tooltip.addAll(this.f_96547_.m_92923_(Component.m_237113_(SkillTreeUpgradeManager.isUpgradeEnabled(Minecraft.m_91087_().f_91074_, hovered.id) ? "Right click to disable." : "Right click to enable."), 220));
         }

         guiGraphics.m_280245_(this.f_96547_, tooltip, mouseX, mouseY);
      }
   }

   /**
    * Returns the first upgrade, in getAllUpgrades order, whose square contains the point, or null
    * when none does.
    */
   private SkillTreeUpgradeManager.UpgradeDefinition getHoveredUpgrade(int mouseX, int mouseY) {
      Iterator<SkillTreeUpgradeManager.UpgradeDefinition> iterator = SkillTreeUpgradeManager.getAllUpgrades().iterator();

      SkillTreeUpgradeManager.UpgradeDefinition definition;
      do {
         if (!iterator.hasNext()) {
            return null;
         }

         definition = iterator.next();
      } while(!this.isMouseOverUpgrade(definition, mouseX, mouseY));

      return definition;
   }

   private boolean isMouseOverUpgrade(SkillTreeUpgradeManager.UpgradeDefinition definition, int mouseX, int mouseY) {
      int x = this.toScreenX(definition.x);
      int y = this.toScreenY(definition.y);
      // Half-open bounds: a node at screen x 50 covers mouseX 50 to 77, so adjacent squares never
      // both match.
      return mouseX >= x && mouseX < x + NODE_SIZE && mouseY >= y && mouseY < y + NODE_SIZE;
   }

   private int toScreenX(int canvasX) {
      // Canvas to screen: with viewportX 28 and scrollX 100, canvas x 172 lands at screen x 100.
      return this.viewportX + canvasX - this.scrollX;
   }

   private int toScreenY(int canvasY) {
      return this.viewportY + canvasY - this.scrollY;
   }

   private int getBranchColor(String branchId, int alpha) {
      SkillTreeUpgradeManager.BranchDefinition branch = SkillTreeUpgradeManager.getBranch(branchId);
      int color = branch == null ? 12164726 : branch.accentColor;
      // Puts alpha in the top byte over the branch's 24-bit colour, falling back to a fixed colour
      // for unknown branches; alpha 136 gives a partly transparent link.
      return alpha << 24 | color & 16777215;
   }

   private NodeState getState(SkillTreeUpgradeManager.UpgradeDefinition definition) {
      Minecraft minecraft = Minecraft.m_91087_();
      int level = SkillTreeUpgradeManager.getUpgradeLevel(minecraft.f_91074_.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SavevModVariables.PlayerVariables()), definition.id);
      // An owned node that isn't enabled counts as DISABLED before anything else, even when maxed
      // or purchasable.
      if (level > 0 && !SkillTreeUpgradeManager.isUpgradeEnabled(minecraft.f_91074_, definition.id)) {
         return NodeState.DISABLED;
      } else if (level >= definition.getMaxLevel()) {
         // A maxed node still shows BUYABLE when canPurchase allows it, which fits the reroll cost
         // shown for BUFF_RANDOM_CT; otherwise it is OWNED.
         return SkillTreeUpgradeManager.canPurchase(minecraft.f_91074_, definition.id) ? NodeState.BUYABLE : NodeState.OWNED;
      } else {
         // An unfinished node is BUYABLE or LOCKED by canPurchase alone, so a partly levelled node
         // that can't be raised shows LOCKED.
         return SkillTreeUpgradeManager.canPurchase(minecraft.f_91074_, definition.id) ? NodeState.BUYABLE : NodeState.LOCKED;
      }
   }

   private static int getPoints() {
      Minecraft minecraft = Minecraft.m_91087_();
      // With no local player the header shows 0.
      if (minecraft.f_91074_ == null) {
         return 0;
      } else {
         double killPoints = minecraft.f_91074_.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SavevModVariables.PlayerVariables()).KillPoints;
         // KillPoints is a double and is floored for display, so 12.9 shows as 12.
         return (int)Math.floor(killPoints);
      }
   }

   public boolean m_6375_(double mouseX, double mouseY, int button) {
      // Clicks outside the viewport fall through to the base handling, so scrolled-off nodes can't
      // be clicked.
      if (this.isInsideViewport(mouseX, mouseY)) {
         SkillTreeUpgradeManager.UpgradeDefinition hovered = this.getHoveredUpgrade((int)mouseX, (int)mouseY);
         if (hovered != null && (button == 0 || button == 1)) {
            // The second argument is true only for button 1; the server applies the purchase or
            // toggle, and the screen shows the result once the capability data changes.
            SavevMod.PACKET_HANDLER.sendToServer(new SkillTreeUpgradeMessage(hovered.id, button == 1));
            return true;
         }

         // A left press on empty viewport space starts a drag anchored at the press point.
         if (button == 0) {
            this.draggingCanvas = true;
            this.dragAnchorX = mouseX;
            this.dragAnchorY = mouseY;
            return true;
         }
      }

      return super.m_6375_(mouseX, mouseY, button);
   }

   public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
      if (this.draggingCanvas && button == 0) {
         // Uses the mouse movement since the last anchor rather than dragX/dragY. Moving the mouse
         // 50 pixels left raises scrollX by 50, so the canvas follows the cursor, clamped at both
         // ends.
         this.scrollX = Mth.m_14045_((int)(this.scrollX - (mouseX - this.dragAnchorX)), 0, Math.max(0, CANVAS_WIDTH - this.viewportWidth));
         this.scrollY = Mth.m_14045_((int)(this.scrollY - (mouseY - this.dragAnchorY)), 0, Math.max(0, CANVAS_HEIGHT - this.viewportHeight));
         // Moving the anchor each event keeps the movement from being applied twice.
         this.dragAnchorX = mouseX;
         this.dragAnchorY = mouseY;
         return true;
      } else {
         return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
      }
   }

   public boolean m_6348_(double mouseX, double mouseY, int button) {
      // Only a left release ends a drag, matching the left press that starts it.
      if (button == 0) {
         this.draggingCanvas = false;
      }

      return super.m_6348_(mouseX, mouseY, button);
   }

   public boolean m_6050_(double mouseX, double mouseY, double delta) {
      if (this.isInsideViewport(mouseX, mouseY)) {
         // One wheel step moves 36 canvas pixels, horizontally when m_96638_ is true and
         // vertically otherwise. A positive delta lowers the offset, moving the view toward the
         // canvas top or left.
         if (this.m_96638_()) {
            this.scrollX = Mth.m_14045_(this.scrollX - (int)(delta * 36.0), 0, Math.max(0, CANVAS_WIDTH - this.viewportWidth));
         } else {
            this.scrollY = Mth.m_14045_(this.scrollY - (int)(delta * 36.0), 0, Math.max(0, CANVAS_HEIGHT - this.viewportHeight));
         }

         return true;
      } else {
         return super.m_6050_(mouseX, mouseY, delta);
      }
   }

   private boolean isInsideViewport(double mouseX, double mouseY) {
      return mouseX >= this.viewportX && mouseX < this.viewportX + this.viewportWidth && mouseY >= this.viewportY && mouseY < this.viewportY + this.viewportHeight;
   }

   public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
      // Closes on keyCode 256 or on any key matching f_96541_'s mapping; all other keys get the
      // default handling.
      if (keyCode != 256 && (this.f_96541_ == null || !this.f_96541_.f_91066_.f_92092_.m_90832_(keyCode, scanCode))) {
         return super.m_7933_(keyCode, scanCode, modifiers);
      } else {
         this.m_7379_();
         return true;
      }
   }

   public boolean m_7043_() {
      return false;
   }

   private Component getStateLabel(NodeState state) {
      return Component.m_237115_(state.translationKey);
   }

   /**
    * Node display states, each carrying the translation key shown as the tooltip's state line.
    */
   private static enum NodeState {
      OWNED("gui.savev.skill_tree.state.owned"),
      DISABLED("gui.savev.skill_tree.state.disabled"),
      BUYABLE("gui.savev.skill_tree.state.buyable"),
      LOCKED("gui.savev.skill_tree.state.locked");

      private final String translationKey;

      private NodeState(String translationKey) {
         this.translationKey = translationKey;
      }
   }
}
