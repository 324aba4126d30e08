// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;

public abstract class CommandBase implements ICommand {
    public int func_82362_a() { return 4; } // getRequiredPermissionLevel

    public List<String> func_71514_a() { return Collections.emptyList(); }

    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return sender.func_70003_b(func_82362_a(), func_71517_b());
    }

    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos targetPos) {
        return Collections.emptyList();
    }

    public int compareTo(ICommand other) { return func_71517_b().compareTo(other.func_71517_b()); }

    // ---- helpers ----
    public static int func_175755_a(String input) throws NumberInvalidException {             // parseInt
        try {
            return Integer.parseInt(input);
        } catch (NumberFormatException e) {
            throw new NumberInvalidException("commands.generic.num.invalid", input);
        }
    }

    public static int func_180528_a(String input, int min) throws NumberInvalidException {    // parseInt(min)
        return func_175764_a(input, min, Integer.MAX_VALUE);
    }

    public static int func_175764_a(String input, int min, int max) throws NumberInvalidException { // parseInt(min,max)
        int v = func_175755_a(input);
        if (v < min) throw new NumberInvalidException("commands.generic.num.tooSmall", v, min);
        if (v > max) throw new NumberInvalidException("commands.generic.num.tooBig", v, max);
        return v;
    }

    public static double func_175765_c(String input) throws NumberInvalidException {          // parseDouble
        try {
            double d = Double.parseDouble(input);
            if (Double.isNaN(d) || Double.isInfinite(d)) throw new NumberFormatException();
            return d;
        } catch (NumberFormatException e) {
            throw new NumberInvalidException("commands.generic.num.invalid", input);
        }
    }

    public static EntityPlayerMP func_71521_c(ICommandSender sender) throws PlayerNotFoundException { // getCommandSenderAsPlayer
        if (sender instanceof EntityPlayerMP) return (EntityPlayerMP) sender;
        throw new PlayerNotFoundException("commands.generic.player.unspecified");
    }

    public static EntityPlayerMP func_184888_a(MinecraftServer server, ICommandSender sender, String target) throws PlayerNotFoundException { // getPlayer
        EntityPlayerMP p = null;
        if (server != null) {
            p = server.func_184103_al().func_152612_a(target);
            if (p == null) {
                try {
                    p = server.func_184103_al().func_177451_a(java.util.UUID.fromString(target));
                } catch (IllegalArgumentException ignored) {
                }
            }
        }
        if (p == null && "@p".equals(target) && sender instanceof EntityPlayerMP) p = (EntityPlayerMP) sender;
        if (p == null) throw new PlayerNotFoundException("commands.generic.player.notFound", target);
        return p;
    }

    public static String func_82360_a(ICommandSender sender, String[] args, int start) {       // buildString
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < args.length; i++) {
            if (i > start) sb.append(' ');
            sb.append(args[i]);
        }
        return sb.toString();
    }

    public static boolean func_71523_a(String prefix, String s) {                              // doesStringStartWith
        return s.regionMatches(true, 0, prefix, 0, prefix.length());
    }

    public static List<String> func_71530_a(String[] args, String... possibilities) {          // getListOfStringsMatchingLastWord
        return func_175762_a(args, Arrays.asList(possibilities));
    }

    /**
     * Unlike Minecraft, there is no second pass that matches ResourceLocation entries by their
     * path when no full string starts with the last word.
     */
    public static List<String> func_175762_a(String[] args, Collection<?> possibilities) {
        String last = args.length == 0 ? "" : args[args.length - 1];
        List<String> out = new ArrayList<>();
        for (Object o : possibilities) {
            String s = String.valueOf(o);
            if (func_71523_a(last, s)) out.add(s);
        }
        return out;
    }
}
