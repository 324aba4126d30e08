/*
 * Gives a whole number of experience points, either fixed or drawn from an inclusive range, by
 * passing it to a player method in giveReward. The fixed amount wins when set, the range is used
 * only when both bounds are present, and 0 is used otherwise. getDescription and toJson report
 * whichever mode is active.
 */
package fr.ralromex.fusioncore.quest.rewards;

import com.google.gson.JsonObject;

import java.util.Random;

import net.minecraft.entity.player.EntityPlayer;

/**
 * QuestRewardXP - Récompense en XP Minecraft
 * Note: Utilise le système d'XP vanilla
 */
public class QuestRewardXP implements IQuestReward {
    
    private Integer fixedAmount;
    private Integer minAmount;
    private Integer maxAmount;
    /**
     * Shared by every instance of this class.
     */
    private static final Random random = new Random();
    
    public QuestRewardXP(int amount) {
        this.fixedAmount = amount;
        this.minAmount = null;
        this.maxAmount = null;
    }
    
    public QuestRewardXP(int min, int max) {
        this.fixedAmount = null;
        this.minAmount = min;
        this.maxAmount = max;
    }
    
    @Override
    public String getType() {
        return "xp";
    }
    
    @Override
    public void giveReward(EntityPlayer player) {
        int amount = calculateAmount();
        
        // Add vanilla XP directly
        player.func_71023_q(amount);
    }
    
    private int calculateAmount() {
        if (fixedAmount != null) {
            return fixedAmount;
        }
        if (minAmount != null && maxAmount != null) {
            // The +1 makes max inclusive: with 5 and 8, nextInt(4) yields 0 to 3 and the result is
            // 5 to 8. Equal bounds always give min. If min is greater than max, the bound is zero
            // or negative and nextInt throws IllegalArgumentException.
            return minAmount + random.nextInt(maxAmount - minAmount + 1);
        }
        return 0;
    }
    
    @Override
    public String getDescription() {
        if (fixedAmount != null) {
            return String.format("%d XP", fixedAmount);
        }
        // For 5 and 8 this reads "5 - 8 XP".
        return String.format("%d - %d XP", minAmount, maxAmount);
    }
    
    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "xp");
        
        if (fixedAmount != null) {
            json.addProperty("amount", fixedAmount);
        } else {
            json.addProperty("min", minAmount);
            json.addProperty("max", maxAmount);
        }
        
        return json;
    }
    
    // Getters/Setters
    public Integer getFixedAmount() { return fixedAmount; }
    /**
     * Clearing both bounds means a null fixed amount leaves the reward at 0 until both bounds are
     * set.
     */
    public void setFixedAmount(Integer fixedAmount) { 
        this.fixedAmount = fixedAmount;
        this.minAmount = null;
        this.maxAmount = null;
    }
    
    public Integer getMinAmount() { return minAmount; }
    /**
     * fixedAmount is not cleared, so it still takes precedence over a new bound.
     */
    public void setMinAmount(Integer minAmount) { this.minAmount = minAmount; }
    
    public Integer getMaxAmount() { return maxAmount; }
    public void setMaxAmount(Integer maxAmount) { this.maxAmount = maxAmount; }
}
