// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import net.minecraft.client.Minecraft;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.server.integrated.IntegratedServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.Loader;

/**
 * Plays the game at a terminal: loads the mod, starts the integrated server on a world folder
 * (args[0], default "world"; the working directory is the game directory), runs the game loop at
 * 20 ticks a second and reads one verb per line from stdin. End of input acts as "stop".
 */
public class ConsoleHost {
    /** A console verb; it runs on the game loop thread unless registered as console-side. */
    public interface Verb {
        void run(ConsoleHost host, String[] args) throws Exception;
    }

    public static final Map<String, Verb> VERBS = new LinkedHashMap<>();
    private static final Map<String, Boolean> ON_LOOP = new LinkedHashMap<>();

    public final MinecraftServer server;
    public EntityPlayerMP actor;
    private volatile boolean running = true;

    public ConsoleHost(MinecraftServer server) { this.server = server; }

    public static void verb(String name, boolean onLoop, Verb verb) {
        VERBS.put(name, verb);
        ON_LOOP.put(name, onLoop);
    }

    static {
        verb("join", true, (h, a) -> h.join(a[0], a.length > 1 && a[1].equalsIgnoreCase("op")));
        verb("leave", true, (h, a) -> h.leave(h.player(a[0])));
        verb("as", true, (h, a) -> h.setActor(h.player(a[0])));
        verb("wait", false, (h, a) -> Thread.sleep((long) (Double.parseDouble(a[0]) * 1000)));
        verb("inv", true, (h, a) -> h.printInventory(h.actor()));
        verb("entities", true, (h, a) -> h.printEntities());
        verb("stop", true, (h, a) -> h.stop());
        net.minecraft.client.ClientConsoleVerbs.register();
    }

    public static void main(String[] args) throws Exception {
        File worldDir = new File(args.length > 0 ? args[0] : "world");
        Loader.loadMod(Class.forName("fr.ralromex.fusioncore.RalromexFusionCore"));
        MinecraftServer server = new IntegratedServer(new File("."), worldDir);
        server.startServer();
        ConsoleHost host = new ConsoleHost(server);
        EntityPlayer.chatListener = (player, text) ->
                System.out.println("[" + player.func_70005_c_() + "] " + TextFormatting.func_110646_a(text.func_150260_c()));
        Thread loop = new Thread(host::gameLoop, "Server thread");
        loop.start();
        boolean echo = System.console() == null;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (host.running && (line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (echo) System.out.println("> " + line);
            host.handle(line);
        }
        if (host.running) host.handle("stop");
        loop.join(5000);
        System.out.flush();
        System.exit(0);
    }

    private void gameLoop() {
        long next = System.nanoTime();
        while (running) {
            try {
                server.tick();
            } catch (Throwable t) {
                MinecraftServer.LOGGER.error("Exception in server tick loop", t);
            }
            next += 50_000_000L;
            long sleep = (next - System.nanoTime()) / 1_000_000L;
            if (sleep > 0) {
                try {
                    Thread.sleep(sleep);
                } catch (InterruptedException e) {
                    return;
                }
            } else {
                next = System.nanoTime();
            }
        }
    }

    /** Runs one console line: a /command as the acting player, or a verb of the table. */
    public void handle(String line) {
        try {
            if (line.startsWith("/")) {
                onLoop(() -> {
                    ICommandSender sender = actor != null ? actor : server;
                    server.getCommandHandler().func_71556_a(sender, line);
                    return null;
                });
                return;
            }
            String[] parts = line.split("\\s+");
            Verb verb = VERBS.get(parts[0].toLowerCase());
            if (verb == null) {
                System.out.println("Unknown verb: " + parts[0] + " (known: " + String.join(", ", VERBS.keySet()) + ")");
                return;
            }
            String[] args = Arrays.copyOfRange(parts, 1, parts.length);
            if (ON_LOOP.get(parts[0].toLowerCase())) onLoop(() -> { verb.run(this, args); return null; });
            else verb.run(this, args);
        } catch (ArrayIndexOutOfBoundsException e) {
            System.out.println("Missing argument for: " + line);
        } catch (Exception e) {
            System.out.println("Error: " + e);
        }
    }

    /** Runs the task on the game loop thread and waits for it. */
    public <T> T onLoop(Callable<T> task) throws Exception {
        FutureTask<T> f = new FutureTask<>(task);
        if (!running) f.run();
        else server.func_152344_a(f);
        try {
            return f.get();
        } catch (ExecutionException e) {
            Throwable c = e.getCause();
            if (c instanceof Exception) throw (Exception) c;
            throw e;
        }
    }

    // ---- verbs ----
    public void join(String name, boolean op) {
        if (server.func_184103_al().func_152612_a(name) != null) {
            System.out.println(name + " is already online");
            return;
        }
        WorldServer world = server.func_71218_a(0);
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        EntityPlayerMP player = new EntityPlayerMP(server, world, name, id);
        BlockPos spawn = world.func_175694_M();
        player.func_70012_b(spawn.func_177958_n() + 0.5, spawn.func_177956_o(), spawn.func_177952_p() + 0.5, 0f, 0f);
        server.func_184103_al().login(player, op);
        System.out.println(name + " joined" + (op ? " (op)" : ""));
        if (actor == null) setActor(player);
    }

    public void leave(EntityPlayerMP player) {
        server.func_184103_al().logout(player);
        System.out.println(player.func_70005_c_() + " left");
        if (actor == player) {
            List<EntityPlayerMP> rest = server.func_184103_al().func_181057_v();
            setActor(rest.isEmpty() ? null : rest.get(0));
        }
    }

    /** The acting player is also the client's player. */
    public void setActor(EntityPlayerMP player) {
        actor = player;
        Minecraft.func_71410_x().setPlayer(player);
    }

    public EntityPlayerMP player(String name) {
        EntityPlayerMP p = server.func_184103_al().func_152612_a(name);
        if (p == null) throw new IllegalArgumentException("no player online named " + name);
        return p;
    }

    public EntityPlayerMP actor() {
        if (actor == null) throw new IllegalStateException("nobody has joined");
        return actor;
    }

    public void printInventory(EntityPlayerMP p) {
        System.out.println("Inventory of " + p.func_70005_c_() + ":");
        for (int i = 0; i < p.field_71071_by.func_70302_i_(); i++) {
            ItemStack s = p.field_71071_by.func_70301_a(i);
            if (!s.func_190926_b()) System.out.println("  " + i + ": " + describe(s));
        }
    }

    public static String describe(ItemStack s) {
        return s.func_190916_E() + " x " + s.func_77973_b().getRegistryName() + (s.func_77960_j() != 0 ? "@" + s.func_77960_j() : "")
                + " \"" + TextFormatting.func_110646_a(s.func_82833_r()) + "\"" + (s.func_77942_o() ? " " + s.func_77978_p() : "");
    }

    public void printEntities() {
        WorldServer world = actor != null ? actor.func_71121_q() : server.func_71218_a(0);
        for (Entity e : world.field_72996_f)
            System.out.println(String.format("  #%d %s \"%s\" at %.1f %.1f %.1f", e.func_145782_y(), e.getClass().getSimpleName(),
                    e.func_70005_c_(), e.field_70165_t, e.field_70163_u, e.field_70161_v));
    }

    public void stop() {
        for (EntityPlayerMP p : server.func_184103_al().func_181057_v()) server.func_184103_al().logout(p);
        setActor(null);
        server.stopServer();
        running = false;
        System.out.println("Server stopped");
    }
}
