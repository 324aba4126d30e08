// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;

/** Dispatches "/name args": lookup by name or alias, permission, execute, errors in red to the sender. */
public abstract class CommandHandler implements ICommandManager {
    private final Map<String, ICommand> commands = new LinkedHashMap<>();

    protected abstract MinecraftServer func_184879_a(); // getServer

    public ICommand func_71560_a(ICommand command) {    // registerCommand
        commands.put(command.func_71517_b(), command);
        // Here an alias keeps the command that claimed it first; in Minecraft a later alias
        // overwrites it unless the key is that command's own name.
        for (String alias : command.func_71514_a()) commands.putIfAbsent(alias, command);
        return command;
    }

    public int func_71556_a(ICommandSender sender, String raw) {
        raw = raw.trim();
        if (raw.startsWith("/")) raw = raw.substring(1);
        String[] parts = raw.split(" ");
        String name = parts[0];
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        ICommand command = commands.get(name);
        if (command == null) {
            error(sender, "commands.generic.notFound");
            return 0;
        }
        MinecraftServer server = func_184879_a();
        if (!command.func_184882_a(server, sender)) {
            error(sender, "commands.generic.permission");
            return 0;
        }
        try {
            // Selectors such as "@a" reach the command unchanged, and no Forge command event is
            // posted first; Minecraft runs the command once per matched entity, and Forge can
            // cancel it through that event.
            command.func_184881_a(server, sender, args);
            return 1;
        } catch (WrongUsageException e) {
            error(sender, "commands.generic.usage", new TextComponentTranslation(e.getMessage(), e.func_74844_a()));
        } catch (CommandException e) {
            error(sender, e.getMessage(), e.func_74844_a());
        } catch (Throwable t) {
            error(sender, "commands.generic.exception");
            MinecraftServer.LOGGER.error("Couldn't process command: /" + raw, t);
        }
        return 0;
    }

    private static void error(ICommandSender sender, String key, Object... args) {
        TextComponentTranslation msg = new TextComponentTranslation(key, args);
        msg.func_150255_a(new Style().func_150238_a(TextFormatting.RED));
        sender.func_145747_a(msg);
    }

    public List<String> func_180524_a(ICommandSender sender, String input, @Nullable BlockPos pos) {
        if (input.startsWith("/")) input = input.substring(1);
        String[] parts = input.split(" ", -1);
        if (parts.length == 1) {
            List<String> names = new ArrayList<>();
            for (Map.Entry<String, ICommand> e : commands.entrySet())
                if (CommandBase.func_71523_a(parts[0], e.getKey()) && e.getValue().func_184882_a(func_184879_a(), sender)) names.add(e.getKey());
            return names;
        }
        ICommand command = commands.get(parts[0]);
        if (command == null || !command.func_184882_a(func_184879_a(), sender)) return Collections.emptyList();
        List<String> r = command.func_184883_a(func_184879_a(), sender, Arrays.copyOfRange(parts, 1, parts.length), pos);
        return r == null ? Collections.<String>emptyList() : r;
    }
}
