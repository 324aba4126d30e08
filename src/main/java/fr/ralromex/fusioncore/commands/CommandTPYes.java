/*
 * Handles a player accepting a pending /tpa request: the requester recorded for the sender in
 * TeleportRequestManager is taken out and moved to the sender, and both players then get a green
 * confirmation.
 */
package fr.ralromex.fusioncore.commands;

import fr.ralromex.fusioncore.teleportation.TeleportRequestManager;
import fr.ralromex.fusioncore.teleportation.TeleportUtils;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

public class CommandTPYes extends CommandBase {

    @Override
    public String func_71517_b() {
        return "tpyes";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/tpyes";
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
        // Console and other non-player senders cannot act as a teleport destination, so they get a
        // red notice and nothing else happens.
        if (!(sender instanceof EntityPlayerMP)) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Commande réservée aux joueurs."));
            return;
        }

        EntityPlayerMP target = (EntityPlayerMP) sender;
        // consumeRequester is used here, unlike the peek in /tpno, because accepting ends the
        // request; null means nothing is pending for this player.
        EntityPlayerMP requester = TeleportRequestManager.getInstance().consumeRequester(target, server);

        if (requester == null) {
            target.func_145747_a(new TextComponentString(TextFormatting.RED + "Aucune demande /tpa en attente."));
            return;
        }

        // Players with equal field_71093_bK values take the plain teleport; otherwise
        // teleportToDimension is also given the target's value, so the requester ends up at the
        // target's position either way.
        if (requester.field_71093_bK == target.field_71093_bK) {
            TeleportUtils.teleport(requester, target.field_70165_t, target.field_70163_u, target.field_70161_v, target.field_70177_z, target.field_70125_A);
        } else {
            TeleportUtils.teleportToDimension(requester, target.field_71093_bK, target.field_70165_t, target.field_70163_u, target.field_70161_v, target.field_70177_z, target.field_70125_A);
        }
        requester.func_145747_a(new TextComponentString(TextFormatting.GREEN + "Téléportation vers " + target.func_70005_c_()));
        target.func_145747_a(new TextComponentString(TextFormatting.GREEN + "Demande acceptée."));
    }
}
