// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.world;

import java.io.File;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumParticleTypes;

/** The server's world of one dimension; all three share one save folder. */
public class WorldServer extends World {
    private final MinecraftServer field_73061_a;
    private final Teleporter teleporter;

    public WorldServer(MinecraftServer server, int dimension, File saveDir) {
        super(dimension, saveDir, false);
        this.field_73061_a = server;
        this.teleporter = new Teleporter(this);
    }

    @Override
    public MinecraftServer func_73046_m() { return field_73061_a; }

    /** getDefaultTeleporter */
    public Teleporter func_85176_s() { return teleporter; }

    /** addScheduledTask: runs on the server's main loop. */
    public void func_152344_a(Runnable task) {
        field_73061_a.func_152344_a(task);
    }

    /** isCallingFromMinecraftThread */
    public boolean func_152345_ab() {
        return field_73061_a.func_152345_ab();
    }

    /** spawnParticle (server form, count and speed); a no-op. */
    public void func_175739_a(EnumParticleTypes type, double x, double y, double z, int count,
                              double ox, double oy, double oz, double speed, int... params) {
    }
}
