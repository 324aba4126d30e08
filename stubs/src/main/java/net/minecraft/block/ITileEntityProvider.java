// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.block;

import javax.annotation.Nullable;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public interface ITileEntityProvider {
    /** createNewTileEntity */
    @Nullable
    TileEntity func_149915_a(World world, int meta);
}
