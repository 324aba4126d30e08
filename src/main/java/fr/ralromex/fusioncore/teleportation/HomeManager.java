/*
 * Stores each player's named home locations in their PlayerData and moves players to them after a
 * countdown. setHome, deleteHome and listHomes load the player's record from DatabaseManager,
 * change or show its home map, and save it back. teleportToHome checks that the home exists, the
 * cooldown and the Æther balance, then calls startWarmup, which registers a TeleportWarmup whose
 * callback, completeTeleport, charges the player, records the use time, saves and teleports.
 * Running countdowns are kept in activeWarmups, keyed by player UUID, and cancelWarmup or
 * onPlayerMove can end them early.
 */
package fr.ralromex.fusioncore.teleportation;

import fr.ralromex.fusioncore.core.ConfigManager;
import fr.ralromex.fusioncore.core.DatabaseManager;
import fr.ralromex.fusioncore.data.PlayerData;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Home teleportation system
 * Manages player-defined home locations with configurable limits
 */
public class HomeManager {
    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");
    /**
     * Shared single instance, created on the first call to getInstance.
     */
    private static HomeManager instance;
    
    // Configuration
    private int maxHomes;
    private int cooldownSeconds;
    private int aetherCost;
    private int warmupSeconds;
    private boolean cancelOnMove;
    
    // Active teleports
    private final Map<UUID, TeleportWarmup> activeWarmups = new ConcurrentHashMap<UUID, TeleportWarmup>();
    
    /**
     * loadConfig is called only here, so the limits and timings stay as they were read for the
     * whole life of the instance.
     */
    private HomeManager() {
        loadConfig();
    }
    
    public static HomeManager getInstance() {
        // Built on first use; every later call returns the same object with the same config
        // values.
        if (instance == null) {
            instance = new HomeManager();
        }
        return instance;
    }
    
    /**
     * Load configuration
     */
    private void loadConfig() {
        ConfigManager config = ConfigManager.getInstance();
        this.maxHomes = config.getInt("teleport.home.maxHomes", 3);
        this.cooldownSeconds = config.getInt("teleport.home.cooldown", 60);
        this.aetherCost = config.getInt("teleport.home.aetherCost", 0);
        this.warmupSeconds = config.getInt("teleport.home.warmupTime", 3);
        this.cancelOnMove = config.getBoolean("teleport.home.cancelOnMove", true);
        
        // Reports the values in use at startup.
        LOGGER.info("[RalromexFusionCore] HomeManager initialized - maxHomes: " + maxHomes + 
                   ", cooldown: " + cooldownSeconds + "s" +
                   ", warmup: " + warmupSeconds + "s");
    }
    
    /**
     * Set a home
     */
    public boolean setHome(EntityPlayerMP player, String homeName) {
        // The player's UUID is the key for both the stored record and activeWarmups. If no record
        // comes back, nothing is changed.
        PlayerData data = DatabaseManager.getInstance().getPlayerData(player.func_110124_au());
        if (data == null) {
            sendMessage(player, TextFormatting.RED + "Failed to load player data!");
            return false;
        }
        
        // Validate home name
        if (homeName == null || homeName.trim().isEmpty()) {
            sendMessage(player, TextFormatting.RED + "Home name cannot be empty!");
            return false;
        }
        
        // Stored names are lowercased and trimmed, with spaces turned into underscores, so " My
        // Base " is saved as "my_base". Lookups in teleportToHome and deleteHome normalise names
        // the same way.
        homeName = homeName.toLowerCase().trim().replace(" ", "_");
        
        // Check if home already exists
        Map<String, HomeLocation> homes = data.getHomes();
        // The limit applies only to new names, so an existing home can be overwritten at the
        // limit. With maxHomes 3 and homes "a", "b" and "c", setting "b" replaces it, but setting
        // "d" is refused because size 3 >= 3.
        if (!homes.containsKey(homeName)) {
            // Check max homes limit
            if (homes.size() >= maxHomes) {
                sendMessage(player, TextFormatting.RED + "You have reached your max homes limit (" + maxHomes + ")!");
                sendMessage(player, TextFormatting.GOLD + "Max homes can be configured in config/ralromex/main.json");
                return false;
            }
        }
        
        // Create home location
        HomeLocation home = new HomeLocation(
            homeName,
            player.field_70170_p,
            player.field_70165_t,
            player.field_70163_u,
            player.field_70161_v,
            player.field_70177_z,
            player.field_70125_A
        );
        
        // Save home
        data.addHome(homeName, home);
        // The record is saved right after the map changes; completeTeleport later reads the stored
        // home from this saved record.
        DatabaseManager.getInstance().savePlayerData(data);
        
        sendMessage(player, TextFormatting.GREEN + "Home '" + TextFormatting.AQUA + homeName + TextFormatting.GREEN + "' has been set!");
        // Echoes the stored coordinates, using HomeLocation's own text form.
        sendMessage(player, TextFormatting.GRAY + home.toString());
        
        LOGGER.info("[RalromexFusionCore] " + player.func_70005_c_() + " set home '" + homeName + "' at " + home.toString());
        
        return true;
    }
    
