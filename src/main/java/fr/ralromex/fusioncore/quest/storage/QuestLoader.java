package fr.ralromex.fusioncore.quest.storage;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import fr.ralromex.fusioncore.quest.core.Position;
import fr.ralromex.fusioncore.quest.core.Quest;
import fr.ralromex.fusioncore.quest.core.QuestChapter;
import fr.ralromex.fusioncore.quest.core.QuestColors;
import fr.ralromex.fusioncore.quest.core.QuestConfig;
import fr.ralromex.fusioncore.quest.core.QuestGroup;
import fr.ralromex.fusioncore.quest.core.QuestIcon;
import fr.ralromex.fusioncore.quest.core.QuestShape;
import fr.ralromex.fusioncore.quest.goals.IQuestGoal;
import fr.ralromex.fusioncore.quest.goals.QuestGoalBreak;
import fr.ralromex.fusioncore.quest.goals.QuestGoalCollect;
import fr.ralromex.fusioncore.quest.goals.QuestGoalCraft;
import fr.ralromex.fusioncore.quest.goals.QuestGoalExploreBiome;
import fr.ralromex.fusioncore.quest.goals.QuestGoalExploreDimension;
import fr.ralromex.fusioncore.quest.goals.QuestGoalKill;
import fr.ralromex.fusioncore.quest.goals.QuestGoalPlace;
import fr.ralromex.fusioncore.quest.goals.QuestGoalSmelt;
import fr.ralromex.fusioncore.quest.goals.QuestGoalWalking;
import fr.ralromex.fusioncore.quest.rewards.IQuestReward;
import fr.ralromex.fusioncore.quest.rewards.QuestRewardCommand;
import fr.ralromex.fusioncore.quest.rewards.QuestRewardItem;
import fr.ralromex.fusioncore.quest.rewards.QuestRewardMoney;
import fr.ralromex.fusioncore.quest.rewards.QuestRewardTable;
import fr.ralromex.fusioncore.quest.rewards.QuestRewardXP;
import fr.ralromex.fusioncore.quest.rewards.QuestRewardXPLevel;
import fr.ralromex.fusioncore.quest.rewards.RewardTable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Chargeur de quests depuis les fichiers JSON
 */
public class QuestLoader {
    
    /**
     * Single logger used by every method; loaders report failures here instead of throwing, so the
     * log is the only trace of a skipped file, entry or icon.
     */
    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");
    /**
     * One Gson instance serves both parsing and writing; pretty printing only changes saveConfig
     * output, so config.json is written indented.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    
    /**
     * Charge la configuration depuis config.json
     */
    public static QuestConfig loadConfig(File questDir) {
        // Same path that saveConfig writes, so a config created here is found on the next call.
        File configFile = new File(questDir, "config.json");
        
        // A missing file is replaced by a default written to disk before returning; the same
        // default object is returned even if the write fails, because saveConfig only logs
        // IOException.
        if (!configFile.exists()) {
            LOGGER.info("[RalromexFusionCore] Config file not found, creating default...");
            QuestConfig config = new QuestConfig();
            saveConfig(questDir, config);
            return config;
        }
        
        // try-with-resources closes the reader and its stream even when parsing throws.
        try (InputStreamReader reader = new InputStreamReader(
                new FileInputStream(configFile), StandardCharsets.UTF_8)) {
            
            // Parsed to a generic tree and read key by key, so unknown keys are ignored; an empty
            // file makes Gson return null, and the null reaches loadConfigFromJson and lands in
            // the catch below.
            JsonObject json = GSON.fromJson(reader, JsonObject.class);
            return loadConfigFromJson(json);
            
        } catch (Exception e) {
            // Any failure (malformed JSON, wrong value type, explicit JSON null) gives a fresh
            // default config, and unlike the missing-file case the broken file is left on disk
            // untouched.
            LOGGER.error("[RalromexFusionCore] Failed to load config: " + e.getMessage());
            return new QuestConfig();
        }
    }
    
