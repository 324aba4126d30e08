package fr.ralromex.fusioncore.energy;

/**
 * Core interface for Aether Energy storage.
 */
public interface IAetherStorage {
    
    /**
     * Add Aether to this storage
     * @param amount The amount of Aether to add
     * @param simulate If true, only simulate the operation (don't actually modify)
     * @return The amount of Aether that was (or would be) added
     */
    long receiveAether(long amount, boolean simulate);
    
    /**
     * Remove Aether from this storage
     * @param amount The amount of Aether to remove
     * @param simulate If true, only simulate the operation (don't actually modify)
     * @return The amount of Aether that was (or would be) removed
     */
    long extractAether(long amount, boolean simulate);
    
    /**
     * Get the current amount of stored Aether
     * @return The stored Aether amount
     */
    long getAetherStored();
    
    /**
     * Get the maximum capacity of this storage
     * @return The maximum Aether capacity
     */
    long getMaxAetherStored();
    
    /**
     * Check if this storage can receive Aether
     * @return true if it can add Aether
     */
    boolean canReceive();
    
    /**
     * Check if this storage can extract Aether
     * @return true if it can remove Aether
     */
    boolean canExtract();
}
