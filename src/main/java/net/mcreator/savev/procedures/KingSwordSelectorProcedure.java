/*
 * Server-side interaction handlers that grant the King technique through a sword pedestal.
 * Right-clicking a listed rock block with a sword-named main-hand item spawns an item frame on top
 * of it. The frame holds a copy of the item, is tagged king_sword_pedestal, and one item is used
 * up unless the player has instant build. Right-clicking a tagged frame that shows a sword-named
 * item sets both technique slots to KING_TECHNIQUE, applies a short cooldown effect, and removes
 * the frame. Both handlers cancel the event once they act.
 */
package net.mcreator.savev.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "savev")
public class KingSwordSelectorProcedure {

    /**
     * Written into both technique slots when the pedestal is used.
     */
    private static final int KING_TECHNIQUE = 1535;

    // ── ItemFrame spawn on rock ────────────────────────────────────────
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        // Client-side events return, so the frame is spawned and the technique is granted only on
        // the server.
        if (player == null || player.m_9236_().m_5776_())
            return;

        ItemStack stack = event.getItemStack();
        // Right-click events fire once per hand; limiting this to the main hand stops a second
        // frame from being spawned.
        if (stack.m_41619_() || event.getHand() != InteractionHand.MAIN_HAND)
            return;
        if (!hasSwordName(stack))
            return;

        BlockState state = player.m_9236_().m_8055_(event.getPos());
        if (!isRockBlock(state))
            return;

        ServerLevel serverLevel = (ServerLevel) player.m_9236_();
        BlockPos pos = event.getPos();

        double fx = pos.m_123341_() + 0.5;
        double fy = pos.m_123342_() + 1.01;
        double fz = pos.m_123343_() + 0.5;

        // The frame goes in the block above the clicked one, facing up.
        ItemFrame frame = new ItemFrame(serverLevel, pos.m_7494_(), Direction.UP);
        // A copy is stored, so shrinking the player's stack afterwards does not change what the
        // frame shows.
        frame.m_31805_(stack.m_41777_());
        // Sets the frame to no gravity, invisible, invulnerable and silent.
        frame.m_20242_(true);
        frame.m_6842_(true);
        frame.m_20331_(true);
        frame.m_20225_(true);

        CompoundTag frameTag = frame.getPersistentData();
        // This tag marks frames made here; the interact handler ignores any frame without it.
        frameTag.m_128379_("king_sword_pedestal", true);

        serverLevel.m_7967_(frame);

        // Players with instant build keep their item; all others lose one.
        if (!player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }

        player.m_213846_(
                Component.m_237113_("§aSword placed on the rock."));

        // Cancelling stops the normal block interaction from also running.
        event.setCanceled(true);
    }

    // ── Right-click ItemFrame → grant technique ────────────────────────
    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        Player player = event.getEntity();
        if (player == null || player.m_9236_().m_5776_())
            return;
        if (!(event.getTarget() instanceof ItemFrame frame))
            return;

        CompoundTag frameTag = frame.getPersistentData();
        // Ordinary item frames are left to vanilla handling.
        if (!frameTag.m_128471_("king_sword_pedestal"))
            return;

        ItemStack displayed = frame.m_31822_();
        if (displayed.m_41619_() || !hasSwordName(displayed))
            return;
        // Only the main-hand event grants the technique, so the frame is not processed twice.
        if (event.getHand() != InteractionHand.MAIN_HAND)
            return;

        player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(variables -> {
            // Both slots are set, so the active technique is King whichever slot SecondTechnique
            // selects; the selection index is reset to 0.
            variables.PlayerCurseTechnique = KING_TECHNIQUE;
            variables.PlayerCurseTechnique2 = KING_TECHNIQUE;
            variables.PlayerSelectCurseTechnique = 0;
            variables.noChangeTechnique = false;
            variables.syncPlayerVariables(player);
        });

        player.m_213846_(
                Component.m_237113_("§aCurse Technique acquired: §eKing (CT 1535)"));

        // 40 ticks of COOLDOWN_TIME at amplifier 0, with the ambient and particle flags off.
        player.m_7292_(new MobEffectInstance(
                JujutsucraftModMobEffects.COOLDOWN_TIME.get(), 40, 0, false, false));

        // Removing the frame makes each pedestal a one-time use.
        frame.m_146870_();

        event.setCanceled(true);
    }

    // ── Helpers ─────────────────────────────────────────────────────────

    private static boolean hasSwordName(ItemStack stack) {
        // Checks the display name first, so a renamed item such as "My Sword" matches.
        String hover = stack.m_41786_().getString().toLowerCase();
        if (hover.contains("sword"))
            return true;
        // Falls back to the item's description id, e.g. "item.minecraft.iron_sword"; the match
        // ignores case on both checks.
        String desc = stack.m_41720_().m_5524_().toLowerCase();
        return desc.contains("sword");
    }

    private static boolean isRockBlock(BlockState state) {
        Block block = state.m_60734_();
        // Only the listed block constants count as rock; any other block is ignored.
        return block == Blocks.f_50069_
                || block == Blocks.f_50652_
                || block == Blocks.f_152550_
                || block == Blocks.f_50334_
                || block == Blocks.f_50228_
                || block == Blocks.f_50122_
                || block == Blocks.f_152496_
                || block == Blocks.f_50730_
                || block == Blocks.f_50259_
                || block == Blocks.f_152551_
                || block == Blocks.f_152589_
                || block == Blocks.f_152555_
                || block == Blocks.f_50222_
                || block == Blocks.f_50223_
                || block == Blocks.f_50226_
                || block == Blocks.f_50227_
                || block == Blocks.f_50176_
                || block == Blocks.f_152596_;
    }
}
