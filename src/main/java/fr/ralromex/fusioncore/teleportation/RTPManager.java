package fr.ralromex.fusioncore.teleportation;

import fr.ralromex.fusioncore.core.ConfigManager;
import fr.ralromex.fusioncore.core.DatabaseManager;
import fr.ralromex.fusioncore.data.PlayerData;

import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Random Teleport (RTP) system
 * Teleports players to random safe locations in the world
 * 
 * Features:
 * - Safe location finding (solid ground, free space, no lava or fire)
 * - Configurable cooldown (default 5 minutes)
 * - Configurable \u00c6ther cost (default 500)
 * - Configurable min/max radius from the player's position
 */
public class RTPManager {
    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");
    private static RTPManager instance;
    
    // Configuration
    private final Random random = new Random();
    private int cooldownSeconds;
    private int minRadius;
    private int maxRadius;
    private int aetherCost;
    private boolean safetyCheck;
    
    // Active teleports
    private final Map<UUID, TeleportWarmup> activeWarmups = new ConcurrentHashMap<UUID, TeleportWarmup>();
    
    private RTPManager() {
        loadConfig();
    }
    
    public static RTPManager getInstance() {
        if (instance == null) {
            instance = new RTPManager();
        }
        return instance;
    }
    
    /**
     * Load configuration
     */
    private void loadConfig() {
        ConfigManager config = ConfigManager.getInstance();
        this.cooldownSeconds = config.getInt("teleport.rtp.cooldown", 300);
        this.minRadius = config.getInt("teleport.rtp.minRadius", 1000);
        this.maxRadius = config.getInt("teleport.rtp.maxRadius", 10000);
        this.aetherCost = config.getInt("teleport.rtp.aetherCost", 500);
        this.safetyCheck = config.getBoolean("teleport.rtp.safetyCheck", true);
        
        LOGGER.info("[RalromexFusionCore] RTPManager initialized - radius: " + minRadius + "-" + maxRadius + ", cost: " + aetherCost + " \u00c6ther");
    }
    
    /**
     * Teleport player to random location
     */
    public boolean randomTeleport(EntityPlayerMP player) {
        PlayerData data = DatabaseManager.getInstance().getPlayerData(player.func_110124_au());
        if (data == null) {
            sendMessage(player, TextFormatting.RED + "Failed to load player data!");
            return false;
        }
        
        // Check cooldown
        long currentTime = System.currentTimeMillis();
        long lastUse = data.getLastRTPUse();
        // The default 300 seconds becomes 300000 ms, computed in long arithmetic.
        long cooldownMs = cooldownSeconds * 1000L;
        
        if (currentTime - lastUse < cooldownMs) {
            long remainingSeconds = (cooldownMs - (currentTime - lastUse)) / 1000;
            sendMessage(player, TextFormatting.RED + "Cooldown active! Wait " + remainingSeconds + " more seconds");
            return false;
        }
        
        // Check \u00c6ther cost
        if (aetherCost > 0) {
            if (data.getAether() < aetherCost) {
                sendMessage(player, TextFormatting.RED + "Insufficient \u00c6ther! Need " + aetherCost + ", have " + data.getAether());
                return false;
            }
        }
        
        // Find safe random location
        sendMessage(player, TextFormatting.YELLOW + "Searching for safe location...");
        
        BlockPos destination = findSafeRandomLocation(player.field_70170_p, player.func_180425_c());
        // A null result ends the command with no charge and no cooldown. Otherwise the block
        // position becomes a HomeLocation with +0.5 on x and z (block x 120 becomes 120.5), which
        // centres the player in the column. y is used as is.
        if (destination == null) {
            sendMessage(player, TextFormatting.RED + "Failed to find safe location! Try again.");
            return false;
        }
        
        // Create temporary home location for teleport
        HomeLocation tempLocation = new HomeLocation(
            "rtp",
            player.field_71093_bK,
            destination.func_177958_n() + 0.5,
            destination.func_177956_o(),
            destination.func_177952_p() + 0.5,
            player.field_70177_z,
            player.field_70125_A
        );
        
        // Start warmup (3 seconds for RTP)
        startWarmup(player, tempLocation, data, destination);
        
        return true;
    }
    
