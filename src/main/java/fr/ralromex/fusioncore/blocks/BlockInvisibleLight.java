package fr.ralromex.fusioncore.blocks;

import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

/**
 * Invisible light source left by the Illuminated tool upgrade
 * - Full light level, nothing drawn, no collision or selection, replaceable, no drops
 */
public class BlockInvisibleLight extends BlockBase {

    public BlockInvisibleLight() {
        super("invisible_light", Material.field_151594_q);
        setLightLevel(1.0F);
    }

    @Override
    public EnumBlockRenderType func_149645_b(IBlockState state) {
        return EnumBlockRenderType.INVISIBLE;
    }

    @Nullable
    @Override
    public AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess worldIn, BlockPos pos) {
        return field_185506_k;  // No collision
    }

    @Override
    public boolean func_176209_a(IBlockState state, boolean hitIfLiquid) {
        return false;  // Cannot be targeted or selected
    }

    @Override
    public boolean func_176200_f(IBlockAccess worldIn, BlockPos pos) {
        return true;
    }

    @Override
    public boolean func_149662_c(IBlockState state) {
        return false;  // Not opaque
    }

    @Override
    public boolean func_149686_d(IBlockState state) {
        return false;  // Not a full cube
    }

    @Override
    public int func_149745_a(Random random) {
        return 0;  // No drops
    }
}
