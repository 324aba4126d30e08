package fr.ralromex.fusioncore.guards;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Network packet to toggle guard modes (PROTECTOR ↔ AGGRESSIVE).
 *
 * <p>Sent from CLIENT when player presses the guard toggle keybind.
 * Received on SERVER to toggle all guards owned by the player.</p>
 *
 * <p><b>Flow:</b></p>
 * <ol>
 * <li>Client presses the keybind → sends PacketToggleGuardMode to server</li>
 * <li>Server receives packet → iterates through player's guards</li>
 * <li>Each guard toggles attackMode (0=AGGRESSIVE, 1=PROTECTOR)</li>
 * </ol>
 *
 * @see EntityGuard for attackMode management
 */
public class PacketToggleGuardMode implements IMessage {

    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");

    /**
     * The payload is empty. The sending player's identity, taken from the context, decides which
     * guards are toggled.
     */
    @Override
    public void fromBytes(ByteBuf buf) {
        // No data to read - just receiving an empty packet
    }

    @Override
    public void toBytes(ByteBuf buf) {
        // No data to write - just sending an empty packet
    }

    /**
     * Handles packet on SERVER side.
     *
     * <p>Finds all guards owned by the player and toggles their modes.</p>
     */
    public static class Handler implements IMessageHandler<PacketToggleGuardMode, IMessage> {

        @Override
        public IMessage onMessage(PacketToggleGuardMode message, MessageContext ctx) {
            // Run on the server thread
            ctx.getServerHandler().field_147369_b.func_71121_q().func_152344_a(() -> {
                // Find all guards owned by this player
                for (Entity entity : ctx.getServerHandler().field_147369_b.field_70170_p.field_72996_f) {
                    // Only entities in the sender's current world list are visited.
                    if (entity instanceof EntityGuard) {
                        EntityGuard guard = (EntityGuard) entity;

                        // Check if this guard belongs to the player
                        if (guard.getOwnerUUID() != null && guard.getOwnerUUID().equals(ctx.getServerHandler().field_147369_b.func_110124_au())) {
                            // Toggle mode: 0 (AGGRESSIVE) ↔ 1 (PROTECTOR)
                            int newMode = (guard.getAttackMode() == 0) ? 1 : 0;
                            // Logs one line per guard toggled.
                            LOGGER.info("[RalromexFusionCore] SERVER: Toggling guard to mode: " + newMode);
                            guard.setAttackMode(newMode);
                        }
                    }
                }
            });
            // Nothing goes back to the client. The chat line the client shows is its own
            // prediction.
            return null; // No response needed
        }
    }
}
