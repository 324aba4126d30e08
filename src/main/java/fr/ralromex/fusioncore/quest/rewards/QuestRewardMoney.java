/*
 * Gives money either as a fixed sum or as a random sum drawn from a range. giveReward picks the
 * amount, loads the player's PlayerData through the DatabaseManager singleton, adds the amount to
 * the balance and saves it back. A non-null fixed amount always wins over the range in the amount,
 * the description and the JSON.
 */
package fr.ralromex.fusioncore.quest.rewards;

import com.google.gson.JsonObject;

import fr.ralromex.fusioncore.core.DatabaseManager;
import fr.ralromex.fusioncore.data.PlayerData;

import java.util.Random;

import net.minecraft.entity.player.EntityPlayer;

/**
 * QuestRewardMoney - Récompense en argent
 */
public class QuestRewardMoney implements IQuestReward {
    
    private Double fixedAmount;
    private Double minAmount;
    private Double maxAmount;
    /**
     * Shared by every instance of this class.
     */
    private static final Random random = new Random();
    
    public QuestRewardMoney(double amount) {
        this.fixedAmount = amount;
        this.minAmount = null;
        this.maxAmount = null;
    }
    
    public QuestRewardMoney(double min, double max) {
        this.fixedAmount = null;
        this.minAmount = min;
        this.maxAmount = max;
    }
    
    @Override
    public String getType() {
        return "money";
    }
    
    @Override
    public void giveReward(EntityPlayer player) {
        // The amount is computed before the data is loaded, and the save call is what persists the
        // new balance.
        double amount = calculateAmount();
        PlayerData data = DatabaseManager.getInstance().getPlayerData(player.func_110124_au());
        data.setMoney(data.getMoney() + amount);
        DatabaseManager.getInstance().savePlayerData(data);
    }
    
    private double calculateAmount() {
        if (fixedAmount != null) {
            return fixedAmount;
        }
        if (minAmount != null && maxAmount != null) {
            // Uniform over [min, max): with min 10, max 20 and a draw of 0.25 this returns 12.5.
            return minAmount + random.nextDouble() * (maxAmount - minAmount);
        }
        // Reached when there is no fixed amount and the two bounds are not both set.
        return 0.0;
    }
    
    @Override
    public String getDescription() {
        if (fixedAmount != null) {
            // Two decimals, so a fixed 5 shows as "$5.00".
            return String.format("$%.2f", fixedAmount);
        }
        return String.format("$%.2f - $%.2f", minAmount, maxAmount);
    }
    
    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "money");
        
        if (fixedAmount != null) {
            json.addProperty("amount", fixedAmount);
        } else {
            json.addProperty("min", minAmount);
            json.addProperty("max", maxAmount);
        }
        
        return json;
    }
    
    // Getters/Setters
    public Double getFixedAmount() { return fixedAmount; }
    /**
     * Clears both bounds, so passing null here makes the reward worth 0 until both bounds are set
     * again.
     */
    public void setFixedAmount(Double fixedAmount) { 
        this.fixedAmount = fixedAmount;
        this.minAmount = null;
        this.maxAmount = null;
    }
    
    public Double getMinAmount() { return minAmount; }
    /**
     * Does not clear fixedAmount, so the range is ignored while a fixed amount is set.
     */
    public void setMinAmount(Double minAmount) { this.minAmount = minAmount; }
    
    public Double getMaxAmount() { return maxAmount; }
    public void setMaxAmount(Double maxAmount) { this.maxAmount = maxAmount; }
}
