package fr.ralromex.fusioncore.blocks;

import javax.annotation.Nullable;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Structure rules of the Aether Condenser multiblock.
 * Pattern (3x3x3): the controller sits in the centre and a Condenser Frame fills each of the other
 * 26 cells of the cube.
 */
public class MultiblockValidator {

    /**
     * True when every frame position around the controller holds a Condenser Frame
     */
    public static boolean validateCondenserStructure(World world, BlockPos controller) {
        for (BlockPos framePos : getFramePositions(controller)) {
            if (!(world.func_180495_p(framePos).func_177230_c() instanceof BlockCondenserFrame)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The 26 cells of the 3x3x3 cube around the controller, controller excluded
     */
    public static BlockPos[] getFramePositions(BlockPos controller) {
        BlockPos[] positions = new BlockPos[26];
        int i = 0;
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    if (dx == 0 && dy == 0 && dz == 0) continue;
                    positions[i++] = controller.func_177982_a(dx, dy, dz);
                }
            }
        }
        return positions;
    }

    /**
     * Finds the controller whose cube holds this frame: a condenser within one block on every axis.
     *
     * @return The controller position, or null if no condenser is next to the frame
     */
    @Nullable
    public static BlockPos findMasterBlock(World world, BlockPos framePos) {
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    if (dx == 0 && dy == 0 && dz == 0) continue;
                    BlockPos checkPos = framePos.func_177982_a(dx, dy, dz);
                    TileEntity te = world.func_175625_s(checkPos);
                    if (te instanceof TileEntityAetherCondenser) {
                        return checkPos;
                    }
                }
            }
        }
        return null;
    }
}
