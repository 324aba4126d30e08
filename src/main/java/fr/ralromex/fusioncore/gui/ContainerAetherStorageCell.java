package fr.ralromex.fusioncore.gui;

import fr.ralromex.fusioncore.blocks.TileEntityAetherStorageCell;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IContainerListener;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.minecraftforge.items.SlotItemHandler;

/**
 * Container pour la Cellule de Stockage d'Æther
 * Slot de sortie des cristaux (retrait seulement) + inventaire du joueur
 * Synchronise l'Æther stocké (long) avec le client
 */
public class ContainerAetherStorageCell extends Container {

    private static final int OUTPUT_SLOT = 0;
    private static final int PLAYER_START = 1;
    private static final int HOTBAR_START = 28;
    private static final int PLAYER_END = 37;

    private final TileEntityAetherStorageCell tileEntity;

    /**
     * Cached on the server for change detection; on the client it holds the received value.
     * A window property travels as 16 bits, so the long goes out in four 16-bit parts (ids 0-3).
     */
    private long aetherStored = -1L;

    public ContainerAetherStorageCell(TileEntityAetherStorageCell tileEntity, EntityPlayer player) {
        this.tileEntity = tileEntity;

        // Slot de sortie: l'Æther retiré y apparaît en cristaux, on ne peut rien y déposer
        this.func_75146_a(new SlotItemHandler(tileEntity.getOutputInventory(), 0, 134, 50) {
            @Override
            public boolean func_75214_a(ItemStack stack) {
                return false;
            }
        });

        // Inventaire du joueur
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                this.func_75146_a(new Slot(player.field_71071_by, col + row * 9 + 9, 8 + col * 18, 86 + row * 18));
            }
        }

        // Hotbar du joueur
        for (int col = 0; col < 9; ++col) {
            this.func_75146_a(new Slot(player.field_71071_by, col, 8 + col * 18, 144));
        }
    }

    @Override
    public boolean func_75145_c(EntityPlayer playerIn) {
        return this.tileEntity.func_145831_w().func_175625_s(this.tileEntity.func_174877_v()) == this.tileEntity
                && playerIn.func_70092_e(
                this.tileEntity.func_174877_v().func_177958_n() + 0.5D,
                this.tileEntity.func_174877_v().func_177956_o() + 0.5D,
                this.tileEntity.func_174877_v().func_177952_p() + 0.5D) <= 64.0D;
    }

    @Override
    public void func_75142_b() {
        super.func_75142_b();

        long aether = this.tileEntity.getAetherStored();
        if (aether != this.aetherStored) {
            for (IContainerListener listener : this.field_75149_d) {
                for (int part = 0; part < 4; part++) {
                    listener.func_71112_a(this, part, (int) ((aether >> (16 * part)) & 0xFFFFL));
                }
            }
            this.aetherStored = aether;
        }
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_75137_b(int id, int data) {
        if (id >= 0 && id < 4) {
            int shift = 16 * id;
            // The mask drops any sign extension the 16-bit value got on the way.
            long stored = this.aetherStored < 0 ? 0L : this.aetherStored;
            this.aetherStored = (stored & ~(0xFFFFL << shift)) | (((long) data & 0xFFFFL) << shift);
        }
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer playerIn, int index) {
        ItemStack itemstack = ItemStack.field_190927_a;
        Slot slot = this.field_75151_b.get(index);

        if (slot != null && slot.func_75216_d()) {
            ItemStack stackInSlot = slot.func_75211_c();
            itemstack = stackInSlot.func_77946_l();

            if (index == OUTPUT_SLOT) {
                // Cristaux vers l'inventaire du joueur, la hotbar d'abord
                if (!this.func_75135_a(stackInSlot, PLAYER_START, PLAYER_END, true)) {
                    return ItemStack.field_190927_a;
                }
                slot.func_75220_a(stackInSlot, itemstack);
            } else if (index < HOTBAR_START) {
                // Inventaire -> hotbar
                if (!this.func_75135_a(stackInSlot, HOTBAR_START, PLAYER_END, false)) {
                    return ItemStack.field_190927_a;
                }
            } else if (!this.func_75135_a(stackInSlot, PLAYER_START, HOTBAR_START, false)) {
                // Hotbar -> inventaire
                return ItemStack.field_190927_a;
            }

            if (stackInSlot.func_190926_b()) {
                slot.func_75215_d(ItemStack.field_190927_a);
            } else {
                slot.func_75218_e();
            }

            if (stackInSlot.func_190916_E() == itemstack.func_190916_E()) {
                return ItemStack.field_190927_a;
            }

            slot.func_190901_a(playerIn, stackInSlot);
        }

        return itemstack;
    }

    /**
     * Æther stocké tel que reçu du serveur (côté client)
     */
    public long getAetherStored() {
        return this.aetherStored < 0 ? 0L : this.aetherStored;
    }
}
