package fr.ralromex.fusioncore.guards;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Handles right-click interactions on guards (PATROL/FOLLOW mode toggle)
 *
 * Right-click on guard to switch between:
 * - PATROL: Guards defend a set area
 * - FOLLOW: Guards follow the owner
 */
@Mod.EventBusSubscriber(modid = "skyzerfusioncore")
public class GuardInteractionHandler {

    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");

    // Cooldown tracking to prevent spam
    private static final Map<UUID, Long> lastToggleTime = new HashMap<>();
    /**
     * Entries are keyed by player UUID and never removed, so the map holds one entry for each
     * player who has ever toggled.
     */
    private static final long COOLDOWN_MS = 200; // 200ms cooldown between toggles

    /**
     * Handles right-click on guard to toggle mode
     */
    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        // Check if target is a guard
        if (!(event.getTarget() instanceof EntityGuard)) {
            return;
        }

        EntityGuard guard = (EntityGuard) event.getTarget();

        EntityPlayer player = event.getEntityPlayer();

        // Check ownership
        if (guard.getOwnerUUID() == null || !guard.getOwnerUUID().equals(player.func_110124_au())) {
            // Not the owner, allow normal interaction
            return;
        }

        // Client side: only cancel the event, the server handles the toggle
        if (event.getWorld().field_72995_K) {
            // The click is cancelled for owners on the client too. The mode itself changes only on
            // the server.
            event.setCanceled(true);
            return;
        }

        // Server-side: Check cooldown
        long currentTime = System.currentTimeMillis();
        UUID playerUUID = player.func_110124_au();
        // A player's first toggle reads 0, so it always passes the cooldown check.
        long lastTime = lastToggleTime.getOrDefault(playerUUID, 0L);

        // Example: clicks at 1000 ms and 1150 ms give 150 < 200, so the second is ignored. Ignored
        // clicks do not refresh the stored time.
        if (currentTime - lastTime < COOLDOWN_MS) {
            // On cooldown, ignore this click
            event.setCanceled(true);
            return;
        }

        // Update cooldown
        lastToggleTime.put(playerUUID, currentTime);

        // Toggle mode: 0=FOLLOW, 1=PATROL
        int currentMode = guard.getGuardMode();
        // Any mode other than 0 becomes 0, so an unexpected value resets to FOLLOW.
        int newMode = (currentMode == 0) ? 1 : 0;
        guard.setGuardMode(newMode);

        // Send feedback message to player
        String modeName = (newMode == 0) ? "FOLLOW" : "PATROL";
        player.func_145747_a(new net.minecraft.util.text.TextComponentString(
                TextFormatting.GREEN + "✓ " +
                        TextFormatting.YELLOW + guard.getGuardType().getDisplayName() +
                        TextFormatting.GRAY + " switched to " +
                        TextFormatting.GOLD + modeName + " mode"
        ));

        // If switching to PATROL mode, set patrol center to current position
        if (newMode == 1) {
            // The patrol center is the guard's own position, not the player's, and is reset on
            // every switch to PATROL.
            guard.setPatrolCenter(guard.field_70165_t, guard.field_70163_u, guard.field_70161_v, 20);
        }

        LOGGER.info("[RalromexFusionCore] " + player.func_70005_c_() + " toggled guard mode to " + modeName);

        // Prevent normal interaction
        event.setCanceled(true);
    }
}
