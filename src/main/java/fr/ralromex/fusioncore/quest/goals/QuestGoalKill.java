package fr.ralromex.fusioncore.quest.goals;

import com.google.gson.JsonObject;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;

/**
 * Goal type: Kill entities.
 * 
 * <p>The entity id is matched against the killed entity's full class name,
 * or as a case-insensitive part of its simple class name.</p>
 * 
 * <p>JSON format:</p>
 * <pre>
 * {
 *   "type": "kill",
 *   "entity": "EntityZombie",
 *   "amount": 10
 * }
 * </pre>
 */
public class QuestGoalKill implements IQuestGoal {
    
    private String entityId;
    private int amount;
    
    /**
     * Neither argument is checked. amount is both the completion threshold and the cap used in
     * updateProgress.
     */
    public QuestGoalKill(String entityId, int amount) {
        this.entityId = entityId;
        this.amount = amount;
    }
    
    @Override
    public String getType() {
        return "kill";
    }
    
    @Override
    public String getDisplayName() {
        return "Kill Mobs";
    }
    
    @Override
    public boolean isCompleted(EntityPlayer player, int currentProgress) {
        return currentProgress >= amount;
    }
    
    @Override
    public int getRequiredProgress() {
        return amount;
    }
    
    @Override
    public int updateProgress(EntityPlayer player, int currentProgress, Object... context) {
        // context[0] should be the killed entity
        if (context.length > 0 && context[0] instanceof Entity) {
            Entity killed = (Entity) context[0];
            // Matches the fully qualified class name exactly, or else a case-insensitive substring
            // of the simple name. So "zombie" also counts a class whose simple name is
            // EntityPigZombie.
            if (killed.getClass().getName().equals(entityId) || 
                killed.getClass().getSimpleName().toLowerCase().contains(entityId.toLowerCase())) {
                // Each matching kill adds one, capped at amount. For example, with amount 10 a
                // progress of 10 stays 10.
                return Math.min(currentProgress + 1, amount);
            }
        }
        // A missing, non-Entity or non-matching context leaves progress unchanged.
        return currentProgress;
    }
    
    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "kill");
        json.addProperty("entity", entityId);
        json.addProperty("amount", amount);
        // The entity id doubles as the localized name
        json.addProperty("localized_name", entityId);
        return json;
    }
    
    @Override
    public String getDescription() {
        return String.format("Kill %d %s", amount, entityId);
    }
    
    // Getters/Setters
    public String getEntityId() { return entityId; }
    public void setEntityId(String entityId) { this.entityId = entityId; }
    
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
}
