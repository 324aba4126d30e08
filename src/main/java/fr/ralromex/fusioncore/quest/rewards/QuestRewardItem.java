/*
 * Builds an item stack from an item id, amount, metadata, optional NBT and optional display name,
 * and offers it to the player when the reward is given. If the inventory call reports failure, the
 * stack is put into the world as an EntityItem instead. getDescription and toJson describe the
 * same settings for display and storage. toJson also adds a localized name looked up from the
 * item.
 */
package fr.ralromex.fusioncore.quest.rewards;

import com.google.gson.JsonObject;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

/**
 * QuestRewardItem - Récompense d'item
 */
public class QuestRewardItem implements IQuestReward {
    
    private String itemId;
    /**
     * Defaults to 0, and toJson omits it when it is 0.
     */
    private int metadata;
    private int amount;
    /**
     * Null means no tag is applied and toJson writes none.
     */
    private NBTTagCompound nbt;
    /**
     * Null means the stack keeps its default name and descriptions show the raw item id.
     */
    private String displayName;
    
    public QuestRewardItem(String itemId, int amount) {
        this.itemId = itemId;
        this.metadata = 0;
        this.amount = amount;
        this.nbt = null;
        this.displayName = null;
    }
    
    @Override
    public String getType() {
        return "item";
    }
    
    /**
     * An item id that does not resolve returns without giving or dropping anything. The NBT and
     * the display name are each applied only when set, before the stack is offered to the
     * inventory.
     */
    @Override
    public void giveReward(EntityPlayer player) {
        Item item = Item.func_111206_d(itemId);
        if (item == null) return;
        
        ItemStack stack = new ItemStack(item, amount, metadata);
        
        if (nbt != null) {
            stack.func_77982_d(nbt.func_74737_b());
        }
        
        if (displayName != null) {
            stack.func_151001_c(displayName);
        }
        
        // Ajoute à l'inventaire
        if (!player.field_71071_by.func_70441_a(stack)) {
            // Si l'inventaire est plein, spawn l'item au sol
            EntityItem entityItem = new EntityItem(
                player.field_70170_p,
                player.field_70165_t,
                player.field_70163_u,
                player.field_70161_v,
                stack
            );
            player.field_70170_p.func_72838_d(entityItem);
        }
    }
    
    @Override
    public String getDescription() {
        // With amount 3 and display name "Gem" this gives "3x Gem"; without a name, the item id
        // takes its place.
        if (displayName != null) {
            return String.format("%dx %s", amount, displayName);
        }
        return String.format("%dx %s", amount, itemId);
    }
    
    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "item");
        json.addProperty("item", itemId);
        json.addProperty("amount", amount);
        
        if (metadata != 0) {
            json.addProperty("meta", metadata);
        }
        
        if (nbt != null) {
            // The tag is written as its string form, not as nested JSON.
            json.addProperty("nbt", nbt.toString());
        }
        
        if (displayName != null) {
            json.addProperty("display_name", displayName);
        }
        
        // Add localized name
        Item item = Item.func_111206_d(itemId);
        if (item != null) {
            ItemStack stack = new ItemStack(item, 1, metadata);
            json.addProperty("localized_name", stack.func_82833_r());
        }
        
        return json;
    }
    
    // Getters/Setters
    public String getItemId() { return itemId; }
    public void setItemId(String itemId) { this.itemId = itemId; }
    
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    
    public NBTTagCompound getNbt() { return nbt; }
    public void setNbt(NBTTagCompound nbt) { this.nbt = nbt; }
    
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    
    public int getMetadata() { return metadata; }
    public void setMetadata(int metadata) { this.metadata = metadata; }
}