    /**
     * Starts from a default QuestConfig and overrides only keys that are present, so a partial
     * file is valid: {"quest_log_size": 50} changes that one field and keeps every other default.
     */
    private static QuestConfig loadConfigFromJson(JsonObject json) {
        QuestConfig config = new QuestConfig();
        
        // has() is also true for a key set to JSON null; getAsString then throws, and loadConfig
        // falls back to an all-default config.
        if (json.has("currency_symbol")) {
            config.setCurrencySymbol(json.get("currency_symbol").getAsString());
        }
        if (json.has("currency_name")) {
            config.setCurrencyName(json.get("currency_name").getAsString());
        }
        if (json.has("enable_quest_notifications")) {
            config.setEnableQuestNotifications(json.get("enable_quest_notifications").getAsBoolean());
        }
        if (json.has("enable_quest_sounds")) {
            config.setEnableQuestSounds(json.get("enable_quest_sounds").getAsBoolean());
        }
        if (json.has("enable_reward_claim_gui")) {
            config.setEnableRewardClaimGui(json.get("enable_reward_claim_gui").getAsBoolean());
        }
        // Read with getAsInt, so a decimal such as 12.7 is truncated to 12; no range check is made
        // here.
        if (json.has("quest_log_size")) {
            config.setQuestLogSize(json.get("quest_log_size").getAsInt());
        }
        
        // Shop settings
        if (json.has("shop_settings")) {
            // A nested section is read only when its key exists; if the value is not a JSON
            // object, getAsJsonObject throws and the whole config falls back to defaults.
            JsonObject shop = json.getAsJsonObject("shop_settings");
            if (shop.has("enable_shop")) {
                config.setEnableShop(shop.get("enable_shop").getAsBoolean());
            }
            if (shop.has("shop_transaction_fee")) {
                // Stored as a double exactly as written; nothing here limits it to a range.
                config.setShopTransactionFee(shop.get("shop_transaction_fee").getAsDouble());
            }
            if (shop.has("allow_sell_without_buy_price")) {
                config.setAllowSellWithoutBuyPrice(shop.get("allow_sell_without_buy_price").getAsBoolean());
            }
            if (shop.has("default_no_price_value")) {
                config.setDefaultNoPriceValue(shop.get("default_no_price_value").getAsDouble());
            }
        }
        
        // Auto sell settings
        if (json.has("auto_sell_block_settings")) {
            // Same pattern as the shop section: each sub-key is optional and overrides only its
            // own default.
            JsonObject autoSell = json.getAsJsonObject("auto_sell_block_settings");
            if (autoSell.has("enable_offline_selling")) {
                config.setEnableOfflineSelling(autoSell.get("enable_offline_selling").getAsBoolean());
            }
            if (autoSell.has("max_items_per_tick")) {
                config.setMaxItemsPerTick(autoSell.get("max_items_per_tick").getAsInt());
            }
            if (autoSell.has("enable_statistics")) {
                config.setEnableStatistics(autoSell.get("enable_statistics").getAsBoolean());
            }
        }
        
        // UI settings
        if (json.has("ui_settings")) {
            // UI values such as the theme, colours and shape are kept as raw strings; nothing here
            // converts them to enums or colours.
            JsonObject ui = json.getAsJsonObject("ui_settings");
            if (ui.has("theme")) {
                config.setTheme(ui.get("theme").getAsString());
            }
            if (ui.has("accent_color")) {
                config.setAccentColor(ui.get("accent_color").getAsString());
            }
            if (ui.has("default_quest_shape")) {
                config.setDefaultQuestShape(ui.get("default_quest_shape").getAsString());
            }
            if (ui.has("default_quest_bg_color")) {
                config.setDefaultQuestBgColor(ui.get("default_quest_bg_color").getAsString());
            }
            if (ui.has("default_quest_border_color")) {
                config.setDefaultQuestBorderColor(ui.get("default_quest_border_color").getAsString());
            }
            if (ui.has("grid_snap")) {
                config.setGridSnap(ui.get("grid_snap").getAsBoolean());
            }
            if (ui.has("grid_size")) {
                // Grid size is taken as an int without validation, so zero or a negative number is
                // passed on as-is.
                config.setGridSize(ui.get("grid_size").getAsInt());
            }
        }
        
        return config;
    }
    
    /**
     * Charge tous les groupes depuis le dossier groups
     */
    public static List<QuestGroup> loadGroups(File questDir) {
        // Returned empty rather than null when nothing can be loaded, so callers can iterate it
        // without a check.
        List<QuestGroup> groups = new ArrayList<>();
        File groupsDir = new File(questDir, "groups");
        
        // If "groups" exists but is a regular file, listFiles returns null and the guard below
        // yields an empty list.
        if (!groupsDir.exists()) {
            LOGGER.info("[RalromexFusionCore] Groups directory not found");
            return groups;
        }
        
        // Only names ending in ".json" match, and the check is case-sensitive, so "quest.JSON" is
        // skipped; listFiles order depends on the file system, so list order is not display order.
        File[] groupFiles = groupsDir.listFiles((dir, name) -> name.endsWith(".json"));
        if (groupFiles != null) {
            for (File groupFile : groupFiles) {
                QuestGroup group = loadGroup(groupFile);
                // A null result means the file failed and was already logged; skipping it keeps
                // the other groups.
                if (group != null) {
                    groups.add(group);
                    LOGGER.info("[RalromexFusionCore] Loaded group: " + group.getId() + " - " + group.getName());
                }
            }
        }
        
        // The count covers only groups that loaded, not the files found.
        LOGGER.info("[RalromexFusionCore] Loaded " + groups.size() + " groups");
        return groups;
    }
    
    /**
     * The catch takes runtime errors from loadGroupFromJson too, so a missing "id" becomes a
     * logged null here instead of an exception for the caller.
     */
    private static QuestGroup loadGroup(File file) {
        try (InputStreamReader reader = new InputStreamReader(
                new FileInputStream(file), StandardCharsets.UTF_8)) {
            
            JsonObject json = GSON.fromJson(reader, JsonObject.class);
            return loadGroupFromJson(json);
            
        } catch (Exception e) {
            LOGGER.error("[RalromexFusionCore] Failed to load group from " + file.getName() + ": " + e.getMessage());
            return null;
        }
    }
    
    /**
     * "id" is mandatory: json.get returns null when it is absent, getAsString then throws, and
     * loadGroup returns null for the file.
     */
    private static QuestGroup loadGroupFromJson(JsonObject json) {
        String id = json.get("id").getAsString();
        QuestGroup group = new QuestGroup(id);
        
        if (json.has("name")) {
            group.setName(json.get("name").getAsString());
        }
        if (json.has("description")) {
            group.setDescription(json.get("description").getAsString());
        }
        if (json.has("icon")) {
            group.setIcon(json.get("icon").getAsString());
        }
        if (json.has("parent_group")) {
            group.setParentGroup(json.get("parent_group").getAsString());
        }
        // "display_order" and "order" both set the order; "order" is read second and wins, so
        // {"display_order": 3, "order": 5} gives 5.
        if (json.has("display_order")) {
            group.setOrder(json.get("display_order").getAsInt());
        }
        if (json.has("order")) {
            group.setOrder(json.get("order").getAsInt());
        }
        if (json.has("collapsed_by_default")) {
            group.setCollapsedByDefault(json.get("collapsed_by_default").getAsBoolean());
        }
        
        // Enfants
        if (json.has("children")) {
            // Children are added in array order; each entry needs both "type" and "id", and a
            // missing one throws and drops the whole group.
            JsonArray children = json.getAsJsonArray("children");
            for (com.google.gson.JsonElement elem : children) {
                JsonObject child = elem.getAsJsonObject();
                String type = child.get("type").getAsString();
                String childId = child.get("id").getAsString();
                
                // Only "chapter" in any letter case maps to CHAPTER; every other value, a typo
                // included, becomes GROUP.
                QuestGroup.GroupChildType childType = type.equalsIgnoreCase("chapter") 
                    ? QuestGroup.GroupChildType.CHAPTER 
                    : QuestGroup.GroupChildType.GROUP;
                // Entries go to addChild as-is; duplicates and ids that match no loaded group or
                // chapter are not checked here.
                group.addChild(childType, childId);
            }
        }
        
        return group;
    }
    
