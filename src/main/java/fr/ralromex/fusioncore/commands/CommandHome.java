/*
 * Handles /home. A player's arguments are joined with underscores into one home name, and
 * HomeManager teleports the player there. Senders that are not players get a red error, and a call
 * with no arguments gets the usage line. Tab completion suggests the sender's own home names, for
 * the first argument only.
 */
package fr.ralromex.fusioncore.commands;

import fr.ralromex.fusioncore.teleportation.HomeManager;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;

/**
 * /home command - Teleport to one of your homes
 * Usage: /home <name>
 */
public class CommandHome extends CommandBase {
    
    @Override
    public String func_71517_b() {
        return "home";
    }
    
    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/home <name>";
    }
    
    @Override
    public int func_82362_a() {
        return 0; // Available to all players
    }
    
    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        // Always true, so any sender passes the permission check and the level 0 above is never
        // consulted.
        return true;
    }
    
    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // Other senders stop here with a translated red error, so the cast below cannot fail.
        if (!(sender instanceof EntityPlayerMP)) {
            TextComponentTranslation errorMsg = new TextComponentTranslation("command.skyzerfusioncore.error.player_only");
            errorMsg.func_150255_a(new Style().func_150238_a(TextFormatting.RED));
            sender.func_145747_a(errorMsg);
            return;
        }
        
        EntityPlayerMP player = (EntityPlayerMP) sender;
        
        // Without a name the usage is shown and no teleport is tried; /home my base looks up
        // my_base.
        if (args.length == 0) {
            CommandHomes.sendUsage(player, func_71518_a(sender));
            return;
        }
        
        // Joined the way /sethome stores it, so a multi-word name finds its home.
        HomeManager.getInstance().teleportToHome(player, String.join("_", args));
    }
    
    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos targetPos) {
        // Only the first argument is completed, with the sender's own home names.
        if (args.length == 1) {
            // Matches the partly typed word against those names; a later argument gets an empty
            // list, not null.
            return func_175762_a(args, CommandHomes.getHomeNames(sender));
        }
        return Collections.emptyList();
    }
}
