// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.block.state;

import java.util.Collection;
import java.util.Map;
import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

public interface IBlockState {
    /** getBlock */
    Block func_177230_c();

    /** getPropertyKeys */
    Collection<IProperty<?>> func_177227_a();

    /** getProperties */
    Map<IProperty<?>, Comparable<?>> func_177228_b();

    /** getValue */
    <T extends Comparable<T>> T func_177229_b(IProperty<T> property);

    /** withProperty */
    <T extends Comparable<T>, V extends T> IBlockState func_177226_a(IProperty<T> property, V value);

    /** cycleProperty */
    <T extends Comparable<T>> IBlockState func_177231_a(IProperty<T> property);

    /** getMaterial */
    default Material func_185904_a() { return func_177230_c().func_149688_o(this); }

    /** getActualState */
    default IBlockState func_185899_b(IBlockAccess world, BlockPos pos) { return func_177230_c().func_176221_a(this, world, pos); }

    /** isOpaqueCube */
    default boolean func_185914_p() { return func_177230_c().func_149662_c(this); }

    /** isFullCube */
    default boolean func_185917_h() { return func_177230_c().func_149686_d(this); }

    /** getBoundingBox */
    default AxisAlignedBB func_185900_c(IBlockAccess world, BlockPos pos) { return func_177230_c().func_185496_a(this, world, pos); }

    /** getBlockHardness */
    default float func_185887_b(net.minecraft.world.World world, BlockPos pos) { return func_177230_c().func_176195_g(this, world, pos); }
}
