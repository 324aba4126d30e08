/*
 * Altar tile entity that holds the fusion rules for the ring of eight pedestals.
 * isMultiblockValid, getPlacedGems and the gem-removal loop all walk PEDESTAL_OFFSETS in the same
 * order. attemptFusion checks the structure, the first three gems, the player's Æther and the
 * recipe result, and only then charges the cost and clears those gems. Each failure sends a chat
 * error and returns an empty stack. On success the fused gem is returned to the caller, not given
 * to the player here.
 */
package fr.ralromex.fusioncore.socketing.fusion;

import fr.ralromex.fusioncore.core.DatabaseManager;
import fr.ralromex.fusioncore.data.PlayerData;
import fr.ralromex.fusioncore.utils.ChatUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;

/**
 * Tile Entity for Gem Fusion Altar
 * Manages multiblock and fusion logic
 */
public class TileEntityGemFusionAltar extends TileEntity {
    
    private static final long FUSION_COST = 10000L; // 10,000 Æther
    
    // Pedestal positions relative to altar (0,0,0)
    private static final BlockPos[] PEDESTAL_OFFSETS = {
        new BlockPos(-1, 0, -1), new BlockPos(0, 0, -1), new BlockPos(1, 0, -1),
        new BlockPos(-1, 0, 0),                          new BlockPos(1, 0, 0),
        new BlockPos(-1, 0, 1),  new BlockPos(0, 0, 1),  new BlockPos(1, 0, 1)
    };
    
    /**
     * Checks if the multiblock structure is valid
     */
    public boolean isMultiblockValid() {
        // Without a world, no neighbour can be checked, so the structure counts as incomplete.
        if (field_145850_b == null) return false;
        
        // Check all 8 pedestal positions
        for (BlockPos offset : PEDESTAL_OFFSETS) {
            BlockPos pedestalPos = field_174879_c.func_177971_a(offset);
            TileEntity te = field_145850_b.func_175625_s(pedestalPos);
            
            // The check fails if any of the eight positions lacks a pedestal tile entity. Gems on
            // the pedestals are not needed for it.
            if (!(te instanceof TileEntityGemPedestal)) {
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * Gets all gems placed on pedestals
     */
    public List<ItemStack> getPlacedGems() {
        List<ItemStack> gems = new ArrayList<>();
        if (field_145850_b == null) return gems;
        
        for (BlockPos offset : PEDESTAL_OFFSETS) {
            // Collection stops at three. With gems on the pedestals at offsets (-1,0,-1),
            // (1,0,-1), (-1,0,0) and (1,0,1), the first three in offset order are returned and the
            // fourth is ignored.
            if (gems.size() >= 3) break; // Max 3 gems
            
            BlockPos pedestalPos = field_174879_c.func_177971_a(offset);
            TileEntity te = field_145850_b.func_175625_s(pedestalPos);
            
            if (te instanceof TileEntityGemPedestal) {
                TileEntityGemPedestal pedestal = (TileEntityGemPedestal) te;
                ItemStack gem = pedestal.getGem();
                if (!gem.func_190926_b()) {
                    gems.add(gem);
                }
            }
        }
        
        return gems;
    }
    
    /**
     * Attempts to fuse gems
     */
    public ItemStack attemptFusion(EntityPlayer player) {
        // Validate multiblock
        if (!isMultiblockValid()) {
            ChatUtils.sendError(player, "Multiblock incomplet! Placez 8 Gem Pedestals autour de l'autel.");
            return ItemStack.field_190927_a;
        }
        
        // Get placed gems
        List<ItemStack> gems = getPlacedGems();
        // Because of the limit in getPlacedGems, the list has at most three entries, so this only
        // rejects 0 to 2 gems.
        if (gems.size() < 3) {
            ChatUtils.sendError(player, "Placez 3 gemmes sur les pedestals pour fusionner.");
            return ItemStack.field_190927_a;
        }
        
        // Check Æther cost
        UUID playerUUID = player.func_110124_au();
        PlayerData data = DatabaseManager.getInstance()
            .getPlayerData(playerUUID);
        
        // The balance must be at least FUSION_COST: 10,000 passes and leaves 0, while 9,999 is
        // refused.
        if (data.getAether() < FUSION_COST) {
            ChatUtils.sendError(player, "Fusion requiert 10,000 \u00c6ther! (" + data.getAether() + " disponible)");
            return ItemStack.field_190927_a;
        }
        
        // Determine fusion result
        ItemStack result = GemFusionRecipes.getFusionResult(gems);
        
        // An empty result covers the case of two equal gems plus one different gem, so that mix is
        // refused before any cost is taken.
        if (result.func_190926_b()) {
            ChatUtils.sendError(player, "Impossible de fusionner ces gemmes.");
            return ItemStack.field_190927_a;
        }
        
        // Consume Æther
        data.setAether(data.getAether() - FUSION_COST);
        DatabaseManager.getInstance().savePlayerData(data);
        
        // Consume gems (remove from pedestals)
        int gemsRemoved = 0;
        // This clears the first three non-empty pedestals in the same offset order as
        // getPlacedGems, so the gems removed are the ones used for the result.
        for (BlockPos offset : PEDESTAL_OFFSETS) {
            if (gemsRemoved >= 3) break;
            
            BlockPos pedestalPos = field_174879_c.func_177971_a(offset);
            TileEntity te = field_145850_b.func_175625_s(pedestalPos);
            
            if (te instanceof TileEntityGemPedestal) {
                TileEntityGemPedestal pedestal = (TileEntityGemPedestal) te;
                if (!pedestal.getGem().func_190926_b()) {
                    pedestal.setGem(ItemStack.field_190927_a);
                    // This is the same flag-3 block update as a manual removal, so clients see the
                    // pedestal emptied.
                    field_145850_b.func_184138_a(pedestalPos, 
                        field_145850_b.func_180495_p(pedestalPos), 
                        field_145850_b.func_180495_p(pedestalPos), 3);
                    gemsRemoved++;
                }
            }
        }
        
        ChatUtils.sendSuccess(player, "Fusion r\u00e9ussie! -10,000 \u00c6ther");
        return result;
    }
}
