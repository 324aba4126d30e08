// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.network;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

/** The server side of a player's connection; here it only knows its player. */
public class NetHandlerPlayServer implements INetHandler {
    public final MinecraftServer field_147367_d;
    public final NetworkManager field_147371_a;
    public EntityPlayerMP field_147369_b;

    public NetHandlerPlayServer(MinecraftServer server, NetworkManager manager, EntityPlayerMP player) {
        this.field_147367_d = server;
        this.field_147371_a = manager;
        this.field_147369_b = player;
    }

    public void func_147359_a(Packet<?> packet) { } // sendPacket: nothing to send in one process
}
