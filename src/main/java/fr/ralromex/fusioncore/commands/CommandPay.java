/*
 * Implements /pay, which lets one online player send Aether to another. Execution validates in
 * order: player sender, at least two arguments, a resolvable receiver, a whole-number amount and a
 * positive amount. Each failure replies in red and returns. The balance check and the transfer
 * itself are left to EconomyManager.transferAether, and this class holds no state. Tab completion
 * suggests online player names for the first argument only.
 */
package fr.ralromex.fusioncore.commands;

import fr.ralromex.fusioncore.economy.EconomyManager;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

/**
 * /pay command - Send Aether to another player
 * Usage: /pay <player> <amount>
 */
public class CommandPay extends CommandBase {
    
    @Override
    public String func_71517_b() {
        return "pay";
    }
    
    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/pay <player> <amount>";
    }
    
    @Override
    public int func_82362_a() {
        return 0; // Available to all players
    }
    
    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return true; // Everyone can use this command
    }
    
    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // Check if sender is a player
        if (!(sender instanceof EntityPlayerMP)) {
            sender.func_145747_a(new TextComponentString(
                TextFormatting.RED + "This command can only be used by players!"));
            return;
        }
        
        EntityPlayerMP senderPlayer = (EntityPlayerMP) sender;
        
        // Check arguments
        if (args.length < 2) {
            senderPlayer.func_145747_a(new TextComponentString(
                TextFormatting.RED + "Usage: /pay <player> <amount>"));
            senderPlayer.func_145747_a(new TextComponentString(
                TextFormatting.GOLD + "Example: /pay Steve 100"));
            return;
        }
        
        // Get receiver
        EntityPlayerMP receiverPlayer = null;
        // The lookup throws CommandException when no player matches. It is caught so the sender
        // gets a message naming the text they typed.
        try {
            receiverPlayer = func_184888_a(server, sender, args[0]);
        } catch (CommandException e) {
            senderPlayer.func_145747_a(new TextComponentString(
                TextFormatting.RED + "Player '" + args[0] + "' not found or is offline!"));
            return;
        }
        
        // Parse amount
        long amount;
        // Long.parseLong accepts only a plain integer. Input like "1.5" or "1,000", or a value
        // beyond the long range, fails here, while a signed value such as "-5" parses.
        try {
            amount = Long.parseLong(args[1]);
        } catch (NumberFormatException e) {
            senderPlayer.func_145747_a(new TextComponentString(
                TextFormatting.RED + "Invalid amount! Must be a number"));
            senderPlayer.func_145747_a(new TextComponentString(
                TextFormatting.GOLD + "Example: /pay Steve 100"));
            return;
        }
        
        // Amount must be positive
        if (amount <= 0) {
            // Zero and negative amounts are refused here, e.g. -5 parses above but stops at this
            // check.
            senderPlayer.func_145747_a(new TextComponentString(
                TextFormatting.RED + "Amount must be positive!"));
            return;
        }
        
        // Perform transfer
        EconomyManager.getInstance().transferAether(senderPlayer, receiverPlayer, amount);
    }
    
    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos targetPos) {
        // Only the first argument is completed from online names; other positions fall back to the
        // base class.
        if (args.length == 1) {
            // Autocomplete with online player names
            return func_71530_a(args, server.func_71213_z());
        }
        return super.func_184883_a(server, sender, args, targetPos);
    }
}
