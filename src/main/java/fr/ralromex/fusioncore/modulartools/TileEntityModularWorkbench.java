package fr.ralromex.fusioncore.modulartools;

import fr.ralromex.fusioncore.blocks.TileEntityBase;
import fr.ralromex.fusioncore.core.Reference;
import fr.ralromex.fusioncore.items.ItemRegistry;
import fr.ralromex.fusioncore.modulartools.upgrades.ModularToolUpgrade;
import fr.ralromex.fusioncore.modulartools.upgrades.UpgradeManager;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.items.ItemStackHandler;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * TileEntity for the Modular Tools Workbench
 */
public class TileEntityModularWorkbench extends TileEntityBase {

    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");

    // 6 slots: Head, Binding, Handle, Output, Tool Input (for upgrades), Upgrade Material
    public static final int SLOT_HEAD = 0;
    public static final int SLOT_BINDING = 1;
    public static final int SLOT_HANDLE = 2;
    public static final int SLOT_OUTPUT = 3;
    /**
     * Tool input is excluded from auto-assembly in onContentsChanged.
     */
    public static final int SLOT_TOOL_INPUT = 4;  // For applying upgrades
    public static final int SLOT_UPGRADE_MATERIAL = 5;  // Material for upgrades
    /**
     * This must stay equal to the slot count written as version 2. Changing it needs another
     * migration branch in readCustomNBT.
     */
    public static final int TOTAL_SLOTS = 6;

    // Flag to prevent recursion during slot updates
    private boolean isUpdating = false;

    /**
     * onContentsChanged also fires for this class's own setStackInSlot calls, which is why the
     * isUpdating guard exists.
     */
    private final ItemStackHandler inventory = new ItemStackHandler(TOTAL_SLOTS) {
        @Override
        protected void onContentsChanged(int slot) {
            // Prevent recursion
            if (isUpdating) return;

            // Sync runs before assembly, so the change is sent even when assembly returns early.
            sync();

            // Check if modular tool can be assembled (only for assembly slots)
            if (slot != SLOT_OUTPUT && slot != SLOT_TOOL_INPUT) {
                // Writing the output from tryAssembleTool re-enters here with SLOT_OUTPUT. That
                // slot is skipped, so assembly never loops. A change to the upgrade material slot
                // also triggers assembly.
                tryAssembleTool();
            }
        }

        @Override
        public int getSlotLimit(int slot) {
            // Upgrade material can stack up to 64
            if (slot == SLOT_UPGRADE_MATERIAL) {
                // Every other slot holds at most one item, so parts, tools and the output are
                // never stacked.
                return 64;
            }
            // All other slots limited to 1
            return 1;
        }
    };

    public ItemStackHandler getInventory() {
        return inventory;
    }

    /**
     * Set the updating flag to prevent recursion
     */
    public void setUpdating(boolean updating) {
        // While this is true, slot changes neither sync nor trigger assembly. A caller that sets
        // it must reset it.
        this.isUpdating = updating;
    }

    /**
     * Try to assemble a modular tool if all parts are present
     */
    public void tryAssembleTool() {
        if (field_145850_b.field_72995_K) return;

        ItemStack head = inventory.getStackInSlot(SLOT_HEAD);
        ItemStack binding = inventory.getStackInSlot(SLOT_BINDING);
        ItemStack handle = inventory.getStackInSlot(SLOT_HANDLE);
        ItemStack output = inventory.getStackInSlot(SLOT_OUTPUT);

        // If parts are removed, destroy the tool in output
        if (head.func_190926_b() || binding.func_190926_b() || handle.func_190926_b()) {
            // Taking away any part removes a finished tool still sitting in the output.
            if (!output.func_190926_b()) {
                inventory.setStackInSlot(SLOT_OUTPUT, ItemStack.field_190927_a);
                sync();
            }
            return;
        }

        // Only assemble if all parts are valid part items
        if (!isValidHead(head) || !isValidBinding(binding) || !isValidHandle(handle)) {
            // Parts with the wrong suffix leave the output untouched, including any tool built
            // earlier.
            return;
        }

        // Create the modular tool
        ItemStack tool = createModularTool(head, binding, handle);
        // An occupied output is never replaced. Swapping a part while all three stay present keeps
        // the earlier tool and its stats.
        if (!tool.func_190926_b() && output.func_190926_b()) {
            inventory.setStackInSlot(SLOT_OUTPUT, tool);
            sync();
            LOGGER.debug("[RalromexFusionCore] Assembled modular tool: " +
                         ModularToolStats.getStatsDisplay(head, binding, handle));
        }
    }

