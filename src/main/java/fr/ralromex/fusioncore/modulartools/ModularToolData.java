/*
 * Stores a modular tool's structure in the stack's NBT tag: a marker under ModularTool, the head,
 * binding and handle as nested compounds written from their ItemStacks, and two upgrade ids as
 * strings. Getters return an empty stack or an empty string unless isModularTool finds the marker.
 * Setters create the tag if it is missing but never set the marker, so setModularTool(stack, true)
 * must run before stored parts or upgrades can be read back. An empty stack, null or an empty
 * string passed to a setter removes that key.
 */
package fr.ralromex.fusioncore.modulartools;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

/**
 * Manages NBT data for modular tools
 * Stores assembly parts (head/binding/handle) and upgrades
 */
public class ModularToolData {

    // NBT keys
    private static final String NBT_MODULAR = "ModularTool";
    private static final String NBT_HEAD = "Head";
    private static final String NBT_BINDING = "Binding";
    private static final String NBT_HANDLE = "Handle";
    private static final String NBT_UPGRADE1 = "Upgrade1";
    private static final String NBT_UPGRADE2 = "Upgrade2";

    /**
     * Check if an ItemStack is a modular tool
     */
    public static boolean isModularTool(ItemStack stack) {
        // An empty stack is rejected before its tag is examined.
        if (stack.func_190926_b()) {
            return false;
        }

        return stack.func_77942_o() && stack.func_77978_p().func_74764_b(NBT_MODULAR);
    }

    /**
     * Mark ItemStack as modular tool
     */
    public static void setModularTool(ItemStack stack, boolean isModular) {
        NBTTagCompound nbt = getOrCreateNBT(stack);
        if (isModular) {
            nbt.func_74757_a(NBT_MODULAR, true);
        } else {
            nbt.func_82580_o(NBT_MODULAR);
        }
    }

    /**
     * Get head part
     */
    public static ItemStack getHead(ItemStack tool) {
        if (!isModularTool(tool)) {
            return ItemStack.field_190927_a;
        }

        NBTTagCompound nbt = tool.func_77978_p();
        if (nbt.func_74764_b(NBT_HEAD)) {
            // Each call builds a new ItemStack from the stored compound, so editing the returned
            // stack does not change the tool; setHead writes changes back. getBinding and
            // getHandle work the same way.
            return new ItemStack(nbt.func_74775_l(NBT_HEAD));
        }

        return ItemStack.field_190927_a;
    }

    /**
     * Set head part
     */
    public static void setHead(ItemStack tool, ItemStack head) {
        NBTTagCompound nbt = getOrCreateNBT(tool);

        if (!head.func_190926_b()) {
            NBTTagCompound headNBT = new NBTTagCompound();
            // The part is written into a new compound, so later changes to the head stack passed
            // in do not reach the tool.
            head.func_77955_b(headNBT);
            nbt.func_74782_a(NBT_HEAD, headNBT);
        } else {
            nbt.func_82580_o(NBT_HEAD);
        }
    }

    /**
     * Get binding part
     */
    public static ItemStack getBinding(ItemStack tool) {
        if (!isModularTool(tool)) {
            return ItemStack.field_190927_a;
        }

        NBTTagCompound nbt = tool.func_77978_p();
        if (nbt.func_74764_b(NBT_BINDING)) {
            return new ItemStack(nbt.func_74775_l(NBT_BINDING));
        }

        return ItemStack.field_190927_a;
    }

    /**
     * Set binding part
     */
    public static void setBinding(ItemStack tool, ItemStack binding) {
        NBTTagCompound nbt = getOrCreateNBT(tool);

        if (!binding.func_190926_b()) {
            NBTTagCompound bindingNBT = new NBTTagCompound();
            binding.func_77955_b(bindingNBT);
            nbt.func_74782_a(NBT_BINDING, bindingNBT);
        } else {
            nbt.func_82580_o(NBT_BINDING);
        }
    }

