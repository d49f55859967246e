/*
 * Decodes a client request to buy or toggle a skill tree upgrade and handles it on the server for
 * the sender. Most requests go to SkillTreeUpgradeManager, and the Component it returns is sent
 * back to the player. Buying BUFF_RANDOM_CT instead rolls a random technique. The roll checks
 * points and candidates first, then charges the cost, records the purchase and syncs the
 * variables. It then picks and stores the technique, applies it at once or flags it pending
 * depending on the FALL_BACK game rule, and sends a CTRollResultMessage to the player.
 */
package net.mcreator.savev.network;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Supplier;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.savev.SavevMod;
import net.mcreator.savev.init.SavevModGameRules;
import net.mcreator.savev.skilltree.SkillTreeUpgradeManager;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class SkillTreeUpgradeMessage {
    private final String upgradeId;
    private final boolean toggleEnabled;

    public SkillTreeUpgradeMessage(String upgradeId, boolean toggleEnabled) {
        this.upgradeId = upgradeId;
        this.toggleEnabled = toggleEnabled;
    }

    public SkillTreeUpgradeMessage(FriendlyByteBuf buffer) {
        // The 128 limit matches the limit used when writing the id.
        this.upgradeId = buffer.m_130136_(128);
        this.toggleEnabled = buffer.readBoolean();
    }

    public static void buffer(SkillTreeUpgradeMessage message, FriendlyByteBuf buffer) {
        buffer.m_130072_(message.upgradeId, 128);
        buffer.writeBoolean(message.toggleEnabled);
    }

    public static void handler(SkillTreeUpgradeMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            if (context.getSender() == null)
                return;

            // Only a purchase of BUFF_RANDOM_CT takes the roll path; toggling it goes through
            // toggleUpgradeEnabled like any other id.
            if (SkillTreeUpgradeManager.BUFF_RANDOM_CT.equals(message.upgradeId) && !message.toggleEnabled) {
                handleBuffRandomCT(context.getSender());
            } else {
                context.getSender().m_5661_(
                        message.toggleEnabled
                                ? SkillTreeUpgradeManager.toggleUpgradeEnabled(context.getSender(), message.upgradeId)
                                : SkillTreeUpgradeManager.purchaseUpgrade(context.getSender(), message.upgradeId),
                        true);
            }
        });
        context.setPacketHandled(true);
    }

    // The first roll is free; every later roll costs 150 points.
    private static void handleBuffRandomCT(ServerPlayer player) {
        // A missing capability yields a new default PlayerVariables rather than null.
        SavevModVariables.PlayerVariables vars = player.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new SavevModVariables.PlayerVariables());

        boolean isFirstTime = !SkillTreeUpgradeManager.isPurchased(vars, SkillTreeUpgradeManager.BUFF_RANDOM_CT);
        // For example, with REROLL_COST at 150 and 100 available points, a reroll is refused and
        // the message shows 150 and 100.
        int cost = isFirstTime ? 0 : SkillTreeUpgradeManager.REROLL_COST;

        if (SkillTreeUpgradeManager.getAvailablePoints(vars) < cost) {
            player.m_5661_(Component.m_237110_("message.savev.skill_tree_purchase_points",
                    cost, SkillTreeUpgradeManager.getAvailablePoints(vars)), true);
            return;
        }

        List<Integer> available = SkillTreeUpgradeManager.getAvailableRollCTs(player);
        // Both checks come before any points are taken, so a refused roll costs nothing.
        if (available.isEmpty()) {
            player.m_5661_(Component.m_237113_("No more techniques available to roll!"), true);
            return;
        }

        // The deduction is clamped at zero.
        vars.KillPoints = Math.max(0.0, vars.KillPoints - cost);

        if (isFirstTime) {
            // Records level 1 on a copy of the purchase map, so the next call finds it purchased
            // and charges REROLL_COST.
            LinkedHashMap<String, Integer> purchasedLevels = new LinkedHashMap<>(SkillTreeUpgradeManager.getPurchasedLevels(vars));
            purchasedLevels.put(SkillTreeUpgradeManager.BUFF_RANDOM_CT, 1);
            vars.SkillTreePurchases = SkillTreeUpgradeManager.writePurchasedLevels(purchasedLevels);
            vars.SkillTreeUnlocked = true;
        }

        vars.syncPlayerVariables(player);

        // The index is drawn with bound available.size(), which is non-empty after the check
        // above; for example, with three candidates the index is 0, 1 or 2.
        final int rolled = available.get(player.m_217043_().m_188503_(available.size()));
        SkillTreeUpgradeManager.addBuffedCT(player, rolled);

        boolean fallback = player.m_9236_().m_6106_().m_5470_().m_46207_(SavevModGameRules.FALL_BACK);
        if (fallback) {
            applyRolledTechnique(player, rolled);
        } else {
            // the player may still accept the rolled technique (CTRollChoiceMessage)
            player.getPersistentData().m_128379_("savevCTRollPending", true);
        }

        // Goes to this player only, carrying the same flag that chose between applying and marking
        // pending.
        SavevMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player),
                new CTRollResultMessage(rolled, fallback));
    }

    private static void applyRolledTechnique(ServerPlayer player, int ctId) {
        JujutsucraftModVariables.PlayerVariables vars = player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new JujutsucraftModVariables.PlayerVariables());
        // Overwrites any technique the player already had.
        vars.PlayerCurseTechnique = ctId;
        vars.syncPlayerVariables(player);
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        SavevMod.addNetworkMessage(SkillTreeUpgradeMessage.class, SkillTreeUpgradeMessage::buffer, SkillTreeUpgradeMessage::new, SkillTreeUpgradeMessage::handler);
    }
}
