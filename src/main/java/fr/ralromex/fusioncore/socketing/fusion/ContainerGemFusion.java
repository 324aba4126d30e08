/*
 * Slotless container that keeps a reference to the altar for the GUI; the gems stay on the
 * pedestals.
 */
package fr.ralromex.fusioncore.socketing.fusion;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;

/**
 * Container for Gem Fusion Altar
 */
public class ContainerGemFusion extends Container {
    
    private final TileEntityGemFusionAltar altar;
    
    public ContainerGemFusion(EntityPlayer player, TileEntityGemFusionAltar altar) {
        this.altar = altar;
        
        // Pas de slots (gemmes sur pedestals)
    }
    
    @Override
    public boolean func_75145_c(EntityPlayer player) {
        // The screen stays open only while this exact tile entity is still at its position and the
        // player is within 8 blocks (64 is the squared distance).
        return altar.func_145831_w().func_175625_s(altar.func_174877_v()) == altar &&
               player.func_174818_b(altar.func_174877_v()) <= 64.0;
    }
    
    public TileEntityGemFusionAltar getAltar() {
        return altar;
    }
}
