/*
 * Mutable model of one quest: display data (title, description, icon, shape, colors, position),
 * chapter, a dependency list with its rule, goals, rewards and repeat settings. The constructor
 * fills every field except chapterId with a default. fromJson starts from those defaults and
 * overwrites only what the JSON provides, so absent keys keep them. toJson and fromJson define the
 * stored shape, and CommandQuestAdmin copies a quest for the editor by passing it through both.
 * Reading is lenient per entry, so a malformed dependency list, goal or reward is skipped, while a
 * bad scalar field throws out of fromJson.
 */
package fr.ralromex.fusioncore.quest.core;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import fr.ralromex.fusioncore.quest.goals.IQuestGoal;
import fr.ralromex.fusioncore.quest.rewards.IQuestReward;
import fr.ralromex.fusioncore.quest.rewards.QuestRewardCommand;
import fr.ralromex.fusioncore.quest.rewards.QuestRewardItem;
import fr.ralromex.fusioncore.quest.rewards.QuestRewardMoney;
import fr.ralromex.fusioncore.quest.rewards.QuestRewardTable;
import fr.ralromex.fusioncore.quest.rewards.QuestRewardXP;
import fr.ralromex.fusioncore.quest.rewards.QuestRewardXPLevel;
import fr.ralromex.fusioncore.quest.storage.QuestLoader;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.JsonToNBT;

/**
 * Représente une quête complète
 */
public class Quest {
    
    /**
     * The only key fromJson requires; the constructor takes it as given, without a null check.
     */
    private String id;
    private String title;
    private String description;
    private QuestIcon icon;
    private QuestShape shape;
    private QuestColors colors;
    private Position position;
    private DependencyType dependencyType;
    private List<String> dependencies;
    private List<IQuestGoal> goals;
    private List<IQuestReward> rewards;
    private boolean repeatable;
    private long cooldown;
    private boolean hiddenUntilUnlocked;
    /**
     * Null until set, and toJson leaves out "chapter_id" while it is null.
     */
    private String chapterId; // Chapitre auquel appartient cette quête

    /**
     * Collections start as fresh empty ArrayLists, so the add and remove methods work at once,
     * while chapterId stays null.
     */
    public Quest(String id) {
        this.id = id;
        this.title = "Untitled Quest";
        this.description = "";
        this.icon = new QuestIcon(new ItemStack(Items.field_151121_aF));
        this.shape = QuestShape.SQUARE;
        this.colors = new QuestColors("#667eea", "#7dd3fc");
        this.position = new Position(0, 0);
        this.dependencyType = DependencyType.ALL_REQUIRED;
        this.dependencies = new ArrayList<>();
        this.goals = new ArrayList<>();
        this.rewards = new ArrayList<>();
        this.repeatable = false;
        this.cooldown = 0;
        this.hiddenUntilUnlocked = false;
    }

    // Getters et Setters
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    
    public QuestIcon getIcon() { return icon; }
    public void setIcon(QuestIcon icon) { this.icon = icon; }
    
    public QuestShape getShape() { return shape; }
    public void setShape(QuestShape shape) { this.shape = shape; }
    
    public QuestColors getColors() { return colors; }
    public void setColors(QuestColors colors) { this.colors = colors; }
    
    public Position getPosition() { return position; }
    public void setPosition(Position position) { this.position = position; }
    
    public DependencyType getDependencyType() { return dependencyType; }
    public void setDependencyType(DependencyType dependencyType) { this.dependencyType = dependencyType; }
    
    /**
     * The getter hands out the stored list itself, so changes through it affect the quest and
     * bypass the duplicate check in addDependency.
     */
    public List<String> getDependencies() { return dependencies; }
    public void setDependencies(List<String> dependencies) { this.dependencies = dependencies; }
    
    /**
     * The list stays free of duplicates as long as entries come through here, which fromJson does
     * for both dependency forms, e.g. ["a", "a"] is stored as ["a"].
     */
    public void addDependency(String questId) {
        if (!dependencies.contains(questId)) {
            dependencies.add(questId);
        }
    }
    
    /**
     * List.remove(Object) drops only the first equal entry, and a list given to setDependencies
     * may hold repeats.
     */
    public void removeDependency(String questId) {
        dependencies.remove(questId);
    }
    
