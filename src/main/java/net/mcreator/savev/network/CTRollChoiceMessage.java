/*
 * Carries a player's yes/no answer to a pending technique roll from client to server, encoded as a
 * single boolean. On the server, the handler acts only when the sender's persistent data holds the
 * savevCTRollPending key, and it passes that key to m_128473_ before using the answer. Accepting
 * sets the player's curse technique from the last entry of the BuffedCTs list and syncs it. Both
 * answers end with an action-bar message.
 */
package net.mcreator.savev.network;

import java.util.function.Supplier;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.savev.SavevMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class CTRollChoiceMessage {
    private final boolean accept;

    public CTRollChoiceMessage(boolean accept) {
        this.accept = accept;
    }

    /**
     * The decoder reads the one boolean that buffer writes, so the two must stay in step.
     */
    public CTRollChoiceMessage(FriendlyByteBuf buffer) {
        this.accept = buffer.readBoolean();
    }

    public static void buffer(CTRollChoiceMessage message, FriendlyByteBuf buffer) {
        buffer.writeBoolean(message.accept);
    }

    public static void handler(CTRollChoiceMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context ctx = contextSupplier.get();
        // The work is queued rather than run inline, so player data is touched on the server
        // thread and not the network thread.
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            // Without this key check, any client could send the packet unprompted and choose a
            // technique.
            if (player == null || !player.getPersistentData().m_128471_("savevCTRollPending")) return;
            player.getPersistentData().m_128473_("savevCTRollPending");

            if (message.accept) {
                // Apply the last buffed technique from the list
                var jjkCap = player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new JujutsucraftModVariables.PlayerVariables());
                String buffed = player.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SavevModVariables.PlayerVariables()).BuffedCTs;
                if (buffed != null && !buffed.isEmpty()) {
                    String[] parts = buffed.split(";");
                    // Splitting discards trailing empty strings, so "1;5;12;" still yields "12",
                    // and trim accepts " 12".
                    String last = parts[parts.length - 1].trim();
                    try {
                        jjkCap.PlayerCurseTechnique = Integer.parseInt(last);
                        // Syncing pushes the new value to the client; a failed parse skips it too.
                        jjkCap.syncPlayerVariables(player);
                    } catch (NumberFormatException ignored) {
                        // If the parse fails we simply leave the current technique unchanged
                    }
                }
                // Notify the player
                player.m_5661_(net.minecraft.network.chat.Component.m_237113_("Technique accepted!"), true);
            } else {
                // Rejection only informs the player that points were spent
                player.m_5661_(net.minecraft.network.chat.Component.m_237113_("Technique rejected. Points were still spent."), true);
            }
        });
        // This runs at once, before the queued work, to mark the packet as handled.
        ctx.setPacketHandled(true);
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        SavevMod.addNetworkMessage(CTRollChoiceMessage.class, CTRollChoiceMessage::buffer, CTRollChoiceMessage::new, CTRollChoiceMessage::handler);
    }
}
