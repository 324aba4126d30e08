/*
 * OP-only admin command with one action. "reload quests", matched without case on the first two
 * arguments, reloads QuestManager between a yellow start message and a green done message. Any
 * other input prints the red usage line. Tab completion offers "reload" for the first argument and
 * "quests" for the second after "reload".
 */
package fr.ralromex.fusioncore.commands;

import fr.ralromex.fusioncore.quest.core.QuestManager;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

/**
 * /ralromex command - Administration of the mod
 * Usage: /ralromex reload quests
 */
public class CommandRalromex extends CommandBase {
    
    @Override
    public String func_71517_b() {
        return "ralromex";
    }
    
    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/ralromex reload quests";
    }
    
    @Override
    public int func_82362_a() {
        // No permission override exists here, unlike the player commands, so level 2 is what the
        // base check enforces.
        return 2; // OP level required
    }
    
    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // Arguments after the first two are ignored, so "/ralromex Reload QUESTS now" still
        // reloads.
        if (args.length >= 2 && args[0].equalsIgnoreCase("reload") && args[1].equalsIgnoreCase("quests")) {
            sender.func_145747_a(new TextComponentString(TextFormatting.YELLOW + "Reloading quests..."));
            QuestManager.getInstance().reload();
            // The success line is sent only after reload returns; an exception from reload skips
            // it.
            sender.func_145747_a(new TextComponentString(TextFormatting.GREEN + "\u2714 Quests reloaded!"));
            return;
        }
        
        sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Usage: " + func_71518_a(sender)));
    }
    
    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos targetPos) {
        if (args.length == 1) {
            return func_71530_a(args, new String[]{"reload"});
        } else if (args.length == 2 && args[0].equalsIgnoreCase("reload")) {
            return func_71530_a(args, new String[]{"quests"});
        }
        return Collections.emptyList();
    }
}
