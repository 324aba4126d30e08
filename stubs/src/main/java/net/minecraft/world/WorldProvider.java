// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.world;

/** Which dimension a world is. */
public class WorldProvider {
    private final DimensionType type;

    public WorldProvider(DimensionType type) {
        this.type = type;
    }

    public int getDimension() { return type.func_186068_a(); }
}
