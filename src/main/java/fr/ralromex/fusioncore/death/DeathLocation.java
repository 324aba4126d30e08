/*
 * Holds one death as a block position, a numeric dimension and a millisecond timestamp, and turns
 * them into display text for chat and logs.
 */
package fr.ralromex.fusioncore.death;

import net.minecraft.util.math.BlockPos;

public class DeathLocation {
    private final BlockPos pos;
    private final int dimension;
    private final long timestamp;

    public DeathLocation(BlockPos pos, int dimension, long timestamp) {
        this.pos = pos;
        this.dimension = dimension;
        this.timestamp = timestamp;
    }

    public BlockPos getPos() {
        return pos;
    }

    public int getDimension() {
        return dimension;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Only -1, 0 and 1 have names; any other id falls back to its number, so 7 gives "Dimension
     * 7".
     */
    public String getDimensionName() {
        switch (dimension) {
            case -1: return "Nether";
            case 0: return "Overworld";
            case 1: return "End";
            default: return "Dimension " + dimension;
        }
    }

    /**
     * With dimension -1 this yields text such as "X: 10, Y: 64, Z: -5 (Nether)".
     */
    public String getFormattedCoords() {
        return String.format("X: %d, Y: %d, Z: %d (%s)", 
            pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), getDimensionName());
    }
}
