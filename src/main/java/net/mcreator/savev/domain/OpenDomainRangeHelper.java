package net.mcreator.savev.domain;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/**
 * Helper pour calculer la portée accrue de l'Open Domain
 * quand l'advancement savev:open_domain_for_all est complété.
 *
 * La portée est multipliée si le joueur a l'advancement.
 */
public class OpenDomainRangeHelper {

    // Advancement ID pour la portée d'Open Domain
    private static final ResourceLocation OPEN_ADVANCEMENT =
        new ResourceLocation("savev", "open_domain_for_all");

    // Multiplicateur de portée
    private static final double OPEN_DOMAIN_RANGE_MULTIPLIER = 18.0;

    /**
     * Retourne la portée de domaine effective.
     * Augmentée si le joueur a l'advancement open_domain_for_all.
     *
     * @param mapVariables variables globales contenant DomainExpansionRadius
     * @param entity l'entité utilisant le domaine
     * @return portée modifiée si advancement complété
     */
    public static double getRadius(JujutsucraftModVariables.MapVariables mapVariables, Entity entity) {
        // Non-players, and players without the completed advancement, get the base radius from the
        // shared map variables unchanged.
        double original = mapVariables.DomainExpansionRadius;
        if (entity instanceof ServerPlayer player) {
            // If the advancement lookup returns null, the base radius is kept instead of failing.
            Advancement advancement = player.f_8924_.m_129889_().m_136041_(OPEN_ADVANCEMENT);
            // Only a completed advancement multiplies the radius, e.g. a base radius of 16 becomes
            // 16 × 18 = 288.
            if (advancement != null && player.m_8960_().m_135996_(advancement).m_8193_())
                return original * OPEN_DOMAIN_RANGE_MULTIPLIER;
            return original;
        }
        return original;
    }
}