    public List<IQuestGoal> getGoals() { return goals; }
    public void setGoals(List<IQuestGoal> goals) { this.goals = goals; }
    
    public void addGoal(IQuestGoal goal) { goals.add(goal); }
    /**
     * Removal goes by equals on the goal or reward object and drops the first match only.
     */
    public void removeGoal(IQuestGoal goal) { goals.remove(goal); }
    
    public List<IQuestReward> getRewards() { return rewards; }
    public void setRewards(List<IQuestReward> rewards) { this.rewards = rewards; }
    
    public void addReward(IQuestReward reward) { rewards.add(reward); }
    public void removeReward(IQuestReward reward) { rewards.remove(reward); }
    
    public boolean isRepeatable() { return repeatable; }
    public void setRepeatable(boolean repeatable) { this.repeatable = repeatable; }
    
    public long getCooldown() { return cooldown; }
    public void setCooldown(long cooldown) { this.cooldown = cooldown; }
    
    public boolean isHiddenUntilUnlocked() { return hiddenUntilUnlocked; }
    public void setHiddenUntilUnlocked(boolean hiddenUntilUnlocked) { this.hiddenUntilUnlocked = hiddenUntilUnlocked; }

    public String getChapterId() { return chapterId; }
    public void setChapterId(String chapterId) { this.chapterId = chapterId; }

    /**
     * id, title, description, dependencies, goals, rewards and the three flags are always written,
     * while icon, shape, colors, position and chapter_id are written only when non-null. A null
     * title or description becomes JSON null, which fromJson skips, so it reads back as the
     * constructor default, e.g. "Untitled Quest".
     */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        
        json.addProperty("id", id);
        json.addProperty("title", title);
        json.addProperty("description", description);
        
        if (icon != null) {
            json.add("icon", icon.toJson());
        }
        
        if (shape != null) {
            // Written as the lowercased enum name, e.g. SQUARE becomes "square"; fromJson passes
            // the string to QuestShape.fromString.
            json.addProperty("shape", shape.name().toLowerCase());
        }
        
        if (colors != null) {
            json.add("colors", colors.toJson());
        }
        
        if (position != null) {
            json.add("position", position.toJson());
        }
        
        // Chapter association
        if (chapterId != null) {
            json.addProperty("chapter_id", chapterId);
        }
        
        // Dependencies: "dependencies": [] and top-level "dependency_type"
        if (dependencies != null && !dependencies.isEmpty()) {
            JsonArray depsArr = new JsonArray();
            for (String d : dependencies) depsArr.add(d);
            json.add("dependencies", depsArr);
            // dependency_type is written only beside a non-empty list. With no dependencies, a
            // ONE_REQUIRED setting is not stored and reads back as the ALL_REQUIRED default, and a
            // null type is written as "all_required".
            json.addProperty("dependency_type", dependencyType != null ? dependencyType.name().toLowerCase() : "all_required");
        } else {
            // An empty array is still written, so the "dependencies" key is always present in the
            // output.
            json.add("dependencies", new JsonArray());
        }
        
        // Goals - serialize each goal using its toJson implementation
        JsonArray goalsArr = new JsonArray();
        if (goals != null) {
            for (IQuestGoal g : goals) {
                // Each goal is written by its own toJson. Null entries and goals whose toJson
                // throws are left out, so the array can be shorter than the list, e.g. three goals
                // with one failing give two entries.
                try {
                    if (g != null) {
                        goalsArr.add(g.toJson());
                    }
                } catch (Exception e) {
                    // ignore malformed goals
                }
            }
        }
        json.add("goals", goalsArr);
        
        // Rewards - serialize each reward using its toJson implementation
        JsonArray rewardsArr = new JsonArray();
        if (rewards != null) {
            for (IQuestReward r : rewards) {
                try {
                    if (r != null) {
                        // Rewards follow the same rule as goals: null entries and failing ones are
                        // left out of the array.
                        rewardsArr.add(r.toJson());
                    }
                } catch (Exception e) {
                    // ignore malformed rewards
                }
            }
        }
        json.add("rewards", rewardsArr);
        
        // The three flags are always written, so fromJson finds them in anything produced here.
        json.addProperty("repeatable", repeatable);
        json.addProperty("cooldown", cooldown);
        json.addProperty("hidden_until_unlocked", hiddenUntilUnlocked);
        
