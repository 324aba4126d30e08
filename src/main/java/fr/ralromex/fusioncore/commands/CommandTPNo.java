/*
 * Handles a player refusing a pending /tpa request: it looks up who asked to reach the sender
 * through the shared TeleportRequestManager, clears the sender's pending entry, then tells both
 * sides.
 */
package fr.ralromex.fusioncore.commands;

import fr.ralromex.fusioncore.teleportation.TeleportRequestManager;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

public class CommandTPNo extends CommandBase {

    @Override
    public String func_71517_b() {
        return "tpno";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/tpno";
    }

    @Override
    public int func_82362_a() {
        return 0;
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return true;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // Only player senders have a pending-request entry, so any other sender just gets a red
        // notice and the method stops.
        if (!(sender instanceof EntityPlayerMP)) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Commande réservée aux joueurs."));
            return;
        }

        EntityPlayerMP target = (EntityPlayerMP) sender;
        // The requester is read before clear(target) runs so that it can still be told of the
        // refusal afterward.
        EntityPlayerMP requester = TeleportRequestManager.getInstance().peekRequester(target, server);
        TeleportRequestManager.getInstance().clear(target);

        // The sender gets this notice even when no request was pending; only the message to the
        // requester depends on one existing.
        target.func_145747_a(new TextComponentString(TextFormatting.YELLOW + "Demande /tpa refusée."));
        if (requester != null) {
            requester.func_145747_a(new TextComponentString(TextFormatting.RED + target.func_70005_c_() + " a refusé ta demande."));
        }
    }
}
