// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.command;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;

public interface ICommand extends Comparable<ICommand> {
    String func_71517_b();                                  // getName
    String func_71518_a(ICommandSender sender);             // getUsage
    List<String> func_71514_a();                            // getAliases
    void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException; // execute
    boolean func_184882_a(MinecraftServer server, ICommandSender sender);                                      // checkPermission
    List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos targetPos); // getTabCompletions
}
