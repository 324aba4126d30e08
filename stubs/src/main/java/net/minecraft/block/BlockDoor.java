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

/** A door: one block here (no upper half); OPEN is its state. */
public class BlockDoor extends Block {
    /** OPEN */
    public static final PropertyBool field_176519_b = PropertyBool.func_177716_a("open");

    public BlockDoor(Material material) {
        super(material);
    }

    @Override
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this, new IProperty<?>[] {field_176519_b});
    }

    @Override
    public IBlockState func_176203_a(int meta) {
        return func_176223_P().func_177226_a(field_176519_b, (meta & 4) != 0);
    }

    @Override
    public int func_176201_c(IBlockState state) {
        return state.func_177229_b(field_176519_b) ? 4 : 0;
    }

    /** A click toggles it. */
    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand,
                                 EnumFacing facing, float hitX, float hitY, float hitZ) {
        // Toggles for any material; vanilla returns false for an iron door and leaves it shut.
        world.func_175656_a(pos, state.func_177231_a(field_176519_b));
        return true;
    }

}
