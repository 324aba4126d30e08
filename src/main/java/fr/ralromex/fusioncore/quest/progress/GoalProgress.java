/*
 * Holds one goal's counter against its target and keeps a completed flag beside it. setProgress,
 * addProgress and setCurrent recompute the flag from the counter. setRequired, setCompleted and
 * fromJson set fields directly without recomputing, so after those calls the flag can disagree
 * with the counter. toJson and fromJson use the same four keys.
 */
package fr.ralromex.fusioncore.quest.progress;

import com.google.gson.JsonObject;

/**
 * GoalProgress - Progression d'un objectif individuel
 */
public class GoalProgress {
    
    private int goalIndex;
    private int current;
    private int required;
    private boolean completed;
    
    public GoalProgress(int goalIndex, int required) {
        this.goalIndex = goalIndex;
        this.current = 0;
        this.required = required;
        this.completed = false;
    }
    
    /**
     * Définit la progression (bornée au requis)
     */
    public void setProgress(int progress) {
        // Only the upper bound is clamped: with required 10, setProgress(15) stores 10 and marks
        // the goal completed, while a negative value is stored as is.
        this.current = Math.min(progress, required);
        this.completed = this.current >= required;
    }
    
    public void addProgress(int amount) {
        // Goes through setProgress, so the clamp applies; a negative amount lowers current and can
        // clear completed.
        setProgress(current + amount);
    }
    
    /**
     * Calcule le pourcentage de progression
     */
    public float getProgressPercentage() {
        // A zero target counts as fully done, which also avoids dividing by zero; otherwise
        // current 3 of 8 gives 37.5.
        if (required == 0) return 100f;
        return (float) current / required * 100f;
    }
    
    /**
     * Sérialise en JSON
     */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("goal_index", goalIndex);
        json.addProperty("current", current);
        json.addProperty("required", required);
        json.addProperty("completed", completed);
        return json;
    }
    
    // Getters/Setters
    public int getGoalIndex() { return goalIndex; }
    public void setGoalIndex(int goalIndex) { this.goalIndex = goalIndex; }
    
    public int getCurrent() { return current; }
    public void setCurrent(int current) { 
        // Unlike setProgress this does not clamp, so current may exceed required and the
        // percentage may pass 100.
        this.current = current;
        this.completed = this.current >= this.required;
    }
    
    public int getRequired() { return required; }
    /**
     * completed is not recomputed here.
     */
    public void setRequired(int required) { this.required = required; }
    
    public boolean isCompleted() { return completed; }
    public void setCompleted(boolean completed) { this.completed = completed; }
    
    public static GoalProgress fromJson(JsonObject json) {
        int goalIndex = json.get("goal_index").getAsInt();
        int required = json.get("required").getAsInt();
        
        GoalProgress progress = new GoalProgress(goalIndex, required);
        // Assigned straight to the fields, skipping the clamp and the recompute, so the saved
        // values come back unchanged; a missing key makes get return null and the call throws.
        progress.current = json.get("current").getAsInt();
        progress.completed = json.get("completed").getAsBoolean();
        
        return progress;
    }
}
