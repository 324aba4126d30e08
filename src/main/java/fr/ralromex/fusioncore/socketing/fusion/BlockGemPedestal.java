/*
 * Pedestal block that holds at most one gem for the altar. On the server, clicking an empty
 * pedestal with a gem places one copy of it, and clicking a loaded pedestal with an empty hand
 * gives the gem back. Each change triggers a block update so clients see the new contents, and
 * breaking the block drops any stored gem.
 */
package fr.ralromex.fusioncore.socketing.fusion;

import fr.ralromex.fusioncore.core.CreativeTabRalromex;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.ITileEntityProvider;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Gem Pedestal - Place une gemme pour fusion
 */
public class BlockGemPedestal extends Block implements ITileEntityProvider {
    
    public BlockGemPedestal() {
        super(Material.field_151576_e);
        setRegistryName("skyzerfusioncore", "gem_pedestal");
        func_149663_c("skyzerfusioncore.gem_pedestal");
        func_149647_a(CreativeTabRalromex.MAIN);
        func_149711_c(3.0F);
        func_149752_b(15.0F);
    }
    
    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, 
                                   EntityPlayer player, EnumHand hand, EnumFacing facing,
                                   float hitX, float hitY, float hitZ) {
        if (world.field_72995_K) {
            return true;
        }
        
        TileEntity te = world.func_175625_s(pos);
        // Without a pedestal tile entity there is nothing to place into or take from, so the click
        // is refused.
        if (!(te instanceof TileEntityGemPedestal)) {
            return false;
        }
        
        TileEntityGemPedestal pedestal = (TileEntityGemPedestal) te;
        ItemStack heldItem = player.func_184586_b(hand);
        
        // Placer une gemme
        if (pedestal.getGem().func_190926_b() && !heldItem.func_190926_b()) {
            String registryName = heldItem.func_77973_b().getRegistryName().toString();
            // This is only a substring test on the full registry name: for example
            // "modid:ruby_gem" passes, and so does any item whose name contains "_gem".
            if (registryName.contains("_gem")) {
                // A copy trimmed to size 1 is stored. A held stack of 5 leaves 4 in hand for
                // survival players and stays at 5 in creative mode.
                ItemStack gemToPlace = heldItem.func_77946_l();
                gemToPlace.func_190920_e(1);
                pedestal.setGem(gemToPlace);
                
                if (!player.func_184812_l_()) {
                    heldItem.func_190918_g(1);
                }
                
                // Flag 3 causes a block update and sends the change to clients, so the pedestal's
                // update packet carries the new gem.
                world.func_184138_a(pos, state, state, 3);
                return true;
            }
        }
        
        // Retirer une gemme
        else if (!pedestal.getGem().func_190926_b() && heldItem.func_190926_b()) {
            ItemStack gem = pedestal.getGem();
            pedestal.setGem(ItemStack.field_190927_a);
            
            // If the inventory refuses the stack, it is dropped at the player instead.
            if (!player.field_71071_by.func_70441_a(gem)) {
                player.func_71019_a(gem, false);
            }
            
            world.func_184138_a(pos, state, state, 3);
            return true;
        }
        
        // Other cases are not handled, such as a filled pedestal clicked with an item or an empty
        // pedestal clicked with a non-gem.
        return false;
    }
    
    @Override
    public void func_180663_b(World world, BlockPos pos, IBlockState state) {
        TileEntity te = world.func_175625_s(pos);
        if (te instanceof TileEntityGemPedestal) {
            TileEntityGemPedestal pedestal = (TileEntityGemPedestal) te;
            if (!pedestal.getGem().func_190926_b()) {
                // This runs before super removes the tile entity, so the stored gem can still be
                // read and is spawned as an item at the block.
                func_180635_a(world, pos, pedestal.getGem());
            }
        }
        super.func_180663_b(world, pos, state);
    }
    
    @Nullable
    @Override
    public TileEntity func_149915_a(World world, int meta) {
        return new TileEntityGemPedestal();
    }
    
    @Override
    public boolean hasTileEntity(IBlockState state) {
        return true;
    }
}
