/*
 * Holds one player's persistent state as mutable fields: currencies, skills, homes, command
 * cooldown stamps, battle pass progress, two separate quest-tracking schemes, unlocks, statistics,
 * kill streaks, faction, team and the equipped tattoo. The constructor gives every field a
 * starting value. toJson writes the whole record into a Gson JsonObject, and fromJson builds a
 * fresh instance from the constructor and then overwrites its fields from the object. Keys that
 * fromJson reads only after a has() check keep their constructor default when absent. Collection
 * getters return the live maps and sets, so callers change this player's state through them.
 */
package fr.ralromex.fusioncore.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import fr.ralromex.fusioncore.quest.progress.QuestProgress;
import fr.ralromex.fusioncore.teleportation.HomeLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The fields claimedBPRewards, the daily and weekly quest data, their generation stamps,
 * activeQuests and completedQuests are public, so other code reads and writes them directly
 * instead of through accessors.
 */
public class PlayerData {
    private UUID playerUUID;
    private String playerName;

    // Stats générales
    private long playtime; // En ticks
    /**
     * Set from System.currentTimeMillis() in the constructor, so it is in epoch milliseconds until
     * setLastLogin or fromJson replaces it.
     */
    private long lastLogin;
    /**
     * Has no setter, so only the constructor and fromJson assign it.
     */
    private long firstJoin;

    // Monnaies
    private long aether;
    private int emeralds;
    private int bpTokens;
    private int cosmicCoins;
    private int skillPoints;

    // Skills
    private Map<String, Integer> skills;

    // Système de homes
    private int maxHomes;
    /**
     * Keyed by home name; fromJson passes the same key back to HomeLocation.fromJson as the name.
     */
    private Map<String, HomeLocation> homes;

    // Cooldowns
    private long lastHomeUse;
    private long lastSpawnUse;
    private long lastRTPUse;

    // Battle Pass
    private int bpLevel;
    private int bpXP;
    /**
     * Starts as an empty string rather than null, and fromJson requires the key to be present.
     */
    private String currentSeason;
    /**
     * seasonStartLevel and seasonStartTime have no accessors; only the constructor, toJson and
     * fromJson touch them.
     */
    private int seasonStartLevel;
    private long seasonStartTime;
    // === SYSTÈME D'ÉCONOMIE ===
    private double money; // Solde monétaire

    /**
     * Integer ids of claimed battle pass rewards; being a set, recording the same claim twice
     * leaves one entry.
     */
    public Set<Integer> claimedBPRewards;

    // Données des quêtes Battle Pass
    public JsonArray activeDailyQuestsData;
    /**
     * Null until assigned; toJson leaves the key out while it is null.
     */
    public JsonObject activeWeeklyQuestData;
    /**
     * Both generation stamps default to 0 and are only replaced on load when their keys exist.
     */
    public long dailyQuestsGenerated;
    public long weeklyQuestGenerated;

    // === SYSTÈME DE QUÊTES RALROMEX ===
    private Map<String, QuestProgress> ralromexActiveQuests; // Quêtes actives avec progression
    private Set<String> ralromexCompletedQuests; // Quêtes complétées
    private Set<String> ralromexClaimedRewards; // Récompenses des quêtes déjà réclamées
    private Set<String> ralromexUnlockedChapters; // Chapitres débloqués

    // Quêtes actives
    public List<String> activeQuests;

    // Quêtes complétées
    public List<String> completedQuests;
    /**
     * A separate counter, incremented on its own; nothing here keeps it equal to the size of any
     * quest list.
     */
    private int questsCompleted;
    private int chaptersCompleted;

    // Déblocages
    private Map<String, Boolean> unlockedRecipes;
    private Map<String, Boolean> unlockedItems;

    // Statistiques de jeu
    private long blocksMined;
    private long mobsKilled;
    private long deaths;
    private long itemsCrafted;
    private double distanceTraveled;

    // Combat
    private int currentKillStreak;
    private int bestKillStreak;

    // Factions et Équipes
    private String faction;
    private UUID teamUUID;

