/*
 * Container behind the agreement screen; it holds no slots, and its overrides return true and the
 * empty ItemStack unconditionally. Its close hook keeps the agreement mandatory on the server:
 * while ReportAgreementAnswered is unset, each close asks ReportAccessHandler to reopen the
 * agreement.
 */
package net.mcreator.savev.report;

import net.mcreator.savev.init.SavevModMenus;
import net.mcreator.savev.network.SavevModVariables;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class ReportAgreementMenu extends AbstractContainerMenu {
    public final Player entity;

    /**
     * The extra-data buffer is not read, which matches the empty writer that ReportAccessHandler
     * passes to openScreen.
     */
    public ReportAgreementMenu(int id, Inventory inventory, FriendlyByteBuf extraData) {
        this(id, inventory);
    }

    public ReportAgreementMenu(int id, Inventory inventory) {
        super(SavevModMenus.REPORT_AGREEMENT.get(), id);
        this.entity = inventory.f_35978_;
    }

    @Override
    public boolean m_6875_(Player player) {
        return true;
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);

        if (player.m_9236_().m_5776_()) {
            return;
        }
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }

        // Closing without an answer brings the agreement back.
        SavevModVariables.PlayerVariables variables = player.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new SavevModVariables.PlayerVariables());
        if (!variables.ReportAgreementAnswered) {
            // ReportAgreementActionMessage stores the answer before its m_6915_ call, so this
            // check sees the flag as set.
            ReportAccessHandler.reopenAgreement(serverPlayer);
        }
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }
}
