package fr.ralromex.fusioncore.blocks;

import net.minecraft.util.IStringSerializable;

/**
 * Storage Cell Tier System
 * Different tiers with increasing capacity
 */
public enum StorageCellTier implements IStringSerializable {
    /**
     * Each tier has ten times the capacity and transfer rate of the one before, and its transfer
     * rate is one tenth of its capacity. Ordinals are stored as item metadata and in saved data,
     * so the order must not change.
     */
    BASIC("basic", 10000L, 1000L),              // 10K Aether, 1K per transfer
    ADVANCED("advanced", 100000L, 10000L),      // 100K Aether, 10K per transfer
    ELITE("elite", 1000000L, 100000L),          // 1M Aether, 100K per transfer
    ULTIMATE("ultimate", 10000000L, 1000000L);  // 10M Aether, 1M per transfer

    private final String name;
    private final long capacity;
    private final long transferRate;

    StorageCellTier(String name, long capacity, long transferRate) {
        this.name = name;
        this.capacity = capacity;
        this.transferRate = transferRate;
    }

    @Override
    public String func_176610_l() {
        return name;
    }

    public long getCapacity() {
        return capacity;
    }

    public long getTransferRate() {
        return transferRate;
    }

    /**
     * Negative or too-large values, such as an unknown saved index, fall back to BASIC instead of
     * throwing.
     */
    public static StorageCellTier fromMeta(int meta) {
        if (meta >= 0 && meta < values().length) {
            return values()[meta];
        }
        return BASIC;
    }
}
