package fr.ralromex.fusioncore.utils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;

/**
 * Utility for NBT manipulation
 */
public class NBTUtils {
    
    /**
     * Gets or creates the NBT tag of an ItemStack
     */
    public static NBTTagCompound getOrCreateTag(ItemStack stack) {
        // The tag is created only when missing, so existing keys are kept and the setters below
        // write into the stack's own tag.
        if (!stack.func_77942_o()) {
            stack.func_77982_d(new NBTTagCompound());
        }
        return stack.func_77978_p();
    }
    
    /**
     * Adds a string to the NBT tag of an ItemStack
     */
    public static void setString(ItemStack stack, String key, String value) {
        NBTTagCompound tag = getOrCreateTag(stack);
        tag.func_74778_a(key, value);
    }
    
    /**
     * Gets a string from the NBT tag
     */
    public static String getString(ItemStack stack, String key) {
        if (stack.func_77942_o()) {
            return stack.func_77978_p().func_74779_i(key);
        }
        // A stack without a tag reads as "", 0, false or 0L, just like a stored default value. Use
        // hasKey to tell them apart.
        return "";
    }
    
    /**
     * Adds an integer to the NBT tag of an ItemStack
     */
    public static void setInt(ItemStack stack, String key, int value) {
        NBTTagCompound tag = getOrCreateTag(stack);
        tag.func_74768_a(key, value);
    }
    
    /**
     * Gets an integer from the NBT tag
     */
    public static int getInt(ItemStack stack, String key) {
        if (stack.func_77942_o()) {
            return stack.func_77978_p().func_74762_e(key);
        }
        return 0;
    }
    
    /**
     * Adds a boolean to the NBT tag of an ItemStack
     */
    public static void setBoolean(ItemStack stack, String key, boolean value) {
        NBTTagCompound tag = getOrCreateTag(stack);
        tag.func_74757_a(key, value);
    }
    
    /**
     * Gets a boolean from the NBT tag
     */
    public static boolean getBoolean(ItemStack stack, String key) {
        if (stack.func_77942_o()) {
            return stack.func_77978_p().func_74767_n(key);
        }
        return false;
    }
    
    /**
     * Adds a long to the NBT tag of an ItemStack
     */
    public static void setLong(ItemStack stack, String key, long value) {
        NBTTagCompound tag = getOrCreateTag(stack);
        tag.func_74772_a(key, value);
    }
    
    /**
     * Gets a long from the NBT tag
     */
    public static long getLong(ItemStack stack, String key) {
        if (stack.func_77942_o()) {
            return stack.func_77978_p().func_74763_f(key);
        }
        return 0L;
    }
    
    /**
     * Adds a lore line to an ItemStack
     */
    public static void addLore(ItemStack stack, String lore) {
        NBTTagCompound tag = getOrCreateTag(stack);
        // The existing display compound is reused so Name survives. It is written back at the end
        // in case it was newly created.
        NBTTagCompound display = tag.func_74764_b("display") ? 
                tag.func_74775_l("display") : 
                new NBTTagCompound();
        
        // 8 is the NBT string type id, matching the NBTTagString entries added below.
        NBTTagList loreList = display.func_74764_b("Lore") ? 
                display.func_150295_c("Lore", 8) : 
                new NBTTagList();
        
        loreList.func_74742_a(new NBTTagString(lore));
        display.func_74782_a("Lore", loreList);
        tag.func_74782_a("display", display);
    }
    
    /**
     * Sets the lore of an ItemStack (overwrites existing lore)
     */
    public static void setLore(ItemStack stack, List<String> loreLines) {
        NBTTagCompound tag = getOrCreateTag(stack);
        // The existing display compound is reused so Name survives; only Lore is replaced. An
        // empty list stores an empty Lore list.
        NBTTagCompound display = tag.func_74764_b("display") ? 
                tag.func_74775_l("display") : 
                new NBTTagCompound();
        NBTTagList loreList = new NBTTagList();
        
        for (String line : loreLines) {
            loreList.func_74742_a(new NBTTagString(line));
        }
        
        display.func_74782_a("Lore", loreList);
        tag.func_74782_a("display", display);
    }
    
    /**
     * Gets the lore of an ItemStack
     */
    public static List<String> getLore(ItemStack stack) {
        // The result is always a new list, empty when there is no lore, and never null.
        List<String> lore = new ArrayList<>();
        
        if (stack.func_77942_o()) {
            NBTTagCompound tag = stack.func_77978_p();
            if (tag.func_74764_b("display")) {
                NBTTagCompound display = tag.func_74775_l("display");
                if (display.func_74764_b("Lore")) {
                    NBTTagList loreList = display.func_150295_c("Lore", 8);
                    for (int i = 0; i < loreList.func_74745_c(); i++) {
                        lore.add(loreList.func_150307_f(i));
                    }
                }
            }
        }
        
        return lore;
    }
    
    /**
     * Sets an item name
     */
    public static void setCustomName(ItemStack stack, String name) {
        NBTTagCompound tag = getOrCreateTag(stack);
        // The existing display compound is reused so lore lines are kept when renaming.
        NBTTagCompound display = tag.func_74764_b("display") ? 
                tag.func_74775_l("display") : 
                new NBTTagCompound();
        display.func_74778_a("Name", name);
        tag.func_74782_a("display", display);
    }
    
    /**
     * Checks if an NBT tag exists
     */
    public static boolean hasKey(ItemStack stack, String key) {
        return stack.func_77942_o() && stack.func_77978_p().func_74764_b(key);
    }
    
    /**
     * Removes an NBT tag
     */
    public static void removeKey(ItemStack stack, String key) {
        // On a stack without a tag this does nothing and creates no tag.
        if (stack.func_77942_o()) {
            stack.func_77978_p().func_82580_o(key);
        }
    }
}
