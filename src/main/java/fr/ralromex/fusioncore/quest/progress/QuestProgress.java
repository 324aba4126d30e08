/*
 * Records the state of one quest: when it started, an ordered list of GoalProgress entries,
 * whether and when it was completed, and a last-claimed-reward value. areAllGoalsCompleted only
 * inspects the goals, so callers must call markCompleted themselves to set the flag and timestamp.
 * toJson writes every field plus each goal's own JSON under "goals_progress". fromJson reads the
 * same keys back and rebuilds the goals in array order, so list positions survive a round trip.
 */
package fr.ralromex.fusioncore.quest.progress;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * QuestProgress - Suivi de la progression d'une quête pour un joueur
 */
public class QuestProgress {
    
    private String questId;
    private long startedAt;
    private List<GoalProgress> goalsProgress;
    private boolean completed;
    private long completedAt;
    /**
     * Starts at 0 and changes only through its setter or fromJson.
     */
    private long lastClaimedReward;
    
    public QuestProgress(String questId) {
        this.questId = questId;
        // Wall-clock milliseconds at construction; fromJson overwrites it with the stored value.
        this.startedAt = System.currentTimeMillis();
        this.goalsProgress = new ArrayList<>();
        this.completed = false;
        this.completedAt = 0;
        this.lastClaimedReward = 0;
    }
    
    /**
     * Vérifie si tous les objectifs sont complétés
     */
    public boolean areAllGoalsCompleted() {
        for (GoalProgress progress : goalsProgress) {
            if (!progress.isCompleted()) {
                return false;
            }
        }
        // An empty goal list returns false, so a quest with no goals never counts as finished;
        // with three goals where one is incomplete, the loop returns false early.
        return !goalsProgress.isEmpty();
    }
    
    /**
     * Marque la quête comme complétée
     */
    public void markCompleted() {
        // Does not check the goals, and calling it again replaces completedAt with the new time.
        this.completed = true;
        this.completedAt = System.currentTimeMillis();
    }
    
    /**
     * Sérialise en JSON
     */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("quest_id", questId);
        json.addProperty("started_at", startedAt);
        json.addProperty("completed", completed);
        // Stays 0 until the quest is marked completed.
        json.addProperty("completed_at", completedAt);
        json.addProperty("last_claimed_reward", lastClaimedReward);
        
        JsonArray goalsArray = new JsonArray();
        for (GoalProgress goal : goalsProgress) {
            goalsArray.add(goal.toJson());
        }
        json.add("goals_progress", goalsArray);
        
        return json;
    }
    
    // Getters/Setters
    public String getQuestId() { return questId; }
    public void setQuestId(String questId) { this.questId = questId; }
    
    public long getStartedAt() { return startedAt; }
    public void setStartedAt(long startedAt) { this.startedAt = startedAt; }
    
    /**
     * Returns the live list, so changes made through it change this object and what toJson writes.
     */
    public List<GoalProgress> getGoalsProgress() { return goalsProgress; }
    /**
     * The list is stored by reference, so later additions go into the caller's list.
     */
    public void setGoalsProgress(List<GoalProgress> goalsProgress) { this.goalsProgress = goalsProgress; }
    
    public void addGoalProgress(GoalProgress goalProgress) {
        this.goalsProgress.add(goalProgress);
    }
    
    /**
     * The index is the position in the list, not GoalProgress.goalIndex; with three goals, index 3
     * or -1 returns null rather than throwing.
     */
    public GoalProgress getGoalProgress(int index) {
        if (index >= 0 && index < goalsProgress.size()) {
            return goalsProgress.get(index);
        }
        return null;
    }
    
    public boolean isCompleted() { return completed; }
    public void setCompleted(boolean completed) { this.completed = completed; }
    
    public long getCompletedAt() { return completedAt; }
    public void setCompletedAt(long completedAt) { this.completedAt = completedAt; }
    
    public long getLastClaimedReward() { return lastClaimedReward; }
    public void setLastClaimedReward(long lastClaimedReward) { this.lastClaimedReward = lastClaimedReward; }
    
    public static QuestProgress fromJson(JsonObject json) {
        String questId = json.get("quest_id").getAsString();
        // The constructor stamps the current time, which the next line replaces with the saved
        // start time.
        QuestProgress progress = new QuestProgress(questId);
        
        progress.startedAt = json.get("started_at").getAsLong();
        progress.completed = json.get("completed").getAsBoolean();
        progress.completedAt = json.get("completed_at").getAsLong();
        progress.lastClaimedReward = json.get("last_claimed_reward").getAsLong();
        
        // A missing "goals_progress" key yields null here and the loop throws; any other missing
        // key fails in its own get call above.
        JsonArray goalsArray = json.getAsJsonArray("goals_progress");
        for (JsonElement elem : goalsArray) {
            progress.goalsProgress.add(GoalProgress.fromJson(elem.getAsJsonObject()));
        }
        
        return progress;
    }
}