    /**
     * Find a safe random location
     * Tries up to 20 random points between minRadius and maxRadius
     * around the given position.
     */
    private BlockPos findSafeRandomLocation(World world, BlockPos playerPos) {
        // Each attempt tests a single random column. After 20 misses the method returns null.
        int maxAttempts = 20;
        
        for (int attempt = 0; attempt < maxAttempts; attempt++) {
            // Generate random X and Z within radius
            double angle = random.nextDouble() * 2 * Math.PI;
            // nextInt needs a positive bound, so maxRadius must be greater than minRadius or this
            // throws IllegalArgumentException. With the defaults, distance falls in 1000..9999
            // blocks. Both angle and distance are uniform, so points gather toward the inner
            // radius more than an area-uniform pick would.
            int distance = minRadius + random.nextInt(maxRadius - minRadius);
            
            // The cast truncates toward zero, so the offsets are whole blocks from the player's
            // block position.
            int x = playerPos.func_177958_n() + (int)(Math.cos(angle) * distance);
            int z = playerPos.func_177952_p() + (int)(Math.sin(angle) * distance);
            
            // Find safe Y coordinate
            BlockPos safePos = findSafeY(world, x, z);
            
            if (safePos != null) {
                LOGGER.info("[RalromexFusionCore] Found safe RTP location at " + safePos + " (attempt " + (attempt + 1) + ")");
                return safePos;
            }
        }
        
        LOGGER.warn("[RalromexFusionCore] Failed to find safe RTP location after " + maxAttempts + " attempts");
        return null;
    }
    
    /**
     * Find a safe Y coordinate for given X/Z
     * Scans from top of world down to y = 6 and returns the first
     * position that passes the checks.
     */
    private BlockPos findSafeY(World world, int x, int z) {
        // Get the chunk
        Chunk chunk = world.func_72964_e(x >> 4, z >> 4);
        // x >> 4 floors negative values too: x = -1 gives chunk -1, and x = 31 gives chunk 1.
        if (chunk == null) {
            return null;
        }
        
        // Scan from top of world downward
        for (int y = world.func_72940_L() - 1; y > 5; y--) {
            // The scan runs from the top of the world down to y = 6 (the loop stops once y reaches
            // 5). The first passing position wins, so the highest qualifying spot in the column is
            // chosen.
            BlockPos pos = new BlockPos(x, y, z);
            BlockPos below = pos.func_177977_b();
            BlockPos above = pos.func_177984_a();
            BlockPos twoAbove = above.func_177984_a();
            
            // Safety checks if enabled
            if (safetyCheck) {
                if (!isSafeLocation(world, pos, below, above, twoAbove)) {
                    continue;
                }
                return pos;
            } else {
                // Basic checks only: solid ground + 2 air blocks
                if (world.func_180495_p(below).func_185904_a().func_76220_a() &&
                    world.func_175623_d(pos) &&
                    world.func_175623_d(above)) {
                    // Without safetyCheck there is no height or block filter. Solid ground below
                    // and two empty blocks are enough, and any y down to 6 can be returned.
                    return pos;
                }
            }
        }
        
        return null;
    }
    
    /**
     * Check if location is safe (comprehensive checks)
     */
    private boolean isSafeLocation(World world, BlockPos pos, BlockPos below, BlockPos above, BlockPos twoAbove) {
        // This rejects on the first failing test: solid ground below, empty pos and above, none of
        // the four listed blocks or two listed materials below, pos not of the two listed
        // materials, then 60 <= y <= 200.
        Material belowMaterial = world.func_180495_p(below).func_185904_a();
        Material posMaterial = world.func_180495_p(pos).func_185904_a();
        Material aboveMaterial = world.func_180495_p(above).func_185904_a();
        Material twoAboveMaterial = world.func_180495_p(twoAbove).func_185904_a();
        
        // Must have solid ground below
        if (!belowMaterial.func_76220_a()) {
            return false;
        }
        
        // Must have air space at player position (2 blocks)
        if (!world.func_175623_d(pos) || !world.func_175623_d(above)) {
            return false;
        }
        
        // Check for dangerous blocks below
        Block belowBlock = world.func_180495_p(below).func_177230_c();
        // These blocks are rejected by identity even when their material passed the solid-ground
        // test above.
        if (belowBlock == Blocks.field_150353_l || 
            belowBlock == Blocks.field_150356_k ||
            belowBlock == Blocks.field_150480_ab ||
            belowBlock == Blocks.field_189877_df) {
            return false;
        }
        
        // Don't stand on lava or fire
        if (belowMaterial == Material.field_151587_i || belowMaterial == Material.field_151581_o) {
            return false;
        }
        
        // Don't spawn in water or lava
        if (posMaterial == Material.field_151586_h || posMaterial == Material.field_151587_i) {
            return false;
        }
        
        // Check height bounds
        int y = pos.func_177956_o();
        // The height bounds are tested last. A spot above 200 fails, and findSafeY keeps
        // descending, so with safetyCheck on every result lies in 60..200.
        if (y < 60 || y > 200) { // Avoid spawning too low or too high
            return false;
        }
        
        return true;
    }
    