        return json;
    }
    
    /**
     * Returns null for a null object or for a missing or null "id". Scalar reads below are not
     * inside any try block, so for example "cooldown": "abc" makes getAsLong throw out of
     * fromJson.
     */
    public static Quest fromJson(JsonObject json) {
        if (json == null) return null;

        // require an id
        if (!json.has("id") || json.get("id").isJsonNull()) return null;
        String id = json.get("id").getAsString();
        Quest quest = new Quest(id);

        if (json.has("title") && !json.get("title").isJsonNull()) quest.setTitle(json.get("title").getAsString());
        if (json.has("description") && !json.get("description").isJsonNull()) quest.setDescription(json.get("description").getAsString());
        if (json.has("repeatable") && !json.get("repeatable").isJsonNull()) quest.setRepeatable(json.get("repeatable").getAsBoolean());
        if (json.has("cooldown") && !json.get("cooldown").isJsonNull()) quest.setCooldown(json.get("cooldown").getAsLong());
        if (json.has("hidden_until_unlocked") && !json.get("hidden_until_unlocked").isJsonNull()) quest.setHiddenUntilUnlocked(json.get("hidden_until_unlocked").getAsBoolean());
        if (json.has("chapter_id") && !json.get("chapter_id").isJsonNull()) quest.setChapterId(json.get("chapter_id").getAsString());

        // The icon is replaced only when the value is a JSON object; any other value keeps the
        // default icon.
        if (json.has("icon") && json.get("icon").isJsonObject()) {
            JsonObject icon = json.getAsJsonObject("icon");
            quest.setIcon(QuestIcon.fromJson(icon));
        }

        if (json.has("shape") && !json.get("shape").isJsonNull()) {
            quest.setShape(QuestShape.fromString(json.get("shape").getAsString()));
        }

        if (json.has("colors") && !json.get("colors").isJsonNull()) {
            // colors and position must be objects when present and non-null, since getAsJsonObject
            // casts the value and a failing cast here is not caught.
            quest.setColors(QuestColors.fromJson(json.getAsJsonObject("colors")));
        }

        if (json.has("position") && !json.get("position").isJsonNull()) {
            quest.setPosition(Position.fromJson(json.getAsJsonObject("position")));
        }

        // Dependencies can be in two forms:
        // - array: "dependencies": [ "q_002" ]
        // - object: "dependencies": { "type": "one_required", "quests": [ ... ] }
        if (json.has("dependencies")) {
            // Entries are added one at a time, so an exception stops the rest but keeps what came
            // before. For example, ["a", {}, "b"] yields only "a", because getAsString fails on
            // the object.
            try {
                JsonElement depsElement = json.get("dependencies");
                if (depsElement.isJsonArray()) {
                    JsonArray arr = depsElement.getAsJsonArray();
                    for (JsonElement e : arr) quest.addDependency(e.getAsString());
                } else if (depsElement.isJsonObject()) {
                    JsonObject deps = depsElement.getAsJsonObject();
                    if (deps.has("type")) {
                        String type = deps.get("type").getAsString();
                        // Any type text other than "all_required", in any case, becomes
                        // ONE_REQUIRED, including unknown text.
                        quest.setDependencyType(type.equalsIgnoreCase("all_required") ? DependencyType.ALL_REQUIRED : DependencyType.ONE_REQUIRED);
                    }
                    if (deps.has("quests")) {
                        JsonArray qarr = deps.getAsJsonArray("quests");
                        for (JsonElement e : qarr) quest.addDependency(e.getAsString());
                    }
                }
            } catch (Exception ex) {
                // ignore malformed dependencies
            }
        }

        // dependency_type field can be provided at top-level
        if (json.has("dependency_type")) {
            // This block is read after the dependencies block, so a top-level value wins over a
            // "type" inside the object form. For example, {"type": "all_required"} with a
            // top-level "one_required" ends as ONE_REQUIRED.
            String type = json.get("dependency_type").getAsString();
            quest.setDependencyType(type.equalsIgnoreCase("all_required") ? DependencyType.ALL_REQUIRED : DependencyType.ONE_REQUIRED);
        }

        if (json.has("goals") && json.get("goals").isJsonArray()) {
            JsonArray goals = json.getAsJsonArray("goals");
            for (JsonElement elem : goals) {
                try {
                    JsonObject g = elem.getAsJsonObject();
                    // Parsing is delegated to QuestLoader.loadGoalFromJson, and a null result or
                    // an exception skips only this element.
                    IQuestGoal goal = QuestLoader.loadGoalFromJson(g);
                    if (goal != null) quest.addGoal(goal);
                } catch (Exception e) {
                    // ignore malformed goal
                }
            }
        }

        if (json.has("rewards") && json.get("rewards").isJsonArray()) {
            JsonArray rarr = json.getAsJsonArray("rewards");
            for (JsonElement elem : rarr) {
                try {
                    JsonObject r = elem.getAsJsonObject();
                    // A reward without "type" makes r.get return null and the call throw, and the
                    // catch then skips that reward. Types are matched lowercased, and an unknown
                    // type adds nothing.
                    String type = r.get("type").getAsString();
                    switch (type.toLowerCase()) {
                        case "money":
                            // "amount" wins over "min"/"max", and with neither present no reward
                            // is added; xp and xp_level follow the same rule.
                            if (r.has("amount")) {
                                double amt = r.get("amount").getAsDouble();
                                quest.addReward(new QuestRewardMoney(amt));
                            } else if (r.has("min") && r.has("max")) {
                                quest.addReward(new QuestRewardMoney(r.get("min").getAsDouble(), r.get("max").getAsDouble()));
                            }
                            break;
                        case "xp":
                            if (r.has("amount")) {
                                quest.addReward(new QuestRewardXP(r.get("amount").getAsInt()));
                            } else if (r.has("min") && r.has("max")) {
                                quest.addReward(new QuestRewardXP(r.get("min").getAsInt(), r.get("max").getAsInt()));
                            }
                            break;
                        case "xp_level":
                            if (r.has("amount")) {
                                quest.addReward(new QuestRewardXPLevel(r.get("amount").getAsInt()));
                            } else if (r.has("min") && r.has("max")) {
                                quest.addReward(new QuestRewardXPLevel(r.get("min").getAsInt(), r.get("max").getAsInt()));
                            }
                            break;
                        case "item":
                            // A missing "item" gives an empty id and a missing "amount" gives 1.
                            // If JsonToNBT.func_180713_a throws on the "nbt" string, the exception
                            // comes before addReward, so the whole item reward is dropped.
                            String it = r.has("item") ? r.get("item").getAsString() : "";
                            int amt = r.has("amount") ? r.get("amount").getAsInt() : 1;
                            QuestRewardItem itemReward = new QuestRewardItem(it, amt);
                            if (r.has("meta")) itemReward.setMetadata(r.get("meta").getAsInt());
                            if (r.has("nbt")) itemReward.setNbt(JsonToNBT.func_180713_a(r.get("nbt").getAsString()));
                            if (r.has("display_name")) itemReward.setDisplayName(r.get("display_name").getAsString());
                            quest.addReward(itemReward);
                            break;
                        case "table":
                        case "reward_table":
                            // The id comes from "table_id", else "table", else the empty string,
                            // and rolls default to 1; both type names land here.
                            String tableId = r.has("table_id") ? r.get("table_id").getAsString() : r.has("table") ? r.get("table").getAsString() : "";
                            quest.addReward(new QuestRewardTable(tableId, r.has("rolls") ? r.get("rolls").getAsInt() : 1));
                            break;
                        case "command":
                            // "command" is required: without it r.get returns null and the
                            // resulting exception skips this reward.
                            quest.addReward(new QuestRewardCommand(r.get("command").getAsString()));
                            break;
                    }
                } catch (Exception e) {
                    // ignore malformed reward
                }
            }
        }

        return quest;
    }
    
    /**
     * toJson stores the lowercased name. On reading, the name is compared case-insensitively and
     * only "all_required" maps to ALL_REQUIRED; every other value maps to ONE_REQUIRED.
     */
    public enum DependencyType {
        ALL_REQUIRED,  // Toutes les quêtes dépendantes doivent être complétées
        ONE_REQUIRED   // Au moins une quête parmi les dépendantes
    }
}
