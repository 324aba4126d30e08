// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** A lever: POWERED is its state; a click flips it. Powers the blocks around it while on. */
public class BlockLever extends Block {
    /** POWERED */
    public static final PropertyBool field_176359_b = PropertyBool.func_177716_a("powered");

    public BlockLever() {
        super(Material.field_151594_q);
    }

    @Override
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this, new IProperty<?>[] {field_176359_b});
    }

    @Override
    public IBlockState func_176203_a(int meta) {
        return func_176223_P().func_177226_a(field_176359_b, (meta & 8) != 0);
    }

    @Override
    public int func_176201_c(IBlockState state) {
        return state.func_177229_b(field_176359_b) ? 8 : 0;
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand,
                                 EnumFacing facing, float hitX, float hitY, float hitZ) {
        // Flips POWERED on both sides without notifying neighbours; vanilla changes it only on the
        // server and updates the blocks around it.
        world.func_175656_a(pos, state.func_177231_a(field_176359_b));
        return true;
    }
}
