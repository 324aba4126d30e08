/*
 * Controller block of the condenser multiblock, which carries a TileEntityAetherCondenser and
 * hands its lifecycle to it. Placement calls the tile entity's onPlaced, a click opens GUI 6 at
 * the block's own coordinates, and removal calls onBroken before the superclass step. Placement
 * and click act only on the server side, behind the same world flag. Removal has no side check.
 */
package fr.ralromex.fusioncore.blocks;

import fr.ralromex.fusioncore.RalromexFusionCore;

import javax.annotation.Nullable;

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
 * Aether Condenser controller
 * - Centre of the 3x3x3 multiblock (see MultiblockValidator)
 * - Right-click opens the condenser GUI (id 6)
 */
public class BlockAetherCondenser extends BlockBase {

    public BlockAetherCondenser() {
        super("aether_condenser", Material.field_151573_f);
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
        return new TileEntityAetherCondenser();
    }

    @Override
    public void func_180633_a(World worldIn, BlockPos pos, IBlockState state, EntityLivingBase placer, ItemStack stack) {
        // The superclass step runs first, so the tile entity is told about placement only after
        // the default placement work is done.
        super.func_180633_a(worldIn, pos, state, placer, stack);
        if (!worldIn.field_72995_K) {
            // The tile entity is looked up and type-checked rather than assumed, so a missing or
            // foreign tile entity at this position is skipped without a cast error.
            TileEntity te = worldIn.func_175625_s(pos);
            if (te instanceof TileEntityAetherCondenser) {
                ((TileEntityAetherCondenser) te).onPlaced();
            }
        }
    }

    @Override
    public boolean func_180639_a(World worldIn, BlockPos pos, IBlockState state, EntityPlayer playerIn,
                                    EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        if (!worldIn.field_72995_K) {
            TileEntity te = worldIn.func_175625_s(pos);
            if (te instanceof TileEntityAetherCondenser) {
                playerIn.openGui(RalromexFusionCore.instance, 6, worldIn, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
            }
        }
        // True is returned on both sides, even with no condenser tile entity, so the click always
        // counts as handled; the frame block returns false instead when it finds no controller.
        return true;
    }

    @Override
    public void func_180663_b(World worldIn, BlockPos pos, IBlockState state) {
        // onBroken runs before the superclass call, while the tile entity can still be read at
        // this position.
        TileEntity te = worldIn.func_175625_s(pos);
        if (te instanceof TileEntityAetherCondenser) {
            ((TileEntityAetherCondenser) te).onBroken();
        }
        super.func_180663_b(worldIn, pos, state);
    }
}
