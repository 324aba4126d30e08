// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): the host's /gamemode.
package net.minecraft.command;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;

/** /gamemode survival|creative|s|c|0|1 [PLAYER]: sets the creative and damage-proof (and flying) abilities. */
public class CommandGameMode extends CommandBase {
    public String func_71517_b() { return "gamemode"; }
    public String func_71518_a(ICommandSender sender) { return "/gamemode <survival|creative> [player]"; }
    @Override public int func_82362_a() { return 2; }

    /**
     * This stub accepts only survival and creative and sets ability flags directly; Minecraft also
     * takes adventure and spectator and changes the game type itself.
     */
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        if (args.length < 1) throw new WrongUsageException(func_71518_a(sender));
        String mode = args[0].toLowerCase();
        boolean creative;
        if (mode.equals("survival") || mode.equals("s") || mode.equals("0")) creative = false;
        else if (mode.equals("creative") || mode.equals("c") || mode.equals("1")) creative = true;
        else throw new WrongUsageException(func_71518_a(sender));
        EntityPlayerMP player = args.length > 1 ? func_184888_a(server, sender, args[1]) : func_71521_c(sender);
        player.field_71075_bZ.field_75098_d = creative;
        player.field_71075_bZ.field_75102_a = creative;
        player.field_71075_bZ.field_75101_c = creative;
        if (!creative) player.field_71075_bZ.field_75100_b = false;
        player.func_71016_p();
        sender.func_145747_a(new TextComponentString("Set " + player.func_70005_c_() + "'s game mode to " + (creative ? "Creative" : "Survival")));
    }
}
