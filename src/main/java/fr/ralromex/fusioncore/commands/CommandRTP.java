/*
 * Handles /rtp. A player sender is handed to RTPManager for a random teleport, and any other
 * sender gets a red translated error. Arguments are ignored.
 */
package fr.ralromex.fusioncore.commands;

import fr.ralromex.fusioncore.teleportation.RTPManager;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;

/**
 * /rtp command - Teleport to a random safe location
 * Usage: /rtp
 */
public class CommandRTP extends CommandBase {
    
    @Override
    public String func_71517_b() {
        return "rtp";
    }
    
    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/rtp";
    }
    
    @Override
    public int func_82362_a() {
        return 0; // Available to all players
    }
    
    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        // True for every sender, so the permission level above is not checked.
        return true;
    }
    
    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // Senders that are not players, such as the console, are told the command is for players
        // only, and nothing else runs.
        if (!(sender instanceof EntityPlayerMP)) {
            TextComponentTranslation errorMsg = new TextComponentTranslation("command.skyzerfusioncore.error.player_only");
            errorMsg.func_150255_a(new Style().func_150238_a(TextFormatting.RED));
            sender.func_145747_a(errorMsg);
            return;
        }
        
        // Any arguments typed after /rtp are not read.
        EntityPlayerMP player = (EntityPlayerMP) sender;
        
        // Cooldown, cost and warmup are checked and reported by the manager.
        RTPManager.getInstance().randomTeleport(player);
    }
}
