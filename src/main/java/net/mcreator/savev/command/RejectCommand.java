/*
 * Registers the /reject command for sources at permission level 2, and strips the Six Eyes trait
 * from the player who runs it. With no argument, or with text containing "six eyes", it checks the
 * player through hasSixEyes and then calls rejectSixEyes. That method edits the savev trait list
 * and hands the rest to BodySampleLibrary. The word "rejection" instead clears the SixEyesRejected
 * persistent flag. Every path reports to the player with a chat message and returns 0.
 */
package net.mcreator.savev.command;

import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Locale;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.savev.body.BodySampleLibrary;
import net.mcreator.savev.network.SavevModVariables;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class RejectCommand {

    @SubscribeEvent
    public static void registerCommand(RegisterCommandsEvent event) {
        // Both executes branches funnel into executeReject, and passing null is how the bare
        // command is told apart from one with an argument.
        event.getDispatcher().register(
            Commands.m_82127_("reject")
                .requires(source -> source.m_6761_(2))
                // /reject — defaults to rejecting Six Eyes
                .executes(arguments -> executeReject(arguments.getSource(), null))
                // /reject <trait name> — rejects Six Eyes, or "rejection" lifts an active rejection
                .then(Commands.m_82129_("traitName", StringArgumentType.greedyString())
                    .executes(arguments -> {
                        // greedyString takes the rest of the input, spaces included, so "six eyes"
                        // arrives as one value.
                        String traitName = StringArgumentType.getString(arguments, "traitName");
                        return executeReject(arguments.getSource(), traitName);
                    }))
        );
    }

    /**
     * Detects if a player has Six Eyes across multiple flags/sources.
     */
    private static boolean hasSixEyes(ServerPlayer player) {
        // Check savev CurTrait
        SavevModVariables.PlayerVariables savevVars = player.getCapability(
                SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null
        ).orElse(new SavevModVariables.PlayerVariables());
        // A null CurTrait is read as empty text, so the string calls below cannot throw.
        String trait = savevVars.CurTrait == null ? "" : savevVars.CurTrait;
        // Quotes are stripped and case is folded with Locale.ROOT before a substring match, so a
        // stored "\"Six Eyes, Strong Body\"" counts. The four checks short-circuit on the first
        // source that reports Six Eyes.
        if (trait.replace("\"", "").trim().toLowerCase(Locale.ROOT).contains("six eyes")) {
            return true;
        }

        // Check JJK SIX_EYES mob effect
        if (player.m_21023_(JujutsucraftModMobEffects.SIX_EYES.get())) {
            return true;
        }

        // Check JJK persistent data flags
        CompoundTag data = player.getPersistentData();
        // Either key spelling in persistent data is enough.
        if (data.m_128471_("FlagSixEyes") || data.m_128471_("flag_six_eyes")) {
            return true;
        }

        // Check JJK player variable FlagSixEyes
        JujutsucraftModVariables.PlayerVariables jujuVars = player.getCapability(
                JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null
        ).orElse(new JujutsucraftModVariables.PlayerVariables());
        // If the capability is absent, this reads a freshly built default object rather than
        // failing.
        if (jujuVars.FlagSixEyes) {
            return true;
        }

        return false;
    }

    /**
     * Resolves the calling player, then picks one of three branches: lifting a rejection,
     * rejecting Six Eyes by name, or the bare default.
     */
    private static int executeReject(CommandSourceStack source, String traitName) {
        Level world = source.getUnsidedLevel();
        double x = source.m_81371_().m_7096_();
        double y = source.m_81371_().m_7098_();
        double z = source.m_81371_().m_7094_();
        Entity entity = source.m_81373_();

        // Sources with no entity, such as the server console, get the Forge fake player for that
        // level; it is a ServerPlayer, so it passes the check below.
        if (entity == null && world instanceof ServerLevel serverLevel) {
            entity = FakePlayerFactory.getMinecraft(serverLevel);
        }

        // Non-player entities stop here silently, without any message.
        if (!(entity instanceof ServerPlayer serverPlayer)) {
            return 0;
        }

        // Handle "rejection" — clears the active rejection flag on the player
        if (traitName != null && traitName.trim().equalsIgnoreCase("rejection")) {
            CompoundTag data = serverPlayer.getPersistentData();
            boolean wasRejected = data.m_128471_("SixEyesRejected");
            // False is written whether or not the flag was set; only the message depends on
            // wasRejected.
            data.m_128379_("SixEyesRejected", false);
            if (wasRejected) {
                serverPlayer.m_5661_(Component.m_237113_(
                        "Rejection has been lifted. You may gain Six Eyes again."), true);
            } else {
                serverPlayer.m_5661_(Component.m_237113_(
                        "You have no active rejection to clear."), true);
            }
            return 0;
        }

        // A blank argument falls through to the no-argument branch below.
        if (traitName != null && !traitName.isBlank()) {
            // Only "six eyes" (or text containing it) can be rejected by name
            String lowerTarget = traitName.toLowerCase(Locale.ROOT).trim();
            // A plain substring test, so "six eyes now" is accepted while "sixeyes" gets the
            // unknown-trait message, which echoes the raw input.
            if (!lowerTarget.contains("six eyes")) {
                serverPlayer.m_5661_(Component.m_237113_(
                        "Unknown trait to reject: \"" + traitName + "\"."), true);
                return 0;
            }

            if (!hasSixEyes(serverPlayer)) {
                serverPlayer.m_5661_(Component.m_237113_(
                        "You do not have Six Eyes to reject."), true);
                return 0;
            }

            // The name and ownership checks both passed, so the removal is performed.
            return rejectSixEyes(serverPlayer);
        }

        // No trait given: reject Six Eyes
        if (!hasSixEyes(serverPlayer)) {
            serverPlayer.m_5661_(Component.m_237113_(
                    "You have no Six Eyes to reject."), true);
            return 0;
        }

        return rejectSixEyes(serverPlayer);
    }

    // Removes Six Eyes from savev's trait list and JJK's variables, then recalculates the body
    private static int rejectSixEyes(ServerPlayer serverPlayer) {
        // Remove Six Eyes from savev CurTrait
        SavevModVariables.PlayerVariables savevVars = serverPlayer.getCapability(
                SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null
        ).orElse(new SavevModVariables.PlayerVariables());
        // The same null-to-empty and quote-stripping normalisation as hasSixEyes, so both read the
        // trait text alike.
        String traitRaw = savevVars.CurTrait == null ? "" : savevVars.CurTrait;
        String cleanTrait = traitRaw.replace("\"", "").trim();

        // A literal "null" string is treated like an empty trait and left untouched.
        if (!cleanTrait.isBlank() && !cleanTrait.equals("null")) {
            // Remove "six eyes" from the trait list
            // The CurTrait may contain comma-separated trait names
            String[] parts = cleanTrait.split(",");
            StringBuilder newTrait = new StringBuilder();
            for (String part : parts) {
                String trimmed = part.trim();
                if (!trimmed.toLowerCase(Locale.ROOT).contains("six eyes")) {
                    if (newTrait.length() > 0) {
                        newTrait.append(", ");
                    }
                    newTrait.append(trimmed);
                }
            }
            savevVars.CurTrait = newTrait.toString();
            // The changed value goes through syncPlayerVariables before the body is recalculated
            // below.
            savevVars.syncPlayerVariables(serverPlayer);
        }

        // Remove Six Eyes from JJK variables
        BodySampleLibrary.removeSixEyes(serverPlayer);

        // Refresh body state so stats are recalculated
        BodySampleLibrary.refreshBodyState(serverPlayer);

        // The success message is sent only after both library calls have returned.
        serverPlayer.m_5661_(Component.m_237113_("Six Eyes has been rejected and removed."), true);
        return 0;
    }
}
