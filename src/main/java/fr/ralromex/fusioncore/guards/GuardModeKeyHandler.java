package fr.ralromex.fusioncore.guards;

import fr.ralromex.fusioncore.client.ModKeybinds;
import fr.ralromex.fusioncore.network.PacketHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Keybind handler for quick guard mode toggling.
 *
 * <p>When the bound key is pressed, all of the player's guards toggle
 * between PROTECTOR mode and AGGRESSIVE mode.</p>
 *
 * <p><b>Client-side only</b> — syncs the keypress via PacketToggleGuardMode to the server.</p>
 *
 * @see ModKeybinds for keybind definition
 * @see PacketToggleGuardMode for server-bound sync packet
 */
@SideOnly(Side.CLIENT)
@Mod.EventBusSubscriber(modid = "skyzerfusioncore", value = Side.CLIENT)
public class GuardModeKeyHandler {

    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");

    /**
     * Listens for client tick events and checks keybind state.
     *
     * <p>When key is pressed, sends packet to server to toggle guard modes.</p>
     */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Each time this check returns true, one packet is sent. It is polled every client tick.
        if (ModKeybinds.GUARD_TOGGLE.func_151468_f()) {
            toggleGuardModes();
        }
        // Dodge roll (V) : le serveur vérifie cooldown et coût
        if (ModKeybinds.DODGE_ROLL.func_151468_f()) {
            PacketHandler.INSTANCE.sendToServer(new fr.ralromex.fusioncore.network.PacketDodgeRoll());
        }
    }

    /**
     * Sends packet to server to toggle all player's guards between PROTECTOR and AGGRESSIVE modes.
     *
     * <p>The server will iterate through all guards owned by the player and toggle their
     * attackMode (0=AGGRESSIVE, 1=PROTECTOR).</p>
     *
     * <p>We also track the visual state locally for immediate feedback to the player,
     * but the actual authoritative state is on the server.</p>
     */
    private static void toggleGuardModes() {
        Minecraft mc = Minecraft.func_71410_x();
        // With no player or world there is nothing to report, so no packet is sent either.
        if (mc.field_71439_g == null || mc.field_71441_e == null) {
            return;
        }

        // Send packet to server to toggle all guard modes
        PacketHandler.INSTANCE.sendToServer(new PacketToggleGuardMode());

        // The server does the actual toggling; count owned guards locally for feedback.
        int toggledCount = 0;
        // This default is never shown: whenever the message appears, the loop has overwritten it.
        String modeName = "AGGRESSIVE";

        // The count comes from this client's world list. It can differ from the set of guards the
        // server actually toggles.
        for (Entity entity : mc.field_71441_e.field_72996_f) {
            if (entity instanceof EntityGuard) {
                EntityGuard guard = (EntityGuard) entity;

                // Check if this guard belongs to the player
                if (guard.getOwnerUUID() != null && guard.getOwnerUUID().equals(mc.field_71439_g.func_110124_au())) {
                    // The predicted mode is the opposite of each guard's client-side attackMode.
                    // With guards in mixed modes, the last guard seen decides the name shown,
                    // while the server flips each guard separately.
                    toggledCount++;
                    // We can't know the new mode yet, but for feedback purposes:
                    // Current state tells us what it will become
                    modeName = (guard.getAttackMode() == 0) ? "PROTECTOR" : "AGGRESSIVE";
                }
            }
        }

        // If no guard was counted, the packet has still been sent; only the chat line is skipped.
        if (toggledCount > 0) {
            // Show feedback in chat
            mc.field_71439_g.func_145747_a(new net.minecraft.util.text.TextComponentString(
                    net.minecraft.util.text.TextFormatting.GREEN + "✓ Guards: " +
                            net.minecraft.util.text.TextFormatting.GOLD + modeName +
                            net.minecraft.util.text.TextFormatting.GRAY + " (" + toggledCount + " guards)"
            ));

            LOGGER.info("[RalromexFusionCore] Sent toggle packet to server for " + toggledCount + " guards");
        }
    }
}