    /**
     * Charge tous les chapitres depuis le dossier chapters
     */
    public static List<QuestChapter> loadChapters(File questDir) {
        // Chapters are directories, unlike groups and reward tables, which are single JSON files.
        List<QuestChapter> chapters = new ArrayList<>();
        File chaptersDir = new File(questDir, "chapters");
        
        if (!chaptersDir.exists()) {
            LOGGER.info("[RalromexFusionCore] Chapters directory not found");
            return chapters;
        }
        
        // The isDirectory filter ignores loose files in the chapters folder.
        File[] chapterDirs = chaptersDir.listFiles(File::isDirectory);
        if (chapterDirs != null) {
            for (File chapterDir : chapterDirs) {
                File chapterFile = new File(chapterDir, "chapter.json");
                // A folder without chapter.json is skipped silently, with no log line.
                if (chapterFile.exists()) {
                    // The folder name goes along as the fallback id for a chapter file with no
                    // "id".
                    QuestChapter chapter = loadChapter(chapterFile, chapterDir.getName());
                    if (chapter != null) {
                        chapters.add(chapter);
                    }
                }
            }
        }
        
        LOGGER.info("[RalromexFusionCore] Loaded " + chapters.size() + " chapters");
        return chapters;
    }
    
    /**
     * Same error pattern as loadGroup: any exception is logged with the file name and gives null.
     */
    private static QuestChapter loadChapter(File file, String folderId) {
        try (InputStreamReader reader = new InputStreamReader(
                new FileInputStream(file), StandardCharsets.UTF_8)) {
            
            JsonObject json = GSON.fromJson(reader, JsonObject.class);
            return loadChapterFromJson(json, folderId);
            
        } catch (Exception e) {
            LOGGER.error("[RalromexFusionCore] Failed to load chapter from " + file.getName() + ": " + e.getMessage());
            return null;
        }
    }
    
    private static QuestChapter loadChapterFromJson(JsonObject json, String folderId) {
        // Example: chapters/mining/chapter.json without "id" yields a chapter with id "mining".
        String id = json.has("id") ? json.get("id").getAsString() : folderId;
        QuestChapter chapter = new QuestChapter(id);
        
        if (json.has("name")) {
            chapter.setName(json.get("name").getAsString());
        }
        if (json.has("description")) {
            chapter.setDescription(json.get("description").getAsString());
        }
        // "parent_group" is read after "group_id" and overrides it when both are present.
        if (json.has("group_id")) {
            chapter.setParentGroup(json.get("group_id").getAsString());
        }
        if (json.has("parent_group")) {
            chapter.setParentGroup(json.get("parent_group").getAsString());
        }
        // As with groups, "order" overrides "display_order" when both keys exist.
        if (json.has("display_order")) {
            chapter.setOrder(json.get("display_order").getAsInt());
        }
        if (json.has("order")) {
            chapter.setOrder(json.get("order").getAsInt());
        }
        // is_hidden is inverted, so true means not unlocked by default; "unlocked_by_default" is
        // read afterwards and wins, so is_hidden false with unlocked_by_default false gives false.
        if (json.has("is_hidden")) {
            chapter.setUnlockedByDefault(!json.get("is_hidden").getAsBoolean());
        }
        if (json.has("unlocked_by_default")) {
            chapter.setUnlockedByDefault(json.get("unlocked_by_default").getAsBoolean());
        }
        
        if (json.has("icon")) {
            // Gérer à la fois les chaînes simples et les objets JSON
            if (json.get("icon").isJsonObject()) {
                // The object form is delegated entirely to QuestIcon.fromJson.
                QuestIcon icon = QuestIcon.fromJson(json.getAsJsonObject("icon"));
                chapter.setIcon(icon);
            } else {
                // Format simple: "minecraft:item_name" ou "minecraft:item_name:metadata"
                String itemId = json.get("icon").getAsString();
                // Metadata defaults to 0 when the string has no numeric third part.
                int metadata = 0;
                
                // Vérifier si l'ID contient un metadata (format minecraft:xxx:meta)
                String[] parts = itemId.split(":");
                // Example: "minecraft:wool:14" splits into three parts, giving metadata 14 and id
                // "minecraft:wool"; "minecraft:stone" has two parts and keeps metadata 0.
                if (parts.length == 3) {
                    try {
                        // If the third part is not an integer, the NumberFormatException is
                        // swallowed and both the full id and metadata 0 are kept.
                        metadata = Integer.parseInt(parts[2]);
                        itemId = parts[0] + ":" + parts[1]; // Reconstruire l'ID sans metadata
                    } catch (NumberFormatException e) {
                        // Si le troisième composant n'est pas un nombre, c'est probablement une partie de l'ID
                    }
                }
                
                // A null from Item.func_111206_d only logs a warning; the chapter still loads, and
                // no icon is set from this string.
                net.minecraft.item.Item item = net.minecraft.item.Item.func_111206_d(itemId);
                if (item != null) {
                    // The icon stack always has a count of 1 and the metadata parsed above.
                    ItemStack stack = new ItemStack(item, 1, metadata);
                    QuestIcon icon = new QuestIcon(stack);
                    chapter.setIcon(icon);
                } else {
                    LOGGER.warn("[RalromexFusionCore] Invalid icon item: " + itemId);
                }
            }
        }
        
        return chapter;
    }
    
