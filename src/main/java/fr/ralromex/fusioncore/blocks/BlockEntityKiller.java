/*
 * Redstone-driven block whose TileEntityKiller keeps a powered flag. Three overridden block hooks
 * each call their superclass and then updatePowered. updatePowered reads the redstone power at the
 * position and writes it into the tile entity only when it differs from the stored flag. A click
 * on the server opens GUI 11 when the tile entity is present, and returns true on both sides.
 */
package fr.ralromex.fusioncore.blocks;

import fr.ralromex.fusioncore.RalromexFusionCore;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Entity Killer
 * - Runs while powered by redstone (the tile entity does the killing)
 * - Right-click opens the settings GUI (id 11)
 */
public class BlockEntityKiller extends BlockBase {

    public BlockEntityKiller() {
        super("entity_killer", Material.field_151573_f);
        setHardness(5.0F);
        setResistance(10.0F);
    }

    @Override
    public boolean hasTileEntity(IBlockState state) {
        return true;
    }

    @Nullable
    @Override
    public TileEntity createTileEntity(World world, IBlockState state) {
        return new TileEntityKiller();
    }

    @Override
    public boolean func_180639_a(World worldIn, BlockPos pos, IBlockState state, EntityPlayer playerIn,
                                    EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        if (!worldIn.field_72995_K) {
            TileEntity te = worldIn.func_175625_s(pos);
            if (te instanceof TileEntityKiller) {
                playerIn.openGui(RalromexFusionCore.instance, 11, worldIn, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
            }
        }
        return true;
    }

    @Override
    public void func_176213_c(World worldIn, BlockPos pos, IBlockState state) {
        // Reading power here as well as at placement means a block that appears beside an already
        // active redstone source starts powered.
        super.func_176213_c(worldIn, pos, state);
        updatePowered(worldIn, pos);
    }

    @Override
    public void func_180633_a(World worldIn, BlockPos pos, IBlockState state, EntityLivingBase placer, ItemStack stack) {
        super.func_180633_a(worldIn, pos, state, placer, stack);
        // Running updatePowered twice around placement does no harm, since the flag is written
        // only on a change.
        updatePowered(worldIn, pos);
    }

    @Override
    public void func_189540_a(IBlockState state, World worldIn, BlockPos pos, Block blockIn, BlockPos fromPos) {
        super.func_189540_a(state, worldIn, pos, blockIn, fromPos);
        // Runs on each neighbour change. If a lever beside the block is switched on, powered
        // becomes true, differs from the stored false, and setPowered(true) is called once. A
        // later unrelated neighbour change reads true again, finds it equal, and does nothing.
        updatePowered(worldIn, pos);
    }

    /**
     * Copies the redstone power at the block into its tile entity (server only, on change)
     */
    private void updatePowered(World world, BlockPos pos) {
        // Client copies return at once, so only the server's tile entity ever has its flag set.
        if (world.field_72995_K) return;

        TileEntity te = world.func_175625_s(pos);
        if (te instanceof TileEntityKiller) {
            TileEntityKiller killer = (TileEntityKiller) te;
            boolean powered = world.func_175640_z(pos);
            // The comparison keeps setPowered from being called again for the same state on every
            // neighbour update.
            if (killer.isPowered() != powered) {
                killer.setPowered(powered);
            }
        }
    }
}