    /**
     * Teleport to a home
     */
    public boolean teleportToHome(EntityPlayerMP player, String homeName) {
        PlayerData data = DatabaseManager.getInstance().getPlayerData(player.func_110124_au());
        if (data == null) {
            sendMessage(player, TextFormatting.RED + "Failed to load player data!");
            return false;
        }
        
        // Uses the same normalisation as setHome, so "My Base" finds the home stored as "my_base".
        homeName = homeName.toLowerCase().trim().replace(" ", "_");
        
        // Check if home exists
        HomeLocation home = data.getHome(homeName);
        if (home == null) {
            sendMessage(player, TextFormatting.RED + "Home '" + homeName + "' not found!");
            sendMessage(player, TextFormatting.GOLD + "Use /homes to see all your homes");
            return false;
        }
        
        // Check cooldown
        long currentTime = System.currentTimeMillis();
        // The last use time is written by completeTeleport, so a countdown that is cancelled does
        // not start the cooldown.
        long lastUse = data.getLastHomeUse();
        long cooldownMs = cooldownSeconds * 1000L;
        
        if (currentTime - lastUse < cooldownMs) {
            // Integer division rounds down. With a cooldown of 60 s and a last use 44,100 ms ago,
            // the remaining time is (60000 - 44100) / 1000 = 15, although 15.9 s are left.
            long remainingSeconds = (cooldownMs - (currentTime - lastUse)) / 1000;
            sendMessage(player, TextFormatting.RED + "Cooldown active! Wait " + remainingSeconds + " more seconds");
            return false;
        }
        
        // Check \u00c6ther cost
        if (aetherCost > 0) {
            // Only the balance is checked here. The cost is taken in completeTeleport, so a
            // cancelled countdown costs nothing.
            if (data.getAether() < aetherCost) {
                sendMessage(player, TextFormatting.RED + "Insufficient \u00c6ther! Need " + aetherCost + ", have " + data.getAether());
                return false;
            }
        }
        
        // Start warmup teleport
        startWarmup(player, home, data);
        
        // True means the countdown has started, not that the player has arrived.
        return true;
    }
    
    /**
     * Delete a home
     */
    public boolean deleteHome(EntityPlayerMP player, String homeName) {
        PlayerData data = DatabaseManager.getInstance().getPlayerData(player.func_110124_au());
        if (data == null) {
            sendMessage(player, TextFormatting.RED + "Failed to load player data!");
            return false;
        }
        
        // Normalised like setHome, so a name deletes the same key it was stored under.
        homeName = homeName.toLowerCase().trim().replace(" ", "_");
        
        // Check if home exists
        if (!data.getHomes().containsKey(homeName)) {
            sendMessage(player, TextFormatting.RED + "Home '" + homeName + "' not found!");
            return false;
        }
        
        // Delete home
        data.removeHome(homeName);
        // Saved at once so the deletion lasts; the home is removed from the same record that was
        // checked just above.
        DatabaseManager.getInstance().savePlayerData(data);
        
        sendMessage(player, TextFormatting.GREEN + "Home '" + TextFormatting.AQUA + homeName + TextFormatting.GREEN + "' has been deleted!");
        
        LOGGER.info("[RalromexFusionCore] " + player.func_70005_c_() + " deleted home '" + homeName + "'");
        
        return true;
    }
    