    /**
     * Charge les quests d'un chapitre
     */
    public static List<Quest> loadQuests(File questDir, String chapterId) {
        // Empty when the folder or its files are missing, never null.
        List<Quest> quests = new ArrayList<>();
        // Structure: questDir/chapters/{chapterId}/quests/*.json
        File questsDir = new File(new File(questDir, "chapters/" + chapterId), "quests");
        
        // Logs the absolute path so a wrong working directory shows in the log.
        LOGGER.info("[RalromexFusionCore] Looking for quests in: " + questsDir.getAbsolutePath());
        
        if (!questsDir.exists()) {
            LOGGER.info("[RalromexFusionCore] Quests directory does not exist: " + questsDir.getAbsolutePath());
            return quests;
        }
        
        // Same case-sensitive ".json" filter as groups; the count logged next treats a null
        // listing as zero files.
        File[] questFiles = questsDir.listFiles((dir, name) -> name.endsWith(".json"));
        LOGGER.info("[RalromexFusionCore] Found " + (questFiles != null ? questFiles.length : 0) + " quest files");
        
        if (questFiles != null) {
            for (File questFile : questFiles) {
                LOGGER.info("[RalromexFusionCore] Loading quest file: " + questFile.getName());
                // Each failed file is logged twice, once inside loadQuest with the cause and once
                // here with the file name.
                Quest quest = loadQuest(questFile);
                if (quest != null) {
                    // The chapter id comes from the argument, and so from the folder the file sits
                    // in; loadQuestFromJson reads no chapter field from the quest JSON.
                    quest.setChapterId(chapterId);
                    quests.add(quest);
                    LOGGER.info("[RalromexFusionCore] Loaded quest: " + quest.getId() + " - " + quest.getTitle());
                } else {
                    LOGGER.error("[RalromexFusionCore] Failed to load quest from: " + questFile.getName());
                }
            }
        }
        
        return quests;
    }
    
