package fr.ralromex.fusioncore.gui;

import fr.ralromex.fusioncore.blocks.TileEntityKiller;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;

/**
 * Container serveur pour l'interface du Tueur d'Entités
 */
public class ContainerEntityKiller extends Container {

    private final TileEntityKiller tileEntity;

    /**
     * Constructeur pour le conteneur
     *
     * @param player Le joueur ouvrant l'interface
     * @param tileEntity L'entité tile du tueur
     */
    public ContainerEntityKiller(EntityPlayer player, TileEntityKiller tileEntity) {
        // No slots are added; the container only ties the GUI to this tile through the check
        // below.
        this.tileEntity = tileEntity;
    }

    /**
     * Closes once the tile at that position is no longer this instance, for example broken or
     * replaced, or once the player is past the 64.0 limit.
     */
    @Override
    public boolean func_75145_c(EntityPlayer playerIn) {
        // Utilise la TileEntity pour déterminer la position du bloc et vérifie la distance
        return this.tileEntity.func_145831_w().func_175625_s(this.tileEntity.func_174877_v()) == this.tileEntity
                && playerIn.func_174818_b(this.tileEntity.func_174877_v()) <= 64.0D;
    }

    /**
     * Getter pour la tile entity
     */
    public TileEntityKiller getTileEntity() {
        return this.tileEntity;
    }
}
