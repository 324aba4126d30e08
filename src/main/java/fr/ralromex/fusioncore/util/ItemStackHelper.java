package fr.ralromex.fusioncore.util;

import com.google.gson.JsonObject;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.JsonToNBT;
import net.minecraft.nbt.NBTException;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/**
 * Helper for ItemStack parsing and manipulation
 */
public class ItemStackHelper {
    
    /**
     * Parse ItemStack from JSON
     * Supports multiple formats:
     * {"item":"minecraft:iron_ingot", "count":64}
     * {"item":"mod:item", "meta":5, "count":1}
     * {"item":"minecraft:stone:3", "count":2} (format item:metadata)
     * Returns null if the item is missing or unknown
     */
    public static ItemStack parseItemStack(JsonObject json) {
        // A missing "item" key gives null rather than an exception, the same as an unknown id.
        if (!json.has("item")) {
            return null;
        }
        
        String itemString = json.get("item").getAsString();
        int metadata = 0;
        String nbtJson = null;
        
        // Check if metadata is included after ":" (format: mod:item:meta)
        String[] parts = itemString.split(":");
        // Only exactly three colon-separated parts are read as item:meta. "stone:3" has two parts
        // and is kept whole as the id.
        if (parts.length == 3) {
            try {
                // If the third part is not a number, the full three-part string stays as the id.
                // parseItemString rejects that same input.
                metadata = Integer.parseInt(parts[2]);
                itemString = parts[0] + ":" + parts[1];
            } catch (NumberFormatException e) {
                // Not a valid metadata number, continue with full string
            }
        }
        
        // Override with explicit "meta" field if present
        if (json.has("meta")) {
            // Order matters: "metadata" is read after "meta", so it wins when both are given, and
            // either one overrides a :meta suffix. {"item":"minecraft:stone:3","meta":5} gives
            // meta 5.
            metadata = json.get("meta").getAsInt();
        }
        
        // Or "metadata" field
        if (json.has("metadata")) {
            metadata = json.get("metadata").getAsInt();
        }
        
        // NBT support
        if (json.has("nbt")) {
            // getAsString needs "nbt" to be a JSON string holding the tag text, not a nested JSON
            // object.
            nbtJson = json.get("nbt").getAsString();
        }
        
        // Get item
        ResourceLocation itemLocation = new ResourceLocation(itemString);
        Item item = ForgeRegistries.ITEMS.getValue(itemLocation);
        
        if (item == null || !ForgeRegistries.ITEMS.containsKey(itemLocation)) {
            return null;
        }
        
        // Get count
        int count = 1;
        if (json.has("count")) {
            // Count is passed on unchecked, so 0, negative or oversized values reach the stack as
            // given.
            count = json.get("count").getAsInt();
        }
        
        ItemStack stack = new ItemStack(item, count, metadata);
        
        // Add NBT if present
        if (nbtJson != null && !nbtJson.isEmpty()) {
            // Malformed NBT text is dropped silently, and the stack is still returned without a
            // tag.
            try {
                NBTTagCompound nbt = JsonToNBT.func_180713_a(nbtJson);
                stack.func_77982_d(nbt);
            } catch (NBTException e) {
                // Invalid NBT, ignore
            }
        }
        
        return stack;
    }
    
    /**
     * Check if two ItemStacks are identical (same item, metadata, and NBT)
     */
    public static boolean itemsMatch(ItemStack stack1, ItemStack stack2, boolean checkNBT) {
        if (stack1.func_190926_b() || stack2.func_190926_b()) {
            return false;
        }
        
        if (stack1.func_77973_b() != stack2.func_77973_b()) {
            return false;
        }
        
        if (stack1.func_77960_j() != stack2.func_77960_j()) {
            return false;
        }
        
        // With checkNBT false, tags are ignored and only the checks above decide the result.
        if (checkNBT) {
            NBTTagCompound nbt1 = stack1.func_77978_p();
            NBTTagCompound nbt2 = stack2.func_77978_p();
            
            // Two stacks without tags count as equal. A tag on one side only never matches.
            if (nbt1 == null && nbt2 == null) {
                return true;
            }
            
            if (nbt1 == null || nbt2 == null) {
                return false;
            }
            
            return nbt1.equals(nbt2);
        }
        
        return true;
    }
    
    /**
     * Get ItemStack as string (mod:item, or mod:item:meta when metadata is not 0)
     */
    public static String getItemStackString(ItemStack stack) {
        if (stack.func_190926_b()) {
            return "minecraft:air";
        }
        
        ResourceLocation location = stack.func_77973_b().getRegistryName();
        if (location == null) {
            return "minecraft:air";
        }
        
        String itemString = location.toString();
        int metadata = stack.func_77960_j();
        
        // Meta 0 is left out so the result parses back through parseItemString: meta 3 gives
        // "minecraft:stone:3", meta 0 gives "minecraft:stone".
        if (metadata != 0) {
            return itemString + ":" + metadata;
        }
        
        return itemString;
    }

    /**
     * Parse item string like "minecraft:stone:3"
     * Returns Object[] with [Item, Integer metadata] or null if invalid
     */
    public static Object[] parseItemString(String itemString) {
        int metadata = 0;
        
        // Check if metadata is included
        String[] parts = itemString.split(":");
        // Unlike parseItemStack, a non-numeric third part makes the whole string invalid.
        if (parts.length == 3) {
            try {
                metadata = Integer.parseInt(parts[2]);
                itemString = parts[0] + ":" + parts[1];
            } catch (NumberFormatException e) {
                return null;
            }
        }
        
        ResourceLocation itemLocation = new ResourceLocation(itemString);
        Item item = ForgeRegistries.ITEMS.getValue(itemLocation);
        
        if (item == null) {
            return null;
        }
        
        // Element 0 must be cast to Item and element 1 to Integer; the metadata is boxed.
        return new Object[] { item, metadata };
    }
}
