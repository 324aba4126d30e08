/*
 * Holds quest definitions (quests, chapters, groups, reward tables, config) in concurrent maps
 * loaded from a quest folder under the world directory, and drives each player's quest state kept
 * in PlayerData. init must run first: it creates the folder and fills the maps through loadAll.
 * shutdown writes everything back and clears the maps, while reload re-reads disk without saving.
 * Player flow runs canStartQuest, then startQuest or autoStartAvailableQuests, then
 * updateQuestProgress, which calls completeQuest, and finally claimRewards; each of these saves
 * the player data through DatabaseManager.
 */
package fr.ralromex.fusioncore.quest.core;

import fr.ralromex.fusioncore.core.DatabaseManager;
import fr.ralromex.fusioncore.data.PlayerData;
import fr.ralromex.fusioncore.quest.goals.IQuestGoal;
import fr.ralromex.fusioncore.quest.progress.GoalProgress;
import fr.ralromex.fusioncore.quest.progress.QuestProgress;
import fr.ralromex.fusioncore.quest.rewards.IQuestReward;
import fr.ralromex.fusioncore.quest.rewards.RewardTable;
import fr.ralromex.fusioncore.quest.storage.QuestLoader;
import fr.ralromex.fusioncore.quest.storage.QuestSaver;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.entity.player.EntityPlayer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Manager pour les quêtes et leur progression
 */
public class QuestManager {
    
    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");
    
    /**
     * Lazily created on the first getInstance call and reused by every later call.
     */
    private static QuestManager instance;
    
    /**
     * Keyed by quest id; filled chapter by chapter in loadAll, so a quest with the same id as an
     * earlier one replaces it.
     */
    private Map<String, Quest> quests; // Flat map of all quests
    private Map<String, QuestChapter> chapters;
    private Map<String, QuestGroup> groups;
    private Map<String, RewardTable> rewardTables;
    /**
     * Set by loadAll and written back as a whole by saveAll.
     */
    private QuestConfig config;
    /**
     * Stays null until init runs, which is why saveQuest and deleteQuest test it before touching
     * disk.
     */
    private File questDirectory;
    
    /**
     * Guards against a second init, and tells shutdown and autoStartAvailableQuests whether the
     * maps hold loaded data.
     */
    private boolean initialized = false;

    private QuestManager() {
        this.quests = new ConcurrentHashMap<>();
        this.chapters = new ConcurrentHashMap<>();
        this.groups = new ConcurrentHashMap<>();
        this.rewardTables = new ConcurrentHashMap<>();
    }

    public static QuestManager getInstance() {
        if (instance == null) {
            instance = new QuestManager();
        }
        return instance;
    }

    /**
     * Initialise le gestionnaire et charge les données depuis le disque
     */
    public void init(File worldDirectory) {
        // A second call leaves the maps as they are instead of loading everything again on top of
        // them.
        if (initialized) {
            LOGGER.warn("[RalromexFusionCore] QuestManager already initialized");
            return;
        }

        LOGGER.info("[RalromexFusionCore] Initializing QuestManager...");
        
        // Setup directory
        questDirectory = new File(worldDirectory, "skyzerquest");
        if (!questDirectory.exists()) {
            questDirectory.mkdirs();
            LOGGER.info("[RalromexFusionCore] Created quest directory: " + questDirectory.getAbsolutePath());
        }
        
        // The flag is set only after loading, so shutdown cannot save maps that were never filled.
        loadAll();
        initialized = true;
        
        LOGGER.info("[RalromexFusionCore] QuestManager initialized successfully");
        LOGGER.info("[RalromexFusionCore] " + String.format("Loaded %d quests, %d chapters, %d groups, %d reward tables", 
            quests.size(), chapters.size(), groups.size(), rewardTables.size()));
    }

