/*
 * Implements /balance, which prints a player's two balances as a framed block of translated chat
 * lines. Execution rejects non-player senders and passes the player to displayBalance. That method
 * reads the record from DatabaseManager and sends the header, title, a blank line, the Aether
 * line, the quest money line, another blank line and the footer, in that order. Aether is a long
 * shown with digit grouping, while quest money is a double shown with two decimals.
 */
package fr.ralromex.fusioncore.commands;

import fr.ralromex.fusioncore.core.DatabaseManager;
import fr.ralromex.fusioncore.data.PlayerData;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;

/**
 * Balance command for RalromexFusion Core
 */
public class CommandBalance extends CommandBase {
    
    @Override
    public String func_71517_b() {
        return "balance";
    }
    
    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/balance";
    }
    
    @Override
    public int func_82362_a() {
        return 0; // All players
    }
    
    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return true;
    }
    
    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // Check if player
        if (!(sender instanceof EntityPlayerMP)) {
            // Non-player senders get a red translated error and nothing is looked up.
            TextComponentTranslation errorMsg = new TextComponentTranslation("command.skyzerfusioncore.error.player_only");
            errorMsg.func_150255_a(new Style().func_150238_a(TextFormatting.RED));
            sender.func_145747_a(errorMsg);
            return;
        }
        
        EntityPlayerMP player = (EntityPlayerMP) sender;
        
        // Display balance
        displayBalance(player);
    }
    
    /**
     * Displays player balance in a styled format
     */
    private void displayBalance(EntityPlayerMP player) {
        // Both balances are read from this single lookup.
        PlayerData data = DatabaseManager.getInstance().getPlayerData(player.func_110124_au());
        
        long aetherBalance = data.getAether();
        double questMoney = data.getMoney();
        
        // Header
        TextComponentTranslation header = new TextComponentTranslation("chat.skyzerfusioncore.balance.header");
        header.func_150255_a(new Style().func_150238_a(TextFormatting.AQUA));
        player.func_145747_a(header);
        
        // Title
        TextComponentTranslation title = new TextComponentTranslation("chat.skyzerfusioncore.balance.title");
        title.func_150255_a(new Style().func_150238_a(TextFormatting.GOLD));
        player.func_145747_a(title);
        
        // Empty line
        player.func_145747_a(new TextComponentTranslation(""));
        
        // Aether balance
        TextComponentTranslation aetherMsg = new TextComponentTranslation("chat.skyzerfusioncore.balance.aether", 
            formatAmount(aetherBalance));
        // formatAmount groups digits, so 1234567 shows as 1,234,567 under an English locale. The
        // separator follows the default locale.
        aetherMsg.func_150255_a(new Style().func_150238_a(TextFormatting.LIGHT_PURPLE));
        player.func_145747_a(aetherMsg);
        
        // Quest Money balance
        TextComponentTranslation moneyMsg = new TextComponentTranslation("chat.skyzerfusioncore.balance.money", 
            String.format("%.2f", questMoney));
        // Money is rounded to two places, so 12.5 shows as 12.50. The decimal mark follows the
        // default locale.
        moneyMsg.func_150255_a(new Style().func_150238_a(TextFormatting.GOLD));
        player.func_145747_a(moneyMsg);
        
        // Empty line
        player.func_145747_a(new TextComponentTranslation(""));
        
        // Footer
        TextComponentTranslation footer = new TextComponentTranslation("chat.skyzerfusioncore.balance.header");
        // The footer reuses the header key, so the block is framed by identical lines.
        footer.func_150255_a(new Style().func_150238_a(TextFormatting.AQUA));
        player.func_145747_a(footer);
    }
    
    /**
     * Formats a number with thousand separators
     */
    private String formatAmount(long amount) {
        // The %,d pattern inserts the locale's grouping separator every three digits; negative
        // values keep their sign.
        return String.format("%,d", amount);
    }
}
