/*
 * Gives rewards by looking up a RewardTable by id from the QuestManager singleton and drawing from
 * it a set number of times. getDescription and toJson report the same id and roll count.
 */
package fr.ralromex.fusioncore.quest.rewards;

import com.google.gson.JsonObject;

import fr.ralromex.fusioncore.quest.core.QuestManager;

import net.minecraft.entity.player.EntityPlayer;

/**
 * QuestRewardTable - Récompense via une table de récompenses
 */
public class QuestRewardTable implements IQuestReward {
    
    private String tableId;
    private int rolls;
    
    public QuestRewardTable(String tableId) {
        this.tableId = tableId;
        // One draw unless the two-argument constructor or setRolls sets another count.
        this.rolls = 1;
    }
    
    public QuestRewardTable(String tableId, int rolls) {
        this.tableId = tableId;
        this.rolls = rolls;
    }
    
    @Override
    public String getType() {
        return "reward_table";
    }
    
    @Override
    public void giveReward(EntityPlayer player) {
        RewardTable table = QuestManager.getInstance().getRewardTable(tableId);
        // An unknown table id gives nothing. A rolls value of 0 or less skips the loop, so nothing
        // is given in that case either.
        if (table == null) return;
        
        for (int i = 0; i < rolls; i++) {
            // Each roll is a separate call to the table.
            table.giveRandomReward(player);
        }
    }
    
    @Override
    public String getDescription() {
        // With id "starter" and 2 rolls this reads "Reward Table: starter (x2)".
        return String.format("Reward Table: %s (x%d)", tableId, rolls);
    }
    
    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "reward_table");
        json.addProperty("table_id", tableId);
        json.addProperty("rolls", rolls);
        return json;
    }
    
    // Getters/Setters
    public String getTableId() { return tableId; }
    public void setTableId(String tableId) { this.tableId = tableId; }
    
    public int getRolls() { return rolls; }
    public void setRolls(int rolls) { this.rolls = rolls; }
}
