package net.mcreator.savev.mixins;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.OTechniqueNameProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin into OTechniqueNameProcedure (JJK mod) that makes the returned
 * technique name bold while the player is sneaking and Kaichi is active.
 */
@Mixin(value = OTechniqueNameProcedure.class, remap = false)
public class OTechniqueNameProcedureMixin {

    /**
     * Cancellable is needed so that setReturnValue can replace the result at TAIL.
     */
    @Inject(method = "execute", at = @At("TAIL"), cancellable = true, remap = false)
    private static void savev$boldKaichiName(Entity entity, CallbackInfoReturnable<String> cir) {
        if (!(entity instanceof Player player)) return;
        if (!player.m_6144_()) return; // only bold while sneaking

        String original = cir.getReturnValue();
        // Null or empty names are skipped so a bare bold code is never returned.
        if (original == null || original.isEmpty()) return;

        if (!isKaichiActive(entity)) return;

        // The section-sign code makes the whole returned string bold.
        cir.setReturnValue("\u00A7l" + original); // §l = bold
    }

    /**
     * Check if Kaichi is currently the ACTIVE technique:
     *   1. skill 4005
     *   2. CT in slot 1 or 2 == 40 and slot select == 5
     *   3. selected technique name contains "Kaichi"
     */
    private static boolean isKaichiActive(Entity entity) {
        // skill is read as a double and compared exactly with 4005.
        if (entity.getPersistentData().m_128459_("skill") == 4005) return true;
        JujutsucraftModVariables.PlayerVariables vars = entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new JujutsucraftModVariables.PlayerVariables());
        // Technique 40 in either slot counts, but only with slot select 5.
        if ((vars.PlayerCurseTechnique == 40 || vars.PlayerCurseTechnique2 == 40) && vars.PlayerSelectCurseTechnique == 5) return true;
        String selName = vars.PlayerSelectCurseTechniqueName;
        // This is a case-sensitive substring match on the selected name, and a null name never
        // matches.
        return selName != null && selName.contains("Kaichi");
    }
}