    /**
     * Get handle part
     */
    public static ItemStack getHandle(ItemStack tool) {
        if (!isModularTool(tool)) {
            return ItemStack.field_190927_a;
        }

        NBTTagCompound nbt = tool.func_77978_p();
        if (nbt.func_74764_b(NBT_HANDLE)) {
            return new ItemStack(nbt.func_74775_l(NBT_HANDLE));
        }

        return ItemStack.field_190927_a;
    }

    /**
     * Set handle part
     */
    public static void setHandle(ItemStack tool, ItemStack handle) {
        NBTTagCompound nbt = getOrCreateNBT(tool);

        if (!handle.func_190926_b()) {
            NBTTagCompound handleNBT = new NBTTagCompound();
            handle.func_77955_b(handleNBT);
            nbt.func_74782_a(NBT_HANDLE, handleNBT);
        } else {
            nbt.func_82580_o(NBT_HANDLE);
        }
    }

    /**
     * Get upgrade 1
     */
    public static String getUpgrade1(ItemStack tool) {
        if (!isModularTool(tool)) {
            return "";
        }

        NBTTagCompound nbt = tool.func_77978_p();
        return nbt.func_74779_i(NBT_UPGRADE1);
    }

    /**
     * Set upgrade 1
     */
    public static void setUpgrade1(ItemStack tool, String upgrade) {
        NBTTagCompound nbt = getOrCreateNBT(tool);

        // Null and empty both clear the slot, so an empty string is never stored as an upgrade id.
        if (upgrade != null && !upgrade.isEmpty()) {
            nbt.func_74778_a(NBT_UPGRADE1, upgrade);
        } else {
            nbt.func_82580_o(NBT_UPGRADE1);
        }
    }

    /**
     * Get upgrade 2
     */
    public static String getUpgrade2(ItemStack tool) {
        if (!isModularTool(tool)) {
            return "";
        }

        NBTTagCompound nbt = tool.func_77978_p();
        return nbt.func_74779_i(NBT_UPGRADE2);
    }

    /**
     * Set upgrade 2
     */
    public static void setUpgrade2(ItemStack tool, String upgrade) {
        NBTTagCompound nbt = getOrCreateNBT(tool);

        if (upgrade != null && !upgrade.isEmpty()) {
            nbt.func_74778_a(NBT_UPGRADE2, upgrade);
        } else {
            nbt.func_82580_o(NBT_UPGRADE2);
        }
    }

    /**
     * Check if tool has all required parts
     */
    public static boolean isComplete(ItemStack tool) {
        if (!isModularTool(tool)) {
            return false;
        }

        // All three parts must be present and rebuild to non-empty stacks; each getter repeats the
        // marker check that has already passed here.
        return !getHead(tool).func_190926_b() &&
               !getBinding(tool).func_190926_b() &&
               !getHandle(tool).func_190926_b();
    }

    /**
     * Get the tool's NBT data, or an empty compound if it has none.
     */
    public static NBTTagCompound getToolData(ItemStack stack) {
        // Without a tag this returns a detached compound, and writes to it are lost unless passed
        // to setToolData. With a tag it returns the stack's own compound, so edits apply directly.
        if (!stack.func_77942_o()) {
            return new NBTTagCompound();
        }
        return stack.func_77978_p();
    }

    public static void setToolData(ItemStack stack, NBTTagCompound data) {
        // Replaces the whole tag, not only the modular entries, so data should come from
        // getToolData on the same stack to keep its other keys.
        stack.func_77982_d(data);
    }

    // ==================== HELPER ====================

    private static NBTTagCompound getOrCreateNBT(ItemStack stack) {
        if (!stack.func_77942_o()) {
            // Attaching the new compound before returning it makes the caller's writes land on the
            // stack.
            stack.func_77982_d(new NBTTagCompound());
        }
        return stack.func_77978_p();
    }
}
