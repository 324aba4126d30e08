/*
 * Moves a player to a HomeLocation or to raw coordinates. Within the same dimension, position and
 * rotation are set directly and QuestEventHandler.forgetPosition is called with the player's UUID.
 * Across dimensions, the player goes through transferPlayerToDimension with a CustomTeleporter
 * that places the entity at the exact target and clears three velocity-like fields. A missing
 * target world is logged and the player stays put.
 */
package fr.ralromex.fusioncore.teleportation;

import fr.ralromex.fusioncore.quest.events.QuestEventHandler;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.Teleporter;
import net.minecraft.world.WorldServer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Utility class for teleportation
 */
public class TeleportUtils {
    
    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");
    
    /**
     * Teleport player to a home location
     */
    public static void teleport(EntityPlayerMP player, HomeLocation home) {
        int currentDim = player.field_71093_bK;
        int targetDim = home.getDimension();
        
        // The dimension is compared as a plain int, so HomeLocation dimension ids must match
        // field_71093_bK's numbering.
        if (currentDim == targetDim) {
            // Same dimension - simple teleport
            player.func_70634_a(home.getX(), home.getY(), home.getZ());
            // forgetPosition is invoked right after the position change and only on this
            // same-dimension path. The cross-dimension branch does not call it.
            QuestEventHandler.forgetPosition(player.func_110124_au());
            // Yaw is written both through func_70034_d and into field_70177_z, and pitch goes into
            // field_70125_A. The coordinate overload below repeats the same steps.
            player.func_70034_d(home.getYaw());
            player.field_70177_z = home.getYaw();
            player.field_70125_A = home.getPitch();
        } else {
            // Different dimension - use forced dimension transfer
            teleportToDimension(player, targetDim, home.getX(), home.getY(), home.getZ(), home.getYaw(), home.getPitch());
        }
    }
    
    /**
     * Teleport player to specific coordinates
     */
    public static void teleport(EntityPlayerMP player, double x, double y, double z, float yaw, float pitch) {
        player.func_70634_a(x, y, z);
        QuestEventHandler.forgetPosition(player.func_110124_au());
        player.func_70034_d(yaw);
        player.field_70177_z = yaw;
        player.field_70125_A = pitch;
    }
    
    /**
     * Forcefully teleport player to a dimension
     */
    public static void teleportToDimension(EntityPlayerMP player, int dimensionId, double x, double y, double z, float yaw, float pitch) {
        WorldServer worldServer = player.func_184102_h().func_71218_a(dimensionId);
        
        // An unknown dimension id only logs an error and returns, so callers get no signal that
        // the player did not move.
        if (worldServer == null) {
            LOGGER.error("[RalromexFusionCore] Cannot teleport to dimension " + dimensionId + " - world does not exist!");
            return;
        }
        
        // Use forced teleport
        player.func_184102_h().func_184103_al().transferPlayerToDimension(player, dimensionId, 
            new CustomTeleporter(worldServer, x, y, z, yaw, pitch));
            
        LOGGER.info("[RalromexFusionCore] Teleported " + player.func_70005_c_() + " to dimension " + dimensionId + " at (" + x + ", " + y + ", " + z + ")");
    }
    
    /**
     * Custom teleporter for forcing dimension teleportation
     */
    private static class CustomTeleporter extends Teleporter {
        /**
         * Target coordinates and rotation are fixed at construction. The rotationYaw argument
         * passed by the transfer is ignored in favour of these.
         */
        private final double x, y, z;
        private final float yaw, pitch;
        
        public CustomTeleporter(WorldServer world, double x, double y, double z, float yaw, float pitch) {
            super(world);
            this.x = x;
            this.y = y;
            this.z = z;
            this.yaw = yaw;
            this.pitch = pitch;
        }
        
        /**
         * Places the entity at the stored coordinates with the stored yaw and pitch, then zeroes
         * field_70159_w, field_70181_x and field_70179_y so no leftover velocity carries over.
         */
        @Override
        public void func_180266_a(Entity entity, float rotationYaw) {
            // Force exact position
            entity.func_70012_b(x, y, z, yaw, pitch);
            entity.field_70159_w = 0;
            entity.field_70181_x = 0;
            entity.field_70179_y = 0;
        }
        
        /**
         * Returns true without building anything, so the transfer never adds a portal structure.
         */
        @Override
        public boolean func_85188_a(Entity entity) {
            // Don't auto-create portals
            return true;
        }
        
        /**
         * Delegates to func_180266_a and returns true. Whichever of the two methods the transfer
         * invokes, the entity ends at the stored coordinates.
         */
        @Override
        public boolean func_180620_b(Entity entity, float rotationYaw) {
            func_180266_a(entity, rotationYaw);
            return true;
        }
    }
}
