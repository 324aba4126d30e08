// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.block.state;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.util.math.BlockPos;

/**
 * Declares few of Minecraft's state methods; getMaterial and getBlockHardness delegate to the
 * block, as Minecraft's states do.
 */
public interface IBlockState {
    /** getBlock */
    Block func_177230_c();

    /** getValue */
    <T extends Comparable<T>> T func_177229_b(IProperty<T> property);

    /** withProperty */
    <T extends Comparable<T>, V extends T> IBlockState func_177226_a(IProperty<T> property, V value);

    /** cycleProperty */
    <T extends Comparable<T>> IBlockState func_177231_a(IProperty<T> property);

    /** getMaterial */
    default Material func_185904_a() { return func_177230_c().func_149688_o(this); }

    /** getBlockHardness */
    default float func_185887_b(net.minecraft.world.World world, BlockPos pos) { return func_177230_c().func_176195_g(this, world, pos); }
}
