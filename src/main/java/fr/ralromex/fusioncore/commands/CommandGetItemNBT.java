/*
 * Implements /getitemnbt, which shows the tag data of the held item as a clickable chat line and
 * writes the same text to the log. Clicking the line places the tag string in the player's chat
 * input, and hovering shows it in a tooltip.
 */
package fr.ralromex.fusioncore.commands;

import fr.ralromex.fusioncore.core.Reference;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.event.ClickEvent;
import net.minecraft.util.text.event.HoverEvent;

/**
 * Command to get NBT data of the item in player's hand
 * Usage: /getitemnbt
 */
public class CommandGetItemNBT extends CommandBase {
    
    @Override
    public String func_71517_b() {
        return "getitemnbt";
    }
    
    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/getitemnbt - Get NBT data from held item";
    }
    
    @Override
    public int func_82362_a() {
        return 0; // Available to all players
    }
    
    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        if (!(sender instanceof EntityPlayer)) {
            // Non-player senders are rejected by throwing a CommandException rather than by a chat
            // message.
            throw new CommandException("This command can only be used by players");
        }
        
        EntityPlayer player = (EntityPlayer) sender;
        ItemStack heldItem = player.func_184614_ca();
        
        // An empty stack means nothing is held, so the command replies and stops.
        if (heldItem.func_190926_b()) {
            player.func_145747_a(new TextComponentString("[RalromexFusionCore] §cYou must hold an item in your hand!"));
            return;
        }
        
        NBTTagCompound nbt = heldItem.func_77978_p();
        String nbtString;
        
        // A missing tag and an empty tag both print as {}, so the two cases look the same to the
        // player.
        if (nbt == null || nbt.func_82582_d()) {
            nbtString = "{}";
        } else {
            nbtString = nbt.toString();
        }
        
        // Create clickable text component
        ITextComponent message = new TextComponentString("[RalromexFusionCore] §aItem NBT: §e[Click to copy]");
        // SUGGEST_COMMAND fills the chat input with the tag text without running it. The tooltip
        // shows a gray hint with the tag text on a second, darker line.
        message.func_150256_b()
            .func_150241_a(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, nbtString))
            .func_150209_a(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
                new TextComponentString("§7Click to copy to chat\n§8" + nbtString)));
        
        player.func_145747_a(message);
        // The full tag string is logged even when it is long, alongside the player's name.
        Reference.LOGGER.info("[RalromexFusionCore] Item NBT for " + player.func_70005_c_() + ": " + nbtString);
    }
}
