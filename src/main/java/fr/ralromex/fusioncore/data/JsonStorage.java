/*
 * Stores each player's record as a pretty-printed JSON file named after the player's UUID, inside
 * the directory given to the constructor. Every operation maps a UUID to its file through
 * getPlayerFile, and save and load convert through PlayerData.toJson and PlayerData.fromJson. init
 * should run before any save, because it creates the directory that FileWriter needs. I/O and
 * parse failures are logged and reported as false or null rather than thrown.
 */
package fr.ralromex.fusioncore.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import fr.ralromex.fusioncore.core.Reference;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * JSON file-based storage implementation.
 *
 * <p>Each player's data is stored in a separate JSON file named {@code <UUID>.json}
 * inside the configured data directory.
 */
public class JsonStorage implements IDataStorage {

    private static final Logger LOGGER = LogManager.getLogger(Reference.MODID);
    private final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    /**
     * A relative path here resolves against the server's working directory.
     */
    private final String dataDir;

    public JsonStorage(String dataDir) {
        this.dataDir = dataDir;
    }

    @Override
    public void init() {
        try {
            File dir = new File(dataDir);
            if (!dir.exists()) {
                // mkdirs also creates any missing parent directories.
                dir.mkdirs();
                LOGGER.info(Reference.LOG_PREFIX + "Created player data directory: " + dataDir);
            }
            LOGGER.info(Reference.LOG_PREFIX + "JSON storage initialized at: " + dataDir);
        } catch (Exception e) {
            LOGGER.error(Reference.LOG_PREFIX + "Failed to initialize JSON storage", e);
        }
    }

    @Override
    public void shutdown() {
        // Nothing to clean up for JSON storage
        LOGGER.info(Reference.LOG_PREFIX + "JSON storage shutdown complete");
    }

    @Override
    public boolean savePlayerData(PlayerData data) {
        File file = getPlayerFile(data.getPlayerUUID());

        // FileWriter replaces any existing content of the file; if the directory is missing it
        // throws an IOException, which yields false.
        try (FileWriter writer = new FileWriter(file)) {
            JsonObject json = data.toJson();
            gson.toJson(json, writer);
            return true;
        } catch (IOException e) {
            LOGGER.error(Reference.LOG_PREFIX + "Failed to save player data for " + data.getPlayerUUID(), e);
            return false;
        }
    }

    @Override
    public PlayerData loadPlayerData(UUID uuid) {
        File file = getPlayerFile(uuid);

        if (!file.exists()) {
            return null;
        }

        // Catching Exception means malformed JSON or a failing fromJson also returns null, the
        // same result as a missing file.
        try (FileReader reader = new FileReader(file)) {
            JsonObject json = gson.fromJson(reader, JsonObject.class);
            return PlayerData.fromJson(json);
        } catch (Exception e) {
            LOGGER.error(Reference.LOG_PREFIX + "Failed to load player data for " + uuid, e);
            return null;
        }
    }

    @Override
    public boolean playerDataExists(UUID uuid) {
        return getPlayerFile(uuid).exists();
    }

    @Override
    public boolean deletePlayerData(UUID uuid) {
        File file = getPlayerFile(uuid);
        if (file.exists()) {
            // delete returns false when the file could not be removed.
            return file.delete();
        }
        return false;
    }

    @Override
    public UUID[] getAllPlayerUUIDs() {
        // Search for all .json files in the directory
        File dir = new File(dataDir);
        // listFiles returns null when the directory is missing or cannot be read, handled just
        // below.
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));

        if (files == null) {
            return new UUID[0];
        }

        // Extract UUIDs from filenames (without .json extension)
        List<UUID> uuids = new ArrayList<>();
        for (File file : files) {
            String name = file.getName();
            // Drops the five characters of ".json"; for example "notes.json" becomes "notes",
            // which fails UUID.fromString and is skipped with a warning.
            String uuidStr = name.substring(0, name.length() - 5); // Remove ".json"

            try {
                uuids.add(UUID.fromString(uuidStr));
            } catch (IllegalArgumentException e) {
                LOGGER.warn(Reference.LOG_PREFIX + "Invalid UUID filename: " + name);
            }
        }

        return uuids.toArray(new UUID[0]);
    }

    @Override
    public int bulkSavePlayerData(PlayerData[] dataArray) {
        int successCount = 0;
        // A failed save does not stop the loop; with three records and one failure the result is
        // 2.
        for (PlayerData data : dataArray) {
            if (savePlayerData(data)) {
                successCount++;
            }
        }
        return successCount;
    }

    /**
     * Get the file path for a player's data.
     *
     * @param uuid Player's UUID
     * @return File object for the player's JSON file
     */
    private File getPlayerFile(UUID uuid) {
        // uuid.toString() gives the standard hyphenated form, so each UUID always maps to the same
        // file name.
        return new File(dataDir, uuid.toString() + ".json");
    }
}
