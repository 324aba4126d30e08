/*
 * Wraps an ItemStack and an optional fallback texture path and converts them to and from a Gson
 * object. toJson writes the registry name, a non-zero meta and any NBT string. fromJson reads the
 * item id and takes metadata from a third colon-separated part of the id or from a meta or
 * metadata field. It then rebuilds the stack with count 1. A JSON object without an item key
 * yields an icon built from Items.field_151121_aF.
 */
package fr.ralromex.fusioncore.quest.core;

import com.google.gson.JsonObject;

import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.JsonToNBT;
import net.minecraft.nbt.NBTException;
import net.minecraft.nbt.NBTTagCompound;

/**
 * Represents a quest icon that can display an ItemStack
 */
public class QuestIcon {
    private ItemStack item;
    /**
     * Null means no fallback, in which case toJson leaves out fallback_texture.
     */
    private String fallbackTexture; // Optional fallback texture path

    public QuestIcon(ItemStack item) {
        this.item = item;
        this.fallbackTexture = null;
    }

    public QuestIcon(ItemStack item, String fallbackTexture) {
        this.item = item;
        this.fallbackTexture = fallbackTexture;
    }

    public ItemStack getItem() { return item; }
    public void setItem(ItemStack item) { this.item = item; }

    public String getFallbackTexture() { return fallbackTexture; }
    public void setFallbackTexture(String fallbackTexture) { this.fallbackTexture = fallbackTexture; }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        if (item != null) {
            // Metadata is kept out of the id string and goes into its own meta key below, so
            // fromJson reads it back through that key.
            json.addProperty("item", item.func_77973_b().getRegistryName().toString());
            // Metadata is only written when it is not 0
            if (item.func_77960_j() != 0) {
                json.addProperty("meta", item.func_77960_j());
            }
            if (item.func_77942_o()) {
                json.addProperty("nbt", item.func_77978_p().toString());
            }
        }
        if (fallbackTexture != null) {
            json.addProperty("fallback_texture", fallbackTexture);
        }
        return json;
    }

    public static QuestIcon fromJson(JsonObject json) {
        if (json.has("item")) {
            String itemId = json.get("item").getAsString();
            
            // Parse item metadata from the item ID string (e.g., "minecraft:stone:2")
            int metadata = 0;
            // Example: "minecraft:stone:2" splits into three parts, giving metadata 2 and id
            // "minecraft:stone"; a non-numeric third part leaves the id whole and metadata at 0,
            // and ids with two or with four or more parts are used as written.
            String[] itemParts = itemId.split(":");
            if (itemParts.length == 3) {
                try {
                    metadata = Integer.parseInt(itemParts[2]);
                    itemId = itemParts[0] + ":" + itemParts[1]; // Reconstruct without metadata
                } catch (NumberFormatException e) {
                    // Invalid metadata, use default
                }
            }
            
            // Override metadata if specified in the "meta" field
            if (json.has("meta")) {
                // The meta key is checked before metadata, and either one replaces any metadata
                // parsed from the id.
                metadata = json.get("meta").getAsInt();
            } else if (json.has("metadata")) {
                metadata = json.get("metadata").getAsInt();
            }
            
            ItemStack stack = new ItemStack(Item.func_111206_d(itemId), 1, metadata);
            if (json.has("nbt")) {
                try {
                    // If parsing throws, the trace is printed and the stack keeps no NBT, but the
                    // icon is still returned.
                    NBTTagCompound nbt = JsonToNBT.func_180713_a(json.get("nbt").getAsString());
                    stack.func_77982_d(nbt);
                } catch (NBTException e) {
                    e.printStackTrace();
                }
            }
            String fallback = json.has("fallback_texture") ? json.get("fallback_texture").getAsString() : null;
            return new QuestIcon(stack, fallback);
        }
        return new QuestIcon(new ItemStack(Items.field_151121_aF));
    }
}
