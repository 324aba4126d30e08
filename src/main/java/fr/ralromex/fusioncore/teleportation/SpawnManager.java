/*
 * Runs the spawn teleport: teleportToSpawn checks the player's stored data, the cooldown and the
 * Æther balance, picks a standing spot on the spawn column of dimension 0, and starts a
 * TeleportWarmup. When the warmup finishes, completeTeleport runs on the server thread: it charges
 * Æther, stamps and saves the cooldown, moves the player through TeleportUtils and records an
 * invulnerability deadline. activeWarmups holds at most one warmup per player. Only onPlayerMove
 * cancels a warmup on movement, so callers must feed it movement. isInvulnerable reads the
 * deadlines, and tick prunes expired ones.
 */
package fr.ralromex.fusioncore.teleportation;

import fr.ralromex.fusioncore.core.ConfigManager;
import fr.ralromex.fusioncore.core.DatabaseManager;
import fr.ralromex.fusioncore.data.PlayerData;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Manages spawn teleportation
 */
public class SpawnManager {
    
    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");
    
    /**
     * Created on the first getInstance call. Its constructor loads the settings, so config values
     * are read once for the life of the instance.
     */
    private static SpawnManager instance;
    
    /**
     * Set only by loadConfig, which only the constructor calls, so later config changes do not
     * reach this instance.
     */
    private int cooldownSeconds;
    private int aetherCost;
    private int warmupSeconds;
    private int invulnerabilitySeconds;
    
    /**
     * Keyed by player UUID. startWarmup replaces any existing entry, and both completion and
     * cancellation remove it.
     */
    private final Map<UUID, TeleportWarmup> activeWarmups = new ConcurrentHashMap<>();
    /**
     * Absolute deadlines in epoch milliseconds. An entry past its time already counts as not
     * invulnerable, even before tick or isInvulnerable removes it.
     */
    private final Map<UUID, Long> invulnerabilityEnd = new ConcurrentHashMap<>();
    
    private SpawnManager() {
        loadConfig();
    }
    
    public static SpawnManager getInstance() {
        if (instance == null) {
            instance = new SpawnManager();
        }
        return instance;
    }
    
    private void loadConfig() {
        ConfigManager config = ConfigManager.getInstance();
        
        cooldownSeconds = config.getInt("teleport.spawn.cooldown", 120);
        aetherCost = config.getInt("teleport.spawn.aetherCost", 0);
        warmupSeconds = config.getInt("teleport.spawn.warmupTime", 5);
        invulnerabilitySeconds = config.getInt("teleport.spawn.invulnerabilityTime", 5);
        
        LOGGER.info("[RalromexFusionCore] SpawnManager initialized - cooldown: " + cooldownSeconds + "s, warmup: " + warmupSeconds + "s, invulnerability: " + invulnerabilitySeconds + "s");
    }
    
    /**
     * Teleport player to spawn
     */
    public boolean teleportToSpawn(EntityPlayerMP player) {
        // A null record stops the request before any check, so nothing is charged or scheduled.
        PlayerData data = DatabaseManager.getInstance().getPlayerData(player.func_110124_au());
        
        if (data == null) {
            sendMessage(player, TextFormatting.RED + "Failed to load player data!");
            return false;
        }
        
        // Check cooldown
        long currentTime = System.currentTimeMillis();
        long lastUse = data.getLastSpawnUse();
        long cooldownMs = cooldownSeconds * 1000L;
        
        // Example: with a 120 s cooldown and a last use 100 000 ms ago, 120 000 - 100 000 = 20 000
        // ms remain, shown as 20. Integer division drops fractions, so 20 500 ms also shows 20.
        if (currentTime - lastUse < cooldownMs) {
            long remainingSeconds = (cooldownMs - (currentTime - lastUse)) / 1000;
            sendMessage(player, TextFormatting.RED + "Cooldown active! Wait " + remainingSeconds + " more seconds");
            return false;
        }
        
        // Check Æther cost
        if (aetherCost > 0 && data.getAether() < aetherCost) {
            // Only the balance is checked here. The cost is taken in completeTeleport, so a
            // cancelled warmup costs nothing and does not start the cooldown.
            sendMessage(player, TextFormatting.RED + "Insufficient \u00c6ther! Need " + aetherCost + ", have " + data.getAether());
            return false;
        }
        
        // Get spawn location
        World world = player.func_184102_h().func_71218_a(0);
        // The destination is always the dimension-0 world's func_175694_M position, whatever
        // dimension the player is in. The HomeLocation below uses dimension 0 to match, so
        // TeleportUtils switches dimension when needed.
        BlockPos spawnPos = world.func_175694_M();
        
        // Find safe location near spawn
        BlockPos safePos = findSafeSpawnLocation(world, spawnPos);
        
        // Adding 0.5 to x and z centres the player on the block. The y value is the block directly
        // above the supporting one.
        HomeLocation spawnLocation = new HomeLocation(
            "spawn",
            0, // Overworld
            safePos.func_177958_n() + 0.5,
            safePos.func_177956_o(),
            safePos.func_177952_p() + 0.5,
            0.0f,
            0.0f
        );
        
        // Start warmup
        startWarmup(player, spawnLocation, data);
        
        // True means only that the warmup started, not that the teleport happened.
        return true;
    }
    
