// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.server.management;

import com.mojang.authlib.GameProfile;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.Teleporter;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

/** Online players (thread-safe: the web server reads it from its own thread) and the ops. */
public class PlayerList {
    private final MinecraftServer server;
    private final List<EntityPlayerMP> players = new CopyOnWriteArrayList<>();
    private final Set<UUID> ops = ConcurrentHashMap.newKeySet();

    public PlayerList(MinecraftServer server) { this.server = server; }

    /** Login: connect, add to the world and the list, then PlayerLoggedInEvent. */
    public void login(EntityPlayerMP player, boolean op) {
        if (op) ops.add(player.func_110124_au());
        if (player.field_71135_a == null) player.field_71135_a = new NetHandlerPlayServer(player);
        players.add(player);
        player.func_71121_q().func_72838_d(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** Logout: PlayerLoggedOutEvent, then out of the world and the list. */
    public void logout(EntityPlayerMP player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.func_71121_q().func_72973_f(player);
        players.remove(player);
    }

    public List<EntityPlayerMP> func_181057_v() { return players; }    // getPlayers

    public String[] func_72369_d() {                                     // getOnlinePlayerNames
        String[] names = new String[players.size()];
        for (int i = 0; i < names.length; i++) names[i] = players.get(i).func_70005_c_();
        return names;
    }

    public EntityPlayerMP func_152612_a(String name) {                  // getPlayerByUsername
        for (EntityPlayerMP p : players) if (p.func_70005_c_().equalsIgnoreCase(name)) return p;
        return null;
    }

    public EntityPlayerMP func_177451_a(UUID id) {                      // getPlayerByUUID
        for (EntityPlayerMP p : players) if (p.func_110124_au().equals(id)) return p;
        return null;
    }

    public boolean func_152596_g(GameProfile profile) { return profile != null && ops.contains(profile.getId()); } // canSendCommands

    public void func_148539_a(ITextComponent message) {                // sendMessage to all
        server.func_145747_a(message);
        for (EntityPlayerMP p : players) p.func_145747_a(message);
    }

    /** Moves the player into the other dimension's world and lets the teleporter place them. */
    public void transferPlayerToDimension(EntityPlayerMP player, int dimension, Teleporter teleporter) {
        WorldServer from = player.func_71121_q();
        WorldServer to = server.func_71218_a(dimension);
        if (to == null) return;
        int oldDim = player.field_71093_bK;
        from.func_72973_f(player);
        player.field_71093_bK = dimension;
        player.func_70029_a(to);
        teleporter.func_180266_a(player, player.field_70177_z);
        to.func_72838_d(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player, oldDim, dimension));
    }
}
