package fr.ralromex.fusioncore.gui;

import fr.ralromex.fusioncore.blocks.TileEntityAetherCondenser;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IContainerListener;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Container server-side pour le Condenseur d'Æther
 * Gère la synchronisation des données entre client et serveur
 * Met à jour statut multiblock, RF, Mana et stockage Æther
 */
public class ContainerAetherCondenser extends Container {

    private final TileEntityAetherCondenser tileEntity;

    // Données mises en cache pour détection de changements
    private int rfStored;
    /**
     * The caches start at 0 and false, so the first sync sends only RF, mana or validity that
     * differ from those.
     */
    private int manaStored;
    private long aetherStored;
    private boolean isMultiblockValid;

    /**
     * Constructeur pour le container
     *
     * @param tileEntity L'entité tile entity du condenseur
     * @param player Le joueur ouvrant l'interface
     */
    public ContainerAetherCondenser(TileEntityAetherCondenser tileEntity, EntityPlayer player) {
        this.tileEntity = tileEntity;
    }

    /**
     * Closes the GUI once a different tile, or none, sits at the position, or the player goes past
     * 64.0 from the block centre (+0.5 on each axis).
     */
    @Override
    public boolean func_75145_c(EntityPlayer playerIn) {
        // Utilise la TileEntity pour déterminer la position du block et vérifier la distance
        return this.tileEntity.func_145831_w().func_175625_s(this.tileEntity.func_174877_v()) == this.tileEntity
                && playerIn.func_70092_e(
                this.tileEntity.func_174877_v().func_177958_n() + 0.5D,
                this.tileEntity.func_174877_v().func_177956_o() + 0.5D,
                this.tileEntity.func_174877_v().func_177952_p() + 0.5D) <= 64.0D;
    }

    @Override
    public void func_75142_b() {
        // Super runs first so the standard container sync still happens.
        super.func_75142_b();

        // Envoie les valeurs mises à jour aux écouteurs
        for (IContainerListener listener : this.field_75149_d) {
            // Vérifie pour les changements et synchronise les données
            if (this.rfStored != this.tileEntity.getRFStored()) {
                // Only changed values are sent, compared against the caches from the previous
                // call.
                // The property packet carries 16 bits, so RF goes as low (0) and high (5) halves.
                listener.func_71112_a(this, 0, this.tileEntity.getRFStored() & 0xFFFF);
                listener.func_71112_a(this, 5, this.tileEntity.getRFStored() >>> 16);
            }
            if (this.manaStored != this.tileEntity.getManaStored()) {
                listener.func_71112_a(this, 1, this.tileEntity.getManaStored() & 0xFFFF);
                listener.func_71112_a(this, 6, this.tileEntity.getManaStored() >>> 16);
            }
            // Pour Aether (long), envoie en morceaux haut/bas
            long aether = this.tileEntity.getAetherStored();
            // A long is sent as two int halves. Example: 5_000_000_000 gives high 1 and low
            // 705_032_704.
            int aetherHigh = (int)(aether >> 32);
            int aetherLow = (int)(aether & 0xFFFFFFFFL);
            // Both halves are sent on every call, unlike ids 0, 1, 4, 5 and 6.
            listener.func_71112_a(this, 2, aetherHigh);
            listener.func_71112_a(this, 3, aetherLow);
            if (this.isMultiblockValid != this.tileEntity.isMultiblockValid()) {
                listener.func_71112_a(this, 4, this.tileEntity.isMultiblockValid() ? 1 : 0);
            }
        }

        // Met à jour les valeurs mises en cache
        this.rfStored = this.tileEntity.getRFStored();
        this.manaStored = this.tileEntity.getManaStored();
        this.aetherStored = this.tileEntity.getAetherStored();
        this.isMultiblockValid = this.tileEntity.isMultiblockValid();
    }

    /**
     * Méthode appelée côté client quand une valeur est mise à jour
     */
    @SideOnly(Side.CLIENT)
    @Override
    public void func_75137_b(int id, int data) {
        // Ids match the sender above: 0 and 5 RF low/high, 1 and 6 mana low/high, 2 and 3
        // aether halves, 4 multiblock flag.
        // Unknown ids are ignored.
        switch (id) {
            case 0:
                this.rfStored = (this.rfStored & 0xFFFF0000) | (data & 0xFFFF);
                break;
            case 5:
                this.rfStored = (this.rfStored & 0xFFFF) | (data << 16);
                break;
            case 1:
                this.manaStored = (this.manaStored & 0xFFFF0000) | (data & 0xFFFF);
                break;
            case 6:
                this.manaStored = (this.manaStored & 0xFFFF) | (data << 16);
                break;
            case 2: // 32 bits hauts d'Aether
                // Keeps the low half, so ids 2 and 3 may arrive in either order.
                this.aetherStored = (this.aetherStored & 0x00000000FFFFFFFFL) | ((long)data << 32);
                break;
            case 3: // 32 bits bas d'Aether
                // The mask stops a negative int from sign-extending over the high half. Example:
                // -1 contributes 0xFFFFFFFF, not all 64 bits.
                this.aetherStored = (this.aetherStored & 0xFFFFFFFF00000000L) | ((long)data & 0x00000000FFFFFFFFL);
                break;
            case 4:
                // Any value other than 1 reads as invalid.
                this.isMultiblockValid = (data == 1);
                break;
        }
    }

    /**
     * Getters pour les valeurs synchronisées
     */
    public int getRFStored() {
        return this.rfStored;
    }

    public int getManaStored() {
        return this.manaStored;
    }

    public long getAetherStored() {
        return this.aetherStored;
    }

    public boolean isMultiblockValid() {
        return this.isMultiblockValid;
    }

    /**
     * Getter pour la tile entity
     */
    public TileEntityAetherCondenser getTileEntity() {
        return this.tileEntity;
    }
}
