/*
 * Opens DomainThemesScreen on the client after DomainThemeManager.ensureThemesFolder runs. It does
 * nothing for a null entity or a world that fails the check at the start of execute.
 */
package net.mcreator.savev.procedures;

import net.mcreator.savev.client.DomainThemeManager;
import net.mcreator.savev.client.gui.DomainThemesScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.DistExecutor;

/**
 * Client-side helper that ensures the themes folder exists and opens the domain themes
 * screen when the DomainThemes keybind is pressed.
 */
public class DomainThemesOnKeyPressedProcedure {

    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null || !world.m_5776_())
            return;
        // The reference to openScreen sits inside the supplier, so DistExecutor only touches the
        // client-only nested class on the client distribution.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> ClientOnly::openScreen);
    }

    @OnlyIn(Dist.CLIENT)
    private static class ClientOnly {
        private static void openScreen() {
            DomainThemeManager.ensureThemesFolder();
            Minecraft minecraft = Minecraft.m_91087_();
            // If no client instance is returned, the screen is not opened, though the folder check
            // has already run.
            if (minecraft != null) {
                minecraft.m_91152_(new DomainThemesScreen());
            }
        }
    }
}