    /**
     * Start teleport warmup
     */
    private void startWarmup(EntityPlayerMP player, HomeLocation destination, PlayerData data, BlockPos randomPos) {
        // Cancel any existing warmup
        cancelWarmup(player.func_110124_au());
        
        // Create warmup (3 seconds)
        TeleportWarmup warmup = new TeleportWarmup(
            player,
            destination,
            3,
            true, // Cancel on move
            () -> completeTeleport(player, destination, data, randomPos)
        );
        
        // This warmup is always 3 seconds with cancel on move, whatever the config says. Any
        // earlier RTP warmup for the player was cancelled just above.
        activeWarmups.put(player.func_110124_au(), warmup);
        warmup.start();
        
        sendMessage(player, TextFormatting.GREEN + "Safe location found!");
        sendMessage(player, TextFormatting.YELLOW + "Teleporting in 3 seconds...");
        sendMessage(player, TextFormatting.GRAY + "Don't move!");
    }
    
    /**
     * Complete teleport after warmup
     */
    private void completeTeleport(EntityPlayerMP player, HomeLocation destination, PlayerData data, BlockPos randomPos) {
        // Remove from active warmups
        activeWarmups.remove(player.func_110124_au());
        
        // Charge \u00c6ther
        if (aetherCost > 0) {
            // As with homes, the cost and the cooldown stamp apply only when the warmup completes,
            // and the data is saved before the teleport call.
            data.removeAether(aetherCost);
        }
        
        // Set last use timestamp
        data.setLastRTPUse(System.currentTimeMillis());
        
        // Save data
        DatabaseManager.getInstance().savePlayerData(data);
        
        // Teleport player
        TeleportUtils.teleport(player, destination);
        
        sendMessage(player, TextFormatting.GREEN + "\u2714 Random teleport successful!");
        // randomPos is used only for this message and the log line. The teleport itself goes to
        // the HomeLocation.
        sendMessage(player, TextFormatting.GRAY + "Location: " + randomPos.func_177958_n() + ", " + randomPos.func_177956_o() + ", " + randomPos.func_177952_p());
        
        if (aetherCost > 0) {
            sendMessage(player, TextFormatting.AQUA + "\u00c6ther remaining: " + data.getAether());
        }
        
        LOGGER.info("[RalromexFusionCore] " + player.func_70005_c_() + " used RTP to " + randomPos.func_177958_n() + ", " + randomPos.func_177956_o() + ", " + randomPos.func_177952_p());
    }
    
    /**
     * Cancel warmup
     */
    public void cancelWarmup(UUID playerUUID) {
        TeleportWarmup warmup = activeWarmups.remove(playerUUID);
        if (warmup != null) {
            // The entry is removed before cancel is called, so a completing warmup and a cancel
            // cannot both find it.
            warmup.cancel();
        }
    }
    
    /**
     * Called when player moves
     */
    public void onPlayerMove(EntityPlayerMP player) {
        TeleportWarmup warmup = activeWarmups.get(player.func_110124_au());
        if (warmup != null && warmup.hasMoved(player)) {
            warmup.cancel();
            activeWarmups.remove(player.func_110124_au());
            sendMessage(player, TextFormatting.RED + "\u2718 Teleport cancelled - you moved!");
        }
    }
    
    /**
     * Send message to player
     */
    private void sendMessage(EntityPlayerMP player, String message) {
        player.func_145747_a(new TextComponentString(message));
    }
}
