package fr.ralromex.fusioncore.energy;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;

/**
 * Utility helper class for Aether Energy operations.
 * Provides convenient methods for common Aether manipulation tasks.
 */
public class AetherHelper {
    
    /**
     * Get the Aether storage capability from an entity
     * @return The IAetherStorage capability or null if not present
     */
    @Nullable
    public static IAetherStorage getAetherStorage(Entity entity) {
        // A null entity and a missing capability both give null, so callers must check before use.
        // Passing null as the side asks for the storage that does not depend on a side.
        if (entity != null && entity.hasCapability(CapabilityAether.AETHER_STORAGE, null)) {
            return entity.getCapability(CapabilityAether.AETHER_STORAGE, null);
        }
        return null;
    }
    
    /**
     * Get the Aether storage capability from a tile entity
     * @return The IAetherStorage capability or null if not present
     */
    @Nullable
    public static IAetherStorage getAetherStorage(TileEntity tile) {
        if (tile != null && tile.hasCapability(CapabilityAether.AETHER_STORAGE, null)) {
            return tile.getCapability(CapabilityAether.AETHER_STORAGE, null);
        }
        return null;
    }
    
    /**
     * Get player's Aether balance safely
     * @param player The player
     * @return The amount of Æther, or 0 if capability not present
     */
    public static long getPlayerAether(EntityPlayer player) {
        IAetherStorage storage = getAetherStorage(player);
        // A player without the capability reads as 0, so hasPlayerAether is false for any positive
        // amount.
        return storage != null ? storage.getAetherStored() : 0;
    }
    
    /**
     * Add Aether to player
     * @param player The player
     * @param amount Amount to add
     * @return The amount actually added
     */
    public static long addPlayerAether(EntityPlayer player, long amount) {
        IAetherStorage storage = getAetherStorage(player);
        // Returns 0 both when the capability is missing and when nothing fits, so the result
        // cannot tell the two cases apart.
        return storage != null ? storage.receiveAether(amount, false) : 0;
    }
    
    /**
     * Remove Aether from player
     * @param player The player
     * @param amount Amount to remove
     * @return The amount actually removed
     */
    public static long removePlayerAether(EntityPlayer player, long amount) {
        IAetherStorage storage = getAetherStorage(player);
        return storage != null ? storage.extractAether(amount, false) : 0;
    }
    
    /**
     * Set player's Aether to a specific amount
     * @param player The player
     * @param amount The amount to set
     */
    public static void setPlayerAether(EntityPlayer player, long amount) {
        IAetherStorage storage = getAetherStorage(player);
        if (storage != null) {
            // Empties the storage, then refills it. The final amount is whatever receiveAether
            // accepts, which can be less than requested, and a non-positive amount leaves it at
            // what the extraction left.
            long current = storage.getAetherStored();
            if (current > 0) {
                storage.extractAether(current, false);
            }
            storage.receiveAether(amount, false);
        }
    }
    
    /**
     * Check if player has enough Aether
     * @param player The player
     * @param amount Required amount
     * @return true if player has at least this amount
     */
    public static boolean hasPlayerAether(EntityPlayer player, long amount) {
        return getPlayerAether(player) >= amount;
    }
    
    /**
     * Try to consume Aether from player
     * @param player The player
     * @param amount Amount to consume
     * @return true if successful (player had enough), false otherwise
     */
    public static boolean consumePlayerAether(EntityPlayer player, long amount) {
        // A zero amount always passes for a non-negative balance and removes nothing.
        if (!hasPlayerAether(player, amount)) {
            return false;
        }
        removePlayerAether(player, amount);
        return true;
    }
    
    /**
     * Transfer Aether between two storages
     * @param from Source storage
     * @param to Target storage
     * @param amount Amount to transfer
     * @return The amount actually transferred
     */
    public static long transferAether(IAetherStorage from, IAetherStorage to, long amount) {
        if (from == null || to == null) {
            return 0;
        }
        
        // Simulate extraction
        long extracted = from.extractAether(amount, true);
        // Simulate receiving
        long received = to.receiveAether(extracted, true);
        // Use the smaller amount (in case of capacity limit)
        long actualTransfer = Math.min(extracted, received);
        
        if (actualTransfer > 0) {
            from.extractAether(actualTransfer, false);
            to.receiveAether(actualTransfer, false);
        }
        
        return actualTransfer;
    }
}
