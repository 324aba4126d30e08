/*
 * Implements /tpa <joueur>, by which one player asks to be teleported to another. It checks for a
 * player sender, exactly one argument, an online target and a target other than the requester. It
 * then records the request in TeleportRequestManager and sends the target a line with clickable
 * [ACCEPTER] and [REFUSER] parts that run /tpyes and /tpno. The requester receives a confirmation
 * that the request was sent.
 */
package fr.ralromex.fusioncore.commands;

import fr.ralromex.fusioncore.teleportation.TeleportRequestManager;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.event.ClickEvent;
import net.minecraft.util.text.event.HoverEvent;

/**
 * /tpa <joueur>
 * Envoie une demande de téléportation à un joueur en ligne
 */
public class CommandTPA extends CommandBase {
    @Override public String func_71517_b() { return "tpa"; }
    @Override public String func_71518_a(ICommandSender sender) { return "/tpa <joueur>"; }
    @Override public int func_82362_a() { return 0; }
    @Override public boolean func_184882_a(MinecraftServer server, ICommandSender sender) { return true; }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        if (!(sender instanceof EntityPlayerMP)) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Commande réservée aux joueurs."));
            return;
        }
        // Exactly one argument is required, so extra words also get the usage line.
        if (args.length != 1) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Usage: /tpa <joueur>"));
            return;
        }
        EntityPlayerMP requester = (EntityPlayerMP) sender;
        // The name lookup returns null when no online player matches, which the next check
        // reports.
        EntityPlayerMP target = server.func_184103_al().func_152612_a(args[0]);
        if (target == null) {
            requester.func_145747_a(new TextComponentString(TextFormatting.RED + "Joueur introuvable."));
            return;
        }
        // Players are compared by UUID, so a request to oneself is refused before anything is
        // stored.
        if (target.func_110124_au().equals(requester.func_110124_au())) {
            requester.func_145747_a(new TextComponentString(TextFormatting.RED + "Impossible de s'auto-téléporter."));
            return;
        }
        // The request is stored before either message is sent, so the buttons the target sees
        // point to a request that is already recorded.
        TeleportRequestManager.getInstance().putRequest(requester, target);

        TextComponentString prompt = new TextComponentString(TextFormatting.YELLOW
                + requester.func_70005_c_() + " demande à se téléporter à toi. ");
        // Each button has its own style: a colour, a click action that runs the answer command as
        // the clicking player, and a hover hint.
        Style acceptStyle = new Style()
                .func_150238_a(TextFormatting.GREEN)
                .func_150241_a(new ClickEvent(
                        ClickEvent.Action.RUN_COMMAND, "/tpyes"))
                .func_150209_a(new HoverEvent(
                        HoverEvent.Action.SHOW_TEXT,
                        new TextComponentString(TextFormatting.GREEN + "Accepter la demande")));

        Style denyStyle = new Style()
                .func_150238_a(TextFormatting.RED)
                .func_150241_a(new ClickEvent(
                        ClickEvent.Action.RUN_COMMAND, "/tpno"))
                .func_150209_a(new HoverEvent(
                        HoverEvent.Action.SHOW_TEXT,
                        new TextComponentString(TextFormatting.RED + "Refuser la demande")));

        TextComponentString accept = new TextComponentString("[ACCEPTER]");
        accept.func_150255_a(acceptStyle);
        // The leading space in the refuse label keeps the two buttons apart on the line.
        TextComponentString deny = new TextComponentString(" [REFUSER]");
        deny.func_150255_a(denyStyle);

        // Both buttons are appended as siblings of the yellow prompt, and each keeps its own
        // colour and click action.
        prompt.func_150257_a(accept).func_150257_a(deny);

        target.func_145747_a(prompt);
        // The requester only learns that the request was sent; the target's answer is handled by
        // the answer commands.
        requester.func_145747_a(new TextComponentString("[RalromexFusionCore] " + TextFormatting.GREEN
                + "Demande envoyée à " + target.func_70005_c_()));
    }
}