    // Tatouages Cosmiques
    private String currentTattoo; // Nom du tatouage équipé (null si aucun)

    /**
     * Every collection starts empty and every counter at zero. lastLogin, firstJoin and
     * seasonStartTime come from separate clock reads, so they can differ by a millisecond;
     * fromJson overwrites all three when loading.
     */
    public PlayerData(UUID playerUUID, String playerName) {
        this.playerUUID = playerUUID;
        this.playerName = playerName;
        this.playtime = 0;
        this.lastLogin = System.currentTimeMillis();
        this.firstJoin = System.currentTimeMillis();
        this.aether = 0;
        this.emeralds = 0;
        this.bpTokens = 0;
        this.cosmicCoins = 0;
        this.skillPoints = 0;
        this.skills = new HashMap<>();
        // Starting home limit for a new player.
        this.maxHomes = 3;
        this.homes = new HashMap<>();

        // Cooldowns à 0 pour permettre une utilisation immédiate
        this.lastHomeUse = 0;
        this.lastSpawnUse = 0;
        this.lastRTPUse = 0;

        this.bpLevel = 0;
        this.bpXP = 0;
        this.currentSeason = "";
        this.seasonStartLevel = 0;
        this.seasonStartTime = System.currentTimeMillis();
        this.claimedBPRewards = new HashSet<>();

        // The daily quest data starts as an empty array rather than null, so a new player's toJson
        // writes an empty array while the weekly key is omitted.
        this.activeDailyQuestsData = new JsonArray();
        this.activeWeeklyQuestData = null;
        this.dailyQuestsGenerated = 0;
        this.weeklyQuestGenerated = 0;

        this.money = 0.0;
        this.ralromexActiveQuests = new HashMap<>();
        this.ralromexCompletedQuests = new HashSet<>();
        this.ralromexClaimedRewards = new HashSet<>();
        this.ralromexUnlockedChapters = new HashSet<>();
        this.activeQuests = new ArrayList<>();
        this.completedQuests = new ArrayList<>();
        this.questsCompleted = 0;
        this.chaptersCompleted = 0;

        this.unlockedRecipes = new HashMap<>();
        this.unlockedItems = new HashMap<>();
        this.blocksMined = 0;
        this.mobsKilled = 0;
        this.deaths = 0;
        this.itemsCrafted = 0;
        this.distanceTraveled = 0;
        this.currentKillStreak = 0;
        this.bestKillStreak = 0;
        this.faction = null;
        this.teamUUID = null;
        this.currentTattoo = null;
    }
    // ===== Getters et Setters =====

    public UUID getPlayerUUID() { return playerUUID; }
    public String getPlayerName() { return playerName; }
    public void setPlayerName(String playerName) { this.playerName = playerName; }

    public long getPlaytime() { return playtime; }
    public void setPlaytime(long playtime) { this.playtime = playtime; }
    /**
     * Adds to the running total; the value is in ticks, like playtime.
     */
    public void addPlaytime(long ticks) { this.playtime += ticks; }

    public long getLastLogin() { return lastLogin; }
    public void setLastLogin(long lastLogin) { this.lastLogin = lastLogin; }
    public long getFirstJoin() { return firstJoin; }

    public long getAether() { return aether; }
    public void setAether(long aether) { this.aether = aether; }
    public void addAether(long amount) { this.aether += amount; }
    /**
     * All-or-nothing withdrawal: with aether 100, removing 150 returns false and leaves 100, while
     * removing 100 returns true and leaves 0.
     */
    public boolean removeAether(long amount) {
        if (aether >= amount) {
            aether -= amount;
            return true;
        }
        return false;
    }

    public int getEmeralds() { return emeralds; }
    public void setEmeralds(int emeralds) { this.emeralds = emeralds; }

    public int getBpTokens() { return bpTokens; }
    public void setBpTokens(int bpTokens) { this.bpTokens = bpTokens; }

    public int getCosmicCoins() { return cosmicCoins; }
    public void setCosmicCoins(int cosmicCoins) { this.cosmicCoins = cosmicCoins; }