    /**
     * Arrête le gestionnaire et sauvegarde les données
     */
    public void shutdown() {
        if (!initialized) {
            return;
        }

        LOGGER.info("[RalromexFusionCore] Shutting down QuestManager...");
        // Saving happens before the clear, so the maps are still full when saveAll writes them.
        saveAll();
        quests.clear();
        chapters.clear();
        groups.clear();
        rewardTables.clear();
        // Resetting the flag lets a later init load again, for example for another world
        // directory.
        initialized = false;
        LOGGER.info("[RalromexFusionCore] QuestManager shutdown complete");
    }

    /**
     * Charge toutes les données depuis le disque
     */
    private void loadAll() {
        LOGGER.info("[RalromexFusionCore] Loading quest data from: " + questDirectory.getAbsolutePath());
        
        // Load config
        config = QuestLoader.loadConfig(questDirectory);
        LOGGER.info("[RalromexFusionCore] Config loaded");
        
        // Load groups
        List<QuestGroup> loadedGroups = QuestLoader.loadGroups(questDirectory);
        LOGGER.info("[RalromexFusionCore] Found " + loadedGroups.size() + " groups");
        for (QuestGroup group : loadedGroups) {
            groups.put(group.getId(), group);
            LOGGER.info("[RalromexFusionCore] Loaded group: " + group.getId() + " - " + group.getName());
        }
        
        // Load chapters
        List<QuestChapter> loadedChapters = QuestLoader.loadChapters(questDirectory);
        LOGGER.info("[RalromexFusionCore] Found " + loadedChapters.size() + " chapters");
        for (QuestChapter chapter : loadedChapters) {
            chapters.put(chapter.getId(), chapter);
            LOGGER.info("[RalromexFusionCore] Loaded chapter: " + chapter.getId() + " - " + chapter.getName());
            
            // Load quests for this chapter
            List<Quest> chapterQuests = QuestLoader.loadQuests(questDirectory, chapter.getId());
            LOGGER.info("[RalromexFusionCore] Found " + chapterQuests.size() + " quests for chapter " + chapter.getId());
            for (Quest quest : chapterQuests) {
                quests.put(quest.getId(), quest);
                LOGGER.info("[RalromexFusionCore] Loaded quest: " + quest.getId() + " - " + quest.getTitle());
            }
        }
        
        // Load reward tables
        List<RewardTable> loadedTables = QuestLoader.loadRewardTables(questDirectory);
        LOGGER.info("[RalromexFusionCore] Found " + loadedTables.size() + " reward tables");
        for (RewardTable table : loadedTables) {
            rewardTables.put(table.getId(), table);
            LOGGER.info("[RalromexFusionCore] Loaded reward table: " + table.getId());
        }
        
        LOGGER.info("[RalromexFusionCore] " + String.format("Loaded %d quests, %d chapters, %d groups, %d reward tables", 
            quests.size(), chapters.size(), groups.size(), rewardTables.size()));
    }
    
    /**
     * Sauvegarde toutes les données sur le disque
     */
    private void saveAll() {
        LOGGER.info("[RalromexFusionCore] Saving quest data...");
        
        // Save config
        QuestLoader.saveConfig(questDirectory, config);
        
        // Save quests
        for (Quest quest : quests.values()) {
            QuestSaver.saveQuest(questDirectory, quest);
        }
        
        // Save chapters
        for (QuestChapter chapter : chapters.values()) {
            QuestSaver.saveChapter(questDirectory, chapter);
        }
        
        // Save groups
        for (QuestGroup group : groups.values()) {
            QuestSaver.saveGroup(questDirectory, group);
        }
        
        // Save reward tables
        for (RewardTable table : rewardTables.values()) {
            QuestSaver.saveRewardTable(questDirectory, table);
        }
        
        LOGGER.info("[RalromexFusionCore] Quest data saved successfully");
    }
    
    /**
     * Recharge toutes les données depuis le disque
     */
    public void reload() {
        LOGGER.info("[RalromexFusionCore] Reloading quest data...");
        // Maps are emptied first so entries whose files were removed do not survive, and nothing
        // in memory is saved beforehand, so disk contents win.
        quests.clear();
        chapters.clear();
        groups.clear();
        rewardTables.clear();
        loadAll();
    }

