/*
 * Defines an owned auto-seller block that keeps its state in a TileEntityAutoSell. Placing the
 * block records the placing player as its owner. Right-clicking shows that owner the earnings held
 * by the tile entity and refuses anyone else. Breaking the block drops the item still waiting in
 * its single slot. Ownership lives only in the tile entity, so each check reads it from the world
 * at the block position.
 */
package fr.ralromex.fusioncore.quest.blocks;

import fr.ralromex.fusioncore.quest.shop.ShopManager;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;

/**
 * Auto-Seller block with individual ownership
 */
public class BlockAutoSell extends BlockContainer {
    
    public BlockAutoSell() {
        super(Material.field_151573_f);
        setRegistryName("skyzerfusioncore", "auto_sell");
        func_149663_c("skyzerfusioncore.auto_sell");
        this.func_149711_c(3.0F);
        this.func_149752_b(5.0F);
        // The block is harvested with a pickaxe of at least level 1.
        this.setHarvestLevel("pickaxe", 1);
    }
    
    @Override
    public TileEntity func_149915_a(World worldIn, int meta) {
        return new TileEntityAutoSell();
    }
    
    /**
     * Render block as a regular model
     */
    @Override
    public EnumBlockRenderType func_149645_b(IBlockState state) {
        return EnumBlockRenderType.MODEL;
    }
    
    @Override
    public void func_180633_a(World worldIn, BlockPos pos, IBlockState state, 
                                 EntityLivingBase placer, ItemStack stack) {
        super.func_180633_a(worldIn, pos, state, placer, stack);
        
        // The owner is set only on the server and only when a player placed the block. A block
        // placed any other way keeps a null owner, so its tile entity never sells.
        if (!worldIn.field_72995_K && placer instanceof EntityPlayer) {
            TileEntity te = worldIn.func_175625_s(pos);
            if (te instanceof TileEntityAutoSell) {
                EntityPlayer player = (EntityPlayer) placer;
                ((TileEntityAutoSell) te).setOwner(player.func_110124_au(), player.func_70005_c_());
            }
        }
    }
    
    @Override
    public boolean func_180639_a(World worldIn, BlockPos pos, IBlockState state, 
                                     EntityPlayer playerIn, EnumHand hand, 
                                     EnumFacing facing, float hitX, float hitY, float hitZ) {
        // The client reports the click as handled without doing anything; the chat output comes
        // from the server pass.
        if (worldIn.field_72995_K) {
            return true;
        }
        
        TileEntity te = worldIn.func_175625_s(pos);
        if (te instanceof TileEntityAutoSell) {
            TileEntityAutoSell autoSell = (TileEntityAutoSell) te;
            
            // Check ownership
            if (autoSell.getOwnerUUID() != null && 
                autoSell.getOwnerUUID().equals(playerIn.func_110124_au())) {
                
                // Show stats
                playerIn.func_145747_a(new TextComponentString(
                    TextFormatting.GOLD + "=== Auto Sell Stats ==="));
                playerIn.func_145747_a(new TextComponentString(
                    TextFormatting.YELLOW + "Propriétaire: " + 
                    TextFormatting.WHITE + autoSell.getOwnerName()));
                playerIn.func_145747_a(new TextComponentString(
                    TextFormatting.YELLOW + "Total gagné: " + 
                    TextFormatting.GREEN + ShopManager.getInstance().formatMoney(autoSell.getTotalMoneyEarned())));
                playerIn.func_145747_a(new TextComponentString(
                    TextFormatting.YELLOW + "Items vendus: " + 
                    TextFormatting.WHITE + autoSell.getItemsSold()));
                
                // A last sale time of 0 means nothing has been sold yet, so the line is skipped.
                // For example, a sale 90,500 ms ago shows as 90s, because integer division drops
                // the remainder.
                if (autoSell.getLastSaleTime() > 0) {
                    long timeSince = System.currentTimeMillis() - autoSell.getLastSaleTime();
                    long secondsSince = timeSince / 1000;
                    playerIn.func_145747_a(new TextComponentString(
                        TextFormatting.YELLOW + "Dernière vente: " + 
                        TextFormatting.WHITE + secondsSince + "s ago"));
                }
            } else {
                // This branch also covers a block with no owner, which then shows the stored owner
                // name.
                playerIn.func_145747_a(new TextComponentString(
                    TextFormatting.RED + "Ce bloc appartient à " + autoSell.getOwnerName()));
                return false;
            }
            
            return true;
        }
        
        // Returning false lets the click fall through when the tile entity is missing.
        return false;
    }
    
    @Override
    public void func_180663_b(World worldIn, BlockPos pos, IBlockState state) {
        // Drop inventory items
        TileEntity te = worldIn.func_175625_s(pos);
        if (te instanceof TileEntityAutoSell) {
            TileEntityAutoSell autoSell = (TileEntityAutoSell) te;
            // Only the slot's stack is dropped, and it happens before super removes the tile
            // entity; after that call the item would be lost.
            if (!autoSell.getStackInSlot(0).func_190926_b()) {
                func_180635_a(worldIn, pos, autoSell.getStackInSlot(0));
            }
        }
        super.func_180663_b(worldIn, pos, state);
    }
}
