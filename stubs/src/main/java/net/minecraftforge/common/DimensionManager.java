// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraftforge.common;

import net.minecraft.world.DimensionType;

/** The three vanilla dimensions; worlds come from the running server. */
public class DimensionManager {
    public static Integer[] getIDs() {
        return new Integer[] {0, -1, 1};
    }

    public static DimensionType getProviderType(int dim) {
        return DimensionType.func_186069_a(dim);
    }
}
