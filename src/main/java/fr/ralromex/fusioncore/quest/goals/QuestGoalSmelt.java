/*
 * Tracks progress toward smelting a number of one item type. updateProgress takes the smelted
 * stack from the caller and checks its item's registry name against itemId and its func_77960_j
 * value against metadata. On a match it adds the stack's func_190916_E value, capped at amount;
 * the caller holds the count between calls. nbt is written by toJson and put on the stack used to
 * build the display name, but updateProgress does not compare it.
 */
package fr.ralromex.fusioncore.quest.goals;

import com.google.gson.JsonObject;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

/**
 * Goal type: Smelt items in a furnace.
 * 
 * <p>JSON format:</p>
 * <pre>
 * {
 *   "type": "smelt",
 *   "item": "minecraft:iron_ingot",
 *   "amount": 64
 * }
 * </pre>
 */
public class QuestGoalSmelt implements IQuestGoal {
    
    private String itemId;
    private int metadata;
    private int amount;
    /**
     * Null unless setNbt is called; null leaves out both the nbt key and the tag on the naming
     * stack.
     */
    private NBTTagCompound nbt;
    
    public QuestGoalSmelt(String itemId, int amount) {
        this.itemId = itemId;
        this.metadata = 0;
        this.amount = amount;
        this.nbt = null;
    }
    
    @Override
    public String getType() {
        return "smelt";
    }
    
    @Override
    public String getDisplayName() {
        return "Smelt Items";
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
        // context[0] should be the smelted ItemStack
        if (context.length > 0 && context[0] instanceof ItemStack) {
            ItemStack smelted = (ItemStack) context[0];
            
            // The registry name is compared as a full string with its namespace, e.g.
            // "minecraft:iron_ingot"; a null name never matches.
            if (smelted.func_77973_b().getRegistryName() != null &&
                smelted.func_77973_b().getRegistryName().toString().equals(itemId)) {
                
                // Metadata must match
                if (smelted.func_77960_j() == metadata) {
                    // Adds the stack's func_190916_E value rather than one, so a single call can
                    // cover several items: amount 64, progress 60 and a value of 8 give 64, not
                    // 68.
                    return Math.min(currentProgress + smelted.func_190916_E(), amount);
                }
            }
        }
        // Missing context, an argument that is not an ItemStack, or a different item or metadata
        // returns progress unchanged.
        return currentProgress;
    }
    
    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "smelt");
        json.addProperty("item", itemId);
        json.addProperty("amount", amount);
        
        if (metadata != 0) {
            json.addProperty("meta", metadata);
        }
        
        if (nbt != null) {
            // Stored as the compound's toString form, not as a nested JSON object.
            json.addProperty("nbt", nbt.toString());
        }
        
        // Auto-generate localized name
        Item item = Item.func_111206_d(itemId);
        // No localized_name is written when the lookup gives null. There is no try/catch here,
        // unlike QuestGoalPlace, so an exception while naming the stack propagates out of toJson.
        if (item != null) {
            ItemStack stack = new ItemStack(item, 1, metadata);
            if (nbt != null) {
                // The stack gets the result of func_74737_b on nbt rather than the field itself.
                stack.func_77982_d(nbt.func_74737_b());
            }
            String localizedName = stack.func_82833_r();
            json.addProperty("localized_name", localizedName);
        }
        
        return json;
    }
    
    @Override
    public String getDescription() {
        return String.format("Smelt %d %s", amount, itemId);
    }
    
    // Getters/Setters
    public String getItemId() { return itemId; }
    public void setItemId(String itemId) { this.itemId = itemId; }
    
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    
    public int getMetadata() { return metadata; }
    public void setMetadata(int metadata) { this.metadata = metadata; }
    
    public NBTTagCompound getNbt() { return nbt; }
    public void setNbt(NBTTagCompound nbt) { this.nbt = nbt; }
}
