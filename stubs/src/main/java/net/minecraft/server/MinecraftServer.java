// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.server;

import java.io.File;
import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import net.minecraft.command.ICommandManager;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.ServerCommandManager;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** The integrated server: worlds 0, -1, 1, the players, the commands and the game loop's tick. */
public class MinecraftServer implements ICommandSender {
    public static final Logger LOGGER = LogManager.getLogger("Server");
    private static volatile MinecraftServer current;

    private final File gameDir;
    private final File worldDir;
    public WorldServer[] field_71305_c = new WorldServer[0];
    private final PlayerList playerList = new PlayerList(this);
    private final ServerCommandManager commandManager = new ServerCommandManager(this);
    private final Queue<Runnable> scheduledTasks = new ConcurrentLinkedQueue<>();
    private final Queue<Runnable> received = new ConcurrentLinkedQueue<>();
    private volatile Thread loopThread;
    private volatile boolean running;
    private int tickCounter;

    public MinecraftServer(File gameDir, File worldDir) {
        this.gameDir = gameDir;
        this.worldDir = worldDir;
        current = this;
    }

    public static MinecraftServer current() { return current; }

    public void startServer() {
        worldDir.mkdirs();
        field_71305_c = new WorldServer[] {
            new WorldServer(this, 0, worldDir),
            new WorldServer(this, -1, new File(worldDir, "DIM-1")),
            new WorldServer(this, 1, new File(worldDir, "DIM1")) };
        for (WorldServer w : field_71305_c) {
            try {
                w.loadWorld();
            } catch (Exception e) {
                LOGGER.error("Could not load the blocks of dimension " + w.field_73011_w.getDimension(), e);
            }
        }
        running = true;
        // Only these four commands are registered, whereas Minecraft's ServerCommandManager
        // registers the whole vanilla command set when it is built.
        for (net.minecraft.command.ICommand c : new net.minecraft.command.ICommand[] {new net.minecraft.command.CommandGive(),
                new net.minecraft.command.CommandSummon(), new net.minecraft.command.CommandTeleport(), new net.minecraft.command.CommandGameMode()})
            commandManager.func_71560_a(c);
        Loader.serverStarting(this);
    }

    /** One game tick; the thread that calls it is the game loop thread. */
    public void tick() {
        loopThread = Thread.currentThread();
        tickCounter++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        runTasks(received);
        runScheduledTasks();
        for (WorldServer w : field_71305_c) w.func_72835_b();
        for (EntityPlayerMP p : new ArrayList<>(playerList.func_181057_v())) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        // Client tick events are posted from the server tick on the same thread; in Minecraft they
        // come from the client's own loop.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        runScheduledTasks();
    }

    private void runScheduledTasks() {
        runTasks(scheduledTasks);
    }

    private static void runTasks(Queue<Runnable> tasks) {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            try {
                task.run();
            } catch (Throwable t) {
                LOGGER.error("Error executing task", t);
            }
        }
    }

    public void stopServer() {
        if (!running) return;
        Loader.serverStopping(this);
        for (WorldServer w : field_71305_c) {
            try {
                w.saveWorld();
            } catch (Exception e) {
                LOGGER.error("Could not save the blocks of dimension " + w.field_73011_w.getDimension(), e);
            }
        }
        running = false;
    }

    /** addScheduledTask: from any thread; runs on the game loop (now, when already on it). */
    public void func_152344_a(Runnable task) {
        // Returns nothing, unlike Minecraft's addScheduledTask, which returns a future for the
        // task.
        if (Thread.currentThread() == loopThread) task.run();
        else scheduledTasks.add(task);
    }

    /** callFromMainThread: runs the call on the game loop as addScheduledTask does; the future holds its result. */
    public <V> Future<V> func_175586_a(Callable<V> call) {
        FutureTask<V> task = new FutureTask<>(call);
        func_152344_a(task);
        return task;
    }

    /** A message from a client: the connection hands it on at the start of the next tick. */
    public void receive(Runnable handling) { received.add(handling); }

    public boolean func_152345_ab() { return Thread.currentThread() == loopThread; } // isCallingFromMinecraftThread

    public WorldServer func_71218_a(int dimension) {                     // getWorld
        int i = dimension == 0 ? 0 : dimension == -1 ? 1 : dimension == 1 ? 2 : -1;
        return i >= 0 && i < field_71305_c.length ? field_71305_c[i] : null;
    }

    public PlayerList func_184103_al() { return playerList; }           // getPlayerList
    public ICommandManager func_71187_D() { return commandManager; }    // getCommandManager
    public ServerCommandManager getCommandHandler() { return commandManager; }
    public File func_71209_f(String name) { return new File(gameDir, name); } // getFile
    public String[] func_71213_z() { return playerList.func_72369_d(); } // getOnlinePlayerNames
    public String func_71211_k() { return ""; }                          // getServerHostname

    // ICommandSender: the server console
    public String func_70005_c_() { return "Server"; }
    public void func_145747_a(ITextComponent message) { LOGGER.info(TextFormatting.func_110646_a(message.func_150260_c())); }
    public boolean func_70003_b(int level, String command) { return true; }
    public World func_130014_f_() { return func_71218_a(0); }
    public MinecraftServer func_184102_h() { return this; }
}