    /**
     * Find a safe location around spawn point
     */
    private BlockPos findSafeSpawnLocation(World world, BlockPos spawn) {
        // Check upwards
        for (int y = spawn.func_177956_o() - 1; y < 256; y++) {
            // Only the spawn x/z column is searched. The upward scan (from the block under spawn
            // up to 255) runs first, so spawn itself wins, then a spot above over one below.
            BlockPos pos = new BlockPos(spawn.func_177958_n(), y, spawn.func_177952_p());
            BlockPos above = pos.func_177984_a();
            BlockPos above2 = above.func_177984_a();
            
            // Check if current position is solid and 2 blocks above are air
            if (!world.func_175623_d(pos) && world.func_175623_d(above) && world.func_175623_d(above2)) {
                return above; // Return position 1 block above solid ground
            }
        }
        
        // If nothing found upwards, search downwards
        for (int y = spawn.func_177956_o(); y > 0; y--) {
            // The downward scan starts at the spawn height itself and stops at 1, so y 0 is never
            // tested as ground.
            BlockPos pos = new BlockPos(spawn.func_177958_n(), y, spawn.func_177952_p());
            BlockPos above = pos.func_177984_a();
            BlockPos above2 = above.func_177984_a();
            
            if (!world.func_175623_d(pos) && world.func_175623_d(above) && world.func_175623_d(above2)) {
                return above;
            }
        }
        
        // Fallback to world spawn
        return spawn;
    }
    
    /**
     * Start warmup timer
     */
    private void startWarmup(EntityPlayerMP player, HomeLocation spawn, PlayerData data) {
        // Clearing any running warmup first makes a repeat request restart the countdown.
        // Otherwise two timers would each teleport and charge.
        cancelWarmup(player.func_110124_au());
        
        // The callback keeps the PlayerData loaded at request time and runs on the server thread
        // when the timer ends. The true argument lets onPlayerMove cancel it once the player
        // drifts more than 0.1 blocks.
        TeleportWarmup warmup = new TeleportWarmup(player, spawn, warmupSeconds, true, () -> {
            completeTeleport(player, spawn, data);
        });
        
        activeWarmups.put(player.func_110124_au(), warmup);
        warmup.start();
        
        sendMessage(player, TextFormatting.YELLOW + "Teleporting to spawn in " + warmupSeconds + " seconds...");
        sendMessage(player, TextFormatting.GRAY + "Don't move!");
    }
    
    /**
     * Complete teleportation
     */
    private void completeTeleport(EntityPlayerMP player, HomeLocation spawn, PlayerData data) {
        // Remove warmup
        activeWarmups.remove(player.func_110124_au());
        
        // Charge the Æther cost
        if (aetherCost > 0) {
            data.removeAether(aetherCost);
        }
        
        // Save cooldown
        data.setLastSpawnUse(System.currentTimeMillis());
        // The cooldown is stamped and saved before the move, so it is persisted even if the
        // dimension transfer logs an error and returns.
        DatabaseManager.getInstance().savePlayerData(data);
        
        // Teleport
        TeleportUtils.teleport(player, spawn);
        
        // Grant invulnerability if configured
        if (invulnerabilitySeconds > 0) {
            // Example: 5 seconds gives a deadline 5 000 ms after completion, which isInvulnerable
            // compares against the clock.
            long invulnEnd = System.currentTimeMillis() + (invulnerabilitySeconds * 1000L);
            invulnerabilityEnd.put(player.func_110124_au(), invulnEnd);
            
            sendMessage(player, TextFormatting.GREEN + "\u2714 Teleported to spawn!");
            sendMessage(player, TextFormatting.GOLD + "\u2694 Invulnerable for " + invulnerabilitySeconds + " seconds");
        } else {
            sendMessage(player, TextFormatting.GREEN + "\u2714 Teleported to spawn!");
        }
        
        LOGGER.info("[RalromexFusionCore] " + player.func_70005_c_() + " teleported to spawn");
    }
    
    /**
     * Cancel warmup for a player
     */
    public void cancelWarmup(UUID playerUUID) {
        // Removing before cancelling means a second call finds nothing. A player with no warmup is
        // a no-op.
        TeleportWarmup warmup = activeWarmups.remove(playerUUID);
        if (warmup != null) {
            warmup.cancel();
        }
    }
    
    /**
     * Check if player moved during warmup
     */
    public void onPlayerMove(EntityPlayerMP player) {
        TeleportWarmup warmup = activeWarmups.get(player.func_110124_au());
        // hasMoved measures against the position captured when the warmup was constructed, not
        // against the last movement event.
        if (warmup != null && warmup.hasMoved(player)) {
            warmup.cancel();
            activeWarmups.remove(player.func_110124_au());
            sendMessage(player, TextFormatting.RED + "\u2718 Teleport cancelled - you moved!");
        }
    }
    
    /**
     * Check if player is currently invulnerable
     */
    public boolean isInvulnerable(UUID playerUUID) {
        Long end = invulnerabilityEnd.get(playerUUID);
        if (end == null) {
            return false;
        }
        
        long currentTime = System.currentTimeMillis();
        // Expiry is exclusive: at exactly the deadline the player is already vulnerable, and the
        // stale entry is dropped on the spot.
        if (currentTime >= end) {
            invulnerabilityEnd.remove(playerUUID);
            return false;
        }
        
        return true;
    }
    
    /**
     * Tick method to clean up expired invulnerability
     */
    public void tick() {
        long currentTime = System.currentTimeMillis();
        // Sweeps out deadlines for players nobody queried again, which isInvulnerable alone would
        // leave in the map.
        invulnerabilityEnd.entrySet().removeIf(entry -> currentTime >= entry.getValue());
    }
    
    private void sendMessage(EntityPlayerMP player, String message) {
        player.func_145747_a(new TextComponentString(message));
    }
}
