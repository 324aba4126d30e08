/*
 * /tattoo sends its first argument to TattooManager. No argument or "info" shows the tattoo info,
 * "remove" removes the tattoo, and any other word is looked up with TattooType.fromName and
 * applied if it names a type. The checks run in that order, so "info" and "remove" are taken
 * before any type lookup, and arguments after the first are ignored. Tab completion offers every
 * type name plus the two keywords.
 */
package fr.ralromex.fusioncore.commands;

import fr.ralromex.fusioncore.tattoo.TattooManager;
import fr.ralromex.fusioncore.tattoo.TattooType;

import java.util.ArrayList;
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
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;

/**
 * /tattoo command - Show, apply or remove an Æther tattoo
 * Usage: /tattoo [info|remove|<type>]
 */
public class CommandTattoo extends CommandBase {
    
    @Override
    public String func_71517_b() {
        return "tattoo";
    }
    
    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/tattoo [info|remove|<type>]";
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
        // Only a player can hold a tattoo, so any other sender gets a red translated error and the
        // command stops here.
        if (!(sender instanceof EntityPlayerMP)) {
            TextComponentTranslation errorMsg = new TextComponentTranslation("command.skyzerfusioncore.error.player_only");
            errorMsg.func_150255_a(new Style().func_150238_a(TextFormatting.RED));
            sender.func_145747_a(errorMsg);
            return;
        }
        
        EntityPlayerMP player = (EntityPlayerMP) sender;
        // The manager singleton is fetched once and used by all three branches below.
        TattooManager manager = TattooManager.getInstance();
        
        // No argument, or "info", shows the current tattoo, the list and the costs.
        if (args.length == 0 || args[0].equalsIgnoreCase("info")) {
            manager.showTattooInfo(player);
            return;
        }
        
        // Matched without case, so "/tattoo REMOVE" also removes.
        if (args[0].equalsIgnoreCase("remove")) {
            manager.removeTattoo(player);
            return;
        }
        
        // fromName returns null for an unknown name, which is reported here.
        TattooType type = TattooType.fromName(args[0]);
        // The message echoes the raw argument, so "/tattoo xyz" with no matching type prints
        // "Unknown tattoo 'xyz'!" and then a hint to run /tattoo for the list.
        if (type == null) {
            player.func_145747_a(new TextComponentString(
                TextFormatting.RED + "Unknown tattoo '" + args[0] + "'!"));
            player.func_145747_a(new TextComponentString(
                TextFormatting.GOLD + "Use /tattoo to see the available tattoos"));
            return;
        }
        
        // Here type is known to be non-null; cost and other checks are left to the manager.
        manager.applyTattoo(player, type);
    }
    
    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos targetPos) {
        if (args.length == 1) {
            List<String> options = new ArrayList<>();
            // One entry per TattooType value in declaration order, followed by "info" and
            // "remove".
            for (TattooType type : TattooType.values()) {
                options.add(type.getName());
            }
            options.add("info");
            options.add("remove");
            return func_175762_a(args, options);
        }
        // Past the first argument nothing is offered, since execute reads only args[0].
        return Collections.emptyList();
    }
}
