package fr.ralromex.fusioncore.quest.rewards;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * RewardTable - Table de récompenses pondérée (une entrée tirée au hasard selon son poids)
 */
public class RewardTable {
    
    private static final Random RANDOM = new Random();
    
    private final String id;
    private String name;
    private String description;
    private final List<RewardTableEntry> entries;
    
    public RewardTable(String id) {
        this.id = id;
        this.name = id;
        this.description = "";
        this.entries = new ArrayList<>();
    }
    
    public String getId() { return id; }
    
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    
    public void addEntry(RewardTableEntry entry) {
        entries.add(entry);
    }
    
    /**
     * Tire une entrée au hasard, proportionnellement à son poids, et la donne au joueur.
     * Entries with a weight of 0 or less are never drawn; an empty table gives nothing.
     */
    public void giveRandomReward(EntityPlayer player) {
        int totalWeight = 0;
        for (RewardTableEntry entry : entries) {
            if (entry.weight > 0) totalWeight += entry.weight;
        }
        if (totalWeight <= 0) return;
        
        // Example: weights 1 and 3 give the second entry 3 draws out of 4.
        int roll = RANDOM.nextInt(totalWeight);
        for (RewardTableEntry entry : entries) {
            if (entry.weight <= 0) continue;
            roll -= entry.weight;
            if (roll < 0) {
                entry.giveTo(player);
                return;
            }
        }
    }
    
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("name", name);
        json.addProperty("description", description);
        
        JsonArray entriesJson = new JsonArray();
        for (RewardTableEntry entry : entries) {
            entriesJson.add(entry.toJson());
        }
        json.add("entries", entriesJson);
        return json;
    }
    
    /**
     * Une entrée de la table: un item, sa quantité, son poids et ses métadonnées
     */
    public static class RewardTableEntry {
        private final String itemId;
        private final int amount;
        private final int weight;
        private int metadata;
        
        public RewardTableEntry(String itemId, int amount, int weight) {
            this.itemId = itemId;
            this.amount = amount;
            this.weight = weight;
            this.metadata = 0;
        }
        
        public void setMetadata(int metadata) { this.metadata = metadata; }
        
        /**
         * Same rule as QuestRewardItem: an unknown item gives nothing, and what does not fit in
         * the inventory is dropped at the player's feet.
         */
        private void giveTo(EntityPlayer player) {
            Item item = Item.func_111206_d(itemId);
            if (item == null) return;
            
            ItemStack stack = new ItemStack(item, amount, metadata);
            if (!player.field_71071_by.func_70441_a(stack)) {
                player.field_70170_p.func_72838_d(new EntityItem(
                    player.field_70170_p, player.field_70165_t, player.field_70163_u, player.field_70161_v, stack
                ));
            }
        }
        
        private JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("item", itemId);
            json.addProperty("amount", amount);
            json.addProperty("weight", weight);
            // Metadata 0 is left out; the loader reads a missing "meta" as 0.
            if (metadata != 0) {
                json.addProperty("meta", metadata);
            }
            return json;
        }
    }
}
