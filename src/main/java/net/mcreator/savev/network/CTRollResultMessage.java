/*
 * Decodes a packet holding a rolled technique id and a fallback flag, and on the client replaces
 * whatever screen is open with a CTRollScreen built from them. SkillTreeUpgradeMessage sends it to
 * one player after a technique roll, and the screen receives both values unchanged.
 */
package net.mcreator.savev.network;

import java.util.function.Supplier;

import net.mcreator.savev.SavevMod;
import net.mcreator.savev.client.gui.CTRollScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class CTRollResultMessage {
    private final int rolledCtId;
    /**
     * Holds the FALL_BACK game rule value at roll time; when true, the server has already assigned
     * the rolled technique.
     */
    private final boolean fallbackEnabled;

    public CTRollResultMessage(int rolledCtId, boolean fallbackEnabled) {
        this.rolledCtId = rolledCtId;
        this.fallbackEnabled = fallbackEnabled;
    }

    public CTRollResultMessage(FriendlyByteBuf buffer) {
        this.rolledCtId = buffer.readInt();
        this.fallbackEnabled = buffer.readBoolean();
    }

    public static void buffer(CTRollResultMessage message, FriendlyByteBuf buffer) {
        buffer.writeInt(message.rolledCtId);
        buffer.writeBoolean(message.fallbackEnabled);
    }

    public static void handler(CTRollResultMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            Minecraft minecraft = Minecraft.m_91087_();
            if (minecraft != null) {
                // Schedules the screen change as a further task on the client instance, inside the
                // queued work.
                minecraft.execute(() -> {
                    // Clears any open screen with null before the roll screen is set.
                    if (minecraft.f_91080_ != null) {
                        minecraft.m_91152_(null);
                    }
                    minecraft.m_91152_(new CTRollScreen(message.rolledCtId, message.fallbackEnabled));
                });
            }
        });
        context.setPacketHandled(true);
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        SavevMod.addNetworkMessage(CTRollResultMessage.class, CTRollResultMessage::buffer, CTRollResultMessage::new, CTRollResultMessage::handler);
    }
}
