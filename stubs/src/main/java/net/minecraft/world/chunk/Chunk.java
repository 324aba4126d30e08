// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.world.chunk;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** A 16x16 column view over the world's blocks (the world holds the data). */
public class Chunk {
    public final int field_76635_g;
    public final int field_76647_h;
    private final World world;

    public Chunk(World world, int x, int z) {
        this.world = world;
        this.field_76635_g = x;
        this.field_76647_h = z;
    }

    public IBlockState func_177435_g(BlockPos pos) { return world.func_180495_p(pos); }

    public World func_177412_p() { return world; }

    /** isLoaded: every chunk answers. */
    public boolean func_177410_o() { return true; }

    /** getHeightValue: the y above the top non-air block of a local column. */
    public int func_76611_b(int x, int z) {
        return world.func_175645_m(new BlockPos((field_76635_g << 4) + (x & 15), 0, (field_76647_h << 4) + (z & 15))).func_177956_o();
    }
}
