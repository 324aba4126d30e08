/*
 * Defines the living tool core item, which stacks to 16 and always renders with the enchantment
 * glint. It adds six client-only tooltip lines after the inherited ones: three description lines,
 * a blank separator and two information lines. Each text line comes from a translation key and
 * starts with a ChatUtils colour prefix.
 */
package fr.ralromex.fusioncore.items;

import fr.ralromex.fusioncore.utils.ChatUtils;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ItemLivingToolCore extends ItemBase {
    
    public ItemLivingToolCore() {
        super("living_tool_core");
        setMaxStackSize(16);
    }
    
    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
        // Called first, so any lines the superclass adds come before this item's lines.
        super.func_77624_a(stack, world, tooltip, flag);
        
        tooltip.add(ChatUtils.PURPLE + I18n.func_135052_a("tooltip.skyzerfusioncore.living_tool_core.desc1"));
        tooltip.add(ChatUtils.GRAY + I18n.func_135052_a("tooltip.skyzerfusioncore.living_tool_core.desc2"));
        tooltip.add(ChatUtils.GRAY + I18n.func_135052_a("tooltip.skyzerfusioncore.living_tool_core.desc3"));
        // An empty string gives a blank separator line between the description and information
        // groups.
        tooltip.add("");
        tooltip.add(ChatUtils.GOLD + I18n.func_135052_a("tooltip.skyzerfusioncore.living_tool_core.info1"));
        tooltip.add(ChatUtils.GOLD + I18n.func_135052_a("tooltip.skyzerfusioncore.living_tool_core.info2"));
    }
    
    @Override
    public boolean func_77636_d(ItemStack stack) {
        return true; // Make the item glow like enchanted items
    }
}
