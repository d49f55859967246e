/*
 * On each living death, gives kill points to a server player source, then resets savev boosts and
 * flags on the entity that died. Points are paid only for non-player kills. Each kill gets a
 * signature, and the player's RecentKillCooldowns string holds newline-separated
 * expiresAt|Base64(signature) entries. A signature therefore pays again only after 12000 ticks.
 * Jujutsucraft mobs pay 5 points and others pay 1, and reaching 100 points unlocks the skill tree
 * once. The reset writes through the dead entity's capability, so it only changes entities that
 * carry savev player variables.
 */
package net.mcreator.savev.procedures;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import net.mcreator.savev.network.SavevModVariables;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class DeathProcedure {

    /**
     * Added to the current game time to give each recorded kill its expiry.
     */
    private static final long DUPLICATE_KILL_COOLDOWN_TICKS = 12000L; // 12000 ticks = 10 นาที

    /* ---------------- Event Hook ---------------- */
    @SubscribeEvent
    public static void onEntityDeath(LivingDeathEvent event) {
        if (event == null || event.getEntity() == null)
            return;
        // The event source's entity is the one checked for kill points.
        execute(event, event.getEntity(), event.getSource().m_7639_());
    }

    /* ---------------- ตัวรวม Execute ---------------- */
    public static void execute(Entity entity) {
        // No event or source is passed, so awardKillPoints returns at once and only the reset
        // runs.
        execute(null, entity, null);
    }

    private static void execute(@Nullable Event event, Entity entity, Entity sourceentity) {
        if (entity == null)
            return;

        // เพิ่มแต้มให้ผู้เล่น
        awardKillPoints(entity, sourceentity);

        // รีเซ็ตตัวแปรต่าง ๆ ของผู้เล่นเมื่อเขาตาย
        {
            // Ten blocks follow, each writing one field and then calling syncPlayerVariables.
            // ResBoost and DMGBoost go back to 1, the flags go back to false and Drain_All goes
            // back to 0.
            double _setval = 1;
            entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(c -> {
                c.ResBoost = _setval;
                c.syncPlayerVariables(entity);
            });
        }
        {
            double _setval = 1;
            entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(c -> {
                c.DMGBoost = _setval;
                c.syncPlayerVariables(entity);
            });
        }
        {
            boolean _setval = false;
            entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(c -> {
                c.Imbuing = _setval;
                c.syncPlayerVariables(entity);
            });
        }
        {
            boolean _setval = false;
            entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(c -> {
                c.Boosting = _setval;
                c.syncPlayerVariables(entity);
            });
        }
        {
            boolean _setval = false;
            entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(c -> {
                c.Harden = _setval;
                c.syncPlayerVariables(entity);
            });
        }
        // Reset Phase Flags
        {
            boolean _setval = false;
            entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(c -> {
                c.Phase1Applied = _setval;
                c.syncPlayerVariables(entity);
            });
        }
        {
            boolean _setval = false;
            entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(c -> {
                c.Phase2Applied = _setval;
                c.syncPlayerVariables(entity);
            });
        }
        {
            boolean _setval = false;
            entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(c -> {
                c.Phase3Applied = _setval;
                c.syncPlayerVariables(entity);
            });
        }
        {
            boolean _setval = false;
            entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(c -> {
                c.BuffsApplied = _setval;
                c.syncPlayerVariables(entity);
            });
        }

        {
            double _setval = 0;
            entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(c -> {
                c.Drain_All = _setval;
                c.syncPlayerVariables(entity);
            });
        }
    }

    private static boolean tryOpenBodyRescue(LivingDeathEvent event) {
        return false;
    }

    /* ---------------- Kill Points / Skill Tree ---------------- */

    private static void awardKillPoints(Entity defeated, Entity sourceentity) {
        // Only a ServerPlayer source earns points; any other source, or none, returns here.
        if (!(sourceentity instanceof ServerPlayer player))
            return;
        // Killing a player, oneself included, never earns points.
        if (defeated instanceof Player || defeated == player)
            return;

        // All expiry times are stored and compared in this game-time scale.
        final long gameTime = player.m_9236_().m_46467_();

        player.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(cap -> {

            // ตัด cooldown เก่าทิ้ง
            List<KillCooldownEntry> cooldowns = deserializeCooldowns(cap.RecentKillCooldowns, gameTime);
            String signature = buildKillSignature(defeated);

            // Expired entries were dropped during parsing, so a match here means the same
            // signature was paid within the last 12000 ticks.
            for (KillCooldownEntry entry : cooldowns) {
                if (entry.signature.equals(signature)) {
                    // The pruned list is still written back on a blocked kill, so expired entries
                    // leave storage even when no points are given.
                    cap.RecentKillCooldowns = serializeCooldowns(cooldowns);
                    cap.syncPlayerVariables(player);

                    player.m_5661_(
                            Component.m_237115_("message.savev.kill_points_blocked"),
                            true
                    );
                    return;
                }
            }

            // ให้คะแนนต่อการฆ่าแบบนี้
            int awardedPoints = isJujutsucraftEntity(defeated) ? 5 : 1;

            // Example: a kill at gameTime 5000 stores expiresAt 17000. The same signature at 16999
            // is blocked, but at 17000 parsing drops the entry and the kill pays again.
            cooldowns.add(new KillCooldownEntry(signature, gameTime + DUPLICATE_KILL_COOLDOWN_TICKS));
            cap.RecentKillCooldowns = serializeCooldowns(cooldowns);

            // อัปเดต KillPoints
            cap.KillPoints += awardedPoints;

            // เช็กปลดล็อกสกิลทรี
            boolean unlockedNow = false;
            // Only the call that first reaches 100 sets unlockedNow, so the unlock message is sent
            // once.
            if (!cap.SkillTreeUnlocked && cap.KillPoints >= 100.0D) {
                cap.SkillTreeUnlocked = true;
                unlockedNow = true;
            }

            cap.syncPlayerVariables(player);

            // แจ้ง KillPoint ปกติ
            player.m_5661_(
                    Component.m_237110_(
                            "message.savev.kill_points_awarded",
                            awardedPoints,
                            (int) Math.floor(cap.KillPoints)
                    ),
                    true
            );

            // แจ้งว่า Skill Tree ถูกปลดล็อกแล้ว
            if (unlockedNow) {
                player.m_5661_(
                        Component.m_237115_("message.savev.skill_tree_unlocked"),
                        false
                );
            }
        });
    }

    /** Cooldown entry สำหรับกันฆ่ามอบ KillPoint ซ้ำ */
    private record KillCooldownEntry(String signature, long expiresAt) {
    }

    private static boolean isJujutsucraftEntity(Entity entity) {
        // True only when the entity type's registry id has the jujutsucraft namespace; an
        // unregistered type gives false.
        ResourceLocation entityId = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        return entityId != null && "jujutsucraft".equals(entityId.m_135827_());
    }

    /**
     * signature ของ mob ตัวนี้
     * - ถ้าเป็น mob ของ jujutsucraft -> jujutsucraft|id
     * - ถ้ามี custom name            -> custom|id|ชื่อ
     * - ถ้าไม่มี                      -> uuid|uuid
     */
    private static String buildKillSignature(Entity entity) {
        ResourceLocation entityId = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        // An unregistered type falls back to a fixed id, so the signature is never built from
        // null.
        String typeId = entityId != null ? entityId.toString() : "minecraft:unknown";

        // All jujutsucraft mobs of one type share one signature, so a second kill of that type
        // within the cooldown pays nothing.
        if (isJujutsucraftEntity(entity)) {
            return "jujutsucraft|" + typeId;
        }

        if (entity.m_8077_()) {
            // Trimming and lower-casing make names that differ only in case or outer spaces count
            // as the same kill.
            return "custom|" + typeId + "|" + entity.m_7755_().getString().trim().toLowerCase(Locale.ROOT);
        }

        return "uuid|" + entity.m_20148_().toString();
    }

    /** Parse cooldown list จาก Capability (แยกบรรทัด, แยก timestamp|base64) */
    private static List<KillCooldownEntry> deserializeCooldowns(String raw, long gameTime) {
        List<KillCooldownEntry> entries = new ArrayList<>();
        if (raw == null || raw.isBlank()) {
            return entries;
        }

        // \R splits on any line break, and blank lines or lines without a | are skipped.
        for (String line : raw.split("\\R")) {
            if (line.isBlank()) continue;
            // The limit of 2 keeps any later | in the second part, though Base64 text from
            // serializeCooldowns contains none.
            String[] parts = line.split("\\|", 2);
            if (parts.length != 2) continue;

            // NumberFormatException from parseLong and the decoder's bad-input error are both
            // IllegalArgumentException, so this one catch skips either kind of broken line.
            try {
                long expiresAt = Long.parseLong(parts[0]);
                // An entry expiring exactly at gameTime already counts as expired.
                if (expiresAt <= gameTime) {
                    // ของเก่า ไม่ต้องเอาไว้แล้ว
                    continue;
                }
                // Signatures are stored as Base64 because they contain | themselves, which would
                // clash with the field separator.
                String signature = new String(
                        Base64.getDecoder().decode(parts[1]),
                        StandardCharsets.UTF_8
                );
                entries.add(new KillCooldownEntry(signature, expiresAt));
            } catch (IllegalArgumentException ignored) {
                // base64 เสีย / ตัวเลขเสีย → ข้าม
            }
        }

        return entries;
    }

    /** Serialize cooldown list กลับเป็น String แบบ timestamp|base64 */
    private static String serializeCooldowns(List<KillCooldownEntry> entries) {
        StringBuilder builder = new StringBuilder();
        for (KillCooldownEntry entry : entries) {
            // Newlines go only between entries, so an empty list gives an empty string, which
            // parses back to an empty list.
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append(entry.expiresAt)
                    .append('|')
                    .append(Base64.getEncoder().encodeToString(entry.signature.getBytes(StandardCharsets.UTF_8)));
        }
        return builder.toString();
    }
}
