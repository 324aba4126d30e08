/*
 * Reads and writes a modular tool's two upgrade slots as id strings stored under Upgrade1 and
 * Upgrade2 in the stack's NBT tag. The getters return null for a non-modular tool, a missing tag,
 * a missing key or an unknown id, so the counting and slot helpers treat all of these as empty.
 * The setters create the tag when it is absent and remove the key when given null.
 */
package fr.ralromex.fusioncore.modulartools.upgrades;

import fr.ralromex.fusioncore.modulartools.ModularToolData;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class UpgradeData {
    private static final String NBT_UPGRADE1 = "Upgrade1";
    private static final String NBT_UPGRADE2 = "Upgrade2";

    /**
     * Get upgrade in slot 1
     */
    public static ModularToolUpgrade getUpgrade1(ItemStack tool) {
        // Non-modular stacks always report an empty slot.
        if (!ModularToolData.isModularTool(tool)) return null;

        NBTTagCompound nbt = tool.func_77978_p();
        if (nbt == null || !nbt.func_74764_b(NBT_UPGRADE1)) return null;

        // An id that no constant matches also reads as empty.
        String upgradeId = nbt.func_74779_i(NBT_UPGRADE1);
        return ModularToolUpgrade.fromId(upgradeId);
    }

    /**
     * Get upgrade in slot 2
     */
    public static ModularToolUpgrade getUpgrade2(ItemStack tool) {
        if (!ModularToolData.isModularTool(tool)) return null;

        NBTTagCompound nbt = tool.func_77978_p();
        if (nbt == null || !nbt.func_74764_b(NBT_UPGRADE2)) return null;

        String upgradeId = nbt.func_74779_i(NBT_UPGRADE2);
        return ModularToolUpgrade.fromId(upgradeId);
    }

    /**
     * Set upgrade in slot 1
     */
    public static void setUpgrade1(ItemStack tool, ModularToolUpgrade upgrade) {
        if (!ModularToolData.isModularTool(tool)) return;

        // A tag is created and attached when the tool has none, so the write is kept on the stack.
        NBTTagCompound nbt = tool.func_77978_p();
        if (nbt == null) {
            nbt = new NBTTagCompound();
            tool.func_77982_d(nbt);
        }

        // Passing null clears the slot instead of storing a value.
        if (upgrade != null) {
            nbt.func_74778_a(NBT_UPGRADE1, upgrade.getId());
        } else {
            nbt.func_82580_o(NBT_UPGRADE1);
        }
    }

    /**
     * Set upgrade in slot 2
     */
    public static void setUpgrade2(ItemStack tool, ModularToolUpgrade upgrade) {
        if (!ModularToolData.isModularTool(tool)) return;

        NBTTagCompound nbt = tool.func_77978_p();
        if (nbt == null) {
            nbt = new NBTTagCompound();
            tool.func_77982_d(nbt);
        }

        if (upgrade != null) {
            nbt.func_74778_a(NBT_UPGRADE2, upgrade.getId());
        } else {
            nbt.func_82580_o(NBT_UPGRADE2);
        }
    }

    /**
     * Check if tool has specific upgrade
     */
    public static boolean hasUpgrade(ItemStack tool, ModularToolUpgrade upgrade) {
        // With a null upgrade this returns true whenever either slot is empty, since empty slots
        // read as null.
        ModularToolUpgrade up1 = getUpgrade1(tool);
        ModularToolUpgrade up2 = getUpgrade2(tool);

        return up1 == upgrade || up2 == upgrade;
    }

    /**
     * Get number of applied upgrades
     */
    public static int getUpgradeCount(ItemStack tool) {
        int count = 0;
        // Slots are counted separately, so a tool with only slot 2 filled counts 1.
        if (getUpgrade1(tool) != null) count++;
        if (getUpgrade2(tool) != null) count++;
        return count;
    }

    /**
     * Check if tool can receive another upgrade
     */
    public static boolean canAddUpgrade(ItemStack tool) {
        // Two slots is the limit.
        return getUpgradeCount(tool) < 2;
    }

    /**
     * Get next available slot (1 or 2)
     */
    public static int getNextAvailableSlot(ItemStack tool) {
        // Slot 1 is filled first; if slot 1 is cleared on a full tool, slot 1 is returned again.
        if (getUpgrade1(tool) == null) return 1;
        if (getUpgrade2(tool) == null) return 2;
        return -1; // Both slots full
    }
}
