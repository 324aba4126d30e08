/*
 * Tracks distance walked. The caller passes each movement as an Integer to updateProgress, which
 * adds it to the running total it was given and caps the sum at distance. isCompleted and
 * getRequiredProgress use that same distance as the target.
 */
package fr.ralromex.fusioncore.quest.goals;

import com.google.gson.JsonObject;

import net.minecraft.entity.player.EntityPlayer;

/**
 * Goal type: Walk a certain distance.
 * 
 * <p>JSON format:</p>
 * <pre>
 * {
 *   "type": "walking",
 *   "distance": 1000
 * }
 * </pre>
 */
public class QuestGoalWalking implements IQuestGoal {
    
    private int distance;
    
    public QuestGoalWalking(int distance) {
        this.distance = distance;
    }
    
    @Override
    public String getType() {
        return "walking";
    }
    
    @Override
    public String getDisplayName() {
        return "Walk Distance";
    }
    
    @Override
    public boolean isCompleted(EntityPlayer player, int currentProgress) {
        return currentProgress >= distance;
    }
    
    @Override
    public int getRequiredProgress() {
        return distance;
    }
    
    @Override
    public int updateProgress(EntityPlayer player, int currentProgress, Object... context) {
        // context[0] should be the distance moved
        if (context.length > 0 && context[0] instanceof Integer) {
            // Only an Integer passes the check above, so a Long, Float or Double argument is
            // ignored and progress is returned as given.
            int movedDistance = (Integer) context[0];
            // With distance 1000, progress 995 and a move of 10, the result is 1000. No lower
            // bound is applied, so a negative move lowers progress.
            return Math.min(currentProgress + movedDistance, distance);
        }
        return currentProgress;
    }
    
    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "walking");
        // Written as "distance" rather than "amount", with no localized_name key.
        json.addProperty("distance", distance);
        return json;
    }
    
    @Override
    public String getDescription() {
        return String.format("Walk %d blocks", distance);
    }
    
    // Getters/Setters
    public int getDistance() { return distance; }
    public void setDistance(int distance) { this.distance = distance; }
}
