/*
 * Reacts to Forge server events for the mod. On login it loads the player's record through
 * DatabaseManager, stamps and saves the login time, starts eligible quests and greets the player;
 * on logout it unloads that cached record. A shared map of per-player tick counters links the
 * handlers: login adds an entry, logout removes it, and the server tick walks it to add playtime
 * once every 20 ticks. The same tick handler also counts toward a periodic save of all cached
 * records and advances ComboManager on every tick.
 */
package fr.ralromex.fusioncore.core;

import fr.ralromex.fusioncore.combat.ComboManager;
import fr.ralromex.fusioncore.data.PlayerData;
import fr.ralromex.fusioncore.quest.core.QuestManager;
import fr.ralromex.fusioncore.utils.ChatUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod.EventBusSubscriber(modid = Reference.MODID)
public class EventHandler {

    private static final Logger LOGGER = LogManager.getLogger(Reference.MODID);

    // Per-player tick counters for playtime tracking
    private static final Map<UUID, Integer> playerTickCounters = new HashMap<>();
    /**
     * Counts END-phase server ticks since the last auto-save; it is one counter for the whole
     * server, not per player.
     */
    private static int autoSaveCounter = 0;
    private static final int AUTO_SAVE_INTERVAL = 6000; // 5 minutes (20 ticks/sec * 60 * 5)

    // ============================================================
    // PLAYER LOGIN/LOGOUT - Database Management
    // ============================================================

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Only EntityPlayerMP instances are handled; any other player type is ignored by both
        // login and logout.
        if (event.player instanceof EntityPlayerMP) {
            EntityPlayerMP player = (EntityPlayerMP) event.player;
            UUID uuid = player.func_110124_au();

            // Load player data from database
            DatabaseManager dbManager = DatabaseManager.getInstance();
            // The two-argument lookup is used without a null check here, unlike the one-argument
            // lookup in the tick handler, so this call is relied on to return a record.
            PlayerData data = dbManager.getPlayerData(uuid, player.func_70005_c_());

            // Update last login timestamp
            data.setLastLogin(System.currentTimeMillis());
            // Saved at once so the new login time is stored without waiting for the next
            // auto-save.
            dbManager.savePlayerData(data);

            // Check for quests to auto-start
            QuestManager.getInstance().autoStartAvailableQuests(player);

            // Display welcome message with Aether balance
            long aetherAmount = data.getAether();

            // Initialize tick counter for this player
            playerTickCounters.put(uuid, 0);

            // Welcome message
            ChatUtils.sendInfo(player, "Welcome to Ralromex Adventure!");
            ChatUtils.sendInfo(player, "Æther: " + aetherAmount);

            LOGGER.info(Reference.LOG_PREFIX + "Player logged in: " + player.func_70005_c_() + " (" + uuid + ") with " + aetherAmount + " Æther");
        }
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.player instanceof EntityPlayerMP) {
            EntityPlayerMP player = (EntityPlayerMP) event.player;
            UUID uuid = player.func_110124_au();

            // Unload player data from cache
            DatabaseManager dbManager = DatabaseManager.getInstance();
            // Removing the counter below as well stops the tick loop from adding playtime for this
            // UUID.
            dbManager.unloadPlayerData(uuid);

            // Clean up tick counter
            playerTickCounters.remove(uuid);

            LOGGER.info(Reference.LOG_PREFIX + "Player logged out: " + player.func_70005_c_() + " (" + uuid + ")");
        }
    }

    // ============================================================
    // SERVER TICK - Periodic Tasks
    // ============================================================

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Forge fires this event in both START and END phases each tick; handling only END keeps
        // every counter at one step per tick.
        if (event.phase == TickEvent.Phase.END) {
            DatabaseManager dbManager = DatabaseManager.getInstance();

            // Update playtime for all online players (every 20 ticks = 1 second)
            for (Map.Entry<UUID, Integer> entry : playerTickCounters.entrySet()) {
                UUID uuid = entry.getKey();
                // Example: a counter at 19 becomes 20, so 20 is added to playtime and the counter
                // restarts at 0; playtime therefore grows in ticks, 20 per second.
                int ticks = entry.getValue() + 1;

                if (ticks >= 20) { // 1 second
                    PlayerData data = dbManager.getPlayerData(uuid);
                    if (data != null) {
                        data.addPlaytime(20L); // +20 per elapsed interval
                    }
                    ticks = 0;
                }

                // Replacing the value of a key already in the HashMap does not change the map's
                // structure, so this put is allowed during the entrySet loop.
                playerTickCounters.put(uuid, ticks);
            }

            // Auto-save all cached player data every 5 minutes
            autoSaveCounter++;
            // With an interval of 6000, a save runs after every 6000 END ticks, counted from
            // server start rather than from any login.
            if (autoSaveCounter >= AUTO_SAVE_INTERVAL) {
                autoSaveCounter = 0;
                // A count of zero logs nothing.
                int savedCount = dbManager.saveAllCachedData();
                if (savedCount > 0) {
                    LOGGER.info(Reference.LOG_PREFIX + "Auto-saved " + savedCount + " player data files");
                }
            }

            // Update combo system
            ComboManager.getInstance().tick();
        }
    }
}
