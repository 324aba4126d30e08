// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.world;

import net.minecraft.util.math.BlockPos;

/** Which dimension a world is. */
public class WorldProvider {
    protected World field_76579_a;
    private final DimensionType type;

    public WorldProvider(DimensionType type) {
        this.type = type;
    }

    public int getDimension() { return type.func_186068_a(); }

    /** getDimensionType */
    public DimensionType func_186058_p() { return type; }

    public String getSaveFolder() { return type == DimensionType.OVERWORLD ? null : "DIM" + getDimension(); }

    /** isSurfaceWorld */
    public boolean func_76569_d() { return type == DimensionType.OVERWORLD; }

    /** isNether */
    public boolean func_177495_o() { return type == DimensionType.NETHER; }

    public BlockPos getRandomizedSpawnPoint() { return field_76579_a.func_175694_M(); }

    public void func_76558_a(World world) { this.field_76579_a = world; }
}
