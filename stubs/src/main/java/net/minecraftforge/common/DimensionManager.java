// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraftforge.common;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DimensionType;
import net.minecraft.world.WorldServer;

/** The three vanilla dimensions; worlds come from the running server. */
public class DimensionManager {
    public static Integer[] getIDs() {
        return new Integer[] {0, -1, 1};
    }

    public static DimensionType getProviderType(int dim) {
        return DimensionType.func_186069_a(dim);
    }

    public static WorldServer getWorld(int id) {
        MinecraftServer server = MinecraftServer.current();
        return server == null ? null : server.func_71218_a(id);
    }
}