    /**
     * List all homes
     */
    public void listHomes(EntityPlayerMP player) {
        PlayerData data = DatabaseManager.getInstance().getPlayerData(player.func_110124_au());
        if (data == null) {
            sendMessage(player, TextFormatting.RED + "Failed to load player data!");
            return;
        }
        
        Map<String, HomeLocation> homes = data.getHomes();
        if (homes.isEmpty()) {
            sendMessage(player, TextFormatting.YELLOW + "You don't have any homes set!");
            sendMessage(player, TextFormatting.GOLD + "Use /sethome <name> to set a home");
            return;
        }
        
        sendMessage(player, TextFormatting.AQUA + "========== Your Homes ==========");
        // The count is shown against the configured limit that setHome enforces.
        sendMessage(player, TextFormatting.GRAY + "(" + homes.size() + "/" + maxHomes + " homes)");
        
        // Homes are listed in the iteration order of the map that getHomes returns.
        for (Map.Entry<String, HomeLocation> entry : homes.entrySet()) {
            HomeLocation home = entry.getValue();
            sendMessage(player, TextFormatting.GREEN + "\u2022 " + TextFormatting.AQUA + entry.getKey() + 
                       TextFormatting.GRAY + " - " + home.toString());
        }
        
        sendMessage(player, TextFormatting.AQUA + "================================");
    }
    
    /**
     * Start warmup teleport
     */
    private void startWarmup(EntityPlayerMP player, HomeLocation home, PlayerData data) {
        // Cancel any existing warmup
        cancelWarmup(player.func_110124_au());
        
        // Create warmup
        TeleportWarmup warmup = new TeleportWarmup(
            player,
            home,
            warmupSeconds,
            cancelOnMove,
            () -> completeTeleport(player, home, data)
        );
        
        // The previous countdown for this UUID is cancelled just above, so each player has at most
        // one countdown. The entry is registered before start so that onPlayerMove can find it as
        // soon as counting begins.
        activeWarmups.put(player.func_110124_au(), warmup);
        warmup.start();
        
        sendMessage(player, TextFormatting.YELLOW + "Teleporting to '" + TextFormatting.AQUA + home.getName() + 
                   TextFormatting.YELLOW + "' in " + warmupSeconds + " seconds...");
        // The warning is shown only when movement is configured to cancel.
        if (cancelOnMove) {
            sendMessage(player, TextFormatting.GRAY + "Don't move!");
        }
    }
    
    /**
     * Complete teleport after warmup
     */
    private void completeTeleport(EntityPlayerMP player, HomeLocation home, PlayerData data) {
        // Remove from active warmups
        activeWarmups.remove(player.func_110124_au());
        
        // Charge \u00c6ther
        if (aetherCost > 0) {
            // Charging, setting the last use time and saving happen only here, once the countdown
            // has finished. The removal from activeWarmups just above stops a later move or
            // cancelWarmup from cancelling a countdown that has already completed.
            data.removeAether(aetherCost);
        }
        
        // Set last use timestamp
        data.setLastHomeUse(System.currentTimeMillis());
        
        // Save data
        DatabaseManager.getInstance().savePlayerData(data);
        
        // Teleport player
        TeleportUtils.teleport(player, home);
        
        // Confirms the move after TeleportUtils.teleport has been called with the stored home.
        sendMessage(player, TextFormatting.GREEN + "\u2714 Teleported to '" + TextFormatting.AQUA + home.getName() + 
                   TextFormatting.GREEN + "'!");
        
        LOGGER.info("[RalromexFusionCore] " + player.func_70005_c_() + " teleported to home '" + home.getName() + "'");
    }
    
    /**
     * Cancel warmup
     */
    public void cancelWarmup(UUID playerUUID) {
        // remove both looks up and unregisters the entry. With no countdown for this UUID, the
        // call does nothing.
        TeleportWarmup warmup = activeWarmups.remove(playerUUID);
        if (warmup != null) {
            warmup.cancel();
        }
    }
    
    /**
     * Called when player moves
     */
    public void onPlayerMove(EntityPlayerMP player) {
        TeleportWarmup warmup = activeWarmups.get(player.func_110124_au());
        // A countdown is cancelled only when one exists and its own hasMoved check reports
        // movement. Otherwise the call has no effect, so it can be called on every move event.
        if (warmup != null && warmup.hasMoved(player)) {
            warmup.cancel();
            // Unregistering keeps the map from holding cancelled countdowns, which lets a new
            // teleportToHome start cleanly.
            activeWarmups.remove(player.func_110124_au());
            sendMessage(player, TextFormatting.RED + "\u2718 Teleport cancelled - you moved!");
        }
    }
    
    /**
     * Send message to player
     */
    private void sendMessage(EntityPlayerMP player, String message) {
        // Every player-facing message goes through here as a plain chat component, with its colour
        // codes built into the string.
        player.func_145747_a(new TextComponentString(message));
    }
    
    /**
     * Get max homes setting
     */
    public int getMaxHomes() {
        // Exposes the limit read at construction, the same value that setHome and listHomes use.
        return maxHomes;
    }
}
