// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.util;

import net.minecraft.util.math.Vec3i;

public enum EnumFacing implements IStringSerializable {
    DOWN(0, -1, 0, "down"), UP(0, 1, 0, "up"), NORTH(0, 0, -1, "north"),
    SOUTH(0, 0, 1, "south"), WEST(-1, 0, 0, "west"), EAST(1, 0, 0, "east");

    /** All six, in index order. */
    public static final EnumFacing[] field_82609_l = values();

    private final Vec3i dir;
    private final String name;

    EnumFacing(int x, int y, int z, String name) {
        this.dir = new Vec3i(x, y, z);
        this.name = name;
    }

    public int func_82601_c() { return dir.func_177958_n(); }
    public int func_96559_d() { return dir.func_177956_o(); }
    public int func_82599_e() { return dir.func_177952_p(); }

    /** getOpposite */
    public EnumFacing func_176734_d() {
        switch (this) {
            case DOWN: return UP;
            case UP: return DOWN;
            case NORTH: return SOUTH;
            case SOUTH: return NORTH;
            case WEST: return EAST;
            default: return WEST;
        }
    }

    /** getAxis */
    public Axis func_176740_k() {
        return dir.func_177958_n() != 0 ? Axis.X : dir.func_177956_o() != 0 ? Axis.Y : Axis.Z;
    }

    @Override
    public String func_176610_l() { return name; }

    @Override
    public String toString() { return name; }

    /**
     * Axis keeps the default toString here, which gives "X", whereas the game's Axis returns the
     * lower-case name, as getName does.
     */
    public enum Axis implements IStringSerializable {
        X, Y, Z;

        @Override
        public String func_176610_l() { return name().toLowerCase(); }
    }
}
