package fr.ralromex.fusioncore.quest.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;

/**
 * Catégorie du shop - un groupe d'items avec un nom, une icône et un ordre d'affichage
 */
public class ShopCategory {
    
    private final String id;
    private final String name;
    private ItemStack icon;
    private int order;
    private final List<ShopItem> items;
    
    /**
     * The icon starts empty, never null: the web listing checks it with isEmpty directly.
     */
    public ShopCategory(String id, String name) {
        this.id = id;
        this.name = name;
        this.icon = ItemStack.field_190927_a;
        this.order = 0;
        this.items = new ArrayList<>();
    }
    
    public String getId() { return id; }
    
    public String getName() { return name; }
    
    public ItemStack getIcon() { return icon; }
    public void setIcon(ItemStack icon) { this.icon = icon == null ? ItemStack.field_190927_a : icon; }
    
    public int getOrder() { return order; }
    public void setOrder(int order) { this.order = order; }
    
    public List<ShopItem> getItems() { return items; }
    
    public void addItem(ShopItem item) {
        items.add(item);
    }
    
    /**
     * Writes the keys ShopManager reads back: the icon as "namespace:item[:meta]".
     */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("name", name);
        
        if (!icon.func_190926_b()) {
            String iconId = icon.func_77973_b().getRegistryName().toString();
            if (icon.func_77960_j() != 0) {
                iconId += ":" + icon.func_77960_j();
            }
            json.addProperty("icon", iconId);
        }
        
        json.addProperty("display_order", order);
        
        JsonArray itemsJson = new JsonArray();
        for (ShopItem item : items) {
            itemsJson.add(item.toJson());
        }
        json.add("items", itemsJson);
        return json;
    }
}
