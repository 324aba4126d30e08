/*
 * Puts the gem extractor in the world as a block backed by a TileEntityGemExtractor. Each placed
 * block creates its own tile entity. Right-clicking on the server opens the mod's GUI with id 9 at
 * the block's coordinates, and breaking the block first drops the tile entity's inventory.
 */
package fr.ralromex.fusioncore.socketing.extractor;

import fr.ralromex.fusioncore.RalromexFusionCore;
import fr.ralromex.fusioncore.core.CreativeTabRalromex;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.ITileEntityProvider;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Gem Extractor - Retire les gemmes serties d'un objet
 */
public class BlockGemExtractor extends Block implements ITileEntityProvider {
    
    public BlockGemExtractor() {
        super(Material.field_151576_e);
        setRegistryName("skyzerfusioncore", "gem_extractor");
        func_149663_c("skyzerfusioncore.gem_extractor");
        func_149647_a(CreativeTabRalromex.MAIN);
        func_149711_c(5.0F);
        func_149752_b(30.0F);
    }
    
    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, 
                                   EntityPlayer player, EnumHand hand, EnumFacing facing,
                                   float hitX, float hitY, float hitZ) {
        // On the client the click is reported as handled without opening anything; the server side
        // opens the GUI.
        if (world.field_72995_K) {
            return true;
        }
        
        TileEntity te = world.func_175625_s(pos);
        // If the tile entity is missing or of another type, the click is still consumed but no GUI
        // opens.
        if (te instanceof TileEntityGemExtractor) {
            player.openGui(RalromexFusionCore.instance, 9, world, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
        }
        
        return true;
    }
    
    @Override
    public void func_180663_b(World world, BlockPos pos, IBlockState state) {
        // The inventory is dropped before the super call, so the tile entity is still looked up at
        // pos.
        TileEntity te = world.func_175625_s(pos);
        if (te instanceof TileEntityGemExtractor) {
            ((TileEntityGemExtractor) te).dropInventoryItems(world, pos);
        }
        super.func_180663_b(world, pos, state);
    }
    
    @Nullable
    @Override
    public TileEntity func_149915_a(World world, int meta) {
        return new TileEntityGemExtractor();
    }
    
    @Override
    public boolean hasTileEntity(IBlockState state) {
        return true;
    }
}
