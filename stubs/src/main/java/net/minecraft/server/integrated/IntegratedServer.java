// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.server.integrated;

import java.io.File;
import net.minecraft.server.MinecraftServer;

/** The single-player server, sharing the process with the client. Not opened to LAN. */
public class IntegratedServer extends MinecraftServer {
    public IntegratedServer(File gameDir, File worldDir) { super(gameDir, worldDir); }

    public boolean func_71344_c() { return false; } // getPublic
}
