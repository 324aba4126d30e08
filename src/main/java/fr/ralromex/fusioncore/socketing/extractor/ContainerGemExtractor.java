/*
 * Connects one TileEntityGemExtractor to a player's inventory for the extractor GUI. The
 * constructor fixes the slot indices the other methods rely on: 0 is the input, 1 the output, 2 to
 * 28 the 27 main inventory slots and 29 to 37 the hotbar. func_82846_b moves a shift-clicked stack
 * between these ranges, and func_75145_c ends the interaction once the tile entity is replaced or
 * the player walks away.
 */
package fr.ralromex.fusioncore.socketing.extractor;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

/**
 * Container for Gem Extractor
 * Slot 0 = input (item with gems), slot 1 = output (extracted gem, take only), then the player
 */
public class ContainerGemExtractor extends Container {
    
    private final TileEntityGemExtractor extractor;
    
    public ContainerGemExtractor(EntityPlayer player, TileEntityGemExtractor extractor) {
        this.extractor = extractor;
        
        // Input
        this.func_75146_a(new Slot(new InventoryGemExtractor(extractor, 0), 0, 56, 35));
        
        // Output (rien ne peut y être déposé)
        this.func_75146_a(new Slot(new InventoryGemExtractor(extractor, 1), 0, 116, 35) {
            @Override
            public boolean func_75214_a(ItemStack stack) {
                return false;
            }
        });
        
        // Inventaire du joueur
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Container slots 2 to 28 map to player inventory indices 9 to 35. For example,
                // row 1, col 2 becomes inventory index 20, drawn at x 44, y 102.
                this.func_75146_a(new Slot(player.field_71071_by, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        
        // Hotbar du joueur
        for (int col = 0; col < 9; ++col) {
            this.func_75146_a(new Slot(player.field_71071_by, col, 8 + col * 18, 142));
        }
    }
    
    @Override
    public boolean func_75145_c(EntityPlayer player) {
        // The screen stays usable only while the same tile entity object is still at its position
        // and the player's squared distance to it is at most 64, that is within 8 blocks.
        return extractor.func_145831_w().func_175625_s(extractor.func_174877_v()) == extractor &&
               player.func_174818_b(extractor.func_174877_v()) <= 64.0;
    }
    
    @Override
    public ItemStack func_82846_b(EntityPlayer playerIn, int index) {
        ItemStack itemstack = ItemStack.field_190927_a;
        Slot slot = this.field_75151_b.get(index);
        
        if (slot != null && slot.func_75216_d()) {
            ItemStack stackInSlot = slot.func_75211_c();
            itemstack = stackInSlot.func_77946_l();
            
            // Indices 0 and 1 belong to the extractor. Any other index first tries only the input
            // slot, since the merge range end is exclusive. Only when that fails does the stack
            // move between the main inventory and the hotbar.
            if (index < 2) {
                // Extractor -> player (hotbar first)
                if (!this.func_75135_a(stackInSlot, 2, 38, true)) {
                    return ItemStack.field_190927_a;
                }
                slot.func_75220_a(stackInSlot, itemstack);
            } else if (!this.func_75135_a(stackInSlot, 0, 1, false)) {
                // Input full: move between inventory and hotbar
                if (index < 29) {
                    if (!this.func_75135_a(stackInSlot, 29, 38, false)) {
                        return ItemStack.field_190927_a;
                    }
                } else if (!this.func_75135_a(stackInSlot, 2, 29, false)) {
                    return ItemStack.field_190927_a;
                }
            }
            
            if (stackInSlot.func_190926_b()) {
                slot.func_75215_d(ItemStack.field_190927_a);
            } else {
                slot.func_75218_e();
            }
            
            // Returning an empty stack when the count did not change reports that nothing moved.
            if (stackInSlot.func_190916_E() == itemstack.func_190916_E()) {
                return ItemStack.field_190927_a;
            }
            
            slot.func_190901_a(playerIn, stackInSlot);
        }
        
        return itemstack;
    }
    
    public TileEntityGemExtractor getExtractor() {
        return extractor;
    }
}
