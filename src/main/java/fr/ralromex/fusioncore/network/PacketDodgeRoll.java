/*
 * Carries a dodge-roll request from client to server with no payload: the message itself is the
 * request, so both byte methods are empty. On arrival the handler queues work for the player's
 * server, asks the shared DodgeRollManager to perform the dodge, and on failure tells the player
 * why in chat. It uses the remaining cooldown to tell a cooldown from a shortage of Aether.
 */
package fr.ralromex.fusioncore.network;

import fr.ralromex.fusioncore.combat.DodgeRollManager;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PacketDodgeRoll implements IMessage {
    
    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");

    public PacketDodgeRoll() {
    }

    @Override
    public void fromBytes(ByteBuf buf) {
    }

    @Override
    public void toBytes(ByteBuf buf) {
    }

    public static class Handler implements IMessageHandler<PacketDodgeRoll, IMessage> {
        @Override
        public IMessage onMessage(PacketDodgeRoll message, MessageContext ctx) {
            // The sender is taken from the server-side connection, so this handler only works on
            // the server side it is registered for.
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;

            // Schedule on the main server thread for safety
            player.func_71121_q().func_152344_a(() -> {
                DodgeRollManager manager = DodgeRollManager.getInstance();
                
                boolean success = manager.performDodge(player);
                
                if (!success) {
                    // A failed dodge is either on cooldown or short of Aether
                     int cooldown = manager.getRemainingCooldown(player.func_110124_au());
                     // The cooldown is counted in ticks, and dividing by 20 gives seconds, so 30
                     // remaining ticks show as 1.5s. Zero or less means the failure was not a
                     // cooldown.
                     if (cooldown > 0) {
                         player.func_145747_a(new TextComponentString(TextFormatting.RED + "Dodge on cooldown! " + 
                             TextFormatting.GRAY + "(" + (cooldown / 20.0f) + "s remaining)"));
                     } else {
                         player.func_145747_a(new TextComponentString(TextFormatting.RED + "Not enough Æther for dodge roll!"));
                     }
                }
            });
            
            // No reply packet is sent.
            return null;
        }
    }
}
