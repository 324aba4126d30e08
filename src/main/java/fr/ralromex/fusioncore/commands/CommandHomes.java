/*
 * /homes lists the sender's homes through HomeManager after the player-only check. The class also
 * holds two package-level helpers shared with the other home commands. sendUsage prints a red
 * usage line, and /home, /delhome and /sethome call it when no name is given. getHomeNames reads
 * the home names from the player's stored data, and /home and /delhome use it for tab completion.
 */
package fr.ralromex.fusioncore.commands;

import fr.ralromex.fusioncore.core.DatabaseManager;
import fr.ralromex.fusioncore.data.PlayerData;
import fr.ralromex.fusioncore.teleportation.HomeManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;

/**
 * /homes command - List the player's homes
 * Usage: /homes
 */
public class CommandHomes extends CommandBase {
    
    @Override
    public String func_71517_b() {
        return "homes";
    }
    
    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/homes";
    }
    
    @Override
    public int func_82362_a() {
        return 0; // Available to all players
    }
    
    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        // Always true, so every sender passes the permission check.
        return true;
    }
    
    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // A console or command block sender gets a red translated error and nothing else, since
        // homes belong to a player.
        if (!(sender instanceof EntityPlayerMP)) {
            TextComponentTranslation errorMsg = new TextComponentTranslation("command.skyzerfusioncore.error.player_only");
            errorMsg.func_150255_a(new Style().func_150238_a(TextFormatting.RED));
            sender.func_145747_a(errorMsg);
            return;
        }
        
        EntityPlayerMP player = (EntityPlayerMP) sender;
        
        HomeManager.getInstance().listHomes(player);
    }
    
    /**
     * Shows a home command's usage line in red.
     */
    static void sendUsage(ICommandSender sender, String usage) {
        // The usage text is a plain string, not a translation key, so "Usage: " is shown in
        // English whatever the client language.
        sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Usage: " + usage));
    }
    
    /**
     * Names of the sender's homes, for tab completion of /home and /delhome.
     */
    static List<String> getHomeNames(ICommandSender sender) {
        // The list is always new and returned non-null, so callers can pass it straight to
        // completion.
        List<String> names = new ArrayList<>();
        if (sender instanceof EntityPlayerMP) {
            PlayerData data = DatabaseManager.getInstance().getPlayerData(((EntityPlayerMP) sender).func_110124_au());
            // Without stored data the list stays empty and completion offers nothing instead of
            // failing.
            if (data != null) {
                // The names are the stored keys, such as "my_base" after /sethome my base. This is
                // the form that /home and /delhome join their arguments into.
                names.addAll(data.getHomes().keySet());
            }
        }
        return names;
    }
}