    /**
     * Create a modular tool from the material parts
     */
    private ItemStack createModularTool(ItemStack head, ItemStack binding, ItemStack handle) {
        ItemStack tool = new ItemStack(ItemRegistry.MODULAR_TOOL);

        // Extract material names from registry names
        String headName = extractPartName(head, "_head");
        String bindingName = extractPartName(binding, "_binding");
        String handleName = extractPartName(handle, "_handle");

        // Calculate durability and speed
        int maxDurability = ModularToolStats.calculateDurability(head, binding, handle);
        float speed = ModularToolStats.calculateSpeed(head, binding, handle);

        // Set NBT data
        NBTTagCompound data = new NBTTagCompound();
        data.func_74778_a("head", headName);
        data.func_74778_a("binding", bindingName);
        data.func_74778_a("handle", handleName);
        // Durability starts equal to maxDurability, so a fresh tool is at full durability.
        data.func_74768_a("durability", maxDurability);
        data.func_74768_a("maxDurability", maxDurability);
        data.func_74776_a("speed", speed);

        tool.func_77982_d(data);

        // Store the parts through ModularToolData
        ModularToolData.setModularTool(tool, true);
        // These stored part stacks are what disassembleTool later puts back into slots 0–2.
        ModularToolData.setHead(tool, head.func_77946_l());
        ModularToolData.setBinding(tool, binding.func_77946_l());
        ModularToolData.setHandle(tool, handle.func_77946_l());

        // Custom display name
        tool.func_151001_c("Modular Tool");

        LOGGER.debug("[RalromexFusionCore] Created modular tool: " +
                     headName + "/" + bindingName + "/" + handleName +
                     " | Durability: " + maxDurability + " | Speed: " + speed);

        return tool;
    }

    /**
     * Extract material name from item registry name
     * Example: "iron_head" -> "iron"
     */
    private String extractPartName(ItemStack stack, String suffix) {
        if (stack.func_190926_b()) return "";

        String fullName = stack.func_77973_b().getRegistryName().func_110623_a();
        if (fullName.endsWith(suffix)) {
            // For example, "diamond_head" with "_head" gives "diamond". During assembly the suffix
            // is always present, because the isValid checks require it.
            return fullName.substring(0, fullName.length() - suffix.length());
        }
        return fullName;
    }

    /**
     * Extract the assembled tool from output slot
     */
    @Deprecated
    public boolean extractTool() {
        if (field_145850_b == null || field_145850_b.field_72995_K) return false;

        ItemStack output = inventory.getStackInSlot(SLOT_OUTPUT);
        if (output.func_190926_b()) return false;

        // Clear all slots
        isUpdating = true;
        // With isUpdating set, these four writes skip the per-slot sync and assembly. A single
        // sync follows.
        inventory.setStackInSlot(SLOT_HEAD, ItemStack.field_190927_a);
        inventory.setStackInSlot(SLOT_BINDING, ItemStack.field_190927_a);
        inventory.setStackInSlot(SLOT_HANDLE, ItemStack.field_190927_a);
        inventory.setStackInSlot(SLOT_OUTPUT, ItemStack.field_190927_a);
        isUpdating = false;
        sync();

        LOGGER.info("[RalromexFusionCore] Modular tool extracted from workbench");
        return true;
    }

    /**
     * Disassemble a modular tool back into its parts
     * Takes the tool from slot 4 (SLOT_TOOL_INPUT) and restores its parts to slots 0-2
     *
     * @return true if tool was disassembled successfully
     */
    public boolean disassembleTool() {
        if (field_145850_b == null || field_145850_b.field_72995_K) return false;

        ItemStack toolInput = inventory.getStackInSlot(SLOT_TOOL_INPUT);

        // Check if tool input contains a modular tool
        if (!ModularToolData.isModularTool(toolInput)) {
            LOGGER.debug("[RalromexFusionCore] Tool input is not a modular tool");
            return false;
        }

        // Check if the part slots are empty
        if (!inventory.getStackInSlot(SLOT_HEAD).func_190926_b() ||
            !inventory.getStackInSlot(SLOT_BINDING).func_190926_b() ||
            !inventory.getStackInSlot(SLOT_HANDLE).func_190926_b()) {
            // This keeps restored parts from overwriting items already in the part slots.
            LOGGER.debug("[RalromexFusionCore] Part slots must be empty to disassemble");
            return false;
        }

        // Extract parts
        ItemStack head = ModularToolData.getHead(toolInput);
        ItemStack binding = ModularToolData.getBinding(toolInput);
        ItemStack handle = ModularToolData.getHandle(toolInput);

        // Any missing part aborts before a slot is touched, so the tool stays in its input slot.
        if (head.func_190926_b() || binding.func_190926_b() || handle.func_190926_b()) {
            LOGGER.warn("[RalromexFusionCore] Modular tool has incomplete parts data");
            return false;
        }

        // Restore parts to slots
        isUpdating = true;
        // Writing under isUpdating means no assembly is attempted now. The output slot is not
        // touched, and a new tool only appears after a later part-slot change.
        inventory.setStackInSlot(SLOT_HEAD, head);
        inventory.setStackInSlot(SLOT_BINDING, binding);
        inventory.setStackInSlot(SLOT_HANDLE, handle);
        inventory.setStackInSlot(SLOT_TOOL_INPUT, ItemStack.field_190927_a);
        isUpdating = false;
        sync();

        LOGGER.info("[RalromexFusionCore] Modular tool disassembled successfully");
        return true;
    }

