package fr.ralromex.fusioncore.data;

import java.util.UUID;

/**
 * Interface for data storage implementations.
 *
 * <p>This interface allows switching between different storage backends
 * without changing the rest of the code.
 *
 * @see JsonStorage
 */
public interface IDataStorage {

    /**
     * Initialize the storage system (create folders, etc.)
     */
    void init();

    /**
     * Shutdown the storage system and clean up resources.
     */
    void shutdown();

    /**
     * Save player data to storage.
     *
     * @param data PlayerData object to save
     * @return true if successful, false otherwise
     */
    boolean savePlayerData(PlayerData data);

    /**
     * Load player data from storage.
     *
     * @param uuid Player's UUID
     * @return PlayerData object, or null if not found
     */
    PlayerData loadPlayerData(UUID uuid);

    /**
     * Check if player data exists in storage.
     *
     * @param uuid Player's UUID
     * @return true if data exists
     */
    boolean playerDataExists(UUID uuid);

    /**
     * Delete player data from storage.
     *
     * @param uuid Player's UUID
     * @return true if successful
     */
    boolean deletePlayerData(UUID uuid);

    /**
     * Get all player UUIDs that have saved data.
     *
     * @return Array of UUIDs
     */
    UUID[] getAllPlayerUUIDs();

    /**
     * Bulk save multiple players.
     *
     * @param dataArray Array of PlayerData objects
     * @return Number of successfully saved records
     */
    int bulkSavePlayerData(PlayerData[] dataArray);
}
