package fr.ralromex.fusioncore.quest.storage;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import fr.ralromex.fusioncore.quest.core.Quest;
import fr.ralromex.fusioncore.quest.core.QuestChapter;
import fr.ralromex.fusioncore.quest.core.QuestGroup;
import fr.ralromex.fusioncore.quest.rewards.RewardTable;
import fr.ralromex.fusioncore.quest.shop.ShopCategory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Handles saving quest components to disk
 * Converts quest objects to JSON and writes them to the appropriate directory
 */
public class QuestSaver {

    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");

    /**
     * Pretty printing only changes the layout of the files; the same JSON tree is written either
     * way.
     */
    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .create();

    /**
     * Save a quest to disk
     * Creates: <questDir>/chapters/<chapter_id>/quests/<quest_id>.json
     *
     * @param questDir Base quest directory
     * @param quest Quest to save
     * @return true if saved successfully
     */
    public static boolean saveQuest(File questDir, Quest quest) {
        // The chapter ID is part of the file path, so a quest without one has nowhere to go.
        // Without this check, string concatenation would put a literal "null" folder in the path.
        if (quest.getChapterId() == null) {
            LOGGER.error("[RalromexFusionCore] Cannot save quest without chapter ID: " + quest.getId());
            return false;
        }

        // IDs go into the path exactly as given, and java.io.File accepts forward slashes as
        // separators on every platform. Example: chapter "c1" and quest "q2" give
        // chapters/c1/quests/q2.json.
        File questFile = new File(questDir,
                "chapters/" + quest.getChapterId() + "/quests/" + quest.getId() + ".json");

        // Create parent directories if needed
        questFile.getParentFile().mkdirs();

        // FileOutputStream replaces any existing file. If mkdirs failed, opening the stream throws
        // and the catch returns false. An error while closing also reaches the catch, so true is
        // only returned once the writer has flushed and closed. UTF-8 is explicit so the files do
        // not depend on the platform charset.
        try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(questFile), StandardCharsets.UTF_8)) {
            JsonObject json = quest.toJson();
            GSON.toJson(json, writer);

            LOGGER.info("[RalromexFusionCore] Saved quest: " + quest.getId());
            return true;

        } catch (IOException e) {
            LOGGER.error("[RalromexFusionCore] Failed to save quest " + quest.getId() + ": " + e.getMessage());
            return false;
        }
    }

    /**
     * Delete a quest file
     *
     * @param questDir Base quest directory
     * @param quest Quest to delete
     * @return true if deleted successfully
     */
    public static boolean deleteQuest(File questDir, Quest quest) {
        // Unlike saveQuest, this returns false without logging anything.
        if (quest.getChapterId() == null) {
            return false;
        }

        File questFile = new File(questDir,
                "chapters/" + quest.getChapterId() + "/quests/" + quest.getId() + ".json");

        // A false result covers both a file that was never there and a failed delete, and callers
        // cannot tell the two apart.
        if (questFile.exists()) {
            boolean deleted = questFile.delete();
            if (deleted) {
                LOGGER.info("[RalromexFusionCore] Deleted quest: " + quest.getId());
            }
            return deleted;
        }

        return false;
    }

    /**
     * Save a chapter to disk
     * Creates: <questDir>/chapters/<chapter_id>/chapter.json
     *
     * @param questDir Base quest directory
     * @param chapter Chapter to save
     * @return true if saved successfully
     */
    public static boolean saveChapter(File questDir, QuestChapter chapter) {
        // This directory also holds the quests folder used by saveQuest, so both share the same
        // chapters/<id> path.
        File chapterDir = new File(questDir, "chapters/" + chapter.getId());
        chapterDir.mkdirs();

        File chapterFile = new File(chapterDir, "chapter.json");

        try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(chapterFile), StandardCharsets.UTF_8)) {
            JsonObject json = chapter.toJson();
            GSON.toJson(json, writer);

            LOGGER.info("[RalromexFusionCore] Saved chapter: " + chapter.getId());
            return true;

        } catch (IOException e) {
            LOGGER.error("[RalromexFusionCore] Failed to save chapter " + chapter.getId() + ": " + e.getMessage());
            return false;
        }
    }

    /**
     * Delete a chapter and all its quests
     *
     * @param questDir Base quest directory
     * @param chapterId Chapter ID to delete
     * @return true if deleted successfully
     */
    public static boolean deleteChapter(File questDir, String chapterId) {
        // Removing the chapter directory also removes every quest file saved under it.
        File chapterDir = new File(questDir, "chapters/" + chapterId);

        if (chapterDir.exists()) {
            boolean deleted = deleteDirectory(chapterDir);
            if (deleted) {
                LOGGER.info("[RalromexFusionCore] Deleted chapter: " + chapterId);
            }
            return deleted;
        }

        return false;
    }

    /**
     * Save a group to disk
     * Creates: <questDir>/groups/<group_id>.json (the form QuestLoader.loadGroups reads)
     *
     * @param questDir Base quest directory
     * @param group Group to save
     * @return true if saved successfully
     */
    public static boolean saveGroup(File questDir, QuestGroup group) {
        File groupDir = new File(questDir, "groups");
        groupDir.mkdirs();

        File groupFile = new File(groupDir, group.getId() + ".json");

        try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(groupFile), StandardCharsets.UTF_8)) {
            JsonObject json = group.toJson();
            GSON.toJson(json, writer);

            LOGGER.info("[RalromexFusionCore] Saved group: " + group.getId());
            return true;

        } catch (IOException e) {
            LOGGER.error("[RalromexFusionCore] Failed to save group " + group.getId() + ": " + e.getMessage());
            return false;
        }
    }

    /**
     * Delete a group file
     *
     * @param questDir Base quest directory
     * @param groupId Group ID to delete
     * @return true if deleted successfully
     */
    public static boolean deleteGroup(File questDir, String groupId) {
        File groupDir = new File(questDir, "groups/" + groupId + ".json");

        if (groupDir.exists()) {
            boolean deleted = deleteDirectory(groupDir);
            if (deleted) {
                LOGGER.info("[RalromexFusionCore] Deleted group: " + groupId);
            }
            return deleted;
        }

        return false;
    }

    /**
     * Save a reward table to disk
     * Creates: <questDir>/reward_tables/<table_id>.json
     *
     * @param questDir Base quest directory
     * @param table Reward table to save
     * @return true if saved successfully
     */
    public static boolean saveRewardTable(File questDir, RewardTable table) {
        // All reward tables share one flat folder, so a table ID must be unique across every
        // table.
        File tablesDir = new File(questDir, "reward_tables");
        tablesDir.mkdirs();

        File tableFile = new File(tablesDir, table.getId() + ".json");

        try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(tableFile), StandardCharsets.UTF_8)) {
            JsonObject json = table.toJson();
            GSON.toJson(json, writer);

            LOGGER.info("[RalromexFusionCore] Saved reward table: " + table.getId());
            return true;

        } catch (IOException e) {
            LOGGER.error("[RalromexFusionCore] Failed to save reward table " + table.getId() + ": " + e.getMessage());
            return false;
        }
    }

    /**
     * Delete a reward table
     *
     * @param questDir Base quest directory
     * @param tableId Table ID to delete
     * @return true if deleted successfully
     */
    public static boolean deleteRewardTable(File questDir, String tableId) {
        File tableFile = new File(questDir, "reward_tables/" + tableId + ".json");

        if (tableFile.exists()) {
            boolean deleted = tableFile.delete();
            if (deleted) {
                LOGGER.info("[RalromexFusionCore] Deleted reward table: " + tableId);
            }
            return deleted;
        }

        return false;
    }

    /**
     * Save shop configuration to disk
     * Creates: <questDir>/shop.json (the file ShopManager loads)
     *
     * @param questDir Base quest directory
     * @param categories Collection of shop categories to save
     * @return true if saved successfully
     */
    public static boolean saveShop(File questDir, Iterable<ShopCategory> categories) {
        File shopFile = new File(questDir, "shop.json");

        try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(shopFile), StandardCharsets.UTF_8)) {
            // Categories are wrapped under a "categories" key. An empty iterable writes an empty
            // array, not an empty file.
            JsonObject json = new JsonObject();
            json.add("categories", serializeShopCategories(categories));

            GSON.toJson(json, writer);

            LOGGER.info("[RalromexFusionCore] Saved shop configuration");
            return true;

        } catch (IOException e) {
            LOGGER.error("[RalromexFusionCore] Failed to save shop: " + e.getMessage());
            return false;
        }
    }

    /**
     * Serialize shop categories to JSON array
     */
    private static JsonArray serializeShopCategories(Iterable<ShopCategory> categories) {
        JsonArray array = new JsonArray();
        // The iterable is walked once, and its order becomes the array order.
        for (ShopCategory category : categories) {
            array.add(category.toJson());
        }
        return array;
    }

    /**
     * Recursively delete a directory and its contents
     *
     * @param directory Directory to delete
     * @return true if successfully deleted
     */
    private static boolean deleteDirectory(File directory) {
        // Children are deleted first because a directory can only be deleted once it is empty.
        // Their results are ignored, but if any child remains, the final delete of this directory
        // fails and false is returned.
        if (directory.isDirectory()) {
            File[] files = directory.listFiles();
            // listFiles returns null on an I/O error. The loop is then skipped and the final
            // delete decides the result.
            if (files != null) {
                for (File file : files) {
                    deleteDirectory(file);
                }
            }
        }
        // For a plain file this is the only step taken.
        return directory.delete();
    }
}