    /**
     * Apply an upgrade to the tool in slot 4
     *
     * @param player Player applying the upgrade
     * @param upgrade Upgrade to apply
     * @return true if upgrade was applied successfully
     */
    public boolean applyUpgrade(EntityPlayer player, ModularToolUpgrade upgrade) {
        if (field_145850_b == null || field_145850_b.field_72995_K) return false;

        ItemStack toolInput = inventory.getStackInSlot(SLOT_TOOL_INPUT);
        ItemStack material = inventory.getStackInSlot(SLOT_UPGRADE_MATERIAL);

        // Check if tool input contains a modular tool
        if (!ModularToolData.isModularTool(toolInput)) {
            LOGGER.debug("[RalromexFusionCore] Tool input is not a modular tool");
            return false;
        }

        // Apply upgrade
        boolean success = UpgradeManager.getInstance()
            .applyUpgrade(player, toolInput, upgrade, material);

        if (success) {
            // Writing the stack back fires onContentsChanged for SLOT_TOOL_INPUT, which syncs but
            // does not attempt assembly.
            inventory.setStackInSlot(SLOT_TOOL_INPUT, toolInput);
            sync();
            LOGGER.info("[RalromexFusionCore] " + player.func_70005_c_() + " applied " + upgrade.getId() + " upgrade");
        }

        return success;
    }

    /**
     * Check if stack is a valid head part
     */
    private boolean isValidHead(ItemStack stack) {
        if (stack.func_190926_b()) return false;
        String name = stack.func_77973_b().getRegistryName().func_110623_a();
        // Only the suffix is checked. Any item ending in "_head" qualifies, and unlisted ones get
        // the default stats from ModularToolStats.
        return name.endsWith("_head");
    }

    /**
     * Check if stack is a valid binding part
     */
    private boolean isValidBinding(ItemStack stack) {
        if (stack.func_190926_b()) return false;
        String name = stack.func_77973_b().getRegistryName().func_110623_a();
        return name.endsWith("_binding");
    }

    /**
     * Check if stack is a valid handle part
     */
    private boolean isValidHandle(ItemStack stack) {
        if (stack.func_190926_b()) return false;
        String name = stack.func_77973_b().getRegistryName().func_110623_a();
        return name.endsWith("_handle");
    }

    @Override
    public void writeCustomNBT(NBTTagCompound compound) {
        compound.func_74782_a("Inventory", inventory.serializeNBT());
        // Version 2 marks the six-slot layout that readCustomNBT checks for.
        compound.func_74768_a("InventoryVersion", 2); // Version 2: 6 slots
    }

    @Override
    public void readCustomNBT(NBTTagCompound compound) {
        int version = compound.func_74762_e("InventoryVersion");

        // Any version below 2 is read as the old five-slot layout.
        if (version < 2 && compound.func_74764_b("Inventory")) {
            // Migration from 5 slots to 6 slots
            NBTTagCompound oldInventory = compound.func_74775_l("Inventory");
            // The temporary handler matches the old size. Old slots 0–4 map one-to-one, and
            // SLOT_UPGRADE_MATERIAL is left as it was.
            ItemStackHandler tempHandler = new ItemStackHandler(5);
            tempHandler.deserializeNBT(oldInventory);

            // Copy items from old inventory
            isUpdating = true;
            for (int i = 0; i < 5; i++) {
                // These writes happen with isUpdating set, so neither sync nor the assembly check
                // runs for the copied slots.
                inventory.setStackInSlot(i, tempHandler.getStackInSlot(i));
            }
            isUpdating = false;

            Reference.LOGGER.info("[RalromexFusionCore] Migrated Modular Workbench inventory from 5 to 6 slots");
        } else {
            // Normal deserialization
            inventory.deserializeNBT(compound.func_74775_l("Inventory"));
        }
    }
}