    public int getSkillPoints() { return skillPoints; }
    public void setSkillPoints(int skillPoints) { this.skillPoints = skillPoints; }
    public void addSkillPoints(int points) { this.skillPoints += points; }

    public Map<String, Integer> getSkills() { return skills; }
    /**
     * Returns 0 for a skill that has never been set.
     */
    public int getSkillLevel(String skillId) { return skills.getOrDefault(skillId, 0); }
    public void setSkillLevel(String skillId, int level) { skills.put(skillId, level); }

    public int getMaxHomes() { return maxHomes; }
    public void setMaxHomes(int maxHomes) { this.maxHomes = maxHomes; }

    public Map<String, HomeLocation> getHomes() { return homes; }
    /**
     * A second home with an existing name replaces the earlier location.
     */
    public void addHome(String name, HomeLocation location) { homes.put(name, location); }
    /**
     * Removing a name that is not present changes nothing.
     */
    public void removeHome(String name) { homes.remove(name); }
    /**
     * Returns null when no home has that name.
     */
    public HomeLocation getHome(String name) { return homes.get(name); }

    // Getters et setters pour les cooldowns
    public long getLastHomeUse() { return lastHomeUse; }
    public void setLastHomeUse(long lastHomeUse) { this.lastHomeUse = lastHomeUse; }

    public long getLastSpawnUse() { return lastSpawnUse; }
    public void setLastSpawnUse(long lastSpawnUse) { this.lastSpawnUse = lastSpawnUse; }

    public long getLastRTPUse() { return lastRTPUse; }
    public void setLastRTPUse(long lastRTPUse) { this.lastRTPUse = lastRTPUse; }

    public int getBpLevel() { return bpLevel; }
    public void setBpLevel(int bpLevel) { this.bpLevel = bpLevel; }

    public int getBpXP() { return bpXP; }
    public void setBpXP(int bpXP) { this.bpXP = bpXP; }
    /**
     * Only accumulates XP; bpLevel is not changed here.
     */
    public void addBpXP(int xp) { this.bpXP += xp; }

    public String getCurrentSeason() { return currentSeason; }
    public void setCurrentSeason(String currentSeason) { this.currentSeason = currentSeason; }

    // Getters/setters de l'argent
    public double getMoney() { return money; }
    public void setMoney(double money) { this.money = money; }
    public void addMoney(double amount) { this.money += amount; }
    /**
     * Same all-or-nothing rule as removeAether on a double balance: with 10.5, removing 10.5
     * returns true and leaves 0.0, while removing 11 returns false.
     */
    public boolean removeMoney(double amount) {
        if (this.money >= amount) {
            this.money -= amount;
            return true;
        }
        return false;
    }

    // Getters pour les données Ralromex
    public Map<String, QuestProgress> getRalromexActiveQuests() { return ralromexActiveQuests; }
    public Set<String> getRalromexCompletedQuests() { return ralromexCompletedQuests; }
    public Set<String> getRalromexClaimedRewards() { return ralromexClaimedRewards; }
    public Set<String> getRalromexUnlockedChapters() { return ralromexUnlockedChapters; }

    // Quêtes
    public int getQuestsCompleted() { return questsCompleted; }
    public void setQuestsCompleted(int questsCompleted) { this.questsCompleted = questsCompleted; }
    /**
     * Changes only the counter; no quest list or set is updated.
     */
    public void incrementQuestsCompleted() { this.questsCompleted++; }
    public int getChaptersCompleted() { return chaptersCompleted; }
    public void setChaptersCompleted(int chaptersCompleted) { this.chaptersCompleted = chaptersCompleted; }

    // Déblocages
    public boolean isRecipeUnlocked(String recipeId) {
        // getOrDefault makes an unknown recipe count as locked.
        return unlockedRecipes.getOrDefault(recipeId, false);
    }
    /**
     * Calling it again for the same id just rewrites true.
     */
    public void unlockRecipe(String recipeId) { unlockedRecipes.put(recipeId, true); }
    public boolean isItemUnlocked(String itemId) {
        return unlockedItems.getOrDefault(itemId, false);
    }
    public void unlockItem(String itemId) { unlockedItems.put(itemId, true); }

