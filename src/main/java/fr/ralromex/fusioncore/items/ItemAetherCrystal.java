/*
 * Defines a glowing crystal item that, when used on the server, turns one crystal into aether
 * added to the player's stored balance. The amount comes from the config key
 * aether.crystalToPlayerBalance, default 1000. The tooltip reads the same key, so the shown and
 * granted amounts agree. A use loads the player's data, adds the aether, saves it, shrinks the
 * stack by one and sends two chat messages. A failed load stops before anything changes.
 */
package fr.ralromex.fusioncore.items;

import fr.ralromex.fusioncore.core.ConfigManager;
import fr.ralromex.fusioncore.core.DatabaseManager;
import fr.ralromex.fusioncore.data.PlayerData;
import fr.ralromex.fusioncore.utils.ChatUtils;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ItemAetherCrystal extends ItemBase {
    
    public ItemAetherCrystal() {
        super("aether_crystal");
        // ItemBase's setter caps stacks at 64.
        setMaxStackSize(64);
    }
    
    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
        super.func_77624_a(stack, world, tooltip, flag);
        
        // Get the conversion rate from config
        long conversionRate = ConfigManager.getInstance().getLong("aether.crystalToPlayerBalance", 1000L);
        
        tooltip.add(ChatUtils.GRAY + I18n.func_135052_a("tooltip.skyzerfusioncore.aether_crystal.desc1"));
        tooltip.add(ChatUtils.DARK_PURPLE + I18n.func_135052_a("tooltip.skyzerfusioncore.aether_crystal.desc2"));
        tooltip.add(ChatUtils.AQUA + I18n.func_135052_a("tooltip.skyzerfusioncore.aether_crystal.desc3"));
        tooltip.add("");
        // The rate is read again each time the tooltip is built, so a config change shows without
        // restarting; it is the format argument of the action line.
        tooltip.add(ChatUtils.GOLD + I18n.func_135052_a("tooltip.skyzerfusioncore.aether_crystal.action", conversionRate));
    }
    
    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);
        
        // Only process on server side
        if (!world.field_72995_K && player instanceof EntityPlayerMP) {
            // Only the server changes data; the client skips this block and returns SUCCESS with
            // the stack untouched. The order is load, add, save, shrink, message: with the default
            // rate 1000, a balance of 2500 becomes 3500 and a stack of 5 becomes 4.
            EntityPlayerMP playerMP = (EntityPlayerMP) player;
            
            // Get player data from database
            PlayerData data = DatabaseManager.getInstance().getPlayerData(playerMP.func_110124_au());
            // Null means the data could not be loaded; returning FAIL here leaves the balance
            // unchanged and consumes no crystal.
            if (data == null) {
                player.func_145747_a(new TextComponentTranslation("command.skyzerfusioncore.error.data_load_failed")
                    .func_150255_a(new Style().func_150238_a(TextFormatting.RED)));
                return new ActionResult<>(EnumActionResult.FAIL, stack);
            }
            
            // Get conversion rate from config
            long conversionRate = ConfigManager.getInstance().getLong("aether.crystalToPlayerBalance", 1000L);
            
            // Add aether to player's balance
            data.addAether(conversionRate);
            
            // Save data to database
            DatabaseManager.getInstance().savePlayerData(data);
            
            // Consume the item
            stack.func_190918_g(1);
            
            // Send feedback message to player
            TextComponentTranslation convertMsg = new TextComponentTranslation(
                "chat.skyzerfusioncore.aether.converted",
                conversionRate
            );
            convertMsg.func_150255_a(new Style().func_150238_a(TextFormatting.GREEN));
            player.func_145747_a(convertMsg);
            
            // Send new balance message
            long newBalance = data.getAether();
            // Read after the addition, so the message shows the updated total.
            TextComponentTranslation balanceMsg = new TextComponentTranslation(
                "chat.skyzerfusioncore.aether.new_balance",
                newBalance
            );
            balanceMsg.func_150255_a(new Style().func_150238_a(TextFormatting.GRAY));
            player.func_145747_a(balanceMsg);
        }
        
        // Return success on both sides
        return new ActionResult<>(EnumActionResult.SUCCESS, stack);
    }
    
    @Override
    public boolean func_77636_d(ItemStack stack) {
        return true; // Make the item glow like enchanted items
    }
}
