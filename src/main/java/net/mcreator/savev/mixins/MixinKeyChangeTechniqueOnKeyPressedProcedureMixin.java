/*
 * Replaces the technique-switch key handler while a custom technique (1535 or 100) is active. It
 * moves the selected slot one step in the direction given by player.m_6144_() and asks the
 * matching custom procedure whether that slot exists, stepping on until one accepts. Crossing
 * either end of the 0–50 range may toggle SecondTechnique, so the search continues in the other
 * technique. For other techniques the original handler runs; in Hard Mode, Itadori's selection is
 * first adjusted around DEEP_CONCENTRATION_SELECTION.
 */
package net.mcreator.savev.mixins;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.KeyChangeTechniqueOnKeyPressedProcedure;
import net.mcreator.savev.body.BodySampleLibrary;
import net.mcreator.savev.procedures.HardModeHelperProcedure;
import net.mcreator.savev.procedures.KingCustomTechniqueProcedure;
import net.mcreator.savev.procedures.ShrineBloodArtCustomTechniqueProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(KeyChangeTechniqueOnKeyPressedProcedure.class)
public class MixinKeyChangeTechniqueOnKeyPressedProcedureMixin {
   @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
   private static void onExecute(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
      if (!(entity instanceof Player player) || !(world instanceof Level level)) {
         return;
      }
      // Only when level.m_5776_() is false is the body state refreshed, before the technique
      // values are read.
      if (!level.m_5776_()) {
         BodySampleLibrary.refreshBodyState(player);
      }
      JujutsucraftModVariables.PlayerVariables playerVariables = player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY).orElse(new JujutsucraftModVariables.PlayerVariables());
      int firstTechnique = (int) playerVariables.PlayerCurseTechnique;
      int secondTechnique = (int) playerVariables.PlayerCurseTechnique2;
      int activeTechnique = playerVariables.SecondTechnique ? secondTechnique : firstTechnique;

      if (!isCustomTechnique(activeTechnique)) {
         if (HardModeHelperProcedure.isHardMode(world) && activeTechnique == HardModeHelperProcedure.ITADORI_TECHNIQUE) {
            skipHardModeItadoriSelection(player, playerVariables);
         }
         return;
      }
      int selected = (int) playerVariables.PlayerSelectCurseTechnique;
      // step is -1 when player.m_6144_() is true and +1 otherwise. With noChangeTechnique set, the
      // current slot is tried first instead of moving.
      int step = player.m_6144_() ? -1 : 1;

      if (!playerVariables.noChangeTechnique) {
         selected += step;
      }

      // At most 52 attempts are made. If no slot is accepted, the original handler is still
      // cancelled after the loop.
      for (int i = 0; i < 52; i++) {
         // The boundary is -1 when stepping down and 50 when stepping up; reaching it wraps to the
         // opposite end. It also toggles SecondTechnique unless firstTechnique is 1 or
         // secondTechnique is 21. Example: selected 49 with step +1 becomes 50, wraps to 0, and
         // switches technique.
         if (selected == (player.m_6144_() ? -1 : 50)) {
            selected = player.m_6144_() ? 50 : 0;
            player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(cap -> {
               if (firstTechnique != 1 && secondTechnique != 21) {
                  cap.SecondTechnique = !cap.SecondTechnique;
               }

               cap.syncPlayerVariables(player);
            });
            // orElse returns the capability instance itself when present, so the toggle made
            // inside ifPresent is already visible when activeTechnique is recomputed here.
            activeTechnique = playerVariables.SecondTechnique ? secondTechnique : firstTechnique;
         } else if (selected < 0) {
            selected = 50;
         } else if (selected > 50) {
            selected = 0;
         }

         // A true result means the custom procedure accepted the slot. That ends the search and
         // cancels the original handler.
         boolean found = dispatchSelection(activeTechnique, player, level, selected);

         if (found) {
            ci.cancel();
            return;
         }

         selected += step;
      }

      ci.cancel(); // Cancel even if no change is needed to prevent the original code from running
   }

   /**
    * Any value added here needs a case in dispatchSelection. Otherwise it always returns false,
    * and the loop exhausts its attempts before cancelling.
    */
   private static boolean isCustomTechnique(int technique) {
      return technique == 1535 || technique == 100;
   }

   /**
    * Handles Hard Mode for Itadori before the original handler runs. If the selection is already
    * DEEP_CONCENTRATION_SELECTION with noChangeTechnique set, it jumps to 17 or 19 depending on
    * m_6144_(). Otherwise, when moving up from 17 or down from 19, it pre-sets
    * DEEP_CONCENTRATION_SELECTION so the original handler's own step starts from there.
    */
   private static void skipHardModeItadoriSelection(Player player, JujutsucraftModVariables.PlayerVariables playerVariables) {
      int selected = (int) playerVariables.PlayerSelectCurseTechnique;
      int step = player.m_6144_() ? -1 : 1;

      if (selected == HardModeHelperProcedure.DEEP_CONCENTRATION_SELECTION && playerVariables.noChangeTechnique) {
         setSelectedTechnique(player, player.m_6144_() ? 17 : 19);
         return;
      }

      if (playerVariables.noChangeTechnique) {
         return;
      }

      if (selected == 17 && step > 0) {
         setSelectedTechnique(player, HardModeHelperProcedure.DEEP_CONCENTRATION_SELECTION);
      } else if (selected == 19 && step < 0) {
         setSelectedTechnique(player, HardModeHelperProcedure.DEEP_CONCENTRATION_SELECTION);
      }
   }

   /**
    * Writes through the capability and syncs it; nothing happens if the player lacks the
    * capability.
    */
   private static void setSelectedTechnique(Player player, int selected) {
      player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(cap -> {
         cap.PlayerSelectCurseTechnique = selected;
         cap.syncPlayerVariables(player);
      });
   }

   /**
    * On success, stores technique * 100 + selected as the "skill" value in persistent data.
    * Example: technique 100 with slot 7 gives 10007, and 1535 with slot 12 gives 153512.
    */
   private static boolean dispatchSelection(int technique, Player player, Level level, int selected) {
      boolean result;
      switch (technique) {
         case 1535:
            result = KingCustomTechniqueProcedure.execute(player, level, selected);
            break;
         case 100:
            result = ShrineBloodArtCustomTechniqueProcedure.execute(player, level, selected);
            break;
         default:
            result = false;
      }

      if (result) {
         player.getPersistentData().m_128347_("skill", technique * 100 + selected);
      }

      return result;
   }
}