    // Statistiques
    public long getBlocksMined() { return blocksMined; }
    public void incrementBlocksMined() { this.blocksMined++; }
    public long getMobsKilled() { return mobsKilled; }
    public void incrementMobsKilled() { this.mobsKilled++; }
    public long getDeaths() { return deaths; }
    public void incrementDeaths() { this.deaths++; }
    public long getItemsCrafted() { return itemsCrafted; }
    public void incrementItemsCrafted() { this.itemsCrafted++; }
    public double getDistanceTraveled() { return distanceTraveled; }
    public void addDistanceTraveled(double distance) { this.distanceTraveled += distance; }

    // Combat
    public int getCurrentKillStreak() { return currentKillStreak; }
    public void setCurrentKillStreak(int streak) { this.currentKillStreak = streak; }
    public void incrementKillStreak() { this.currentKillStreak++; }
    /**
     * Does not update bestKillStreak, so updateBestKillStreak must run before a reset or that
     * streak is never recorded as a best.
     */
    public void resetKillStreak() { this.currentKillStreak = 0; }
    public int getBestKillStreak() { return bestKillStreak; }
    /**
     * Keeps the higher of the two: with current 7 and best 5 the best becomes 7; with current 3 it
     * stays 5.
     */
    public void updateBestKillStreak() {
        if (currentKillStreak > bestKillStreak) {
            this.bestKillStreak = currentKillStreak;
        }
    }

    // Factions et Équipes
    public String getFaction() { return faction; }
    public void setFaction(String faction) { this.faction = faction; }
    public UUID getTeamUUID() { return teamUUID; }
    public void setTeamUUID(UUID teamUUID) { this.teamUUID = teamUUID; }

    // Tatouages Cosmiques
    public String getCurrentTattoo() { return currentTattoo; }
    public void setCurrentTattoo(String tattoo) { this.currentTattoo = tattoo; }
    /**
     * After this, hasTattoo returns false and toJson leaves out the currentTattoo key.
     */
    public void removeTattoo() { this.currentTattoo = null; }
    public boolean hasTattoo() { return currentTattoo != null; }

    // === SÉRIALISATION JSON ===
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        // Requires a non-null playerUUID, since toString is called on it.
        json.addProperty("uuid", playerUUID.toString());
        json.addProperty("name", playerName);
        json.addProperty("playtime", playtime);
        json.addProperty("lastLogin", lastLogin);
        json.addProperty("firstJoin", firstJoin);
        json.addProperty("aether", aether);
        json.addProperty("emeralds", emeralds);
        json.addProperty("bpTokens", bpTokens);
        json.addProperty("cosmicCoins", cosmicCoins);
        json.addProperty("money", money);
        json.addProperty("skillPoints", skillPoints);

        // Skills
        JsonObject skillsJson = new JsonObject();
        // Each skill becomes a numeric property named by its id.
        skills.forEach((key, value) -> skillsJson.addProperty(key, value));
        json.add("skills", skillsJson);

        // Homes
        json.addProperty("maxHomes", maxHomes);
        JsonObject homesJson = new JsonObject();
        // The home name is the key and is not repeated inside the value; fromJson supplies it back
        // from the key.
        homes.forEach((key, value) -> homesJson.add(key, value.toJson()));
        json.add("homes", homesJson);

        // Cooldowns
        json.addProperty("lastHomeUse", lastHomeUse);
        json.addProperty("lastSpawnUse", lastSpawnUse);
        json.addProperty("lastRTPUse", lastRTPUse);

        // Battle Pass
        json.addProperty("bpLevel", bpLevel);
        json.addProperty("bpXP", bpXP);
        json.addProperty("currentSeason", currentSeason);
        json.addProperty("seasonStartLevel", seasonStartLevel);
        json.addProperty("seasonStartTime", seasonStartTime);

