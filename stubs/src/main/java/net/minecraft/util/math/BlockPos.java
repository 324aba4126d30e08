// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.util.math;

import net.minecraft.util.EnumFacing;

/** An immutable block position. */
public class BlockPos extends Vec3i {
    public static final BlockPos field_177992_a = new BlockPos(0, 0, 0);

    private static final int BITS_XZ = 26, BITS_Y = 12;
    private static final long MASK_XZ = (1L << BITS_XZ) - 1, MASK_Y = (1L << BITS_Y) - 1;

    public BlockPos(int x, int y, int z) { super(x, y, z); }
    public BlockPos(double x, double y, double z) { super(x, y, z); }

    /**
     * Always builds a new BlockPos, even for a zero offset; Minecraft's add returns this when all
     * three offsets are zero, so only object identity differs.
     */
    public BlockPos func_177982_a(int dx, int dy, int dz) {
        return new BlockPos(x + dx, y + dy, z + dz);
    }

    public BlockPos func_177971_a(Vec3i v) {
        return func_177982_a(v.func_177958_n(), v.func_177956_o(), v.func_177952_p());
    }

    public BlockPos func_177984_a() { return func_177981_b(1); }
    public BlockPos func_177981_b(int n) { return func_177967_a(EnumFacing.UP, n); }
    public BlockPos func_177977_b() { return func_177979_c(1); }
    public BlockPos func_177979_c(int n) { return func_177967_a(EnumFacing.DOWN, n); }
    public BlockPos func_177976_e() { return func_177972_a(EnumFacing.WEST); }
    public BlockPos func_177974_f() { return func_177972_a(EnumFacing.EAST); }

    /** offset(facing) */
    public BlockPos func_177972_a(EnumFacing f) { return func_177967_a(f, 1); }

    public BlockPos func_177967_a(EnumFacing f, int n) {
        return func_177982_a(f.func_82601_c() * n, f.func_96559_d() * n, f.func_82599_e() * n);
    }

    /** toImmutable */
    public BlockPos func_185334_h() { return this; }

    /** toLong: 26 bits x, 12 bits y, 26 bits z. */
    public long func_177986_g() {
        return ((x & MASK_XZ) << (BITS_Y + BITS_XZ)) | ((y & MASK_Y) << BITS_XZ) | (z & MASK_XZ);
    }

    /** fromLong */
    public static BlockPos func_177969_a(long v) {
        int x = (int) (v << (64 - BITS_XZ - BITS_Y - BITS_XZ) >> (64 - BITS_XZ));
        int y = (int) (v << (64 - BITS_Y - BITS_XZ) >> (64 - BITS_Y));
        int z = (int) (v << (64 - BITS_XZ) >> (64 - BITS_XZ));
        return new BlockPos(x, y, z);
    }
}