    /**
     * Charge une quest depuis un fichier
     */
    public static Quest loadQuest(File file) {
        // Public entry for a single file; it returns null on any failure, including errors thrown
        // while parsing goals or rewards, and also prints the stack trace.
        try (InputStreamReader reader = new InputStreamReader(
                new FileInputStream(file), StandardCharsets.UTF_8)) {
            
            // An empty file makes Gson return null; loadQuestFromJson then throws on the null, and
            // the catch below turns that into a null quest.
            JsonObject json = GSON.fromJson(reader, JsonObject.class);
            return loadQuestFromJson(json);
            
        } catch (Exception e) {
            LOGGER.error("[RalromexFusionCore] Failed to load quest from " + file.getName() + ": " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Charge une quest depuis un JsonObject
     */
    private static Quest loadQuestFromJson(JsonObject json) {
        // Vérifier que l'id existe, sinon retourner null
        if (!json.has("id") || json.get("id").isJsonNull()) {
            // A missing "id" or explicit JSON null is the one case that returns null without an
            // exception; loadQuests still logs it as a failed load.
            LOGGER.error("[RalromexFusionCore] Quest JSON missing 'id' field");
            return null;
        }
        
        String id = json.get("id").getAsString();
        Quest quest = new Quest(id);
        
        // Charger title
        if (json.has("title") && !json.get("title").isJsonNull()) {
            // Unlike groups and chapters, quest fields check for explicit JSON null, so "title":
            // null keeps the Quest default instead of failing the quest.
            quest.setTitle(json.get("title").getAsString());
        }
        
        // Charger description
        if (json.has("description") && !json.get("description").isJsonNull()) {
            quest.setDescription(json.get("description").getAsString());
        }
        
        // Repeatable
        if (json.has("repeatable") && !json.get("repeatable").isJsonNull()) {
            quest.setRepeatable(json.get("repeatable").getAsBoolean());
        }
        
        // Cooldown
        if (json.has("cooldown") && !json.get("cooldown").isJsonNull()) {
            // The cooldown is read as a long with no unit conversion or range check here.
            quest.setCooldown(json.get("cooldown").getAsLong());
        }
        
        // Hidden until unlocked
        if (json.has("hidden_until_unlocked") && !json.get("hidden_until_unlocked").isJsonNull()) {
            quest.setHiddenUntilUnlocked(json.get("hidden_until_unlocked").getAsBoolean());
        }
        
        // Icon
        if (json.has("icon") && !json.get("icon").isJsonNull()) {
            // The quest icon must be a JSON object; a plain string makes getAsJsonObject throw,
            // and loadQuest returns null for the whole quest, unlike chapter icons, which accept
            // both forms.
            quest.setIcon(QuestIcon.fromJson(json.getAsJsonObject("icon")));
        }
        
        // Shape
        if (json.has("shape") && !json.get("shape").isJsonNull()) {
            // The shape string is converted by QuestShape.fromString; its handling of unknown
            // names is not decided here.
            quest.setShape(QuestShape.fromString(json.get("shape").getAsString()));
        }
        
        // Colors
        if (json.has("colors") && !json.get("colors").isJsonNull()) {
            quest.setColors(QuestColors.fromJson(json.getAsJsonObject("colors")));
        }
        
        // Position
        if (json.has("position") && !json.get("position").isJsonNull()) {
            // Position parsing is delegated to Position.fromJson, which receives the raw object.
            quest.setPosition(Position.fromJson(json.getAsJsonObject("position")));
        }
        
        // Dependencies - support both formats
        if (json.has("dependencies")) {
            // A value that is neither an array nor an object, including JSON null or a string,
            // matches neither branch and is ignored without a log line.
            com.google.gson.JsonElement depsElement = json.get("dependencies");
            if (depsElement.isJsonArray()) {
                // Format simple : array de strings
                JsonArray depsArray = depsElement.getAsJsonArray();
                for (com.google.gson.JsonElement elem : depsArray) {
                    // Array form, e.g. ["intro", "mine_wood"]: each element must be a string id,
                    // and the dependency type keeps the Quest default unless the root
                    // dependency_type sets it.
                    quest.addDependency(elem.getAsString());
                }
            } else if (depsElement.isJsonObject()) {
                // Format complexe : objet avec type et quests
                JsonObject deps = depsElement.getAsJsonObject();
                if (deps.has("type")) {
                    String type = deps.get("type").getAsString();
                    // Only "all_required" in any letter case gives ALL_REQUIRED; any other value,
                    // such as "any", gives ONE_REQUIRED.
                    quest.setDependencyType(type.equalsIgnoreCase("all_required") 
                        ? Quest.DependencyType.ALL_REQUIRED 
                        : Quest.DependencyType.ONE_REQUIRED);
                }
                if (deps.has("quests")) {
                    // Object form: a missing "quests" key leaves the dependency list empty even
                    // when "type" is set.
                    JsonArray questDeps = deps.getAsJsonArray("quests");
                    for (com.google.gson.JsonElement elem : questDeps) {
                        quest.addDependency(elem.getAsString());
                    }
                }
            }
        }
        
        // dependency_type au niveau root (support)
        if (json.has("dependency_type")) {
            // Read after the dependencies block, so a root-level dependency_type overrides the
            // type given inside an object-form "dependencies".
            String type = json.get("dependency_type").getAsString();
            quest.setDependencyType(type.equalsIgnoreCase("all_required") 
                ? Quest.DependencyType.ALL_REQUIRED 
                : Quest.DependencyType.ONE_REQUIRED);
        }
        
        // Goals
        if (json.has("goals")) {
            JsonArray goals = json.getAsJsonArray("goals");
            for (com.google.gson.JsonElement elem : goals) {
                // Goals keep array order; an unknown type returns null and is skipped, but a
                // missing required field throws and aborts the whole quest through loadQuest's
                // catch.
                IQuestGoal goal = loadGoalFromJson(elem.getAsJsonObject());
                if (goal != null) {
                    quest.addGoal(goal);
                }
            }
        }
        
        // Rewards
        if (json.has("rewards")) {
            JsonArray rewards = json.getAsJsonArray("rewards");
            for (com.google.gson.JsonElement elem : rewards) {
                // Rewards follow the same rule: an unknown type is dropped, while a malformed
                // entry makes the whole quest fail to load.
                IQuestReward reward = loadRewardFromJson(elem.getAsJsonObject());
                if (reward != null) {
                    quest.addReward(reward);
                }
            }
        }
        
        return quest;
    }
    
    /**
     * Charge un objectif depuis un JsonObject
     */
    public static IQuestGoal loadGoalFromJson(JsonObject json) {
        // "type" is required; when it is absent the exception reaches the caller, since this
        // public method catches nothing itself.
        String type = json.get("type").getAsString();
        
        // Lower-casing the type makes matching case-insensitive, so "Collect" and "COLLECT" both
        // reach the collect case.
        switch (type.toLowerCase()) {
            case "collect":
                // "item" is preferred and "target" is the fallback; when both are missing, get
                // returns null and getAsString throws.
                String item = json.has("item") ? json.get("item").getAsString() : json.get("target").getAsString();
                // "amount" is required for the collect, kill, place, break, craft and smelt goals,
                // and none of them accepts a fallback key for it.
                int amount = json.get("amount").getAsInt();
                // Consumption defaults to true, so a goal without "consume" removes the collected
                // items.
                boolean consume = json.has("consume") ? json.get("consume").getAsBoolean() : true;
                
                // Gérer le metadata depuis l'item ID ou depuis un champ "meta" ou "metadata"
                int metadata = 0;
                // Same suffix parsing as chapter icons: "minecraft:dye:4" gives item
                // "minecraft:dye" with metadata 4.
                String[] itemParts = item.split(":");
                if (itemParts.length == 3) {
                    try {
                        metadata = Integer.parseInt(itemParts[2]);
                        item = itemParts[0] + ":" + itemParts[1];
                    } catch (NumberFormatException e) {
                        // Pas un metadata valide
                    }
                }
                
                // An explicit field overrides the suffix, and "meta" wins over "metadata";
                // "minecraft:dye:4" with "meta": 2 ends with metadata 2.
                if (json.has("meta")) {
                    metadata = json.get("meta").getAsInt();
                } else if (json.has("metadata")) {
                    metadata = json.get("metadata").getAsInt();
                }
                
                QuestGoalCollect collect = new QuestGoalCollect(item, amount, consume);
                // Metadata is always set, as 0 when neither the suffix nor a field supplies one.
                collect.setMetadata(metadata);
                
                if (json.has("display_name")) {
                    collect.setDisplayName(json.get("display_name").getAsString());
                }
                if (json.has("nbt")) {
                    try {
                        // NBT is given as a string and parsed with JsonToNBT.func_180713_a; an
                        // NBTException only logs, and the goal is returned without NBT.
                        collect.setNbt(net.minecraft.nbt.JsonToNBT.func_180713_a(json.get("nbt").getAsString()));
                    } catch (net.minecraft.nbt.NBTException e) {
                        LOGGER.warn("[RalromexFusionCore] Invalid NBT for collect goal: " + json.get("nbt").getAsString());
                    }
                }
                return collect;
                
            case "walking":
                // Support both "distance" and "amount" fields
                int distance = json.has("distance") ? json.get("distance").getAsInt() : json.get("amount").getAsInt();
                // "distance" is preferred over "amount"; when both are missing the exception
                // aborts the enclosing quest.
                return new QuestGoalWalking(distance);
                
            case "explore_biome":
                // Support both "biome" and "target" fields
                String biome = json.has("biome") ? json.get("biome").getAsString() : json.get("target").getAsString();
                // The biome name is passed through as written, with no lookup or validation here.
                return new QuestGoalExploreBiome(biome);
                
            case "explore_dimension":
                // Support both "dimension" and "target" fields
                int dimension = json.has("dimension") ? json.get("dimension").getAsInt() : json.get("target").getAsInt();
                // The dimension is read with getAsInt, so it must be numeric; a non-numeric string
                // throws NumberFormatException, which propagates.
                return new QuestGoalExploreDimension(dimension);
                
            case "kill":
                // Support both "entity" and "target" fields
                String entity = json.has("entity") ? json.get("entity").getAsString() : json.get("target").getAsString();
                // Kill goals take the entity name as written and have no metadata or NBT handling.
                return new QuestGoalKill(entity, json.get("amount").getAsInt());
                
            case "place":
                // Support both "block" and "target" fields
                String placeBlock = json.has("block") ? json.get("block").getAsString() : json.get("target").getAsString();
                
                // Gérer le metadata
                int placeMeta = 0;
                // Place goals parse metadata like collect goals but accept no NBT.
                String[] placeParts = placeBlock.split(":");
                if (placeParts.length == 3) {
                    try {
                        placeMeta = Integer.parseInt(placeParts[2]);
                        placeBlock = placeParts[0] + ":" + placeParts[1];
                    } catch (NumberFormatException e) {
                        // Pas un metadata valide
                    }
                }
                
                // Same precedence as collect: "meta", then "metadata", then the id suffix, then 0.
                if (json.has("meta")) {
                    placeMeta = json.get("meta").getAsInt();
                } else if (json.has("metadata")) {
                    placeMeta = json.get("metadata").getAsInt();
                }
                
                QuestGoalPlace placeGoal = new QuestGoalPlace(placeBlock, json.get("amount").getAsInt());
                placeGoal.setMetadata(placeMeta);
                return placeGoal;
                
            case "break":
                // Support both "block" and "target" fields
                String breakBlock = json.has("block") ? json.get("block").getAsString() : json.get("target").getAsString();
                
                // Gérer le metadata
                int breakMeta = 0;
                // Break goals use the same block-id and metadata rules as place goals.
                String[] breakParts = breakBlock.split(":");
                if (breakParts.length == 3) {
                    try {
                        breakMeta = Integer.parseInt(breakParts[2]);
                        breakBlock = breakParts[0] + ":" + breakParts[1];
                    } catch (NumberFormatException e) {
                        // Pas un metadata valide
                    }
                }
                
                if (json.has("meta")) {
                    breakMeta = json.get("meta").getAsInt();
                } else if (json.has("metadata")) {
                    breakMeta = json.get("metadata").getAsInt();
                }
                
                QuestGoalBreak breakGoal = new QuestGoalBreak(breakBlock, json.get("amount").getAsInt());
                breakGoal.setMetadata(breakMeta);
                return breakGoal;
                
            case "craft":
                // Support both "item" and "target" fields
                String craftItem = json.has("item") ? json.get("item").getAsString() : json.get("target").getAsString();
                
                // Gérer le metadata
                int craftMeta = 0;
                // Craft goals share the collect metadata rules and add optional NBT, but have no
                // consume flag or display name.
                String[] craftParts = craftItem.split(":");
                if (craftParts.length == 3) {
                    try {
                        craftMeta = Integer.parseInt(craftParts[2]);
                        craftItem = craftParts[0] + ":" + craftParts[1];
                    } catch (NumberFormatException e) {
                        // Pas un metadata valide
                    }
                }
                
                if (json.has("meta")) {
                    craftMeta = json.get("meta").getAsInt();
                } else if (json.has("metadata")) {
                    craftMeta = json.get("metadata").getAsInt();
                }
                
                QuestGoalCraft craftGoal = new QuestGoalCraft(craftItem, json.get("amount").getAsInt());
                craftGoal.setMetadata(craftMeta);
                
                // Support pour NBT
                if (json.has("nbt")) {
                    try {
                        // An invalid NBT string is logged and the craft goal is kept without NBT.
                        net.minecraft.nbt.NBTTagCompound nbt = net.minecraft.nbt.JsonToNBT.func_180713_a(json.get("nbt").getAsString());
                        craftGoal.setNbt(nbt);
                    } catch (net.minecraft.nbt.NBTException e) {
                        LOGGER.warn("[RalromexFusionCore] Invalid NBT for craft goal: " + json.get("nbt").getAsString());
                    }
                }
                return craftGoal;
                
            case "smelt":
                // Support both "item" and "target" fields
                String smeltItem = json.has("item") ? json.get("item").getAsString() : json.get("target").getAsString();
                
                // Gérer le metadata
                int smeltMeta = 0;
                // Smelt goals repeat the craft goal rules exactly: "item" or "target", metadata
                // from suffix or field, optional NBT.
                String[] smeltParts = smeltItem.split(":");
                if (smeltParts.length == 3) {
                    try {
                        smeltMeta = Integer.parseInt(smeltParts[2]);
                        smeltItem = smeltParts[0] + ":" + smeltParts[1];
                    } catch (NumberFormatException e) {
                        // Pas un metadata valide
                    }
                }
                
                if (json.has("meta")) {
                    smeltMeta = json.get("meta").getAsInt();
                } else if (json.has("metadata")) {
                    smeltMeta = json.get("metadata").getAsInt();
                }
                
                QuestGoalSmelt smeltGoal = new QuestGoalSmelt(smeltItem, json.get("amount").getAsInt());
                smeltGoal.setMetadata(smeltMeta);
                
                // Support pour NBT
                if (json.has("nbt")) {
                    try {
                        net.minecraft.nbt.NBTTagCompound nbt = net.minecraft.nbt.JsonToNBT.func_180713_a(json.get("nbt").getAsString());
                        smeltGoal.setNbt(nbt);
                    } catch (net.minecraft.nbt.NBTException e) {
                        LOGGER.warn("[RalromexFusionCore] Invalid NBT for smelt goal: " + json.get("nbt").getAsString());
                    }
                }
                return smeltGoal;
                
            default:
                // An unknown type returns null; quest loading skips it, and the quest loads
                // without that goal.
                LOGGER.warn("[RalromexFusionCore] Unknown goal type: " + type);
                return null;
        }
    }
    
    /**
     * Charge une récompense depuis un JsonObject
     */
    private static IQuestReward loadRewardFromJson(JsonObject json) {
        // "type" is required; its absence throws through to loadQuest and drops the whole quest.
        String type = json.get("type").getAsString();
        
        switch (type.toLowerCase()) {
            case "money":
                // Support both fixed amount and random range
                if (json.has("amount") && !json.get("amount").isJsonNull()) {
                    // Precedence is "amount" (unless JSON null), then "min_amount"/"max_amount",
                    // then "min"/"max", then a fixed 0; {"min": 5, "max": 10} reaches the third
                    // branch.
                    return new QuestRewardMoney(json.get("amount").getAsDouble());
                } else if (json.has("min_amount") && json.has("max_amount")) {
                    // Both range keys must be present; a lone "min_amount" falls through to the
                    // next check, and min <= max is not checked here.
                    return new QuestRewardMoney(json.get("min_amount").getAsDouble(), json.get("max_amount").getAsDouble());
                } else if (json.has("min") && json.has("max")) {
                    return new QuestRewardMoney(json.get("min").getAsDouble(), json.get("max").getAsDouble());
                }
                // Fallback: 0
                return new QuestRewardMoney(0.0);
            case "xp":
                // Support both fixed amount and random range
                if (json.has("amount") && !json.get("amount").isJsonNull()) {
                    // XP values go through getAsInt, so 2.5 is truncated to 2; otherwise the
                    // precedence matches the money reward.
                    return new QuestRewardXP(json.get("amount").getAsInt());
                } else if (json.has("min_amount") && json.has("max_amount")) {
                    return new QuestRewardXP(json.get("min_amount").getAsInt(), json.get("max_amount").getAsInt());
                } else if (json.has("min") && json.has("max")) {
                    return new QuestRewardXP(json.get("min").getAsInt(), json.get("max").getAsInt());
                }
                // Fallback: 0
                return new QuestRewardXP(0);
            case "xp_level":
                // Support both fixed amount and random range
                if (json.has("amount") && !json.get("amount").isJsonNull()) {
                    // Levels follow the same amount, range and zero-fallback rules as plain XP.
                    return new QuestRewardXPLevel(json.get("amount").getAsInt());
                } else if (json.has("min_amount") && json.has("max_amount")) {
                    return new QuestRewardXPLevel(json.get("min_amount").getAsInt(), json.get("max_amount").getAsInt());
                } else if (json.has("min") && json.has("max")) {
                    return new QuestRewardXPLevel(json.get("min").getAsInt(), json.get("max").getAsInt());
                }
                // Fallback: 0
                return new QuestRewardXPLevel(0);
            case "item":
                // Item rewards require "item" and "amount" and, unlike goals, have no "target"
                // fallback.
                String itemId = json.get("item").getAsString();
                int amount = json.get("amount").getAsInt();
                
                // Gérer le metadata depuis l'item ID ou depuis un champ "meta" ou "metadata"
                int itemMeta = 0;
                // Same metadata rules as goals: a numeric third part of the id, overridden by
                // "meta", then "metadata".
                String[] itemParts = itemId.split(":");
                if (itemParts.length == 3) {
                    try {
                        itemMeta = Integer.parseInt(itemParts[2]);
                        itemId = itemParts[0] + ":" + itemParts[1];
                    } catch (NumberFormatException e) {
                        // Pas un metadata valide
                    }
                }
                
                if (json.has("meta")) {
                    itemMeta = json.get("meta").getAsInt();
                } else if (json.has("metadata")) {
                    itemMeta = json.get("metadata").getAsInt();
                }
                
                QuestRewardItem itemReward = new QuestRewardItem(itemId, amount);
                itemReward.setMetadata(itemMeta);
                
                if (json.has("display_name")) {
                    itemReward.setDisplayName(json.get("display_name").getAsString());
                }
                // Invalid NBT only logs a warning; the reward is still returned without NBT.
                if (json.has("nbt")) {
                    try {
                        itemReward.setNbt(net.minecraft.nbt.JsonToNBT.func_180713_a(json.get("nbt").getAsString()));
                    } catch (net.minecraft.nbt.NBTException e) {
                        LOGGER.warn("[RalromexFusionCore] Invalid NBT for item reward: " + json.get("nbt").getAsString());
                    }
                }
                return itemReward;
                
            case "command":
                // The command string is stored verbatim; nothing here substitutes placeholders or
                // checks syntax.
                return new QuestRewardCommand(json.get("command").getAsString());
                
            case "reward_table":
                // "table_id" is required but not matched against the tables from loadRewardTables
                // here.
                String tableId = json.get("table_id").getAsString();
                // Rolls default to 1 when absent; zero or negative values are passed on unchanged.
                int rolls = json.has("rolls") ? json.get("rolls").getAsInt() : 1;
                return new QuestRewardTable(tableId, rolls);
                
            default:
                // An unknown reward type is skipped, and the quest loads without it.
                LOGGER.warn("[RalromexFusionCore] Unknown reward type: " + type);
                return null;
        }
    }
    
    /**
     * Charge les tables de récompenses
     */
    public static List<RewardTable> loadRewardTables(File questDir) {
        // Returned empty when the folder is missing, never null.
        List<RewardTable> tables = new ArrayList<>();
        File tablesDir = new File(questDir, "reward_tables");
        
        if (!tablesDir.exists()) {
            LOGGER.info("[RalromexFusionCore] Reward tables directory not found");
            return tables;
        }
        
        // Same case-sensitive ".json" filter and null guard as the group loader.
        File[] tableFiles = tablesDir.listFiles((dir, name) -> name.endsWith(".json"));
        if (tableFiles != null) {
            for (File tableFile : tableFiles) {
                RewardTable table = loadRewardTable(tableFile);
                // Failed tables are skipped so the rest still load.
                if (table != null) {
                    tables.add(table);
                }
            }
        }
        
        LOGGER.info("[RalromexFusionCore] Loaded " + tables.size() + " reward tables");
        return tables;
    }
    
    /**
     * Any exception, including a bad entry, is logged with the file name and gives null.
     */
    private static RewardTable loadRewardTable(File file) {
        try (InputStreamReader reader = new InputStreamReader(
                new FileInputStream(file), StandardCharsets.UTF_8)) {
            
            JsonObject json = GSON.fromJson(reader, JsonObject.class);
            return loadRewardTableFromJson(json);
            
        } catch (Exception e) {
            LOGGER.error("[RalromexFusionCore] Failed to load reward table from " + file.getName() + ": " + e.getMessage());
            return null;
        }
    }
    
    private static RewardTable loadRewardTableFromJson(JsonObject json) {
        // "id" is required; its absence makes loadRewardTable return null for the file.
        String id = json.get("id").getAsString();
        RewardTable table = new RewardTable(id);
        
        if (json.has("name")) {
            table.setName(json.get("name").getAsString());
        }
        if (json.has("description")) {
            table.setDescription(json.get("description").getAsString());
        }
        
        if (json.has("entries")) {
            JsonArray entries = json.getAsJsonArray("entries");
            for (com.google.gson.JsonElement elem : entries) {
                JsonObject entry = elem.getAsJsonObject();
                // "item", "amount" and "weight" are all required for each entry; one incomplete
                // entry throws and drops the whole table, not just that entry.
                String itemId = entry.get("item").getAsString();
                int amount = entry.get("amount").getAsInt();
                // The weight is stored as given, with no check that it is positive.
                int weight = entry.get("weight").getAsInt();
                
                // Gérer le metadata
                int entryMeta = 0;
                // Same suffix-then-field metadata rules as item rewards, e.g. "minecraft:wool:14"
                // with no meta field gives 14.
                String[] entryParts = itemId.split(":");
                if (entryParts.length == 3) {
                    try {
                        entryMeta = Integer.parseInt(entryParts[2]);
                        itemId = entryParts[0] + ":" + entryParts[1];
                    } catch (NumberFormatException e) {
                        // Pas un metadata valide
                    }
                }
                
                if (entry.has("meta")) {
                    entryMeta = entry.get("meta").getAsInt();
                } else if (entry.has("metadata")) {
                    entryMeta = entry.get("metadata").getAsInt();
                }
                
                RewardTable.RewardTableEntry tableEntry = 
                    new RewardTable.RewardTableEntry(itemId, amount, weight);
                tableEntry.setMetadata(entryMeta);
                // Entries are appended in file order.
                table.addEntry(tableEntry);
            }
        }
        
        // A table with no "entries" key loads with an empty entry list.
        return table;
    }
    
    /**
     * Sauvegarde la configuration en JSON
     */
    public static void saveConfig(File questDir, QuestConfig config) {
        // Same path loadConfig reads; questDir must already exist, or opening the stream throws an
        // IOException that is logged below.
        File configFile = new File(questDir, "config.json");
        
        // FileOutputStream truncates any existing file, so the whole config is rewritten rather
        // than merged.
        try (OutputStreamWriter writer = new OutputStreamWriter(
                new FileOutputStream(configFile), StandardCharsets.UTF_8)) {
            
            // config.toJson builds the tree, and the shared Gson writes it with pretty printing.
            GSON.toJson(config.toJson(), writer);
            LOGGER.info("[RalromexFusionCore] Saved config");
            
        } catch (IOException e) {
            // Only IOException is caught; a runtime error from toJson reaches the caller,
            // including loadConfig's missing-file branch, which calls this outside its own try.
            LOGGER.error("[RalromexFusionCore] Failed to save config: " + e.getMessage());
        }
    }
}
