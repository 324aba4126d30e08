package fr.ralromex.fusioncore.quest.shop;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.JsonToNBT;
import net.minecraft.nbt.NBTException;
import net.minecraft.nbt.NBTTagCompound;

/**
 * Représente un item dans le shop
 */
public class ShopItem {
    
    private String id;
    private ItemStack item;
    private double buyPrice;
    private double sellPrice;
    private int stock; // -1 = infini
    private int maxStackPerTransaction;
    private String displayName;
    private List<String> lore;
    
    public ShopItem(String id, ItemStack item) {
        this.id = id;
        this.item = item;
        this.buyPrice = -1; // -1 = ne peut pas être acheté
        this.sellPrice = -1; // -1 = ne peut pas être vendu
        this.stock = -1; // -1 = stock infini
        this.maxStackPerTransaction = 64;
        this.displayName = null; // Utilise le nom de l'item par défaut
        this.lore = new ArrayList<>();
    }
    
    public boolean canBuy() {
        return buyPrice >= 0 && (stock == -1 || stock > 0);
    }
    
    public boolean canSell() {
        return sellPrice >= 0;
    }
    
    public void decreaseStock(int amount) {
        if (this.stock > 0) {
            this.stock -= amount;
            if (this.stock < 0) this.stock = 0;
        }
    }
    
    public void increaseStock(int amount) {
        if (this.stock >= 0) {
            this.stock += amount;
        }
    }
    
    /**
     * Vérifie si un ItemStack correspond à cet item du shop
     * Compare l'item, les métadonnées et les NBT
     */
    public boolean matches(ItemStack stack) {
        if (stack.func_190926_b() || item.func_190926_b()) {
            return false;
        }
        
        // Vérifie l'item
        if (stack.func_77973_b() != item.func_77973_b()) {
            return false;
        }
        
        // Vérifie les métadonnées
        if (stack.func_77960_j() != item.func_77960_j()) {
            return false;
        }
        
        // Vérifie les NBT si présent
        if (item.func_77942_o()) {
            if (!stack.func_77942_o()) {
                return false;
            }
            
            // Compare les NBT complets
            return stack.func_77978_p().equals(item.func_77978_p());
        }
        
        // Si l'item du shop n'a pas de NBT, on accepte n'importe quel NBT
        return true;
    }
    
    /**
     * Convertit cet item en JSON
     */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        
        // Sauvegarde l'item
        if (item != null && !item.func_190926_b()) {
            String itemId = item.func_77973_b().getRegistryName().toString();
            json.addProperty("item", itemId);
            json.addProperty("amount", item.func_190916_E());
            
            // Métadonnées si différentes de 0
            if (item.func_77960_j() != 0) {
                json.addProperty("meta", item.func_77960_j());
            }
            
            // NBT si présent
            if (item.func_77942_o()) {
                json.addProperty("nbt", item.func_77978_p().toString());
            }
        }
        
        json.addProperty("buy_price", buyPrice);
        json.addProperty("sell_price", sellPrice);
        json.addProperty("stock", stock);
        json.addProperty("max_stack_per_transaction", maxStackPerTransaction);
        
        if (displayName != null) {
            json.addProperty("display_name", displayName);
        }
        
        if (!lore.isEmpty()) {
            // TODO: Ajouter le lore si nécessaire
        }
        
        return json;
    }
    
    /**
     * Charge un ShopItem depuis JSON
     */
    public static ShopItem fromJson(JsonObject json) {
        // Récupère l'item ID
        String itemId = json.get("item").getAsString();
        int amount = json.has("amount") ? json.get("amount").getAsInt() : 1;
        
        // Extrait les métadonnées si présent dans l'ID (format: namespace:item:meta)
        int metadata = 0;
        String[] itemParts = itemId.split(":");
        if (itemParts.length == 3) {
            try {
                metadata = Integer.parseInt(itemParts[2]);
                itemId = itemParts[0] + ":" + itemParts[1]; // Recompose sans la meta
            } catch (NumberFormatException e) {
                // Ce n'est pas un nombre, on ignore
            }
        }
        
        // Override avec le champ meta explicite si présent
        if (json.has("meta")) {
            metadata = json.get("meta").getAsInt();
        } else if (json.has("metadata")) {
            metadata = json.get("metadata").getAsInt();
        }
        
        // Génère un ID si pas présent
        String id;
        if (json.has("id")) {
            id = json.get("id").getAsString();
        } else {
            // Génère un ID basé sur l'item
            id = metadata != 0 ? itemId + ":" + metadata : itemId;
        }
        
        // Récupère l'item
        Item mcItem = Item.func_111206_d(itemId);
        
        if (mcItem == null) {
            return null;
        }
        
        ItemStack stack = new ItemStack(mcItem, amount, metadata);
        
        // NBT si présent
        if (json.has("nbt") && !json.get("nbt").isJsonNull()) {
            try {
                String nbtString = json.get("nbt").getAsString();
                if (nbtString != null && !nbtString.isEmpty()) {
                    NBTTagCompound nbt = JsonToNBT.func_180713_a(nbtString);
                    stack.func_77982_d(nbt);
                }
            } catch (NBTException e) {
                e.printStackTrace();
                return null;
            }
        }
        
        ShopItem shopItem = new ShopItem(id, stack);
        
        shopItem.buyPrice = json.has("buy_price") ? json.get("buy_price").getAsDouble() : -1;
        shopItem.sellPrice = json.has("sell_price") ? json.get("sell_price").getAsDouble() : -1;
        shopItem.stock = json.has("stock") ? json.get("stock").getAsInt() : -1;
        shopItem.maxStackPerTransaction = json.has("max_stack_per_transaction") ? 
            json.get("max_stack_per_transaction").getAsInt() : 64;
        
        if (json.has("display_name")) {
            shopItem.displayName = json.get("display_name").getAsString();
        }
        
        return shopItem;
    }
    
    // Getters et Setters
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    
    public ItemStack getItem() { return item; }
    public void setItem(ItemStack item) { this.item = item; }
    
    public double getBuyPrice() { return buyPrice; }
    public void setBuyPrice(double buyPrice) { this.buyPrice = buyPrice; }
    
    public double getSellPrice() { return sellPrice; }
    public void setSellPrice(double sellPrice) { this.sellPrice = sellPrice; }
    
    public int getStock() { return stock; }
    public void setStock(int stock) { this.stock = stock; }
    
    public int getMaxStackPerTransaction() { return maxStackPerTransaction; }
    public void setMaxStackPerTransaction(int maxStackPerTransaction) { this.maxStackPerTransaction = maxStackPerTransaction; }
    
    public String getDisplayName() { return displayName != null ? displayName : item.func_82833_r(); }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    
    public List<String> getLore() { return lore; }
    public void setLore(List<String> lore) { this.lore = lore; }
}