        // Battle Pass Rewards
        JsonArray claimedBPRewardsArray = new JsonArray();
        // Array order follows HashSet iteration, so it can change between saves; fromJson reads it
        // back into a set, where order does not matter.
        claimedBPRewards.forEach(claimedBPRewardsArray::add);
        json.add("claimedBPRewards", claimedBPRewardsArray);

        // Null only if other code assigned null to the public field, since the constructor and
        // fromJson always store an array.
        if (activeDailyQuestsData != null) {
            json.add("activeDailyQuestsData", activeDailyQuestsData);
        }
        if (activeWeeklyQuestData != null) {
            json.add("activeWeeklyQuestData", activeWeeklyQuestData);
        }
        json.addProperty("dailyQuestsGenerated", dailyQuestsGenerated);
        json.addProperty("weeklyQuestGenerated", weeklyQuestGenerated);

        // Ajouter les quêtes aux données sérialisées
        JsonArray activeQuestsArray = new JsonArray();
        // List order is preserved in the array and restored in the same order on load.
        activeQuests.forEach(activeQuestsArray::add);
        json.add("activeQuests", activeQuestsArray);

        JsonArray completedQuestsArray = new JsonArray();
        completedQuests.forEach(completedQuestsArray::add);
        json.add("completedQuests", completedQuestsArray);

        json.addProperty("questsCompleted", questsCompleted);
        json.addProperty("chaptersCompleted", chaptersCompleted);

        // Déblocages
        JsonObject recipesJson = new JsonObject();
        unlockedRecipes.forEach((key, value) -> recipesJson.addProperty(key, value));
        json.add("unlockedRecipes", recipesJson);

        JsonObject itemsJson = new JsonObject();
        unlockedItems.forEach((key, value) -> itemsJson.addProperty(key, value));
        json.add("unlockedItems", itemsJson);

        // Statistiques
        json.addProperty("blocksMined", blocksMined);
        json.addProperty("mobsKilled", mobsKilled);
        json.addProperty("deaths", deaths);
        json.addProperty("itemsCrafted", itemsCrafted);
        json.addProperty("distanceTraveled", distanceTraveled);
        json.addProperty("currentKillStreak", currentKillStreak);
        json.addProperty("bestKillStreak", bestKillStreak);

        // Factions et Équipes
        if (faction != null) json.addProperty("faction", faction);
        if (teamUUID != null) json.addProperty("teamUUID", teamUUID.toString());

        // Tatouages Cosmiques
        if (currentTattoo != null) json.addProperty("currentTattoo", currentTattoo);

        // Quêtes Ralromex
        JsonArray ralromexCompletedQuestsArray = new JsonArray();
        ralromexCompletedQuests.forEach(ralromexCompletedQuestsArray::add);
        json.add("ralromexCompletedQuests", ralromexCompletedQuestsArray);

        JsonArray ralromexClaimedRewardsArray = new JsonArray();
        ralromexClaimedRewards.forEach(ralromexClaimedRewardsArray::add);
        json.add("ralromexClaimedRewards", ralromexClaimedRewardsArray);

        JsonArray ralromexUnlockedChaptersArray = new JsonArray();
        ralromexUnlockedChapters.forEach(ralromexUnlockedChaptersArray::add);
        json.add("ralromexUnlockedChapters", ralromexUnlockedChaptersArray);

        JsonObject ralromexActiveQuestsJson = new JsonObject();
        // Each active quest's progress is nested as an object under its key.
        ralromexActiveQuests.forEach((key, value) -> ralromexActiveQuestsJson.add(key, value.toJson()));
        json.add("ralromexActiveQuests", ralromexActiveQuestsJson);

