package net.mcreator.savev.body;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.ProfessionCurseUserProcedure;
import net.mcreator.jujutsucraft.procedures.ProfessionCursedSpiritProcedure;
import net.mcreator.jujutsucraft.procedures.ProfessionSorcererProcedure;
import net.mcreator.savev.network.SavevModVariables;
import net.mcreator.savev.procedures.HardModeHelperProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class BodySampleLibrary {
    /**
     * Shared Gson instance that turns every sample, generated body, string list and browser group
     * into the JSON strings kept on the capability. The public fields of the nested classes are
     * what gets written and read back.
     */
    private static final Gson GSON = new Gson();
    /**
     * Minimum strength-level lead the collector needs over any target. With STR 12 against a
     * target at 8, the gap of 4 is refused, and the message asks for 13.0.
     */
    private static final double REQUIRED_POWER_GAP = 5.0;
    /**
     * Probability checked in createBodyVariant for adding a second technique. The roll is only
     * tried when the pool holds more than one distinct positive technique id.
     */
    private static final double DUAL_TECHNIQUE_CHANCE = 0.14;
    /**
     * Probability in generateBody that a body comes out as twins. The roll happens only when the
     * pool has at least two samples.
     */
    private static final double TWIN_CHANCE = 0.22;
    /**
     * Maximum characters per chat line in sendChunked. A 500-character value is sent as the prefix
     * line, then pieces of 220, 220 and 60.
     */
    private static final int CHAT_CHUNK = 220;
    private static final String BEST_FRIENDS_TRAIT = "Best Friends";
    private static final String SACRIFICED_TWIN_TRAIT = "Sacrificed Twin";
    private static final String SIX_EYES_TRAIT = "Six Eyes";
    private static final String PERFECT_BODY_TRAIT = "Perfect Body";
    private static final String PERFECT_VESSEL_TRAIT = "Perfect Vessel";
    private static final String SUKUNA_VESSEL_TRAIT = "Sukuna Vessel";
    private static final String KENJAKU_TECHNIQUE_TRAIT = "Kenjaku Technique";
    /**
     * Health baseline. BodyBonusMaxHealth stores only the amount above this, so a body with 45 max
     * health saves 25, and applyMaxHealth adds the 20 back.
     */
    private static final double BASE_MAX_HEALTH = 20.0D;
    /**
     * Bonuses that stack in minimumHealthForTrait. Perfect Body with Sukuna Vessel gives 20 + 20 +
     * 5 = 45, and Sacrificed Twin raises that to 50.
     */
    private static final double PERFECT_BODY_HEALTH_BONUS = 20.0D;
    private static final double VESSEL_HEALTH_BONUS = 5.0D;
    private static final double SACRIFICED_TWIN_HEALTH_BONUS = 5.0D;
    /**
     * Chance in applyDefaultSacrifice that one stronger stat of the sacrificed twin replaces the
     * keeper's. Curse power, level and strength each roll separately.
     */
    private static final double SACRIFICE_INHERIT_CHANCE = 0.25D;
    /**
     * Lower-cased profile names. resolvePlayerTrait always merges the Best Friends trait into
     * these players' traits, whatever trait they have stored.
     */
    private static final Set<String> BEST_FRIENDS_NAMES = Set.of("dev", "friend_one", "friend_two");
    /**
     * Fixed samples keyed by entity registry id. extractSample hands out copies, so callers that
     * edit a returned sample never alter these shared entries.
     */
    private static final Map<String, BodySample> MOB_SAMPLE_PRESETS = createMobSamplePresets();
    /**
     * Delay added to the game time when the freeze tick is first recorded in
     * markBodyCreationTouched.
     */
    public static final long BODY_CREATION_FREEZE_DELAY_TICKS = 100L;

    public static void markBodyCreationTouched(Player player) {
        // Does nothing for a null player, or when m_5776_ on the player's world returns true.
        if (player != null && !player.m_9236_().m_5776_()) {
            player.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent((cap) -> {
                // The guard makes this a one-time mark. Once UsedBodyCreation is true, later calls
                // leave the freeze tick where it was first set, and send no sync.
                if (!cap.UsedBodyCreation) {
                    cap.UsedBodyCreation = true;
                    // The freeze tick is the value from m_46467_ plus 100. A reading of 1000 gives
                    // 1100.
                    cap.BodyCreationFreezeTick = player.m_9236_().m_46467_() + BODY_CREATION_FREEZE_DELAY_TICKS;
                    cap.syncPlayerVariables(player);
                }

            });
        }
    }

    /**
     * True only when getSampleMenuFailureReason has nothing to report, so the menu check and the
     * error message can never disagree.
     */
    public static boolean canOpenSampleMenu(Player collector, Entity target) {
        return getSampleMenuFailureReason(collector, target) == null;
    }

    /**
     * Returns a readable reason, or null when sampling is allowed. The checks run in this order: a
     * living target that isn't the collector, Hard Mode enabled, then the strength gap.
     */
    public static String getSampleMenuFailureReason(Player collector, Entity target) {
        // A non-living target and a collector aiming at itself both fall through to the final else
        // message.
        if (target instanceof LivingEntity livingTarget && collector != target) {
            if (!HardModeHelperProcedure.isHardMode(collector.m_9236_())) {
                return "Hard Mode is disabled.";
            }

            // Both sides are compared by getStrengthLevel, which reads the effect level and not
            // the stored player level. An entity without that effect counts as 0.
            double collectorLevel = getStrengthLevel(collector);
            // The player branch and the non-player branch apply the same gap rule and build the
            // same message. They differ only in how the target is typed.
            if (livingTarget instanceof Player targetPlayer) {
                double targetLevel = getStrengthLevel(targetPlayer);
                // A gap of exactly 5.0 passes. For example, 13 against 8 is allowed, while 12.9
                // against 8 is not.
                if (collectorLevel - targetLevel < REQUIRED_POWER_GAP) {
                    return "Your STR is " + formatDouble(collectorLevel) + ", target STR is " + formatDouble(targetLevel) + ". You need at least " + formatDouble(targetLevel + REQUIRED_POWER_GAP) + ".";
                }

                return null;
            }

            double targetStrength = getStrengthLevel(livingTarget);
            if (collectorLevel - targetStrength < REQUIRED_POWER_GAP) {
                return "Your STR is " + formatDouble(collectorLevel) + ", target STR is " + formatDouble(targetStrength) + ". You need at least " + formatDouble(targetStrength + REQUIRED_POWER_GAP) + ".";
            }

            return null;
        } else {
            return "That target cannot provide DNA samples.";
        }
    }

    /**
     * Builds a snapshot of a living entity, or returns null for anything else. A preset id always
     * wins over live data, so a preset mob yields its table values whatever effects it currently
     * has.
     */
    public static BodySample extractSample(Entity target) {
        if (target instanceof LivingEntity livingTarget) {
            String entityId = getEntityId(target);
            BodySample preset = MOB_SAMPLE_PRESETS.get(entityId);
            if (preset != null) {
                return preset.copy();
            } else {
                // Defaults used for a non-player mob without a preset: profession -1, a level
                // estimated from strength, no curse power, no techniques, no trait, race
                // Non-human, and no stored NBT.
                int profession = -1;
                // estimatePlayerLevel subtracts one and clamps at zero. A mob at strength 4 gets
                // level 3, and strength 0 gives level 0.
                double playerLevel = estimatePlayerLevel(getStrengthLevel(livingTarget));
                double cursePowerMax = 0.0D;
                int technique1 = 0;
                int technique2 = 0;
                String trait = "";
                String race = "Non-human";
                String storedForgeData = "";
                String storedForgeCaps = "";
                if (target instanceof Player playerTarget) {
                    // A missing capability falls back to a fresh default variables object, so the
                    // field reads below never meet null.
                    JujutsucraftModVariables.PlayerVariables jujuVars = playerTarget.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new JujutsucraftModVariables.PlayerVariables());
                    SavevModVariables.PlayerVariables savevVars = playerTarget.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SavevModVariables.PlayerVariables());
                    profession = (int)jujuVars.PlayerProfession;
                    // For player targets, the strength-based estimate is replaced by the stored
                    // level as adjusted in getStableSamplePlayerLevel.
                    playerLevel = getStableSamplePlayerLevel(jujuVars, savevVars);
                    cursePowerMax = jujuVars.PlayerCursePowerMAX;
                    technique1 = (int)jujuVars.PlayerCurseTechnique;
                    technique2 = (int)jujuVars.PlayerCurseTechnique2;
                    // Listed profile names get Best Friends merged in, so a sample taken from such
                    // a player carries that trait into the pool.
                    trait = resolvePlayerTrait(playerTarget, savevVars.CurTrait);
                    race = raceFromForgeData(playerTarget, profession);
                    // The tag written by m_20240_ is used only to lift out the ForgeData and
                    // ForgeCaps compounds as SNBT strings. An absent or empty compound becomes an
                    // empty string.
                    CompoundTag fullPlayerTag = playerTarget.m_20240_(new CompoundTag());
                    storedForgeData = serializeTag(fullPlayerTag.m_128441_("ForgeData") ? fullPlayerTag.m_128469_("ForgeData") : null);
                    // The caps string is cleaned before it is stored, so a player sample never
                    // holds the savev player-variables entry, even before
                    // sanitizeStoredPlayerSample runs on read.
                    storedForgeCaps = serializeTag(sanitizeStoredForgeCaps(fullPlayerTag.m_128441_("ForgeCaps") ? fullPlayerTag.m_128469_("ForgeCaps") : null));
                }

                // Strength is read from the live effect for players and mobs alike, and max health
                // comes from m_21233_ on the target.
                return new BodySample(target.m_5446_().getString(), entityId, getStrengthLevel(livingTarget), playerLevel, cursePowerMax, livingTarget.m_21233_(), profession, race, technique1, technique2, trait, storedForgeData, storedForgeCaps);
            }
        } else {
            return null;
        }
    }

    /**
     * A null sample clears both pending fields instead of storing an empty JSON value.
     */
    public static void storePendingSample(Player player, BodySample sample) {
        if (sample == null) {
            clearPendingSample(player);
        } else {
            player.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent((cap) -> {
                cap.PendingBodySample = sampleToJson(sample);
                cap.syncPlayerVariables(player);
            });
        }
    }

    /**
     * Also clears the cached generated body. This way the next ensurePendingGeneratedBody call
     * generates from the current pool instead of reusing an older preview.
     */
    public static void clearPendingSample(Player player) {
        player.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent((cap) -> {
            cap.PendingBodySample = "";
            cap.PendingGeneratedBody = "";
            cap.syncPlayerVariables(player);
        });
    }

    /**
     * Reads the pending sample and strips the savev capability from its stored ForgeCaps. The
     * cleaned JSON is written back only when it differs, so a clean value causes no sync.
     * Malformed JSON parses to null, serializes to an empty string, and so clears the field.
     */
    public static BodySample getPendingSample(Player player) {
        SavevModVariables.PlayerVariables vars = player.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SavevModVariables.PlayerVariables());
        BodySample sample = sanitizeStoredPlayerSample(sampleFromJson(vars.PendingBodySample));
        String sanitizedJson = sampleToJson(sample);
        if (!Objects.equals(vars.PendingBodySample, sanitizedJson)) {
            player.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent((cap) -> {
                cap.PendingBodySample = sanitizedJson;
                cap.syncPlayerVariables(player);
            });
        }

        return sample;
    }

    /**
     * Uses the same read, clean, write-back pattern for the collected list. listFromJson drops
     * nulls and duplicates and sanitizes each entry. Unparseable or empty stored text becomes an
     * empty list and is saved back as [].
     */
    public static List<BodySample> getCollectedSamples(Player player) {
        SavevModVariables.PlayerVariables vars = player.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SavevModVariables.PlayerVariables());
        List<BodySample> samples = listFromJson(vars.CollectedBodySamples);
        String sanitizedJson = GSON.toJson(samples);
        if (!Objects.equals(vars.CollectedBodySamples, sanitizedJson)) {
            player.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent((cap) -> {
                cap.CollectedBodySamples = sanitizedJson;
                cap.syncPlayerVariables(player);
            });
        }

        return samples;
    }

    /**
     * Builds the pool in a fixed order: the player's current body, then the collected samples,
     * then the pending sample if asked. addUniqueSample compares signatures, so a collected sample
     * identical to the current body is listed once.
     */
    public static List<BodySample> getAvailableSamples(Player player, boolean includePending) {
        List<BodySample> samples = new ArrayList<>();
        // The player's own current body always sits first, which keeps it first in the browser
        // groups and chat listings.
        addUniqueSample(samples, extractSample(player));

        for(BodySample sample : getCollectedSamples(player)) {
            addUniqueSample(samples, sample);
        }

        if (includePending) {
            addUniqueSample(samples, getPendingSample(player));
        }

        return samples;
    }

    public static int getAvailableSampleCount(Player player, boolean includePending) {
        return getAvailableSamples(player, includePending).size();
    }

    /**
     * Groups the whole pool, pending sample included, by source for the browser UI. Only summary
     * fields are written to this JSON, never stored NBT.
     */
    public static String buildBrowserGroupsJson(Player player) {
        List<BrowserGroup> groups = new ArrayList<>();

        for(BodySample sample : getAvailableSamples(player, true)) {
            addSampleToBrowserGroups(groups, sample);
        }

        return GSON.toJson(groups);
    }

    /**
     * Goes through resolvePlayerTrait, so a listed profile name counts even when CurTrait lacks
     * the label.
     */
    public static boolean hasBestFriendsTrait(Player player) {
        SavevModVariables.PlayerVariables vars = player.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SavevModVariables.PlayerVariables());
        return hasBestFriendsTraitLabel(resolvePlayerTrait(player, vars.CurTrait));
    }

    /**
     * Clears the six-eyes flag in the jujutsu capability and in both persistent key spellings,
     * then removes the effect. CurTrait is left alone, so a later refresh with a Six Eyes trait
     * turns it back on.
     */
    public static void removeSixEyes(ServerPlayer player) {
        player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent((cap) -> {
            cap.FlagSixEyes = false;
            cap.syncPlayerVariables(player);
        });
        CompoundTag data = player.getPersistentData();
        // Both spellings are cleared because resolveSixEyesState treats either one as true.
        // Leaving one set would bring six eyes back on the next refresh.
        data.m_128379_("FlagSixEyes", false);
        data.m_128379_("flag_six_eyes", false);
        applyTraitMobEffects(player, false);
    }

    /**
     * Re-applies trait-driven state, but only for server players. It updates the capability flags
     * and body item without forcing the item, then the persistent flags, the six-eyes effect and
     * max health.
     */
    public static void refreshBodyState(Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            SavevModVariables.PlayerVariables savevVars = player.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SavevModVariables.PlayerVariables());
            String trait = sanitizeTrait(savevVars.CurTrait);
            player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent((cap) -> {
                // The capability's own FlagSixEyes is passed in here, so an already set flag keeps
                // six eyes on even without the trait.
                boolean capSixEyes = resolveSixEyesState(player, cap, trait);
                // forceBodyItemSync false means a refresh never creates or removes a finger item.
                // It only clamps an existing finger stack.
                applyTraitDrivenJujutsuState(cap, trait, false, capSixEyes);
                cap.syncPlayerVariables(player);
            });
            // Resolved a second time from the trait, the persistent keys and the active effect
            // only. This result drives both the persistent flags and the effect.
            boolean sixEyes = resolveSixEyesState(player, null, trait);
            syncTraitPersistentFlags(player, trait, sixEyes);
            applyTraitMobEffects(serverPlayer, sixEyes);
            applyMaxHealth(serverPlayer);
        }
    }

    /**
     * Returns the cached preview, or null when nothing is stored or the JSON is malformed. It
     * never generates a body.
     */
    public static GeneratedBody getPendingGeneratedBody(Player player) {
        SavevModVariables.PlayerVariables vars = player.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SavevModVariables.PlayerVariables());
        return generatedBodyFromJson(vars.PendingGeneratedBody);
    }

    /**
     * Returns the cached body after normalizing it against the current pool, or generates a new
     * one when none is cached. The result is stored either way, so later calls see the same body.
     */
    public static GeneratedBody ensurePendingGeneratedBody(ServerPlayer player) {
        List<BodySample> samples = getAvailableSamples(player, true);
        GeneratedBody body = getPendingGeneratedBody(player);
        if (body != null) {
            // Normalization can itself regenerate the body, when the cached body has no trait but
            // some sample could supply one.
            body = normalizePendingGeneratedBody(player, body, samples);
            storePendingGeneratedBody(player, body);
            return body;
        } else {
            body = generateBody(player, samples);
            storePendingGeneratedBody(player, body);
            return body;
        }
    }

    /**
     * Brings a cached body in line with the current rules. Twin picks are re-resolved, a body
     * already in sacrifice mode collapses to a single body, a missing trait triggers regeneration,
     * and the trait and health floor are finalized.
     */
    private static GeneratedBody normalizePendingGeneratedBody(ServerPlayer player, GeneratedBody body, List<BodySample> samples) {
        if (body == null) {
            return generateBody(player, samples);
        } else {
            if (body.hasTwins) {
                // Copies the active twin onto the top-level fields. In sacrifice mode
                // applyTwinResolution already collapses the twins, so the extra collapse below
                // only matters when a twin was null and resolution returned early.
                applyTwinResolution(body);
                if (body.isSacrificeMode()) {
                    collapseTwinState(body);
                }
            }

            // A blank trait is regenerated only when some sample could have supplied one. With no
            // trait sources in the pool, the blank trait is kept.
            if (body.trait.isBlank() && hasAnyRandomizableTrait(samples)) {
                return generateBody(player, samples);
            } else {
                body.trait = finalizeGeneratedTrait(player, body.trait);
                // Raises health to the trait floor but never lowers a higher value. Adding
                // Sacrificed Twin to a body with 20 health gives 25.
                body.maxHealth = Math.max(body.maxHealth, minimumHealthForTrait(body.trait));
                return body;
            }
        }
    }

    /**
     * True when at least one non-null sample has a trait other than Best Friends and Sacrificed
     * Twin.
     */
    private static boolean hasAnyRandomizableTrait(List<BodySample> samples) {
        for(BodySample sample : samples) {
            if (sample != null && hasRandomizableTrait(sample.trait)) {
                return true;
            }
        }

        return false;
    }

    /**
     * The generated preview is shown under the same Best Friends condition that gates the twin
     * choices.
     */
    public static boolean shouldShowGeneratedPreview(Player player) {
        return hasBestFriendsTrait(player);
    }

    /**
     * A twin mode can only be changed while the pending body has twins and the player has Best
     * Friends. Otherwise the pending body is returned unchanged. Unknown modes become left.
     */
    public static GeneratedBody chooseTwinOutcome(ServerPlayer player, String mode) {
        GeneratedBody pending = ensurePendingGeneratedBody(player);
        if (pending != null && pending.hasTwins && hasBestFriendsTrait(player)) {
            pending.twinMode = normalizeTwinMode(mode);
            // Choosing a sacrifice mode resolves and collapses the twins at once. After that,
            // hasTwins is false and later mode or transfer calls change nothing.
            applyTwinResolution(pending);
            storePendingGeneratedBody(player, pending);
            return pending;
        } else {
            return pending;
        }
    }

    /**
     * Flips one transfer flag on the pending twin body, under the same twins and Best Friends
     * conditions. The flags only take effect when a sacrifice mode is chosen afterwards, because
     * applyTwinTransfer runs only in that branch.
     */
    public static GeneratedBody toggleTwinTransfer(ServerPlayer player, String part) {
        GeneratedBody pending = ensurePendingGeneratedBody(player);
        if (pending != null && pending.hasTwins && hasBestFriendsTrait(player)) {
            // A null selection is replaced before toggling, so toggle always has an object to
            // flip.
            if (pending.transferSelection == null) {
                pending.transferSelection = new TwinTransfer();
            }

            pending.transferSelection.toggle(part);
            storePendingGeneratedBody(player, pending);
            return pending;
        } else {
            return pending;
        }
    }

    /**
     * Discards the cached preview and stores a fresh random body from the current pool, with the
     * twin roll included.
     */
    public static GeneratedBody rerollPendingGeneratedBody(ServerPlayer player) {
        List<BodySample> samples = getAvailableSamples(player, true);
        GeneratedBody created = generateBody(player, samples);
        storePendingGeneratedBody(player, created);
        return created;
    }

    /**
     * Lists the full pool, pending sample included, numbered from 1 in pool order.
     */
    public static void showCollectedSamples(ServerPlayer player) {
        List<BodySample> samples = getAvailableSamples(player, true);
        if (samples.isEmpty()) {
            player.m_5661_(Component.m_237113_("No DNA samples are available yet."), false);
        } else {
            player.m_5661_(Component.m_237113_("Available DNA samples: " + samples.size()), false);

            for(int index = 0; index < samples.size(); ++index) {
                player.m_5661_(Component.m_237113_(index + 1 + ". " + describeSample(samples.get(index))), false);
            }
        }

    }

    /**
     * Dumps the fields of each sample. Stored NBT strings are split across chat lines by
     * sendChunked.
     */
    public static void showSavedVariables(ServerPlayer player) {
        List<BodySample> samples = getAvailableSamples(player, true);
        if (samples.isEmpty()) {
            player.m_5661_(Component.m_237113_("No DNA samples are available yet."), false);
        } else {
            for(int index = 0; index < samples.size(); ++index) {
                BodySample sample = samples.get(index);
                player.m_5661_(Component.m_237113_("Sample " + (index + 1) + ": " + sample.sourceName), false);
                player.m_5661_(Component.m_237113_("  sourceId=" + sample.sourceEntityId + " strength=" + sample.strength + " cursePowerMax=" + formatDouble(sample.cursePowerMax)), false);
                player.m_5661_(Component.m_237113_("  profession=" + sample.profession + " race=" + sample.raceLabel() + " ct1=" + sample.technique1 + " ct2=" + sample.technique2 + " trait=" + (sample.trait.isBlank() ? "None" : sample.trait)), false);
                sendChunked(player, "  forgeData=", sample.storedForgeData);
                sendChunked(player, "  forgeCaps=", sample.storedForgeCaps);
            }
        }

    }

    /**
     * Applies the pending body under the given name, or a freshly generated body if none is
     * cached. A blank or quoted-empty name falls back to the player's visible name, then the
     * profile name. Unlike ensurePendingGeneratedBody, a cached body is applied here without
     * normalization.
     */
    public static boolean initiateBody(ServerPlayer player, String requestedName) {
        String bodyName = normalizeBodyDisplayName(requestedName, player);
        if (bodyName.isEmpty()) {
            bodyName = basePlayerName(player);
        }

        List<BodySample> samples = getAvailableSamples(player, true);
        if (samples.isEmpty()) {
            player.m_5661_(Component.m_237113_("You do not have any usable DNA samples yet."), false);
            return false;
        } else {
            GeneratedBody generatedBody = getPendingGeneratedBody(player);
            if (generatedBody == null) {
                generatedBody = generateBody(player, samples);
            }

            applyGeneratedBody(player, generatedBody, bodyName, samples);
            player.m_5661_(Component.m_237113_("New body initiated as " + bodyName + "."), false);
            return true;
        }
    }

    /**
     * Treats null, whitespace and the literal strings "" and '' as no name, and returns an empty
     * string for them. Anything else comes back trimmed.
     */
    public static String normalizeBodyDisplayName(String rawName, Player player) {
        String normalized = rawName == null ? "" : rawName.trim();
        if (!"\"\"".equals(normalized) && !"''".equals(normalized)) {
            return normalized.isEmpty() ? "" : normalized;
        } else {
            return "";
        }
    }

    /**
     * One-line chat summary. A blank trait prints as None, and curse power is shown with one
     * decimal.
     */
    public static String describeSample(BodySample sample) {
        if (sample == null) {
            return "No pending sample";
        } else {
            return sample.sourceName + " | STR " + sample.strength + " | CE " + formatDouble(sample.cursePowerMax) + " | " + sample.raceLabel() + " | CT1 " + sample.technique1 + " | CT2 " + sample.technique2 + " | Trait " + (sample.trait.isBlank() ? "None" : sample.trait);
        }
    }

    public static String describeGeneratedBody(GeneratedBody body) {
        if (body == null) {
            return "No generated body preview";
        } else if (body.hasTwins) {
            // For twins, only the currently active candidate is summarized.
            return "Twins: " + body.twinMode + " | " + describeTwinCandidate(body.getActiveTwin());
        } else {
            // A body without a second technique shows CT2 as 0, even though technique2 equals
            // technique1 internally.
            int secondTechnique = body.hasSecondTechnique ? body.technique2 : 0;
            return "STR " + body.strength + " | CE " + formatDouble(body.cursePowerMax) + " | " + raceFromProfession(body.profession) + " | CT1 " + body.technique1 + " | CT2 " + secondTechnique + " | Trait " + (body.trait.isBlank() ? "None" : body.trait);
        }
    }

    /**
     * Null round-trips as an empty string. The matching parser turns blank or malformed JSON back
     * into null, so a stored field is either a full object or empty.
     */
    public static String sampleToJson(BodySample sample) {
        return sample == null ? "" : GSON.toJson(sample);
    }

    public static BodySample sampleFromJson(String json) {
        if (json != null && !json.isBlank()) {
            try {
                return GSON.fromJson(json, BodySample.class);
            } catch (JsonSyntaxException exception) {
                return null;
            }
        } else {
            return null;
        }
    }

    public static String generatedBodyToJson(GeneratedBody body) {
        return body == null ? "" : GSON.toJson(body);
    }

    public static GeneratedBody generatedBodyFromJson(String json) {
        if (json != null && !json.isBlank()) {
            try {
                return GSON.fromJson(json, GeneratedBody.class);
            } catch (JsonSyntaxException exception) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Checks the entity's registry id against the saved list. Players and entities without a
     * registered id are never friendly. Matching is by type, so every mob of a saved type counts.
     */
    public static boolean isFriendlyBodyMob(Player player, Entity entity) {
        if (player != null && entity != null) {
            String entityId = getEntityId(entity);
            if (!entityId.isBlank() && !"minecraft:player".equals(entityId)) {
                SavevModVariables.PlayerVariables vars = player.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SavevModVariables.PlayerVariables());

                for(String savedId : stringListFromJson(vars.FriendlyBodyMobIds)) {
                    if (entityId.equals(savedId)) {
                        return true;
                    }
                }

                return false;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Adds the type id once. The saved list is re-parsed and deduplicated first, and it is written
     * and synced only when the id was new.
     */
    public static void addFriendlyBodyMob(Player player, Entity entity) {
        if (player != null && entity != null) {
            String entityId = getEntityId(entity);
            if (!entityId.isBlank() && !"minecraft:player".equals(entityId)) {
                player.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent((vars) -> {
                    List<String> friendlyMobIds = stringListFromJson(vars.FriendlyBodyMobIds);
                    if (!friendlyMobIds.contains(entityId)) {
                        friendlyMobIds.add(entityId);
                        vars.FriendlyBodyMobIds = GSON.toJson(friendlyMobIds);
                        vars.syncPlayerVariables(player);
                    }

                });
            }
        }
    }

    /**
     * Both branches end in the same strength read. Non-living entities count as 0.
     */
    public static double getComparablePower(Entity entity) {
        if (entity instanceof Player player) {
            return getStrengthLevel(player);
        } else if (entity instanceof LivingEntity livingEntity) {
            return getStrengthLevel(livingEntity);
        } else {
            return 0.0D;
        }
    }

    /**
     * Stores the body as JSON, or an empty string for null, then syncs so the client preview
     * matches.
     */
    private static void storePendingGeneratedBody(Player player, GeneratedBody body) {
        player.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent((cap) -> {
            cap.PendingGeneratedBody = generatedBodyToJson(body);
            cap.syncPlayerVariables(player);
        });
    }

    // Level without the temporary phase-2 bonus, plus technique growth not yet applied.
    private static double getStableSamplePlayerLevel(JujutsucraftModVariables.PlayerVariables jujuVars, SavevModVariables.PlayerVariables savevVars) {
        double stableLevel = Math.max(0.0D, jujuVars.PlayerLevel);
        // A player at level 30 with the phase-2 grant counts as 25 here. Levels below 5 clamp at
        // 0.
        if (savevVars.Binded_SKill == 3.0D && savevVars.Phase2LevelGiven) {
            stableLevel = Math.max(0.0D, stableLevel - 5.0D);
        }

        // Adds technique growth that is not yet applied. A total of 12 with 8 applied adds 4,
        // turning 25 into 29. A negative difference adds nothing.
        double unappliedGrowth = Math.max(0.0D, savevVars.TotalPowerFromTechniques - savevVars.AppliedPowerFromTechniques);
        return Math.max(0.0D, stableLevel + unappliedGrowth);
    }

    /**
     * The level is the value from m_19564_ plus one, the inverse of applyStrength, which stores
     * strength minus one. Without the effect, the level is 0.
     */
    private static int getStrengthLevel(LivingEntity livingEntity) {
        if (!livingEntity.m_21023_(MobEffects.f_19600_)) {
            return 0;
        } else {
            MobEffectInstance effect = livingEntity.m_21124_(MobEffects.f_19600_);
            return effect == null ? 0 : effect.m_19564_() + 1;
        }
    }

    /**
     * Parses the stored array, sanitizes each entry, and drops nulls and signature duplicates in
     * order. Malformed JSON throws before the loop and yields an empty list.
     */
    private static List<BodySample> listFromJson(String json) {
        List<BodySample> samples = new ArrayList<>();
        if (json != null && !json.isBlank()) {
            try {
                BodySample[] parsed = GSON.fromJson(json, BodySample[].class);
                if (parsed != null) {
                    for(BodySample sample : parsed) {
                        addUniqueSample(samples, sanitizeStoredPlayerSample(sample));
                    }
                }
            } catch (JsonSyntaxException exception) {
            }

            return samples;
        } else {
            return samples;
        }
    }

    /**
     * Keeps non-blank strings in order, without duplicates. Malformed JSON yields an empty list.
     */
    private static List<String> stringListFromJson(String json) {
        List<String> values = new ArrayList<>();
        if (json != null && !json.isBlank()) {
            try {
                String[] parsed = GSON.fromJson(json, String[].class);
                if (parsed != null) {
                    for(String value : parsed) {
                        if (value != null && !value.isBlank() && !values.contains(value)) {
                            values.add(value);
                        }
                    }
                }
            } catch (JsonSyntaxException exception) {
            }

            return values;
        } else {
            return values;
        }
    }

    /**
     * Writes a generated body onto the player in a fixed order. The stored NBT template loads
     * first, so the capability writes that follow replace whatever the template loaded. Then come
     * profession, strength, second-technique tags, trait flags, the effect and health.
     */
    private static void applyGeneratedBody(ServerPlayer player, GeneratedBody body, String bodyName, List<BodySample> samples) {
        applyStoredPlayerData(player, body.playerTemplate);
        player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent((cap) -> {
            cap.PlayerLevel = Math.max(0.0D, body.playerLevel);
            cap.PlayerCursePowerMAX = body.cursePowerMax;
            // Current curse power starts full, at the new maximum.
            cap.PlayerCursePower = body.cursePowerMax;
            cap.PlayerCurseTechnique = body.technique1;
            // Without a second technique, the second slot mirrors the first technique instead of
            // holding 0.
            cap.PlayerCurseTechnique2 = body.hasSecondTechnique ? body.technique2 : body.technique1;
            cap.SecondTechnique = body.hasSecondTechnique;
            // Technique selection and mode flags are reset, so no selection from the previous body
            // carries into the new one.
            cap.noChangeTechnique = false;
            cap.PlayerSelectCurseTechnique = 0.0D;
            cap.PlayerSelectCurseTechniqueName = "";
            cap.PlayerSelectCurseTechniqueCost = 0.0D;
            cap.PlayerSelectCurseTechniqueCostOrgin = 0.0D;
            cap.PassiveTechnique = false;
            cap.PhysicalAttack = false;
            boolean capSixEyes = resolveSixEyesState(player, cap, body.trait);
            applyTraitDrivenJujutsuState(cap, body.trait, true, capSixEyes);
            cap.syncPlayerVariables(player);
        });
        player.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent((cap) -> {
            cap.CurTrait = body.trait;
            // Only health above 20 is stored, never a negative amount. A 45-health body stores 25,
            // and a 20-health body stores 0.
            cap.BodyBonusMaxHealth = Math.max(0.0D, body.maxHealth - BASE_MAX_HEALTH);
            // The pool used to build the body becomes the collected list. That list includes the
            // player's previous body and any pending sample, which is then cleared below.
            cap.CollectedBodySamples = GSON.toJson(samples);
            cap.PendingBodySample = "";
            cap.PendingGeneratedBody = "";
            cap.BodyDisplayName = bodyName;
            // The friendly mob types are replaced by this body's donor types, not merged with the
            // old list.
            cap.FriendlyBodyMobIds = GSON.toJson(body.friendlyMobIds);
            cap.Phase1Applied = false;
            cap.Phase2Applied = false;
            cap.Phase3Applied = false;
            // With Phase2LevelGiven false, getStableSamplePlayerLevel no longer subtracts the
            // phase-2 levels for this body.
            cap.Phase2LevelGiven = false;
            cap.syncPlayerVariables(player);
        });
        // Starts the freeze timer only if this player had not used body creation before.
        markBodyCreationTouched(player);
        // Profession 1 and 0 run their own procedures. Any other value, including -1, runs the
        // cursed-spirit procedure.
        applyProfession(player, body.profession);
        applyStrength(player, body.strength);
        applySecondTechniqueTag(player, body);
        boolean sixEyes = resolveSixEyesState(player, null, body.trait);
        syncTraitPersistentFlags(player, body.trait, sixEyes);
        applyTraitMobEffects(player, sixEyes);
        applyMaxHealth(player);
        // Zeroes these persistent numbers after everything else is applied, so the new body starts
        // with none of the old values in them.
        player.getPersistentData().m_128347_("skill", 0.0D);
        player.getPersistentData().m_128347_("select", 0.0D);
        player.getPersistentData().m_128347_("skill_domain", 0.0D);
        player.refreshDisplayName();
    }

    private static void applyProfession(ServerPlayer player, int profession) {
        if (profession == 1) {
            ProfessionCurseUserProcedure.execute(player);
        } else if (profession == 0) {
            ProfessionSorcererProcedure.execute(player);
        } else {
            ProfessionCursedSpiritProcedure.execute(player);
        }

    }

    /**
     * Sets the max-health base value to 20 plus the stored bonus, never below 1. Then, if the
     * value from m_21223_ exceeds the new m_21233_, it is lowered to match. Raising the max does
     * not heal.
     */
    private static void applyMaxHealth(ServerPlayer player) {
        AttributeInstance attribute = player.m_21051_(Attributes.f_22276_);
        if (attribute == null) {
            return;
        }

        SavevModVariables.PlayerVariables vars = player.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SavevModVariables.PlayerVariables());
        double maxHealth = BASE_MAX_HEALTH + Math.max(0.0D, vars.BodyBonusMaxHealth);
        attribute.m_22100_(Math.max(1.0D, maxHealth));
        if (player.m_21223_() > player.m_21233_()) {
            player.m_21153_(player.m_21233_());
        }

    }

    private static void applyStrength(ServerPlayer player, int strength) {
        // The existing effect is removed first, so a weaker body replaces a stronger one. Strength
        // 0 leaves no effect, which getStrengthLevel reads back as 0.
        player.m_21195_(MobEffects.f_19600_);
        if (strength > 0) {
            // The third argument is strength minus one, so strength 5 is stored as 4. The effect
            // lasts Integer.MAX_VALUE ticks.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, Integer.MAX_VALUE, strength - 1, false, false, true));
        }

    }

    /**
     * Stores the second technique id and its label in persistent data only while the body has one.
     * Otherwise both keys are removed, so a value from an earlier body cannot linger.
     */
    private static void applySecondTechniqueTag(ServerPlayer player, GeneratedBody body) {
        if (body.hasSecondTechnique) {
            player.getPersistentData().m_128347_("savevStoredSecondCurseTechnique", body.technique2);
            player.getPersistentData().m_128359_("savevStoredSecondCurseTechniqueLabel", getTechniqueLabel(body.technique2));
        } else {
            player.getPersistentData().m_128473_("savevStoredSecondCurseTechnique");
            player.getPersistentData().m_128473_("savevStoredSecondCurseTechniqueLabel");
        }

    }

    /**
     * Twins need at least two samples. The left twin is the first variant, and the right twin is a
     * second independent roll from the same random source. applyTwinResolution then copies the
     * left twin into the top-level fields.
     */
    private static GeneratedBody generateBody(ServerPlayer player, List<BodySample> samples) {
        RandomSource random = player.m_217043_();
        GeneratedBody generated = createBodyVariant(player, samples, random);
        if (samples.size() > 1 && random.m_188500_() < TWIN_CHANCE) {
            generated.hasTwins = true;
            generated.leftTwin = TwinCandidate.fromGeneratedBody(generated);
            generated.rightTwin = TwinCandidate.fromGeneratedBody(createBodyVariant(player, samples, random));
            generated.twinMode = "left";
            generated.transferSelection = new TwinTransfer();
            applyTwinResolution(generated);
        }

        return generated;
    }

    /**
     * Each stat comes from an independently chosen sample, so one body can take strength from one
     * donor and level from another. A filtered pick is null when no sample qualifies, and every
     * helper below accepts null.
     */
    private static GeneratedBody createBodyVariant(ServerPlayer player, List<BodySample> samples, RandomSource random) {
        // The four unfiltered picks may land on the same sample or on different ones.
        BodySample strengthSource = samples.get(random.m_188503_(samples.size()));
        BodySample levelSource = samples.get(random.m_188503_(samples.size()));
        BodySample professionSource = samples.get(random.m_188503_(samples.size()));
        BodySample powerSource = samples.get(random.m_188503_(samples.size()));
        BodySample traitSource = chooseSample(random, samples, (sample) -> hasRandomizableTrait(sample.trait));
        BodySample playerTemplate = chooseSample(random, samples, BodySample::hasStoredPlayerData);
        BodySample primaryTechniqueSource = chooseSample(random, samples, (sample) -> sample.technique1 > 0 || sample.technique2 > 0);
        int technique1 = pickRandomTechnique(random, primaryTechniqueSource);
        // technique2 defaults to technique1, which matches how applyGeneratedBody fills the second
        // slot when no second technique is kept.
        int technique2 = technique1;
        boolean hasSecondTechnique = false;
        BodySample secondaryTechniqueSource = null;
        // For example, samples with techniques {2} and {6, 2} give two distinct ids, so the roll
        // is allowed. The second source must then offer something other than technique1.
        if (countAvailableTechniques(samples) > 1 && random.m_188500_() < DUAL_TECHNIQUE_CHANCE) {
            secondaryTechniqueSource = chooseSample(random, samples, (sample) -> hasAlternativeTechnique(sample, technique1));
            int picked = pickRandomAlternativeTechnique(random, secondaryTechniqueSource, technique1);
            // If no alternative is found, the pick equals technique1 and the body stays
            // single-technique.
            if (picked > 0 && picked != technique1) {
                technique2 = picked;
                hasSecondTechnique = true;
            }
        }

        // Every donor that is not a player and has an id is recorded, so the mob types whose
        // samples shaped the body become friendly once it is applied.
        List<String> friendlyMobIds = new ArrayList<>();
        addFriendlyMobId(friendlyMobIds, strengthSource);
        addFriendlyMobId(friendlyMobIds, levelSource);
        addFriendlyMobId(friendlyMobIds, professionSource);
        addFriendlyMobId(friendlyMobIds, powerSource);
        addFriendlyMobId(friendlyMobIds, traitSource);
        addFriendlyMobId(friendlyMobIds, primaryTechniqueSource);
        addFriendlyMobId(friendlyMobIds, secondaryTechniqueSource);
        // A single trait option is picked from the trait source's list. Then Sacrificed Twin and
        // Best Friends are added back from the player's current state.
        String trait = finalizeGeneratedTrait(player, randomizeInheritedTrait(random, traitSource));
        // Negative strength, level and curse power clamp to 0, and professions other than 0 and 1
        // become -1.
        return new GeneratedBody(Math.max(0, strengthSource.strength), Math.max(0.0D, levelSource.playerLevel), Math.max(0.0D, powerSource.cursePowerMax), resolveGeneratedMaxHealth(player, traitSource, trait), validProfession(professionSource.profession), technique1, technique2, hasSecondTechnique, trait, playerTemplate, friendlyMobIds);
    }

    private static double estimatePlayerLevel(int strength) {
        return Math.max(0, strength - 1);
    }

    /**
     * Picks uniformly among the samples that pass the filter, or returns null when none do.
     */
    private static BodySample chooseSample(RandomSource random, List<BodySample> samples, SampleFilter filter) {
        List<BodySample> filtered = new ArrayList<>();

        for(BodySample sample : samples) {
            if (filter.test(sample)) {
                filtered.add(sample);
            }
        }

        return filtered.isEmpty() ? null : filtered.get(random.m_188503_(filtered.size()));
    }

    /**
     * Counts distinct positive technique ids across every sample. A value of 0 means no technique.
     */
    private static int countAvailableTechniques(List<BodySample> samples) {
        Set<Integer> techniques = new LinkedHashSet<>();

        for(BodySample sample : samples) {
            if (sample.technique1 > 0) {
                techniques.add(sample.technique1);
            }

            if (sample.technique2 > 0) {
                techniques.add(sample.technique2);
            }
        }

        return techniques.size();
    }

    /**
     * Picks uniformly between the sample's positive techniques, counting a duplicate second slot
     * once. Returns 0 when it has none, and createBodyVariant then builds a body without a
     * technique.
     */
    private static int pickRandomTechnique(RandomSource random, BodySample sample) {
        if (sample == null) {
            return 0;
        } else {
            List<Integer> options = new ArrayList<>();
            if (sample.technique1 > 0) {
                options.add(sample.technique1);
            }

            if (sample.technique2 > 0 && sample.technique2 != sample.technique1) {
                options.add(sample.technique2);
            }

            return options.isEmpty() ? 0 : (Integer)options.get(random.m_188503_(options.size()));
        }
    }

    private static boolean hasAlternativeTechnique(BodySample sample, int technique) {
        return sample != null && (sample.technique1 > 0 && sample.technique1 != technique || sample.technique2 > 0 && sample.technique2 != technique);
    }

    /**
     * Falls back to currentTechnique when nothing differs, which the caller reads as no second
     * technique.
     */
    private static int pickRandomAlternativeTechnique(RandomSource random, BodySample sample, int currentTechnique) {
        if (sample == null) {
            return currentTechnique;
        } else {
            List<Integer> options = new ArrayList<>();
            if (sample.technique1 > 0 && sample.technique1 != currentTechnique) {
                options.add(sample.technique1);
            }

            if (sample.technique2 > 0 && sample.technique2 != currentTechnique && sample.technique2 != sample.technique1) {
                options.add(sample.technique2);
            }

            return options.isEmpty() ? currentTechnique : (Integer)options.get(random.m_188503_(options.size()));
        }
    }

    private static int validProfession(int profession) {
        // Only 0 and 1 survive. Any other number, such as 2 or -5, becomes -1.
        return profession != 0 && profession != 1 ? -1 : profession;
    }

    /**
     * The health floor is the trait minimum. It is raised by the health of a Sacrificed Twin
     * source, and raised again to the player's current max when the current body and the new trait
     * both carry Sacrificed Twin and that max is above 20. For example, a current 30 with a new
     * floor of 25 gives 30.
     */
    private static double resolveGeneratedMaxHealth(ServerPlayer player, BodySample traitSource, String trait) {
        double maxHealth = minimumHealthForTrait(trait);
        maxHealth = Math.max(maxHealth, inheritedTwinHealth(traitSource));
        // Reads the player's live max health and resolved trait through the same extraction used
        // for sampling.
        BodySample currentBody = extractSample(player);
        if (currentBody != null && hasSacrificedTwinTrait(currentBody.trait) && currentBody.maxHealth > BASE_MAX_HEALTH && hasSacrificedTwinTrait(trait)) {
            maxHealth = Math.max(maxHealth, currentBody.maxHealth);
        }

        return maxHealth;
    }

    /**
     * Skips null samples and compares by signature. The signature covers stats, trait, source id
     * and a hash of the stored NBT, but not the source name.
     */
    private static void addUniqueSample(List<BodySample> samples, BodySample sample) {
        if (sample != null) {
            if (!containsSignature(samples, sample.signature())) {
                samples.add(sample);
            }
        }
    }

    /**
     * Groups by source id and name together, so two players of the same entity type stay in
     * separate groups. The order of first appearance is kept.
     */
    private static void addSampleToBrowserGroups(List<BrowserGroup> groups, BodySample sample) {
        if (sample == null) {
            return;
        }

        BrowserGroup group = null;
        for(BrowserGroup existing : groups) {
            if (existing.sourceEntityId.equals(sample.sourceEntityId) && existing.sourceName.equals(sample.sourceName)) {
                group = existing;
                break;
            }
        }

        if (group == null) {
            group = new BrowserGroup(sample.sourceName, sample.sourceEntityId);
            groups.add(group);
        }

        group.samples.add(new BrowserSample(sample.strength, sample.cursePowerMax, sample.raceLabel(), sample.technique1, sample.technique2, sample.trait));
    }

    private static boolean containsSignature(List<BodySample> samples, String signature) {
        for(BodySample sample : samples) {
            if (sample.signature().equals(signature)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Skips null samples, blank ids and players, and adds each id only once.
     */
    private static void addFriendlyMobId(List<String> friendlyMobIds, BodySample sample) {
        if (sample != null && !sample.sourceEntityId.isBlank() && !"minecraft:player".equals(sample.sourceEntityId)) {
            if (!friendlyMobIds.contains(sample.sourceEntityId)) {
                friendlyMobIds.add(sample.sourceEntityId);
            }
        }
    }

    /**
     * Any unknown or null mode maps to left.
     */
    private static String normalizeTwinMode(String mode) {
        if (!"right".equals(mode) && !"sacrifice_left".equals(mode) && !"sacrifice_right".equals(mode)) {
            return "left";
        } else {
            return mode;
        }
    }

    private static void applyTwinResolution(GeneratedBody body) {
        // Does nothing unless both twins exist. The active twin is copied first, so sacrifice
        // bonuses and transfers are applied on top of the keeper's values.
        if (body != null && body.hasTwins && body.leftTwin != null && body.rightTwin != null) {
            TwinCandidate keeper = body.getActiveTwin();
            TwinCandidate sacrificed = body.getSacrificedTwin();
            if (keeper == null) {
                return;
            }

            copyTwinToGeneratedBody(body, keeper);
            // Transfers run after the default sacrifice, so a selected stat always overrides a
            // random inheritance roll. The twins then collapse, which makes a sacrifice choice
            // final.
            if (body.isSacrificeMode() && sacrificed != null) {
                applyDefaultSacrifice(body, keeper, sacrificed);
                applyTwinTransfer(body, sacrificed, body.transferSelection);
                collapseTwinState(body);
            }

        }
    }

    /**
     * Returns to a single body with the default mode and an empty selection, so the JSON no longer
     * carries twin data.
     */
    private static void collapseTwinState(GeneratedBody body) {
        body.hasTwins = false;
        body.leftTwin = null;
        body.rightTwin = null;
        body.twinMode = "left";
        body.transferSelection = new TwinTransfer();
    }

    /**
     * Copies the template and builds a new mob list, so the body and the twin share no mutable
     * objects.
     */
    private static void copyTwinToGeneratedBody(GeneratedBody target, TwinCandidate source) {
        target.strength = source.strength;
        target.playerLevel = source.playerLevel;
        target.cursePowerMax = source.cursePowerMax;
        target.maxHealth = source.maxHealth;
        target.profession = source.profession;
        target.technique1 = source.technique1;
        target.technique2 = source.technique2;
        target.hasSecondTechnique = source.hasSecondTechnique;
        // Sanitizing removes quotes and a literal null, so a bad twin trait does not reach the
        // body.
        target.trait = sanitizeTrait(source.trait);
        target.playerTemplate = source.playerTemplate == null ? null : source.playerTemplate.copy();
        target.friendlyMobIds = new ArrayList<>();
        if (source.friendlyMobIds != null) {
            target.friendlyMobIds.addAll(source.friendlyMobIds);
        }

    }

    // The kept twin gains the trait and bonus health, with a chance to inherit each stronger stat.
    private static void applyDefaultSacrifice(GeneratedBody body, TwinCandidate keeper, TwinCandidate sacrificed) {
        // Sacrificed Twin is added only if it is not already present.
        body.trait = appendTrait(body.trait, SACRIFICED_TWIN_TRAIT);
        // Health becomes the keeper's health plus 5, or the trait floor if that is higher. A
        // keeper at 20 with no other trait gets max(25, 25) = 25.
        body.maxHealth = Math.max(keeper.maxHealth + SACRIFICED_TWIN_HEALTH_BONUS, minimumHealthForTrait(body.trait));
        RandomSource random = RandomSource.m_216327_();
        // Each roll happens only when the sacrificed value is strictly higher, so a tie or a
        // weaker twin never changes the keeper.
        if (sacrificed.cursePowerMax > keeper.cursePowerMax && random.m_188500_() < SACRIFICE_INHERIT_CHANCE) {
            body.cursePowerMax = sacrificed.cursePowerMax;
        }

        if (sacrificed.playerLevel > keeper.playerLevel && random.m_188500_() < SACRIFICE_INHERIT_CHANCE) {
            body.playerLevel = sacrificed.playerLevel;
        }

        if (sacrificed.strength > keeper.strength && random.m_188500_() < SACRIFICE_INHERIT_CHANCE) {
            body.strength = sacrificed.strength;
        }

    }

    // The parts the player chose to transfer come from the sacrificed twin.
    private static void applyTwinTransfer(GeneratedBody body, TwinCandidate sacrificed, TwinTransfer transfer) {
        // With nothing selected, the body keeps the default sacrifice result as it is.
        if (transfer == null || !transfer.hasAnySelection()) {
            return;
        }

        if (transfer.useStrength) {
            body.strength = sacrificed.strength;
        }

        if (transfer.usePlayerLevel) {
            body.playerLevel = sacrificed.playerLevel;
        }

        if (transfer.useCursePower) {
            body.cursePowerMax = sacrificed.cursePowerMax;
        }

        if (transfer.useProfession) {
            body.profession = sacrificed.profession;
        }

        // Technique 1 transfers only when the sacrificed twin has a positive one.
        if (transfer.useTechnique1 && sacrificed.technique1 > 0) {
            body.technique1 = sacrificed.technique1;
        }

        // The second technique is the first positive sacrificed technique that differs from
        // technique1, which may have just been transferred. Keeper CT1 6 with sacrificed CT1 2
        // gives CT2 2. If CT1 was also transferred as 2 and the sacrificed CT2 is 0, nothing is
        // found.
        int secondTechnique = firstDifferentPositiveTechnique(sacrificed, body.technique1);
        if (transfer.useTechnique2 && secondTechnique > 0) {
            body.technique2 = secondTechnique;
            body.hasSecondTechnique = true;
        }

    }

    private static int firstDifferentPositiveTechnique(TwinCandidate candidate, int excludedTechnique) {
        if (candidate == null) {
            return 0;
        } else if (candidate.technique1 > 0 && candidate.technique1 != excludedTechnique) {
            return candidate.technique1;
        } else {
            return candidate.technique2 > 0 && candidate.technique2 != excludedTechnique ? candidate.technique2 : 0;
        }
    }

    /**
     * Same summary as describeGeneratedBody, but for a single twin. A null or blank trait prints
     * as None.
     */
    private static String describeTwinCandidate(TwinCandidate candidate) {
        if (candidate == null) {
            return "No twin";
        } else {
            int secondTechnique = candidate.hasSecondTechnique ? candidate.technique2 : 0;
            return "STR " + candidate.strength + " | CE " + formatDouble(candidate.cursePowerMax) + " | " + raceFromProfession(candidate.profession) + " | CT1 " + candidate.technique1 + " | CT2 " + secondTechnique + " | Trait " + (candidate.trait != null && !candidate.trait.isBlank() ? candidate.trait : "None");
        }
    }

    /**
     * Normalizes the stored list first, then merges in Best Friends for profile names in the fixed
     * set, compared in lower case.
     */
    private static String resolvePlayerTrait(Player player, String currentTrait) {
        String sanitized = normalizeTraitList(currentTrait);
        return BEST_FRIENDS_NAMES.contains(player.m_36316_().getName().toLowerCase(Locale.ROOT)) ? mergeTraits(sanitized, BEST_FRIENDS_TRAIT) : sanitized;
    }

    /**
     * Maps known ids to labels. Any other id yields "Technique #" followed by the id.
     */
    private static String getTechniqueLabel(int technique) {
        if (technique == 100) {
            return "Shrine Blood Art";
        } else if (technique == 2) {
            return "Limitless";
        } else if (technique == 3) {
            return "Cursed Speech";
        } else if (technique == 5) {
            return "Copy";
        } else if (technique == 6) {
            return "Ten Shadows";
        } else if (technique == 9) {
            return "Star Rage";
        } else if (technique == 11) {
            return "Bird Strike";
        } else if (technique == 18) {
            return "Cursed Spirit Manipulation";
        } else if (technique == 20) {
            return "Boogie Woogie";
        } else if (technique == 21) {
            return "Soul Shrine";
        } else if (technique == 29) {
            return "Idle Death Gamble";
        } else if (technique == 31) {
            return "Simple Domain";
        } else {
            return technique == 33 ? "Doll Creation" : "Technique #" + technique;
        }
    }

    /**
     * Removes every double quote, trims, and treats the literal word null as empty, so a quoted or
     * stringified null reads as no trait.
     */
    private static String sanitizeTrait(String trait) {
        if (trait == null) {
            return "";
        } else {
            String sanitized = trait.replace("\"", "").trim();
            return sanitized.equals("null") ? "" : sanitized;
        }
    }

    private static boolean hasHealthSensitiveTrait(String trait) {
        return hasPerfectBodyTrait(trait) || hasVesselTrait(trait) || hasSacrificedTwinTrait(trait);
    }

    /**
     * Uses a substring match after normalization, so any spelling that canonicalizeTraitOption
     * maps to Best Friends counts.
     */
    private static boolean hasBestFriendsTraitLabel(String trait) {
        String normalized = normalizeTraitList(trait).toLowerCase(Locale.ROOT);
        return normalized.contains(BEST_FRIENDS_TRAIT.toLowerCase(Locale.ROOT));
    }

    /**
     * Appends a canonical trait to the normalized list unless an equal entry is already there,
     * ignoring case. A blank extra trait returns the list unchanged.
     */
    private static String appendTrait(String currentTrait, String extraTrait) {
        String current = normalizeTraitList(currentTrait);
        extraTrait = canonicalizeTraitOption(extraTrait);
        if (extraTrait.isBlank()) {
            return current;
        } else if (current.isBlank()) {
            return extraTrait;
        } else {
            for(String part : current.split(",")) {
                if (part.trim().equalsIgnoreCase(extraTrait)) {
                    return current;
                }
            }

            return current + ", " + extraTrait;
        }
    }

    private static int chooseBetterProfession(int currentProfession, int donatedProfession) {
        if ((currentProfession == 0 || currentProfession == 1) && donatedProfession != 0 && donatedProfession != 1) {
            return currentProfession;
        } else {
            return (currentProfession == 0 || currentProfession == 1) && (donatedProfession == 0 || donatedProfession == 1) ? donatedProfession : (donatedProfession != -1 ? donatedProfession : currentProfession);
        }
    }

    /**
     * Keeps Best Friends first, followed by the whole remaining list of whichever side ranks
     * higher in choosePreferredSpecialTrait. For example, Perfect Body merged with Best Friends
     * gives "Best Friends, Perfect Body", and Sacrificed Twin merged with Best Friends gives "Best
     * Friends, Sacrificed Twin".
     */
    private static String mergeTraits(String currentTrait, String donatedTrait) {
        String current = normalizeTraitList(currentTrait);
        String donated = normalizeTraitList(donatedTrait);
        boolean bestFriends = hasBestFriendsTraitLabel(current) || hasBestFriendsTraitLabel(donated);
        String bestSpecial = choosePreferredSpecialTrait(removeBestFriendsTrait(current), removeBestFriendsTrait(donated));
        if (bestFriends && !bestSpecial.isBlank()) {
            return BEST_FRIENDS_TRAIT + ", " + bestSpecial;
        } else if (bestFriends) {
            return BEST_FRIENDS_TRAIT;
        } else if (!bestSpecial.isBlank()) {
            return bestSpecial;
        } else {
            return !donated.isBlank() ? donated : current;
        }
    }

    /**
     * Drops every Best Friends entry and keeps the others in their order.
     */
    private static String removeBestFriendsTrait(String trait) {
        String sanitized = normalizeTraitList(trait);
        if (sanitized.isBlank()) {
            return "";
        } else {
            String[] parts = sanitized.split(",");
            List<String> kept = new ArrayList<>();

            for(String part : parts) {
                String trimmed = part.trim();
                if (!trimmed.equalsIgnoreCase(BEST_FRIENDS_TRAIT)) {
                    kept.add(trimmed);
                }
            }

            return String.join(", ", kept);
        }
    }

    /**
     * Compares whole lists by their best entry's rank. A tie prefers the current list unless it is
     * blank.
     */
    private static String choosePreferredSpecialTrait(String currentTrait, String donatedTrait) {
        String current = normalizeTraitList(currentTrait);
        String donated = normalizeTraitList(donatedTrait);
        int currentRank = specialTraitPriority(current);
        int donatedRank = specialTraitPriority(donated);
        if (donatedRank > currentRank) {
            return donated;
        } else if (currentRank > donatedRank) {
            return current;
        } else if (!current.isBlank()) {
            return current;
        } else {
            return donated;
        }
    }

    /**
     * Six Eyes anywhere ranks 3, else Perfect Body 2, else any text containing vessel 1, else 0. A
     * list takes the rank of its best entry because the checks are substring matches.
     */
    private static int specialTraitPriority(String trait) {
        String normalized = normalizeTraitList(trait).toLowerCase(Locale.ROOT);
        if (normalized.contains("six eyes")) {
            return 3;
        } else if (normalized.contains("perfect body")) {
            return 2;
        } else {
            return normalized.contains("vessel") ? 1 : 0;
        }
    }

    /**
     * Re-adds Sacrificed Twin when the player's current trait has it, and Best Friends when the
     * player qualifies. These two carry over into every new body and are never drawn from samples.
     */
    private static String finalizeGeneratedTrait(ServerPlayer player, String inheritedTrait) {
        inheritedTrait = normalizeTraitList(inheritedTrait);
        SavevModVariables.PlayerVariables vars = player.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SavevModVariables.PlayerVariables());
        String currentTrait = normalizeTraitList(vars.CurTrait);
        if (hasSacrificedTwinTrait(currentTrait)) {
            inheritedTrait = appendTrait(inheritedTrait, SACRIFICED_TWIN_TRAIT);
        }

        if (hasBestFriendsTrait(player)) {
            inheritedTrait = mergeTraits(inheritedTrait, BEST_FRIENDS_TRAIT);
        }

        return inheritedTrait;
    }

    /**
     * Returns one randomly chosen entry, never a combined list. A source with Perfect Body|Perfect
     * Vessel yields only one of the two.
     */
    private static String randomizeInheritedTrait(RandomSource random, BodySample traitSource) {
        List<String> options = getRandomizableTraits(traitSource == null ? "" : traitSource.trait);
        return options.isEmpty() ? "" : options.get(random.m_188503_(options.size()));
    }

    private static boolean hasRandomizableTrait(String trait) {
        return !getRandomizableTraits(trait).isEmpty();
    }

    /**
     * Splits on commas and pipes and canonicalizes each part. Best Friends and Sacrificed Twin are
     * excluded because finalizeGeneratedTrait adds them separately.
     */
    private static List<String> getRandomizableTraits(String trait) {
        List<String> options = new ArrayList<>();
        String sanitized = sanitizeTrait(trait);
        if (sanitized.isBlank()) {
            return options;
        } else {
            for(String rawPart : sanitized.split("[|,]")) {
                String option = canonicalizeTraitOption(rawPart);
                if (!option.isBlank() && !option.equalsIgnoreCase(BEST_FRIENDS_TRAIT) && !option.equalsIgnoreCase(SACRIFICED_TWIN_TRAIT) && !options.contains(option)) {
                    options.add(option);
                }
            }

            return options;
        }
    }

    private static boolean hasSixEyesTrait(String trait) {
        return normalizeTraitList(trait).toLowerCase(Locale.ROOT).contains(SIX_EYES_TRAIT.toLowerCase(Locale.ROOT));
    }

    private static boolean hasPerfectBodyTrait(String trait) {
        return normalizeTraitList(trait).toLowerCase(Locale.ROOT).contains(PERFECT_BODY_TRAIT.toLowerCase(Locale.ROOT));
    }

    private static boolean hasVesselTrait(String trait) {
        String normalized = normalizeTraitList(trait).toLowerCase(Locale.ROOT);
        // Any entry containing vessel counts, so both vessel traits match, as does any other text
        // with that word.
        return normalized.contains(PERFECT_VESSEL_TRAIT.toLowerCase(Locale.ROOT)) || normalized.contains(SUKUNA_VESSEL_TRAIT.toLowerCase(Locale.ROOT)) || normalized.contains("vessel");
    }

    private static boolean hasSacrificedTwinTrait(String trait) {
        return normalizeTraitList(trait).toLowerCase(Locale.ROOT).contains(SACRIFICED_TWIN_TRAIT.toLowerCase(Locale.ROOT));
    }

    private static boolean sharesSpecialTrait(String leftTrait, String rightTrait) {
        String left = sanitizeTrait(leftTrait).toLowerCase(Locale.ROOT);
        String right = sanitizeTrait(rightTrait).toLowerCase(Locale.ROOT);
        return left.contains("six eyes") && right.contains("six eyes") || left.contains("perfect body") && right.contains("perfect body") || left.contains("vessel") && right.contains("vessel");
    }

    /**
     * Starts at 20 and adds each bonus whose trait is present. Perfect Body with Sukuna Vessel
     * gives 45.
     */
    private static double minimumHealthForTrait(String trait) {
        double minHealth = BASE_MAX_HEALTH;
        if (hasPerfectBodyTrait(trait)) {
            minHealth += PERFECT_BODY_HEALTH_BONUS;
        }

        if (hasVesselTrait(trait)) {
            minHealth += VESSEL_HEALTH_BONUS;
        }

        if (hasSacrificedTwinTrait(trait)) {
            minHealth += SACRIFICED_TWIN_HEALTH_BONUS;
        }

        return minHealth;
    }

    /**
     * Sets the six-eyes flag and flag_sukuna, where Perfect Body also counts as vessel, and edits
     * a copy of the stored body item. An existing finger stack is clamped to a count of 1 to 20
     * either way.
     */
    private static void applyTraitDrivenJujutsuState(JujutsucraftModVariables.PlayerVariables cap, String trait, boolean forceBodyItemSync, boolean sixEyes) {
        boolean vessel = hasVesselTrait(trait) || hasPerfectBodyTrait(trait);
        cap.FlagSixEyes = sixEyes;
        cap.flag_sukuna = vessel;
        ItemStack bodyItem = cap.BodyItem == null ? ItemStack.f_41583_ : cap.BodyItem.m_41777_();
        if (vessel) {
            if (bodyItem.m_41720_() == JujutsucraftModItems.SUKUNA_FINGER.get()) {
                // A count above 20 drops to 20, and a count of 0 rises to 1.
                bodyItem.m_41764_(Math.max(1, Math.min(20, bodyItem.m_41613_())));
                cap.BodyItem = bodyItem;
            } else if (forceBodyItemSync) {
                bodyItem = new ItemStack(JujutsucraftModItems.SUKUNA_FINGER.get());
                bodyItem.m_41764_(1);
                cap.BodyItem = bodyItem;
            }
        } else if (forceBodyItemSync && !bodyItem.m_41619_() && bodyItem.m_41720_() == JujutsucraftModItems.SUKUNA_FINGER.get()) {
            cap.BodyItem = ItemStack.f_41583_;
        }

    }

    /**
     * Writes both six-eyes key spellings and flag_sukuna, using the same vessel rule as the
     * capability, so the tags and the capability agree.
     */
    private static void syncTraitPersistentFlags(Player player, String trait, boolean sixEyes) {
        if (player == null) {
            return;
        }

        boolean vessel = hasVesselTrait(trait) || hasPerfectBodyTrait(trait);
        CompoundTag data = player.getPersistentData();
        data.m_128379_("FlagSixEyes", sixEyes);
        data.m_128379_("flag_six_eyes", sixEyes);
        data.m_128379_("flag_sukuna", vessel);
    }

    /**
     * The trait alone forces true. Otherwise any persistent key, the active effect or the
     * capability flag keeps it true. Once set, six eyes stays on until every source is cleared, as
     * removeSixEyes does. Without a player, only the capability counts.
     */
    private static boolean resolveSixEyesState(Player player, JujutsucraftModVariables.PlayerVariables cap, String trait) {
        if (hasSixEyesTrait(trait)) {
            return true;
        } else if (player == null) {
            return cap != null && cap.FlagSixEyes;
        } else {
            CompoundTag data = player.getPersistentData();
            boolean persistentFlag = data.m_128471_("FlagSixEyes") || data.m_128471_("flag_six_eyes");
            boolean effectFlag = player.m_21023_(JujutsucraftModMobEffects.SIX_EYES.get());
            boolean capabilityFlag = cap != null && cap.FlagSixEyes;
            return persistentFlag || effectFlag || capabilityFlag;
        }
    }

    /**
     * Only a Sacrificed Twin source passes on its health, at least its trait floor. Any other
     * source yields 20.
     */
    private static double inheritedTwinHealth(BodySample sample) {
        return sample != null && hasSacrificedTwinTrait(sample.trait) ? Math.max(sample.maxHealth, minimumHealthForTrait(sample.trait)) : BASE_MAX_HEALTH;
    }

    /**
     * Splits on commas and pipes, canonicalizes each part, drops blanks and duplicates, and joins
     * with a comma and a space. "six eyes chance|Perfect Body" becomes "Six Eyes, Perfect Body".
     */
    private static String normalizeTraitList(String trait) {
        String sanitized = sanitizeTrait(trait);
        if (sanitized.isBlank()) {
            return "";
        } else {
            List<String> normalized = new ArrayList<>();

            for(String rawPart : sanitized.split("[|,]")) {
                String option = canonicalizeTraitOption(rawPart);
                if (!option.isBlank() && !normalized.contains(option)) {
                    normalized.add(option);
                }
            }

            return String.join(", ", normalized);
        }
    }

    /**
     * Strips the word Chance, then maps a part containing a known phrase to its canonical name,
     * checked in order. Both Best Friends spellings are tested first, and Sacrificed Twin is
     * tested before Six Eyes. Unmatched parts keep their own trimmed text.
     */
    private static String canonicalizeTraitOption(String trait) {
        String option = sanitizeTrait(trait).replace("Chance", "").replace("chance", "").trim();
        if (option.isBlank()) {
            return "";
        } else {
            String normalized = option.toLowerCase(Locale.ROOT);
            if (!normalized.contains("besto burodah") && !normalized.contains("best friends")) {
                if (normalized.contains("sacrificed twin")) {
                    return SACRIFICED_TWIN_TRAIT;
                } else if (normalized.contains("six eyes")) {
                    return SIX_EYES_TRAIT;
                } else if (normalized.contains("perfect body")) {
                    return PERFECT_BODY_TRAIT;
                } else if (normalized.contains("perfect vessel")) {
                    return PERFECT_VESSEL_TRAIT;
                } else if (normalized.contains("kenjaku")) {
                    return KENJAKU_TECHNIQUE_TRAIT;
                } else {
                    // Text that contains vessel but not perfect becomes Sukuna Vessel. Perfect
                    // Vessel was already caught above.
                    return normalized.contains("sukuna vessel") || normalized.contains("vessel") && !normalized.contains("perfect") ? SUKUNA_VESSEL_TRAIT : option;
                }
            } else {
                return BEST_FRIENDS_TRAIT;
            }
        }
    }

    private static void applyTraitMobEffects(ServerPlayer player, boolean sixEyes) {
        if (sixEyes) {
            // The six-eyes effect has amplifier slot 0 and lasts Integer.MAX_VALUE ticks. It is
            // removed when the flag is false.
            player.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.SIX_EYES.get(), Integer.MAX_VALUE, 0, false, false, true));
        } else {
            player.m_21195_(JujutsucraftModMobEffects.SIX_EYES.get());
        }

    }

    private static void sendChunked(ServerPlayer player, String prefix, String value) {
        String text = value != null && !value.isBlank() ? value : "<none>";
        if (text.length() <= CHAT_CHUNK) {
            player.m_5661_(Component.m_237113_(prefix + text), false);
        } else {
            player.m_5661_(Component.m_237113_(prefix), false);

            for(int index = 0; index < text.length(); index += CHAT_CHUNK) {
                player.m_5661_(Component.m_237113_(text.substring(index, Math.min(text.length(), index + CHAT_CHUNK))), false);
            }
        }

    }

    /**
     * Always one decimal with a dot, whatever the locale. Signatures use it, so levels such as
     * 12.04 and 12.0 compare equal.
     */
    private static String formatDouble(double value) {
        return String.format(Locale.ROOT, "%.1f", value);
    }

    /**
     * Registry key of the entity type as a namespace:path string, or empty when the type is not
     * registered.
     */
    private static String getEntityId(Entity entity) {
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        return key == null ? "" : key.toString();
    }

    /**
     * Prefers the visible name unless it is blank or a quoted-empty literal, then falls back to
     * the trimmed profile name.
     */
    private static String basePlayerName(Player player) {
        if (player == null) {
            return "";
        } else {
            String visibleName = player.m_7755_().getString();
            if (visibleName != null) {
                visibleName = visibleName.trim();
                if (!visibleName.isEmpty() && !"\"\"".equals(visibleName) && !"''".equals(visibleName)) {
                    return visibleName;
                }
            }

            String profileName = player.m_36316_() == null ? "" : player.m_36316_().getName();
            return profileName == null ? "" : profileName.trim();
        }
    }

    /**
     * Takes the tag written by m_20240_, replaces its ForgeData and ForgeCaps compounds whole with
     * the stored ones, and loads it back, leaving other saved data in place. A part that fails to
     * parse keeps the player's own value.
     */
    private static void applyStoredPlayerData(ServerPlayer player, BodySample sample) {
        if (sample != null && sample.hasStoredPlayerData()) {
            CompoundTag mergedTag = player.m_20240_(new CompoundTag());
            CompoundTag storedForgeData = deserializeTag(sample.storedForgeData);
            CompoundTag storedForgeCaps = deserializeTag(sample.storedForgeCaps);
            if (storedForgeData != null) {
                mergedTag.m_128365_("ForgeData", storedForgeData.m_6426_());
            }

            if (storedForgeCaps != null) {
                mergedTag.m_128365_("ForgeCaps", storedForgeCaps.m_6426_());
            }

            player.m_20258_(mergedTag);
        }
    }

    /**
     * Null or empty compounds give an empty string, which matches the blank checks in
     * hasStoredPlayerData.
     */
    private static String serializeTag(CompoundTag tag) {
        return tag != null && !tag.m_128456_() ? tag.toString() : "";
    }

    /**
     * A parse failure returns null instead of throwing, and callers treat null as nothing stored.
     */
    private static CompoundTag deserializeTag(String raw) {
        if (raw != null && !raw.isBlank()) {
            try {
                return TagParser.m_129359_(raw);
            } catch (CommandSyntaxException exception) {
                return null;
            }
        } else {
            return null;
        }
    }

    // Drops this mod's own player-variable capability so stored samples don't carry it.
    private static CompoundTag sanitizeStoredForgeCaps(CompoundTag forgeCaps) {
        if (forgeCaps != null && !forgeCaps.m_128456_()) {
            CompoundTag sanitized = forgeCaps.m_6426_();

            // Iterates over a snapshot of the keys, so entries can be removed during the loop. A
            // key matches when its lower-case form contains both savev and player_variables.
            for(String key : new ArrayList<>(sanitized.m_128431_())) {
                String normalized = key.toLowerCase(Locale.ROOT);
                if (normalized.contains("savev") && normalized.contains("player_variables")) {
                    sanitized.m_128473_(key);
                }
            }

            return sanitized;
        } else {
            return forgeCaps;
        }
    }

    /**
     * Rebuilds the sample only when cleaning changed its ForgeCaps string, so unchanged samples
     * come back as the same object. Malformed caps parse to null and are replaced by an empty
     * string.
     */
    private static BodySample sanitizeStoredPlayerSample(BodySample sample) {
        if (sample != null && sample.storedForgeCaps != null && !sample.storedForgeCaps.isBlank()) {
            String sanitizedForgeCaps = serializeTag(sanitizeStoredForgeCaps(deserializeTag(sample.storedForgeCaps)));
            return Objects.equals(sample.storedForgeCaps, sanitizedForgeCaps) ? sample : new BodySample(sample.sourceName, sample.sourceEntityId, sample.strength, sample.playerLevel, sample.cursePowerMax, sample.maxHealth, sample.profession, sample.raceLabel(), sample.technique1, sample.technique2, sample.trait, sample.storedForgeData, sanitizedForgeCaps);
        } else {
            return sample;
        }
    }

    private static String raceFromProfession(int profession) {
        return profession != 0 && profession != 1 ? "Non-human" : "Human";
    }

    /**
     * The persistent flags are checked in order and take precedence over the profession number.
     */
    private static String raceFromForgeData(Player player, int professionFallback) {
        if (player.getPersistentData().m_128471_("CurseUser")) {
            return "Human";
        } else if (player.getPersistentData().m_128471_("JujutsuSorcerer")) {
            return "Human";
        } else if (player.getPersistentData().m_128471_("CursedSpirit")) {
            return "Non-human";
        } else {
            return raceFromProfession(professionFallback);
        }
    }

    /**
     * Each entry gives a name, id, strength, level, profession, race, two technique ids and a
     * trait. Curse power is derived from strength rather than listed.
     */
    private static Map<String, BodySample> createMobSamplePresets() {
        Map<String, BodySample> presets = new HashMap<>();
        presets.put("jujutsucraft:gojo_satoru_school_days", createPresetSample("Gojo (school days)", "jujutsucraft:gojo_satoru_school_days", 20, 19.0D, 0, "Human", 2, 0, "Six Eyes"));
        presets.put("jujutsucraft:geto_suguru", createPresetSample("Geto (school days)", "jujutsucraft:geto_suguru", 13, 12.0D, 0, "Human", 18, 0, ""));
        presets.put("jujutsucraft:gojo_satoru", createPresetSample("Gojo", "jujutsucraft:gojo_satoru", 29, 28.0D, 0, "Human", 2, 0, "Six Eyes"));
        presets.put("jujutsucraft:fushiguro_megumi_shibuya", createPresetSample("Megumi (Shibuya)", "jujutsucraft:fushiguro_megumi_shibuya", 10, 9.0D, 0, "Human", 6, 0, "Sukuna Vessel"));
        presets.put("jujutsucraft:inumaki_toge", createPresetSample("Toge Inumaki", "jujutsucraft:inumaki_toge", 9, 8.0D, 0, "Human", 3, 0, ""));
        presets.put("jujutsucraft:zenin_maki_culling_game", createPresetSample("Maki (CG)", "jujutsucraft:zenin_maki_culling_game", 0, 0.0D, 0, "Human", 0, 0, ""));
        presets.put("jujutsucraft:okkotsu_yuta", createPresetSample("Yuta (Zero)", "jujutsucraft:okkotsu_yuta", 18, 17.0D, 0, "Human", 5, 0, ""));
        presets.put("jujutsucraft:okkotsu_yuta_culling_game", createPresetSample("Yuta (CG)", "jujutsucraft:okkotsu_yuta_culling_game", 20, 19.0D, 0, "Human", 5, 0, ""));
        presets.put("jujutsucraft:hakari_kinji", createPresetSample("Hakari", "jujutsucraft:hakari_kinji", 12, 11.0D, 0, "Human", 29, 0, ""));
        presets.put("jujutsucraft:yaga_masamichi", createPresetSample("Yaga", "jujutsucraft:yaga_masamichi", 10, 9.0D, 0, "Human", 33, 0, ""));
        presets.put("jujutsucraft:todo_aoi", createPresetSample("Todo", "jujutsucraft:todo_aoi", 11, 10.0D, 0, "Human", 20, 0, "Best Friends"));
        presets.put("jujutsucraft:mei_mei", createPresetSample("Mei Mei", "jujutsucraft:mei_mei", 10, 11.0D, 0, "Human", 11, 0, ""));
        presets.put("jujutsucraft:kusakabe_atsuya", createPresetSample("Kusakabe", "jujutsucraft:kusakabe_atsuya", 13, 12.0D, 0, "Human", 31, 0, ""));
        presets.put("jujutsucraft:miwa_kasumi", createPresetSample("Miwa", "jujutsucraft:miwa_kasumi", 5, 4.0D, 0, "Human", 31, 0, ""));
        presets.put("jujutsucraft:tsukumo_yuki", createPresetSample("Yuki Tsukumo", "jujutsucraft:tsukumo_yuki", 18, 17.0D, 0, "Human", 9, 0, ""));
        presets.put("jujutsucraft:nanami_kento", createPresetSample("Nanami", "jujutsucraft:nanami_kento", 11, 10.0D, 0, "Human", 13, 0, ""));
        presets.put("jujutsucraft:zenin_naoya", createPresetSample("Naoya", "jujutsucraft:zenin_naoya", 11, 10.0D, 0, "Human", 19, 0, ""));
        presets.put("jujutsucraft:zenin_naobito", createPresetSample("Naobito", "jujutsucraft:zenin_naobito", 12, 11.0D, 0, "Human", 19, 0, ""));
        presets.put("jujutsucraft:geto_suguru_curse_user", createPresetSample("Geto (curse user)", "jujutsucraft:geto_suguru_curse_user", 20, 19.0D, 1, "Human", 18, 0, ""));
        presets.put("jujutsucraft:mahito", createPresetSample("Mahito", "jujutsucraft:mahito", 16, 15.0D, -1, "Curse", 15, 0, ""));
        presets.put("jujutsucraft:kenjaku", createPresetSample("Kenjaku", "jujutsucraft:kenjaku", 20, 19.0D, 0, "Human", 18, 0, "Backshot Taker"));
        presets.put("jujutsucraft:itadori_yuji_shinjuku", createPresetSample("Yuji (Shinjuku)", "jujutsucraft:itadori_yuji_shinjuku", 18, 17.0D, 0, "Human-Painting Hybrid", 21, 0, "Perfect Vessel"));
        presets.put("jujutsucraft:uraume", createPresetSample("Uraume", "jujutsucraft:uraume", 17, 16.0D, 0, "Human", 24, 0, ""));
        presets.put("jujutsucraft:sukuna", createPresetSample("Sukuna (Itadori body)", "jujutsucraft:sukuna", 25, 24.0D, 0, "Human", 1, 21, "Perfect Body|Perfect Vessel"));
        presets.put("jujutsucraft:sukuna_fushiguro", createPresetSample("Sukuna (Fushiguro body)", "jujutsucraft:sukuna_fushiguro", 30, 29.0D, 0, "Human", 1, 6, "Perfect Body|Sukuna Vessel"));
        presets.put("jujutsucraft:sukuna_perfect", createPresetSample("Ryomen Sukuna", "jujutsucraft:sukuna_perfect", 35, 34.0D, 0, "Human", 1, 0, "Perfect Body"));
        presets.put("jujutsucraft:choso", createPresetSample("Choso", "jujutsucraft:choso", 11, 10.0D, -1, "Human-Curse Hybrid", 10, 0, ""));
        presets.put("jujutsucraft:hazenoki", createPresetSample("Iori Hazenoki", "jujutsucraft:hazenoki", 11, 10.0D, 0, "Human", 45, 0, ""));
        presets.put("jujutsucraft:reggie_star", createPresetSample("Reggie Star", "jujutsucraft:reggie_star", 12, 11.0D, 0, "Human", 44, 0, ""));
        presets.put("jujutsucraft:takaba_fumihiko", createPresetSample("Fumihiko Takaba", "jujutsucraft:takaba_fumihiko", 19, 18.0D, 0, "Human", 17, 0, ""));
        presets.put("jujutsucraft:higuruma_hiromi", createPresetSample("Hiromi Higuruma", "jujutsucraft:higuruma_hiromi", 10, 9.0D, 0, "Human", 27, 0, ""));
        presets.put("jujutsucraft:kurusu_hana", createPresetSample("Hana", "jujutsucraft:kurusu_hana", 8, 7.0D, 0, "Human", 28, 0, ""));
        presets.put("jujutsucraft:eso", createPresetSample("Eso", "jujutsucraft:eso", 9, 8.0D, -1, "Human-Curse Hybrid", 10, 0, ""));
        presets.put("jujutsucraft:yorozu", createPresetSample("Yorozu", "jujutsucraft:yorozu", 19, 18.0D, 0, "Human", 39, 0, ""));
        presets.put("jujutsucraft:uro_takako", createPresetSample("Takako Uro", "jujutsucraft:uro_takako", 15, 14.0D, 0, "Human", 38, 0, ""));
        presets.put("jujutsucraft:ishigori_ryu", createPresetSample("Ryu Ishigori", "jujutsucraft:ishigori_ryu", 16, 15.0D, 0, "Human", 12, 0, ""));
        presets.put("jujutsucraft:kashimo_hajime", createPresetSample("Hajime Kashimo", "jujutsucraft:kashimo_hajime", 19, 18.0D, 0, "Human", 7, 0, ""));
        return presets;
    }

    /**
     * Presets get base health and no stored NBT, so they can never serve as the player template of
     * a generated body.
     */
    private static BodySample createPresetSample(String sourceName, String sourceEntityId, int strength, double playerLevel, int profession, String race, int technique1, int technique2, String trait) {
        return new BodySample(sourceName, sourceEntityId, strength, playerLevel, defaultPresetCursePowerMax(sourceEntityId, strength, technique1), BASE_MAX_HEALTH, profession, race, technique1, technique2, trait, "", "");
    }

    /**
     * Curse power is 200 per strength level, capped at 4000 unless the id contains sukuna or yuta.
     * Strength 29 gives 5800, capped to 4000, while strength 35 on a sukuna id gives 7000. A
     * negative first technique gives 0.
     */
    private static double defaultPresetCursePowerMax(String sourceEntityId, int strength, int technique1) {
        if (technique1 < 0) {
            return 0.0D;
        } else {
            double baseCursePower = (double)Math.max(0, strength) * 200.0D;
            boolean uncapped = sourceEntityId.contains("sukuna") || sourceEntityId.contains("yuta");
            return uncapped ? baseCursePower : Math.min(4000.0D, baseCursePower);
        }
    }

    /**
     * Serializable snapshot stored as JSON. Gson builds instances through the no-argument
     * constructor, so these field defaults fill any missing keys.
     */
    public static class BodySample {
        public String sourceName = "";
        public String sourceEntityId = "";
        public int strength;
        public double playerLevel;
        public double cursePowerMax;
        public double maxHealth = BASE_MAX_HEALTH;
        public int profession = -1;
        public String race = "Non-human";
        public int technique1;
        public int technique2;
        public String trait = "";
        public String storedForgeData = "";
        public String storedForgeCaps = "";

        public BodySample() {
        }

        /**
         * Null strings become empty, level clamps at 0 and health at 1. A blank race falls back to
         * one derived from profession.
         */
        public BodySample(String sourceName, String sourceEntityId, int strength, double playerLevel, double cursePowerMax, double maxHealth, int profession, String race, int technique1, int technique2, String trait, String storedForgeData, String storedForgeCaps) {
            this.sourceName = sourceName == null ? "" : sourceName;
            this.sourceEntityId = sourceEntityId == null ? "" : sourceEntityId;
            this.strength = strength;
            this.playerLevel = Math.max(0.0D, playerLevel);
            this.cursePowerMax = cursePowerMax;
            this.maxHealth = Math.max(1.0D, maxHealth);
            this.profession = profession;
            this.race = race != null && !race.isBlank() ? race : BodySampleLibrary.raceFromProfession(profession);
            this.technique1 = technique1;
            this.technique2 = technique2;
            this.trait = trait == null ? "" : trait;
            this.storedForgeData = storedForgeData == null ? "" : storedForgeData;
            this.storedForgeCaps = storedForgeCaps == null ? "" : storedForgeCaps;
        }

        public String raceLabel() {
            return this.race != null && !this.race.isBlank() ? this.race : BodySampleLibrary.raceFromProfession(this.profession);
        }

        /**
         * Identity key for deduplication. The source name is left out and stored NBT enters only
         * as a hash, so two samples that differ only in name count as one.
         */
        public String signature() {
            return this.strength + "|" + BodySampleLibrary.formatDouble(this.playerLevel) + "|" + BodySampleLibrary.formatDouble(this.cursePowerMax) + "|" + BodySampleLibrary.formatDouble(this.maxHealth) + "|" + this.profession + "|" + this.raceLabel() + "|" + this.technique1 + "|" + this.technique2 + "|" + this.trait + "|" + this.sourceEntityId + "|" + Integer.toHexString(Objects.hash(this.storedForgeData, this.storedForgeCaps));
        }

        /**
         * Passes raceLabel so that a blank race is filled in on the copy.
         */
        public BodySample copy() {
            return new BodySample(this.sourceName, this.sourceEntityId, this.strength, this.playerLevel, this.cursePowerMax, this.maxHealth, this.profession, this.raceLabel(), this.technique1, this.technique2, this.trait, this.storedForgeData, this.storedForgeCaps);
        }

        public BodySample previewCopy() {
            return new BodySample(this.sourceName, this.sourceEntityId, this.strength, this.playerLevel, this.cursePowerMax, this.maxHealth, this.profession, this.raceLabel(), this.technique1, this.technique2, this.trait, "", "");
        }

        /**
         * Presets and mob samples have both strings empty, so only player samples qualify as
         * templates.
         */
        public boolean hasStoredPlayerData() {
            return !this.storedForgeData.isBlank() || !this.storedForgeCaps.isBlank();
        }
    }

    /**
     * Pending body as stored in JSON. While hasTwins is true, the top-level fields mirror the
     * active twin after each resolution.
     */
    public static class GeneratedBody {
        public int strength;
        public double playerLevel;
        public double cursePowerMax;
        public double maxHealth = BASE_MAX_HEALTH;
        public int profession;
        public int technique1;
        public int technique2;
        public boolean hasSecondTechnique;
        public String trait = "";
        public BodySample playerTemplate;
        public List<String> friendlyMobIds = new ArrayList<>();
        public boolean hasTwins;
        public TwinCandidate leftTwin;
        public TwinCandidate rightTwin;
        public String twinMode = "left";
        public TwinTransfer transferSelection = new TwinTransfer();

        public GeneratedBody() {
        }

        public GeneratedBody(int strength, double playerLevel, double cursePowerMax, double maxHealth, int profession, int technique1, int technique2, boolean hasSecondTechnique, String trait, BodySample playerTemplate, List<String> friendlyMobIds) {
            this.strength = strength;
            this.playerLevel = playerLevel;
            this.cursePowerMax = cursePowerMax;
            this.maxHealth = Math.max(1.0D, maxHealth);
            this.profession = profession;
            this.technique1 = technique1;
            this.technique2 = technique2;
            this.hasSecondTechnique = hasSecondTechnique;
            this.trait = trait == null ? "" : trait;
            this.playerTemplate = playerTemplate;
            if (friendlyMobIds != null) {
                this.friendlyMobIds = new ArrayList<>(friendlyMobIds);
            }

        }

        /**
         * Modes are left, right, sacrifice_left and sacrifice_right. sacrifice_left keeps the left
         * twin and sacrifices the right, and sacrifice_right does the opposite.
         */
        public boolean isSacrificeMode() {
            return "sacrifice_left".equals(this.twinMode) || "sacrifice_right".equals(this.twinMode);
        }

        public TwinCandidate getActiveTwin() {
            return !"right".equals(this.twinMode) && !"sacrifice_right".equals(this.twinMode) ? this.leftTwin : this.rightTwin;
        }

        public TwinCandidate getSacrificedTwin() {
            return !this.isSacrificeMode() ? null : ("sacrifice_right".equals(this.twinMode) ? this.leftTwin : this.rightTwin);
        }
    }

    /**
     * Independent snapshot of one twin's stats, with the template and mob list copied from the
     * generated body.
     */
    public static class TwinCandidate {
        public int strength;
        public double playerLevel;
        public double cursePowerMax;
        public double maxHealth = BASE_MAX_HEALTH;
        public int profession;
        public int technique1;
        public int technique2;
        public boolean hasSecondTechnique;
        public String trait = "";
        public BodySample playerTemplate;
        public List<String> friendlyMobIds = new ArrayList<>();

        public static TwinCandidate fromGeneratedBody(GeneratedBody body) {
            TwinCandidate candidate = new TwinCandidate();
            candidate.strength = body.strength;
            candidate.playerLevel = body.playerLevel;
            candidate.cursePowerMax = body.cursePowerMax;
            candidate.maxHealth = body.maxHealth;
            candidate.profession = body.profession;
            candidate.technique1 = body.technique1;
            candidate.technique2 = body.technique2;
            candidate.hasSecondTechnique = body.hasSecondTechnique;
            candidate.trait = body.trait == null ? "" : body.trait;
            candidate.playerTemplate = body.playerTemplate == null ? null : body.playerTemplate.copy();
            if (body.friendlyMobIds != null) {
                candidate.friendlyMobIds = new ArrayList<>(body.friendlyMobIds);
            }

            return candidate;
        }
    }

    /**
     * Stats chosen to come from the sacrificed twin. toggle flips one flag by key and ignores null
     * or unknown keys.
     */
    public static class TwinTransfer {
        public boolean useStrength;
        public boolean usePlayerLevel;
        public boolean useCursePower;
        public boolean useProfession;
        public boolean useTechnique1;
        public boolean useTechnique2;

        public void toggle(String key) {
            switch (key == null ? "" : key) {
                case "strength" -> this.useStrength = !this.useStrength;
                case "player_level" -> this.usePlayerLevel = !this.usePlayerLevel;
                case "curse_power" -> this.useCursePower = !this.useCursePower;
                case "profession" -> this.useProfession = !this.useProfession;
                case "technique1" -> this.useTechnique1 = !this.useTechnique1;
                case "technique2" -> this.useTechnique2 = !this.useTechnique2;
            }

        }

        public boolean hasAnySelection() {
            return this.useStrength || this.usePlayerLevel || this.useCursePower || this.useProfession || this.useTechnique1 || this.useTechnique2;
        }

        public int countSelections() {
            int count = 0;
            if (this.useStrength) {
                ++count;
            }

            if (this.usePlayerLevel) {
                ++count;
            }

            if (this.useCursePower) {
                ++count;
            }

            if (this.useProfession) {
                ++count;
            }

            if (this.useTechnique1) {
                ++count;
            }

            if (this.useTechnique2) {
                ++count;
            }

            return count;
        }
    }

    /**
     * Browser grouping that carries only summary fields, never stored NBT.
     */
    public static class BrowserGroup {
        public String sourceName = "";
        public String sourceEntityId = "";
        public List<BrowserSample> samples = new ArrayList<>();

        public BrowserGroup() {
        }

        public BrowserGroup(String sourceName, String sourceEntityId) {
            this.sourceName = sourceName == null ? "" : sourceName;
            this.sourceEntityId = sourceEntityId == null ? "" : sourceEntityId;
        }
    }

    public static class BrowserSample {
        public int strength;
        public double cursePowerMax;
        public String race = "Non-human";
        public int technique1;
        public int technique2;
        public String trait = "";

        public BrowserSample() {
        }

        public BrowserSample(int strength, double cursePowerMax, String race, int technique1, int technique2, String trait) {
            this.strength = strength;
            this.cursePowerMax = cursePowerMax;
            this.race = race == null ? "Non-human" : race;
            this.technique1 = technique1;
            this.technique2 = technique2;
            this.trait = trait == null ? "" : trait;
        }
    }

    /**
     * Predicate used by chooseSample, filled by lambdas and method references.
     */
    private interface SampleFilter {
        boolean test(BodySample sample);
    }
}