    /**
     * Obtient une quête par son ID
     */
    public Quest getQuest(String questId) {
        return quests.get(questId);
    }

    /**
     * Obtient toutes les quêtes
     */
    public Collection<Quest> getAllQuests() {
        // ConcurrentHashMap.values() is a live view, so later loads, saves and deletes show
        // through it.
        return quests.values();
    }

    /**
     * Obtient une quête par son ID
     */
    public Quest getQuestById(String questId) {
        // Same lookup as getQuest.
        return quests.get(questId);
    }

    /**
     * Obtient toutes les quêtes dans un chapitre
     */
    public List<Quest> getQuestsInChapter(String chapterId) {
        // Linear scan over all quests; the result is a new list, and quests without a chapter id
        // never match, so a null chapterId returns an empty list.
        List<Quest> result = new ArrayList<>();
        for (Quest quest : quests.values()) {
            if (quest.getChapterId() != null && quest.getChapterId().equals(chapterId)) {
                result.add(quest);
            }
        }
        return result;
    }

    /**
     * Sauvegarde une quête (en mémoire et sur disque)
     */
    public void saveQuest(Quest quest) {
        if (quest == null) return;

        // Update memory
        quests.put(quest.getId(), quest);

        // Persist to disk
        if (questDirectory == null) {
            LOGGER.error("[RalromexFusionCore] QuestManager not initialized - cannot save quest: " + quest.getId());
            return;
        }

        boolean ok = QuestSaver.saveQuest(questDirectory, quest);
        if (!ok) {
            LOGGER.error("[RalromexFusionCore] Failed to persist quest: " + quest.getId());
        }
    }

    /**
     * Supprime une quête (mémoire et disque)
     */
    public void deleteQuest(String questId) {
        if (questId == null) return;
        // Removed from memory first; the file is only deleted when the id was actually present.
        Quest quest = quests.remove(questId);
        if (quest != null) {
            if (questDirectory == null) {
                LOGGER.error("[RalromexFusionCore] QuestManager not initialized - cannot delete quest file: " + questId);
                return;
            }
            boolean ok = QuestSaver.deleteQuest(questDirectory, quest);
            if (!ok) {
                LOGGER.warn("[RalromexFusionCore] Failed to delete quest file for: " + questId);
            }
        }
    }

    // ========== Quest Progress ==========

    /**
     * Vérifie si une quête a été complétée par un joueur
     */
    public boolean hasCompletedQuest(EntityPlayer player, String questId) {
        PlayerData data = DatabaseManager.getInstance().getPlayerData(player.func_110124_au());
        return data.getRalromexCompletedQuests().contains(questId);
    }

