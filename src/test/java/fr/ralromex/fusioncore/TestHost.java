package fr.ralromex.fusioncore;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.ConsoleHost;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.integrated.IntegratedServer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.common.Loader;

/**
 * Boots the mod once per test run through the stand-in loader, as the console host does, and
 * starts the integrated server on a fresh world. Tests step the game loop tick by tick.
 * The web server is pointed at this machine on a free port.
 */
public final class TestHost {
    public static final MinecraftServer server;
    public static final ConsoleHost host;
    public static final int webPort;
    public static final File worldDir;

    static {
        try {
            deleteTree(new File("config"));
            try (ServerSocket s = new ServerSocket(0)) { webPort = s.getLocalPort(); }
            File main = new File("config/ralromex/main.json");
            main.getParentFile().mkdirs();
            Files.write(main.toPath(), ("{\"webServer\":{\"port\":" + webPort + ",\"serverIP\":\"127.0.0.1\"}}")
                    .getBytes(StandardCharsets.UTF_8));
            worldDir = new File("world-" + System.nanoTime());
            Loader.loadMod(RalromexFusionCore.class);
            server = new IntegratedServer(new File("."), worldDir);
            server.startServer();
            host = new ConsoleHost(server);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private TestHost() {}

    /** Joins a player (or returns the online one), makes it the acting player and clears its chat. */
    public static EntityPlayerMP join(String name, boolean op) {
        EntityPlayerMP p = server.func_184103_al().func_152612_a(name);
        if (p == null) {
            host.join(name, op);
            p = server.func_184103_al().func_152612_a(name);
        }
        host.setActor(p);
        p.receivedMessages.clear();
        return p;
    }

    /** Runs a command line ("/name args") as the player. */
    public static void run(EntityPlayerMP player, String line) {
        server.getCommandHandler().func_71556_a(player, line);
    }

    /** Steps the game loop. */
    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }

    /** Lets real time pass (for the mod's timer threads) while the game loop keeps ticking. */
    public static void waitSeconds(double seconds) throws InterruptedException {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (System.nanoTime() < end) {
            server.tick();
            Thread.sleep(50);
        }
    }

    /** The plain text of every chat line the player received, then clears them. */
    public static List<String> chat(EntityPlayerMP player) {
        List<String> out = new ArrayList<>();
        for (ITextComponent c : player.receivedMessages) out.add(TextFormatting.func_110646_a(c.func_150260_c()));
        player.receivedMessages.clear();
        return out;
    }

    public static String chatText(EntityPlayerMP player) {
        return String.join("\n", chat(player));
    }

    private static void deleteTree(File f) throws IOException {
        File[] kids = f.listFiles();
        if (kids != null) for (File k : kids) deleteTree(k);
        if (f.exists() && !f.delete()) throw new IOException("cannot delete " + f);
    }
}
