package fr.ralromex.fusioncore.quest.gui;

import fr.ralromex.fusioncore.quest.network.PacketRequestSync;
import fr.ralromex.fusioncore.quest.network.QuestPacketHandler;
import fr.ralromex.fusioncore.quest.progress.QuestProgress;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Singleton cache for client-side quest data synchronized from server.
 * 
 * <p><b>Usage:</b></p>
 * <pre>{@code
 * ClientQuestDataCache cache = ClientQuestDataCache.getInstance();
 * double playerMoney = cache.getMoney();
 * Map<String, QuestProgress> activeQuests = cache.getActiveQuests();
 * }</pre>
 */
public class ClientQuestDataCache {
    
    private static ClientQuestDataCache INSTANCE;
    
    /** Player's money/balance */
    private double money = 0.0;
    
    /** Active quest progress map (quest ID -> progress) */
    private Map<String, QuestProgress> activeQuests = new HashMap<>();
    
    /** Completed quests set */
    private Set<String> completedQuests = new HashSet<>();
    
    /** Claimed rewards set */
    private Set<String> claimedRewards = new HashSet<>();
    
    /** Unlocked chapters set */
    private Set<String> unlockedChapters = new HashSet<>();
    
    private ClientQuestDataCache() {
        // Private constructor for singleton
    }
    
    /**
     * Gets the singleton instance.
     * 
     * @return The singleton instance
     */
    public static ClientQuestDataCache getInstance() {
        // Created on the first call. Every later call returns the same object, which clear()
        // empties in place rather than replacing.
        if (INSTANCE == null) {
            INSTANCE = new ClientQuestDataCache();
        }
        return INSTANCE;
    }
    
    /**
     * Gets the player's money.
     * 
     * @return The player's current money
     */
    public double getMoney() {
        return money;
    }
    
    /**
     * Gets the active quests map.
     * 
     * @return The active quests map
     */
    public Map<String, QuestProgress> getActiveQuests() {
        // Returns the live map, not a copy, so callers that modify it change the cache itself.
        return activeQuests;
    }
    
    /**
     * Gets the completed quests set.
     * 
     * @return The completed quests set
     */
    public Set<String> getCompletedQuests() {
        // Live set, under the same rule as getActiveQuests.
        return completedQuests;
    }
    
    /**
     * Gets the claimed rewards set.
     * 
     * @return The claimed rewards set
     */
    public Set<String> getClaimedRewards() {
        return claimedRewards;
    }
    
    /**
     * Gets the unlocked chapters set.
     * 
     * @return The unlocked chapters set
     */
    public Set<String> getUnlockedChapters() {
        return unlockedChapters;
    }
    
    /**
     * Sets the player's money.
     * 
     * @param money The money amount
     */
    public void setMoney(double money) {
        this.money = money;
    }
    
    /**
     * Sets the active quests map.
     * 
     * @param activeQuests The active quests map
     */
    public void setActiveQuests(Map<String, QuestProgress> activeQuests) {
        // Stores the caller's reference, so a later clear() empties that same map. Passing null
        // would make clear() throw.
        this.activeQuests = activeQuests;
    }
    
    /**
     * Sets the completed quests set.
     * 
     * @param completedQuests The completed quests set
     */
    public void setCompletedQuests(Set<String> completedQuests) {
        // Same ownership rule as setActiveQuests: the caller's set is kept and must not be null.
        this.completedQuests = completedQuests;
    }
    
    /**
     * Sets the claimed rewards set.
     * 
     * @param claimedRewards The claimed rewards set
     */
    public void setClaimedRewards(Set<String> claimedRewards) {
        this.claimedRewards = claimedRewards;
    }
    
    /**
     * Sets the unlocked chapters set.
     * 
     * @param unlockedChapters The unlocked chapters set
     */
    public void setUnlockedChapters(Set<String> unlockedChapters) {
        this.unlockedChapters = unlockedChapters;
    }
    
    /**
     * Clears all cached data.
     */
    public void clear() {
        // Collections are emptied in place, so references handed out earlier by the getters also
        // see the empty state.
        money = 0.0;
        activeQuests.clear();
        completedQuests.clear();
        claimedRewards.clear();
        unlockedChapters.clear();
    }
    
    /**
     * Requests complete data synchronization from server.
     */
    public void requestSync() {
        // Only sends the request. No cached field is changed here.
        QuestPacketHandler.getInstance().sendToServer(new PacketRequestSync());
    }
}
