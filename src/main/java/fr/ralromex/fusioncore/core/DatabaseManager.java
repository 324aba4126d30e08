package fr.ralromex.fusioncore.core;

import fr.ralromex.fusioncore.data.IDataStorage;
import fr.ralromex.fusioncore.data.JsonStorage;
import fr.ralromex.fusioncore.data.PlayerData;

import java.io.File;
import java.util.Collection;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.MinecraftServer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Cache in front of JSON storage. Entries stay until unloadPlayerData, deletePlayerData or
 * shutdown removes them.
 */
public class DatabaseManager {
    
    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");
    private static DatabaseManager instance;
    
    // Storage backend
    private IDataStorage storage;
    
    // PlayerData cache (UUID -> PlayerData)
    private final Map<UUID, PlayerData> cache;
    
    private boolean initialized = false;
    
    private DatabaseManager() {
        this.cache = new ConcurrentHashMap<>();
    }
    
    public static DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }
    
    /**
     * Initialiser la base de données (à appeler au démarrage du serveur)
     */
    public void init(MinecraftServer server) {
        // Repeat calls are ignored, so the data directory stays fixed by the first server until
        // shutdown resets the flag.
        if (initialized) {
            LOGGER.warn("[RalromexFusionCore] DatabaseManager already initialized");
            return;
        }
        
        LOGGER.info("[RalromexFusionCore] Initializing DatabaseManager...");
        
        // Obtenir le chemin du monde
        String worldPath = server.func_71218_a(0).func_72860_G().func_75765_b().getAbsolutePath();
        String dataDir = worldPath + File.separator + "data/ralromex/" + "playerdata";
        
        // Initialiser le storage JSON
        LOGGER.info("[RalromexFusionCore] Using JSON storage at: " + dataDir);
        // storage is only assigned here. Any call that reaches storage before init throws a
        // NullPointerException.
        storage = new JsonStorage(dataDir);
        storage.init();
        
        initialized = true;
        LOGGER.info("[RalromexFusionCore] DatabaseManager initialized successfully");
    }
    
    /**
     * Fermer la base de données (à appeler à l'arrêt du serveur)
     */
    public void shutdown() {
        // Without a prior init nothing is saved.
        if (!initialized) {
            return;
        }
        
        // Order matters: save the cache, then shut storage down, then clear. Clearing first would
        // drop unsaved entries.
        LOGGER.info("[RalromexFusionCore] Shutting down DatabaseManager...");
        
        // Sauvegarder toutes les données en cache avant de fermer
        saveAllCachedData();
        
        // Fermer le storage
        storage.shutdown();
        
        // Vider le cache
        cache.clear();
        
        // Allows a later init with a new server; storage is reassigned there.
        initialized = false;
        LOGGER.info("[RalromexFusionCore] DatabaseManager shutdown complete");
    }
    
    /**
     * Récupérer les données d'un joueur (depuis le cache ou le storage)
     * @param uuid L'UUID du joueur
     * @return PlayerData du joueur
     */
    public PlayerData getPlayerData(UUID uuid) {
        // Vérifier le cache d'abord
        if (cache.containsKey(uuid)) {
            // Every call returns the same cached instance. Changes made to it are what a later
            // save writes.
            return cache.get(uuid);
        }
        
        // Sinon charger depuis le storage
        PlayerData data = storage.loadPlayerData(uuid);
        
        // Si null (nouveau joueur), créer des données par défaut
        if (data == null) {
            // New players start as "Unknown" until the overload taking a name is called. Nothing
            // is written to storage until a save.
            data = new PlayerData(uuid, "Unknown");
            LOGGER.info("[RalromexFusionCore] Created new PlayerData for " + uuid);
        } else {
            LOGGER.info("[RalromexFusionCore] Loaded PlayerData for " + uuid);
        }
        
        // Mettre en cache
        cache.put(uuid, data);
        
        return data;
    }
    
    /**
     * Récupérer les données d'un joueur avec son nom
     * @param uuid L'UUID du joueur
     * @param playerName Le nom du joueur
     * @return PlayerData du joueur
     */
    public PlayerData getPlayerData(UUID uuid, String playerName) {
        // The name is overwritten on every call, whether the data was cached or freshly loaded.
        PlayerData data = getPlayerData(uuid);
        data.setPlayerName(playerName); // Mettre à jour le nom
        return data;
    }
    
    /**
     * Sauvegarder les données d'un joueur
     * @param uuid L'UUID du joueur
     * @return true si la sauvegarde a réussi
     */
    public boolean savePlayerData(UUID uuid) {
        // Only cached players can be saved by UUID; otherwise returns false without touching
        // storage.
        PlayerData data = cache.get(uuid);
        if (data == null) {
            LOGGER.warn("[RalromexFusionCore] Attempted to save non-existent player data: " + uuid);
            return false;
        }
        
        return storage.savePlayerData(data);
    }
    
    /**
     * Sauvegarder les données d'un joueur
     * @param data PlayerData à sauvegarder
     * @return true si la sauvegarde a réussi
     */
    public boolean savePlayerData(PlayerData data) {
        // Writes the given instance even if it is not the cached one; the cache is left unchanged.
        return storage.savePlayerData(data);
    }
    
    /**
     * Retirer un joueur du cache (après sauvegarde)
     * @param uuid L'UUID du joueur
     */
    public void unloadPlayerData(UUID uuid) {
        if (cache.containsKey(uuid)) {
            // The entry is removed whether or not the save succeeded.
            savePlayerData(uuid); // Sauvegarder avant de retirer
            cache.remove(uuid);
            LOGGER.info("[RalromexFusionCore] Unloaded player data for " + uuid);
        }
    }
    
    /**
     * Sauvegarder toutes les données en cache
     * @return Nombre de joueurs sauvegardés
     */
    public int saveAllCachedData() {
        LOGGER.info("[RalromexFusionCore] Saving all cached player data...");
        int count = 0;
        
        // Only successful saves are counted. "Saved 3 / 4" means one write failed.
        for (PlayerData data : cache.values()) {
            if (storage.savePlayerData(data)) {
                count++;
            }
        }
        
        LOGGER.info("[RalromexFusionCore] Saved " + count + " / " + cache.size() + " player data entries");
        return count;
    }
    
    /**
     * Supprimer les données d'un joueur
     * @param uuid UUID du joueur
     * @return true si la suppression a réussi
     */
    public boolean deletePlayerData(UUID uuid) {
        // Removed from the cache first, so the next getPlayerData reloads from storage or creates
        // fresh data.
        cache.remove(uuid);
        return storage.deletePlayerData(uuid);
    }
    
    /**
     * Vérifier si un joueur a des données sauvegardées
     * @param uuid UUID du joueur
     * @return true si les données existent
     */
    public boolean playerDataExists(UUID uuid) {
        // A cached entry that was never saved still counts as existing.
        return cache.containsKey(uuid) || storage.playerDataExists(uuid);
    }
    
    /**
     * Obtenir tous les UUIDs des joueurs sauvegardés
     * @return Array d'UUIDs
     */
    public UUID[] getAllPlayerUUIDs() {
        return storage.getAllPlayerUUIDs();
    }
    
    /**
     * Obtenir tous les PlayerData en cache
     * @return Collection de PlayerData
     */
    public Collection<PlayerData> getAllCachedPlayers() {
        // Live view of the cache. It reflects later loads and removals, and iterating it while the
        // map changes does not throw.
        return cache.values();
    }
    
    /**
     * Obtenir le nombre de joueurs en cache
     * @return Nombre de joueurs en cache
     */
    public int getCachedPlayerCount() {
        return cache.size();
    }
    
    /**
     * Vérifier si la base de données est initialisée
     * @return true si initialisée
     */
    public boolean isInitialized() {
        return initialized;
    }
}
