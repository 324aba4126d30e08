/*
 * Reacts to entity deaths by recording where a player died and telling them about it. When the
 * dying entity is a player, the side check passes and deathWaypoint.enabled is on, it builds a
 * DeathLocation from the player's position, dimension and the current time. It stores that in the
 * shared DeathWaypointManager under the player's UUID, then sends two translated chat lines and
 * logs the location.
 */
package fr.ralromex.fusioncore.death;

import fr.ralromex.fusioncore.core.ConfigManager;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DeathEventHandler {

    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");

    /**
     * Takes effect only if an instance is registered on an event bus. Each guard below returns
     * early, so nothing is stored or sent for other entities, on the skipped side, or while the
     * feature is off.
     */
    @SubscribeEvent
    public void onPlayerDeath(LivingDeathEvent event) {
        // Only handle player deaths
        if (!(event.getEntity() instanceof EntityPlayer)) {
            return;
        }

        EntityPlayer player = (EntityPlayer) event.getEntity();
        
        // Only handle on server side
        if (player.field_70170_p.field_72995_K) {
            return;
        }

        // Check if death waypoint system is enabled
        if (!ConfigManager.getInstance().getBoolean("deathWaypoint.enabled", true)) {
            return;
        }

        // Record death location
        BlockPos deathPos = player.func_180425_c();
        int dimension = player.field_71093_bK;
        long timestamp = System.currentTimeMillis();

        DeathLocation location = new DeathLocation(deathPos, dimension, timestamp);
        // The key is the UUID, so a later death replaces the earlier record for the same player.
        DeathWaypointManager.getInstance().setLastDeath(player.func_110124_au(), location);

        // Get teleport cost from config
        long teleportCost = ConfigManager.getInstance().getLong("deathWaypoint.teleportCost", 1000L);

        // Notify player
        TextComponentTranslation deathMsg = new TextComponentTranslation(
            "chat.skyzerfusioncore.death.location",
            location.getFormattedCoords()
        );
        deathMsg.func_150255_a(new Style().func_150238_a(TextFormatting.RED));
        player.func_145747_a(deathMsg);

        // The teleport cost is only passed into the hint text, with 1000 as the fallback; nothing
        // in this handler charges it.
        TextComponentTranslation hintMsg = new TextComponentTranslation(
            "chat.skyzerfusioncore.death.back_hint",
            teleportCost
        );
        hintMsg.func_150255_a(new Style().func_150238_a(TextFormatting.GRAY));
        player.func_145747_a(hintMsg);

        LOGGER.info("[RalromexFusionCore] " + player.func_70005_c_() + " died at " + location.getFormattedCoords());
    }
}