        return json;
    }

    /**
     * Builds from the constructor, then overwrites fields. Keys read without has() are required:
     * JsonObject.get returns null for a missing key, so the chained getAs call, or entrySet on a
     * missing object, throws a NullPointerException. Guarded keys fall back to the constructor
     * defaults.
     */
    public static PlayerData fromJson(JsonObject json) {
        // UUID.fromString throws IllegalArgumentException for a malformed id.
        UUID uuid = UUID.fromString(json.get("uuid").getAsString());
        String name = json.get("name").getAsString();
        // Gives fresh empty collections and current timestamps; every required read below replaces
        // its default.
        PlayerData data = new PlayerData(uuid, name);

        data.playtime = json.get("playtime").getAsLong();
        data.lastLogin = json.get("lastLogin").getAsLong();
        data.firstJoin = json.get("firstJoin").getAsLong();
        data.aether = json.get("aether").getAsLong();
        data.emeralds = json.get("emeralds").getAsInt();
        data.bpTokens = json.get("bpTokens").getAsInt();
        data.cosmicCoins = json.get("cosmicCoins").getAsInt();
        data.skillPoints = json.get("skillPoints").getAsInt();

        // Skills
        JsonObject skillsJson = json.getAsJsonObject("skills");
        // Every skill value must be numeric, or getAsInt throws.
        skillsJson.entrySet().forEach(e ->
                data.skills.put(e.getKey(), e.getValue().getAsInt())
        );

        // Homes
        data.maxHomes = json.get("maxHomes").getAsInt();
        JsonObject homesJson = json.getAsJsonObject("homes");
        // Each home value must be a JSON object; its key is passed in as the home name.
        homesJson.entrySet().forEach(e ->
                data.homes.put(e.getKey(), HomeLocation.fromJson(e.getValue().getAsJsonObject(), e.getKey()))
        );

        data.lastHomeUse = json.get("lastHomeUse").getAsLong();
        data.lastSpawnUse = json.get("lastSpawnUse").getAsLong();
        data.lastRTPUse = json.get("lastRTPUse").getAsLong();

        // Battle Pass
        data.bpLevel = json.get("bpLevel").getAsInt();
        data.bpXP = json.get("bpXP").getAsInt();
        data.currentSeason = json.get("currentSeason").getAsString();
        data.seasonStartLevel = json.get("seasonStartLevel").getAsInt();
        data.seasonStartTime = json.get("seasonStartTime").getAsLong();

        if (json.has("claimedBPRewards")) {
            JsonArray claimedBPRewardsArray = json.getAsJsonArray("claimedBPRewards");
            for (JsonElement elem : claimedBPRewardsArray) {
                // Values are read as ints and added to the constructor's empty set, so repeated
                // values collapse.
                data.claimedBPRewards.add(elem.getAsInt());
            }
        }

        if (json.has("activeDailyQuestsData")) {
            // The parsed array is stored as is, replacing the constructor's empty array.
            data.activeDailyQuestsData = json.getAsJsonArray("activeDailyQuestsData");
        }
        if (json.has("activeWeeklyQuestData")) {
            data.activeWeeklyQuestData = json.getAsJsonObject("activeWeeklyQuestData");
        }
        if (json.has("dailyQuestsGenerated")) {
            data.dailyQuestsGenerated = json.get("dailyQuestsGenerated").getAsLong();
        }
        if (json.has("weeklyQuestGenerated")) {
            data.weeklyQuestGenerated = json.get("weeklyQuestGenerated").getAsLong();
        }

        // Without the key, money stays at the constructor's 0.0.
        if (json.has("money")) {
            data.money = json.get("money").getAsDouble();
        }

        // Quêtes Ralromex
        if (json.has("ralromexActiveQuests")) {
            JsonObject ralromexActiveQuestsJson = json.getAsJsonObject("ralromexActiveQuests");
            // Each value must be a JSON object, which QuestProgress.fromJson turns into a progress
            // entry under the same key.
            ralromexActiveQuestsJson.entrySet().forEach(e -> data.ralromexActiveQuests.put(e.getKey(), QuestProgress.fromJson(e.getValue().getAsJsonObject())));
        }

        if (json.has("ralromexCompletedQuests")) {
            JsonArray ralromexCompletedQuestsArray = json.getAsJsonArray("ralromexCompletedQuests");
            for (JsonElement elem : ralromexCompletedQuestsArray) {
                data.ralromexCompletedQuests.add(elem.getAsString());
            }
        }

        if (json.has("ralromexClaimedRewards")) {
            JsonArray ralromexClaimedRewardsArray = json.getAsJsonArray("ralromexClaimedRewards");
            for (JsonElement elem : ralromexClaimedRewardsArray) {
                data.ralromexClaimedRewards.add(elem.getAsString());
            }
        }

        if (json.has("ralromexUnlockedChapters")) {
            JsonArray ralromexUnlockedChaptersArray = json.getAsJsonArray("ralromexUnlockedChapters");
            for (JsonElement elem : ralromexUnlockedChaptersArray) {
                data.ralromexUnlockedChapters.add(elem.getAsString());
            }
        }

        if (json.has("activeQuests")) {
            JsonArray activeQuestsArray = json.getAsJsonArray("activeQuests");
            for (JsonElement elem : activeQuestsArray) {
                // Appended in array order to the constructor's empty list, so duplicates survive
                // as they do in toJson.
                data.activeQuests.add(elem.getAsString());
            }
        }

        if (json.has("completedQuests")) {
            JsonArray completedQuestsArray = json.getAsJsonArray("completedQuests");
            for (JsonElement elem : completedQuestsArray) {
                data.completedQuests.add(elem.getAsString());
            }
        }

        // Both quest counters are required keys.
        data.questsCompleted = json.get("questsCompleted").getAsInt();
        data.chaptersCompleted = json.get("chaptersCompleted").getAsInt();

        // Déblocages
        JsonObject recipesJson = json.getAsJsonObject("unlockedRecipes");
        // getAsBoolean keeps false entries as false rather than dropping them.
        recipesJson.entrySet().forEach(e ->
                data.unlockedRecipes.put(e.getKey(), e.getValue().getAsBoolean())
        );

        JsonObject itemsJson = json.getAsJsonObject("unlockedItems");
        itemsJson.entrySet().forEach(e ->
                data.unlockedItems.put(e.getKey(), e.getValue().getAsBoolean())
        );

        // Statistiques
        data.blocksMined = json.get("blocksMined").getAsLong();
        data.mobsKilled = json.get("mobsKilled").getAsLong();
        data.deaths = json.get("deaths").getAsLong();
        data.itemsCrafted = json.get("itemsCrafted").getAsLong();
        data.distanceTraveled = json.get("distanceTraveled").getAsDouble();

        // Combat
        if (json.has("currentKillStreak")) data.currentKillStreak = json.get("currentKillStreak").getAsInt();
        if (json.has("bestKillStreak")) data.bestKillStreak = json.get("bestKillStreak").getAsInt();

        // Factions et Équipes
        if (json.has("faction")) data.faction = json.get("faction").getAsString();
        // Restored from the string written by toJson; UUID.fromString rejects a malformed value
        // with IllegalArgumentException.
        if (json.has("teamUUID")) data.teamUUID = UUID.fromString(json.get("teamUUID").getAsString());

        // Tatouages Cosmiques
        if (json.has("currentTattoo")) data.currentTattoo = json.get("currentTattoo").getAsString();

        // Quêtes journalières et hebdomadaires
        if (json.has("activeDailyQuestsData")) {
            data.activeDailyQuestsData = json.getAsJsonArray("activeDailyQuestsData");
        }
        if (json.has("activeWeeklyQuestData")) {
            data.activeWeeklyQuestData = json.getAsJsonObject("activeWeeklyQuestData");
        }
        if (json.has("dailyQuestsGenerated")) {
            data.dailyQuestsGenerated = json.get("dailyQuestsGenerated").getAsLong();
        }
        if (json.has("weeklyQuestGenerated")) {
            data.weeklyQuestGenerated = json.get("weeklyQuestGenerated").getAsLong();
        }

        // Any field whose optional key was missing still holds its constructor default, for
        // example a null weekly quest or an empty ralromex set.
        return data;
    }
}
