// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.command;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.util.math.BlockPos;

public interface ICommandManager {
    int func_71556_a(ICommandSender sender, String rawCommand);                                        // executeCommand
    List<String> func_180524_a(ICommandSender sender, String input, @Nullable BlockPos pos);           // getTabCompletions
}
