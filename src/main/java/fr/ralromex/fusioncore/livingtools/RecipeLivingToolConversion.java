/*
 * Defines a crafting recipe that turns an ordinary pickaxe, axe, shovel or sword into a Living
 * Tool when it is crafted with one living tool core, with both in any slots. func_77569_a accepts
 * the grid only when it holds exactly those two stacks. func_77572_b then finds the tool again,
 * marks it through LivingToolData and renames it. The output depends on the input, so func_77571_b
 * returns the empty stack.
 */
package fr.ralromex.fusioncore.livingtools;

import fr.ralromex.fusioncore.items.ItemRegistry;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.Item;
import net.minecraft.item.ItemAxe;
import net.minecraft.item.ItemPickaxe;
import net.minecraft.item.ItemSpade;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.registries.IForgeRegistryEntry;

/**
 * Custom shapeless recipe for converting tools to Living Tools
 * Anywhere in the grid: 1 tool + 1 living_tool_core
 */
public class RecipeLivingToolConversion extends IForgeRegistryEntry.Impl<IRecipe> implements IRecipe {

    public RecipeLivingToolConversion() {
        this.setRegistryName(new ResourceLocation("skyzerfusioncore", "living_tool_conversion"));
    }

    @Override
    public boolean func_77569_a(InventoryCrafting inv, World world) {
        // The match is rejected at once by any stack that is neither the core nor a valid tool, by
        // a second core, by a second tool, or by a tool that is already a Living Tool.
        boolean hasCore = false;
        boolean hasTool = false;
        int itemCount = 0;

        for (int i = 0; i < inv.func_70302_i_(); i++) {
            ItemStack stack = inv.func_70301_a(i);
            if (!stack.func_190926_b()) {
                itemCount++;

                if (stack.func_77973_b() == ItemRegistry.LIVING_TOOL_CORE) {
                    if (hasCore) return false; // Only one core allowed
                    hasCore = true;
                } else if (isValidTool(stack)) {
                    if (hasTool) return false; // Only one tool allowed

                    // Check if tool is already a Living Tool
                    if (LivingToolData.isLivingTool(stack)) {
                        return false;
                    }

                    hasTool = true;
                } else {
                    return false; // Invalid item in grid
                }
            }
        }

        // Must have exactly 2 items total
        return itemCount == 2 && hasCore && hasTool;
    }

    @Override
    public ItemStack func_77572_b(InventoryCrafting inv) {
        // The method starts from the empty stack, so it returns an empty result if no valid tool
        // is found.
        ItemStack tool = ItemStack.field_190927_a;

        // Find the tool in the grid
        for (int i = 0; i < inv.func_70302_i_(); i++) {
            ItemStack stack = inv.func_70301_a(i);
            if (!stack.func_190926_b() && isValidTool(stack)) {
                // The result is built from the stack returned by func_77946_l rather than from the
                // slot's own stack reference.
                tool = stack.func_77946_l();
                break;
            }
        }

        if (!tool.func_190926_b()) {
            // The tool is marked as a Living Tool before its progress bar is updated. The new name
            // is built from the current display name, so a tool named Iron Pickaxe becomes Living
            // Iron Pickaxe in light purple.
            LivingToolData.makeLivingTool(tool);
            LivingToolData.updateProgressBar(tool);

            // Set custom display name
            tool.func_151001_c(TextFormatting.LIGHT_PURPLE + "Living " + tool.func_82833_r());
        }

        return tool;
    }

    @Override
    public boolean func_194133_a(int width, int height) {
        // Any grid with at least two slots can hold the recipe: a 2x2 grid gives 4 and passes,
        // while 1x1 gives 1 and fails.
        return width * height >= 2;
    }

    @Override
    public ItemStack func_77571_b() {
        return ItemStack.field_190927_a;
    }

    /**
     * Check if item is a valid tool to convert
     */
    private boolean isValidTool(ItemStack stack) {
        if (stack.func_190926_b()) {
            return false;
        }

        Item item = stack.func_77973_b();
        return item instanceof ItemPickaxe ||
                item instanceof ItemAxe ||
                item instanceof ItemSpade ||
                item instanceof ItemSword;
    }
}
