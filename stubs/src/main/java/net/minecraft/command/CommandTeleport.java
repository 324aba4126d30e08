// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): the host's /tp.
package net.minecraft.command;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;

/** /tp [PLAYER] X Y Z or /tp [PLAYER] TARGET (same dimension, as in the game); "~" coordinates are relative. */
public class CommandTeleport extends CommandBase {
    public String func_71517_b() { return "tp"; }
    public String func_71518_a(ICommandSender sender) { return "/tp [player] <x> <y> <z> | /tp [player] <target>"; }
    @Override public int func_82362_a() { return 2; }

    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // This stub takes no rotation arguments after the coordinates and allows only players as
        // destinations; Minecraft also accepts yaw and pitch and any selected entity as the
        // target.
        if (args.length < 1 || args.length > 4) throw new WrongUsageException(func_71518_a(sender));
        boolean named = args.length == 2 || args.length == 4;
        Entity mover = named ? func_184888_a(server, sender, args[0]) : func_71521_c(sender);
        int i = named ? 1 : 0;
        if (args.length - i == 1) {
            EntityPlayerMP target = func_184888_a(server, sender, args[i]);
            if (target.field_70170_p != mover.field_70170_p) throw new CommandException("Unable to teleport because players are not in the same dimension");
            mover.func_70634_a(target.field_70165_t, target.field_70163_u, target.field_70161_v);
        } else {
            double[] at = position(mover, args, i);
            mover.func_70634_a(at[0], at[1], at[2]);
        }
        sender.func_145747_a(new TextComponentString(String.format("Teleported %s to %.2f, %.2f, %.2f",
                mover.func_70005_c_(), mover.field_70165_t, mover.field_70163_u, mover.field_70161_v)));
    }

    /** X Y Z at args[from..from+2] ("~" and "~N" relative to the sender), or the sender's own position when absent. */
    static double[] position(ICommandSender sender, String[] args, int from) throws CommandException {
        Entity e = sender.func_174793_f();
        double[] base;
        if (e != null) base = new double[] {e.field_70165_t, e.field_70163_u, e.field_70161_v};
        else {
            BlockPos spawn = sender.func_130014_f_().func_175694_M();
            base = new double[] {spawn.func_177958_n() + 0.5, spawn.func_177956_o(), spawn.func_177952_p() + 0.5};
        }
        if (args.length < from + 3) return base;
        double[] out = new double[3];
        for (int k = 0; k < 3; k++) {
            String a = args[from + k];
            if (a.startsWith("~")) out[k] = base[k] + (a.length() > 1 ? func_175765_c(a.substring(1)) : 0);
            else out[k] = func_175765_c(a) + (k != 1 && a.indexOf('.') < 0 ? 0.5 : 0);
        }
        return out;
    }
}
