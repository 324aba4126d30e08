/*
 * Keeps each player's most recent death location in memory, keyed by UUID, behind one shared
 * instance. The death handler writes entries here. The getters and the presence check read them,
 * and the two clear methods drop one entry or all of them. A new death for the same UUID
 * overwrites the old entry.
 */
package fr.ralromex.fusioncore.death;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DeathWaypointManager {

    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");
    /**
     * Created lazily on the first getInstance call, and shared by every caller after that.
     */
    private static DeathWaypointManager instance;

    /**
     * ConcurrentHashMap lets lookups run alongside writes. getLastDeath returns null when a player
     * has no entry.
     */
    private final Map<UUID, DeathLocation> lastDeathLocations = new ConcurrentHashMap<>();

    private DeathWaypointManager() {
        LOGGER.info("[RalromexFusionCore] DeathWaypointManager initialized");
    }

    public static DeathWaypointManager getInstance() {
        if (instance == null) {
            instance = new DeathWaypointManager();
        }
        return instance;
    }

    public void setLastDeath(UUID playerUUID, DeathLocation location) {
        lastDeathLocations.put(playerUUID, location);
        LOGGER.debug("[RalromexFusionCore] Stored death location for player " + playerUUID + " at " + location.getFormattedCoords());
    }

    public DeathLocation getLastDeath(UUID playerUUID) {
        return lastDeathLocations.get(playerUUID);
    }

    public boolean hasLastDeath(UUID playerUUID) {
        return lastDeathLocations.containsKey(playerUUID);
    }

    public void clearLastDeath(UUID playerUUID) {
        lastDeathLocations.remove(playerUUID);
        LOGGER.debug("[RalromexFusionCore] Cleared death location for player " + playerUUID);
    }

    public void clearAll() {
        lastDeathLocations.clear();
        LOGGER.info("[RalromexFusionCore] Cleared all death locations");
    }
}