    /**
     * Vérifie si une quête peut être démarrée (dépendances vérifiées)
     */
    public boolean canStartQuest(EntityPlayer player, Quest quest) {
        // A quest without dependencies is open to every player without loading player data.
        if (quest.getDependencies().isEmpty()) {
            return true; // Pas de dépendances
        }

        PlayerData data = DatabaseManager.getInstance().getPlayerData(player.func_110124_au());
        Set<String> completedQuests = data.getRalromexCompletedQuests();

        // Example: dependencies {a, b} with only b completed gives false under ALL_REQUIRED and
        // true under the other type, which needs just one.
        if (quest.getDependencyType() == Quest.DependencyType.ALL_REQUIRED) {
            // Toutes les dépendances doivent être complétées
            for (String depId : quest.getDependencies()) {
                if (!completedQuests.contains(depId)) {
                    return false;
                }
            }
            return true;
        } else {
            // Au moins une dépendance doit être complétée
            for (String depId : quest.getDependencies()) {
                if (completedQuests.contains(depId)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Démarre une quête pour un joueur
     */
    public void startQuest(EntityPlayer player, String questId) {
        Quest quest = getQuest(questId);
        if (quest == null) {
            return;
        }

        if (!canStartQuest(player, quest)) {
            LOGGER.warn("[RalromexFusionCore] Player " + player.func_70005_c_() + " cannot start quest " + questId + " - dependencies not met");
            return;
        }

        PlayerData data = DatabaseManager.getInstance().getPlayerData(player.func_110124_au());

        // Créer la progression
        QuestProgress progress = new QuestProgress(questId);

        // Initialiser les objectifs
        for (int i = 0; i < quest.getGoals().size(); i++) {
            int required = quest.getGoals().get(i).getRequiredProgress();
            progress.addGoalProgress(new GoalProgress(i, required));
        }

        // put replaces any progress already stored for this id, so calling this again restarts the
        // quest from zero.
        data.getRalromexActiveQuests().put(questId, progress);
        DatabaseManager.getInstance().savePlayerData(data);
        
        LOGGER.info("[RalromexFusionCore] Player " + player.func_70005_c_() + " started quest " + questId);
    }

    /**
     * Démarre automatiquement toutes les quêtes disponibles pour un joueur
     */
    public void autoStartAvailableQuests(EntityPlayer player) {
        if (!initialized) return;

        PlayerData data = DatabaseManager.getInstance().getPlayerData(player.func_110124_au());
        int startedCount = 0;

        // Player data is only saved once at the end, and only if at least one quest was started.
        for (Quest quest : quests.values()) {
            // Vérifier si la quête est déjà active ou complétée
            if ((data.getRalromexActiveQuests().containsKey(quest.getId())
                    && !data.getRalromexActiveQuests().get(quest.getId()).isCompleted()) ||
                (data.getRalromexCompletedQuests().contains(quest.getId()) && !quest.isRepeatable())) {
                continue;
            }

            // Vérifier si le joueur remplit les conditions pour commencer
            if (canStartQuest(player, quest)) {
                // Créer la progression
                QuestProgress progress = new QuestProgress(quest.getId());

                // Initialiser les objectifs
                for (int i = 0; i < quest.getGoals().size(); i++) {
                    int required = quest.getGoals().get(i).getRequiredProgress();
                    progress.addGoalProgress(new GoalProgress(i, required));
                }

                data.getRalromexActiveQuests().put(quest.getId(), progress);
                startedCount++;
            }
        }

        if (startedCount > 0) {
            DatabaseManager.getInstance().savePlayerData(data);
            LOGGER.info("[RalromexFusionCore] Auto-started " + startedCount + " quests for player " + player.func_70005_c_());
        }
    }

    /**
     * Met à jour la progression d'une quête
     */
    public void updateQuestProgress(EntityPlayer player, String questId) {
        Quest quest = getQuest(questId);
        if (quest == null) {
            return;
        }

        PlayerData data = DatabaseManager.getInstance().getPlayerData(player.func_110124_au());
        QuestProgress progress = data.getRalromexActiveQuests().get(questId);
        if (progress == null) {
            return;
        }

        // Mettre à jour chaque objectif
        for (int i = 0; i < quest.getGoals().size(); i++) {
            GoalProgress goalProgress = progress.getGoalProgress(i);
            if (goalProgress != null && !goalProgress.isCompleted()) {
                IQuestGoal goal = quest.getGoals().get(i);
                int newProgress = goal.updateProgress(player, goalProgress.getCurrent());
                goalProgress.setProgress(newProgress);
            }
        }

        // Vérifier si tous les objectifs sont complétés
        if (progress.areAllGoalsCompleted() && !progress.isCompleted()) {
            completeQuest(player, questId);
        }

        // Saved even when nothing changed, after completeQuest may already have saved.
        DatabaseManager.getInstance().savePlayerData(data);
    }

    /**
     * Marque une quête comme complétée
     */
    private void completeQuest(EntityPlayer player, String questId) {
        PlayerData data = DatabaseManager.getInstance().getPlayerData(player.func_110124_au());
        QuestProgress progress = data.getRalromexActiveQuests().get(questId);
        if (progress == null) {
            return;
        }

        // The progress stays in the active map marked completed; autoStartAvailableQuests later
        // decides whether it is replaced.
        progress.markCompleted();
        // The completed set ignores repeats, while the counter below rises on every completion, so
        // a repeatable quest finished three times adds one id and three to the count.
        data.getRalromexCompletedQuests().add(questId);
        data.incrementQuestsCompleted();

        LOGGER.info("[RalromexFusionCore] Player " + player.func_70005_c_() + " completed quest " + questId);
        
        // Save player data immediately
        DatabaseManager.getInstance().savePlayerData(data);
    }

    /**
     * Réclame les récompenses d'une quête complétée
     */
    public void claimRewards(EntityPlayer player, String questId) {
        Quest quest = getQuest(questId);
        if (quest == null) {
            return;
        }

        PlayerData data = DatabaseManager.getInstance().getPlayerData(player.func_110124_au());

        // Both checks are by quest id, so a repeatable quest whose rewards were claimed once is
        // refused on later completions too.
        if (!data.getRalromexCompletedQuests().contains(questId)) {
            LOGGER.warn("[RalromexFusionCore] Player " + player.func_70005_c_() + " tried to claim rewards for uncompleted quest " + questId);
            return;
        }

        if (data.getRalromexClaimedRewards().contains(questId)) {
            LOGGER.warn("[RalromexFusionCore] Player " + player.func_70005_c_() + " already claimed rewards for quest " + questId);
            return;
        }

        // Donner les récompenses
        for (IQuestReward reward : quest.getRewards()) {
            reward.giveReward(player);
        }

        data.getRalromexClaimedRewards().add(questId);
        DatabaseManager.getInstance().savePlayerData(data);

        LOGGER.info("[RalromexFusionCore] Player " + player.func_70005_c_() + " claimed rewards for quest " + questId);
    }

    // ========== Chapters ==========

    public QuestChapter getChapter(String chapterId) {
        return chapters.get(chapterId);
    }

    public Collection<QuestChapter> getAllChapters() {
        return chapters.values();
    }

    public void saveChapter(QuestChapter chapter) {
        // Like the other save and delete methods below, this updates the map and writes at once,
        // without checking that init has set the directory.
        chapters.put(chapter.getId(), chapter);
        QuestSaver.saveChapter(questDirectory, chapter);
    }

    public void deleteChapter(String chapterId) {
        chapters.remove(chapterId);
        QuestSaver.deleteChapter(questDirectory, chapterId);
    }

    // ========== Groups ==========

    public QuestGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    public Collection<QuestGroup> getAllGroups() {
        return groups.values();
    }

    public void saveGroup(QuestGroup group) {
        groups.put(group.getId(), group);
        QuestSaver.saveGroup(questDirectory, group);
    }

    public void deleteGroup(String groupId) {
        groups.remove(groupId);
        QuestSaver.deleteGroup(questDirectory, groupId);
    }

    // ========== Reward Tables ==========

    public RewardTable getRewardTable(String tableId) {
        return rewardTables.get(tableId);
    }

    public Collection<RewardTable> getAllRewardTables() {
        return rewardTables.values();
    }

    public void saveRewardTable(RewardTable table) {
        rewardTables.put(table.getId(), table);
        QuestSaver.saveRewardTable(questDirectory, table);
    }

    public void deleteRewardTable(String tableId) {
        rewardTables.remove(tableId);
        QuestSaver.deleteRewardTable(questDirectory, tableId);
    }

    // ========== Getters ==========

    public QuestConfig getConfig() {
        return config;
    }

    public File getQuestDirectory() {
        return questDirectory;
    }

    /**
     * Vérifie si le gestionnaire est initialisé
     */
    public boolean isInitialized() {
        return initialized;
    }
}
