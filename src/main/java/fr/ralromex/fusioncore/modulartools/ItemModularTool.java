/*
 * Makes a pickaxe whose durability, mining speed and tooltip come from values in the stack's own
 * NBT tag, not from the iron material passed to super. Each override first checks
 * ModularToolData.isModularTool and returns a fixed fallback if that fails; otherwise it reads the
 * tag through ModularToolData.getToolData. The tag stores remaining durability rather than damage,
 * so getDamage and setDamage convert between the two. setDamage can also skip a hit when the
 * ECO_FRIENDLY upgrade from UpgradeData is present.
 */
package fr.ralromex.fusioncore.modulartools;

import fr.ralromex.fusioncore.core.Reference;
import fr.ralromex.fusioncore.items.ItemRegistry;
import fr.ralromex.fusioncore.modulartools.upgrades.ModularToolUpgrade;
import fr.ralromex.fusioncore.modulartools.upgrades.UpgradeData;

import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemPickaxe;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ItemModularTool extends ItemPickaxe {

    public ItemModularTool() {
        super(Item.ToolMaterial.IRON); // Base material, stats overridden by the tool's NBT data
        setRegistryName("skyzerfusioncore", "modular_tool");
        func_77655_b("modular_tool");
        func_77637_a(CreativeTabs.field_78040_i); // Tools tab
        func_77625_d(1);
        func_77656_e(0); // Will use custom durability system
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, @Nullable World worldIn, List<String> tooltip, ITooltipFlag flagIn) {
        if (!ModularToolData.isModularTool(stack)) {
            tooltip.add(TextFormatting.RED + "Invalid modular tool!");
            return;
        }

        // Part names and stats come from the top level of the stack's tag, under the keys read
        // below.
        NBTTagCompound data = ModularToolData.getToolData(stack);

        // Parts
        String headName = data.func_74779_i("head");
        String bindingName = data.func_74779_i("binding");
        String handleName = data.func_74779_i("handle");

        tooltip.add(TextFormatting.GRAY + "Head: " + TextFormatting.WHITE + headName);
        tooltip.add(TextFormatting.GRAY + "Binding: " + TextFormatting.WHITE + bindingName);
        tooltip.add(TextFormatting.GRAY + "Handle: " + TextFormatting.WHITE + handleName);

        // Stats
        int durability = data.func_74762_e("durability");
        int maxDurability = data.func_74762_e("maxDurability");
        float speed = data.func_74760_g("speed");

        tooltip.add("");
        tooltip.add(TextFormatting.AQUA + "Durability: " + TextFormatting.WHITE + durability + "/" + maxDurability);
        // Speed is shown with one decimal and an x suffix, so a stored 2.0 reads as 2.0x.
        tooltip.add(TextFormatting.AQUA + "Mining Speed: " + TextFormatting.WHITE + String.format("%.1fx", speed));

        // Upgrades
        ModularToolUpgrade upgrade1 = UpgradeData.getUpgrade1(stack);
        ModularToolUpgrade upgrade2 = UpgradeData.getUpgrade2(stack);

        // The upgrades block, with its blank separator line, appears only when at least one of the
        // two slots holds an upgrade.
        if (upgrade1 != null || upgrade2 != null) {
            tooltip.add("");
            tooltip.add(TextFormatting.GOLD + "Upgrades:");
            if (upgrade1 != null) {
                tooltip.add("  " + upgrade1.getTooltip());
            }
            if (upgrade2 != null) {
                tooltip.add("  " + upgrade2.getTooltip());
            }
        }
    }

    @Override
    public int getMaxDamage(ItemStack stack) {
        if (!ModularToolData.isModularTool(stack)) {
            return 100; // Default
        }

        NBTTagCompound data = ModularToolData.getToolData(stack);
        // Returns the stored cap as is; getDamage and getDurabilityForDisplay read the same value.
        return data.func_74762_e("maxDurability");
    }

    @Override
    public int getDamage(ItemStack stack) {
        if (!ModularToolData.isModularTool(stack)) {
            return 0;
        }

        NBTTagCompound data = ModularToolData.getToolData(stack);
        // With maxDurability 250 and durability 190 the result is 60, which setDamage turns back
        // into 190.
        int maxDurability = data.func_74762_e("maxDurability");
        int durability = data.func_74762_e("durability");

        return maxDurability - durability; // Invert for Minecraft's damage system
    }

    @Override
    public void setDamage(ItemStack stack, int damage) {
        if (!ModularToolData.isModularTool(stack)) {
            return;
        }

        // ECO-FRIENDLY: check if durability loss is avoided (20% chance)
        if (UpgradeData.hasUpgrade(stack, ModularToolUpgrade.ECO_FRIENDLY)) {
            // A new Random is made on each call. On a roll below 0.20 the method returns before
            // reading the tag, so that hit leaves the stored durability unchanged.
            if (new Random().nextFloat() < 0.20f) {
                Reference.LOGGER.debug("[RalromexFusionCore] Eco-Friendly saved durability!");
                return; // Skip durability damage
            }
        }

        // isModularTool has already required a tag, so this is the stack's own compound, and
        // setToolData below puts that same compound back.
        NBTTagCompound data = ModularToolData.getToolData(stack);
        int maxDurability = data.func_74762_e("maxDurability");
        // This is the inverse of getDamage. Max 250 and damage 60 store 190; damage 300 stores
        // -50, so the damage reads past max and the tool breaks.
        int newDurability = maxDurability - damage;

        data.func_74768_a("durability", newDurability);
        ModularToolData.setToolData(stack, data);
    }

    @Override
    public float func_150893_a(ItemStack stack, IBlockState state) {
        if (!ModularToolData.isModularTool(stack)) {
            return 1.0f;
        }

        NBTTagCompound data = ModularToolData.getToolData(stack);
        float speed = data.func_74760_g("speed");

        // Only apply the tool's speed to blocks it can harvest
        if (canHarvestBlock(state, stack)) {
            return speed;
        }

        return 1.0f;
    }

    @Override
    public boolean showDurabilityBar(ItemStack stack) {
        // Show durability bar for modular tools
        return ModularToolData.isModularTool(stack);
    }

    @Override
    public double getDurabilityForDisplay(ItemStack stack) {
        if (!ModularToolData.isModularTool(stack)) {
            return 0.0;
        }

        NBTTagCompound data = ModularToolData.getToolData(stack);
        int maxDurability = data.func_74762_e("maxDurability");
        int durability = data.func_74762_e("durability");

        // Returns 0.0 for a tool with no stored cap, since a double division by zero would give
        // NaN or infinity. Otherwise, 190 left out of 250 gives 1.0 - 0.76 = 0.24.
        if (maxDurability == 0) return 0.0;

        // Returns a value between 0.0 and 1.0, where 1.0 means 100% durability loss
        return 1.0 - ((double) durability / (double) maxDurability);
    }

    /**
     * Client-only. The metadata-0 location and the mesh definition point at the same model, so
     * every stack renders alike whatever its NBT.
     */
    @SideOnly(Side.CLIENT)
    public static void registerModel() {
        // Register the JSON model for metadata 0
        ModelLoader.setCustomModelResourceLocation(
            ItemRegistry.MODULAR_TOOL,
            0,
            new ModelResourceLocation("skyzerfusioncore:modular_tool", "inventory")
        );
        
        // Map every stack of the tool to the same model
        ModelLoader.setCustomMeshDefinition(
            ItemRegistry.MODULAR_TOOL,
            stack -> new ModelResourceLocation("skyzerfusioncore:modular_tool", "inventory")
        );
    }
}
