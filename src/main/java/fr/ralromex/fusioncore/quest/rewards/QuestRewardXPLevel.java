/*
 * Gives a number of experience levels, fixed or drawn from an inclusive range, by passing the
 * computed amount to a player method. It follows the same rules as the XP-point reward: a set
 * fixed amount takes precedence, both bounds are needed for the range, and 0 is the fallback. Its
 * type key is "xp_level", which toJson also writes.
 */
package fr.ralromex.fusioncore.quest.rewards;

import com.google.gson.JsonObject;

import java.util.Random;

import net.minecraft.entity.player.EntityPlayer;

/**
 * QuestRewardXPLevel - Récompense en niveaux XP Minecraft
 */
public class QuestRewardXPLevel implements IQuestReward {
    
    private Integer fixedAmount;
    private Integer minAmount;
    private Integer maxAmount;
    /**
     * Shared by every instance of this class.
     */
    private static final Random random = new Random();
    
    public QuestRewardXPLevel(int amount) {
        this.fixedAmount = amount;
        this.minAmount = null;
        this.maxAmount = null;
    }
    
    public QuestRewardXPLevel(int min, int max) {
        this.fixedAmount = null;
        this.minAmount = min;
        this.maxAmount = max;
    }
    
    @Override
    public String getType() {
        return "xp_level";
    }
    
    @Override
    public void giveReward(EntityPlayer player) {
        int amount = calculateAmount();
        // The amount is passed through as computed, with no check on its sign.
        player.func_82242_a(amount);
    }
    
    private int calculateAmount() {
        if (fixedAmount != null) {
            return fixedAmount;
        }
        if (minAmount != null && maxAmount != null) {
            // Inclusive of max: bounds 2 and 4 give nextInt(3), so the result is 2, 3 or 4. Equal
            // bounds return min. If min is above max, nextInt's bound is zero or negative and it
            // throws IllegalArgumentException.
            return minAmount + random.nextInt(maxAmount - minAmount + 1);
        }
        return 0;
    }
    
    @Override
    public String getDescription() {
        if (fixedAmount != null) {
            return String.format("%d Levels", fixedAmount);
        }
        // Bounds 2 and 4 read "2 - 4 Levels".
        return String.format("%d - %d Levels", minAmount, maxAmount);
    }
    
    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "xp_level");
        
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
     * Also clears both bounds, so a null here leaves the reward at 0 levels.
     */
    public void setFixedAmount(Integer fixedAmount) { 
        this.fixedAmount = fixedAmount;
        this.minAmount = null;
        this.maxAmount = null;
    }
    
    public Integer getMinAmount() { return minAmount; }
    /**
     * Leaves fixedAmount set, so a new bound has no effect while fixedAmount is non-null.
     */
    public void setMinAmount(Integer minAmount) { this.minAmount = minAmount; }
    
    public Integer getMaxAmount() { return maxAmount; }
    public void setMaxAmount(Integer maxAmount) { this.maxAmount = maxAmount; }
}
