package fr.ralromex.fusioncore.energy;

import net.minecraft.nbt.NBTTagCompound;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Standard implementation of Aether energy storage.
 */
public class AetherStorage implements IAetherStorage {
    
    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");
    
    /**
     * aether stays between 0 and capacity while it changes only through receive, extract or
     * setAether. readFromNBT sets both fields directly.
     */
    protected long aether;
    protected long capacity;
    protected long maxReceive;
    protected long maxExtract;
    protected boolean canReceive;
    protected boolean canExtract;
    
    /**
     * Create a new Aether storage with extended parameters
     * @param capacity Maximum storage capacity
     * @param maxReceive Maximum amount that can be inserted per operation
     * @param maxExtract Maximum amount that can be extracted per operation
     * @param canReceive Whether the storage accepts Æther
     * @param canExtract Whether the storage releases Æther
     */
    public AetherStorage(long capacity, long maxReceive, long maxExtract, boolean canReceive, boolean canExtract) {
        this.capacity = capacity;
        this.maxReceive = maxReceive;
        this.maxExtract = maxExtract;
        this.canReceive = canReceive;
        this.canExtract = canExtract;
        this.aether = 0;
    }
    
    /**
     * Full transfer, bidirectional storage
     */
    public AetherStorage(long capacity) {
        this(capacity, capacity, capacity, true, true);
    }
    
    /**
     * Create a player-specific storage (high capacity, no transfer limits)
     */
    public static AetherStorage createPlayerStorage() {
        // Long.MAX_VALUE for the capacity and both limits. The capacity - aether below cannot
        // overflow while aether stays non-negative.
        return new AetherStorage(Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, true, true);
    }
    
    @Override
    public long receiveAether(long amount, boolean simulate) {
        // Non-positive amounts are refused, so a negative value cannot be used to move Æther the
        // other way.
        if (!canReceive || amount <= 0) {
            return 0;
        }
        
        // Calculate how much can be added
        long availableSpace = capacity - aether;
        // Example: capacity 1000, stored 900, maxReceive 500, amount 300 gives min(100, min(500,
        // 300)) = 100.
        long toAdd = Math.min(availableSpace, Math.min(maxReceive, amount));
        
        if (!simulate) {
            aether += toAdd;
        }
        
        return toAdd;
    }
    
    @Override
    public long extractAether(long amount, boolean simulate) {
        if (!canExtract || amount <= 0) {
            return 0;
        }
        
        // Calculate how much can be extracted
        long toExtract = Math.min(aether, Math.min(maxExtract, amount));
        
        if (!simulate) {
            aether -= toExtract;
        }
        
        return toExtract;
    }
    
    @Override
    public long getAetherStored() {
        return aether;
    }
    
    @Override
    public long getMaxAetherStored() {
        return capacity;
    }
    
    @Override
    public boolean canReceive() {
        return canReceive;
    }
    
    @Override
    public boolean canExtract() {
        return canExtract;
    }
    
    /**
     * Set the Aether amount directly, clamped to the capacity
     */
    public void setAether(long amount) {
        // Example with capacity 1000: -5 becomes 0 and 1500 becomes 1000. This ignores canReceive
        // and the per-operation limits.
        this.aether = Math.max(0, Math.min(capacity, amount));
    }
    
    /**
     * Get the percentage of storage filled (0.0 to 1.0)
     */
    public double getPercentageFilled() {
        // Keeps a zero-capacity storage from dividing by zero.
        if (capacity == 0) return 0;
        return (double) aether / (double) capacity;
    }
    
    /**
     * Write storage to NBT
     */
    public NBTTagCompound writeToNBT(NBTTagCompound nbt) {
        // Only the amount and capacity are saved. The transfer limits and flags come from the
        // constructor, not from NBT.
        nbt.func_74772_a("aether", aether);
        nbt.func_74772_a("capacity", capacity);
        return nbt;
    }
    
    /**
     * Read storage from NBT
     */
    public void readFromNBT(NBTTagCompound nbt) {
        this.aether = nbt.func_74763_f("aether");
        this.capacity = nbt.func_74763_f("capacity");
    }
    
    /**
     * Create storage from NBT
     */
    public static AetherStorage fromNBT(NBTTagCompound nbt) {
        long capacity = nbt.func_74763_f("capacity");
        // Built with the saved capacity so that its limits match it; readFromNBT then fills in the
        // amount.
        AetherStorage storage = new AetherStorage(capacity);
        storage.readFromNBT(nbt);
        return storage;
    }
    
    @Override
    public String toString() {
        return String.format("AetherStorage[%d/%d Æther]", aether, capacity);
    }
}
