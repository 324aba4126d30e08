// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraftforge.fml.common.registry;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;

public class GameRegistry {
    /** The id is what a saved tile entity carries as "id"; TileEntity keeps the map for save/load. */
    public static void registerTileEntity(Class<? extends TileEntity> tileEntityClass, String key) {
        registerTileEntity(tileEntityClass, new ResourceLocation(key));
    }

    public static void registerTileEntity(Class<? extends TileEntity> tileEntityClass, ResourceLocation key) {
        TileEntity.register(key, tileEntityClass);
    }
}
