/*
 * Sends the settings of an entity-killer block from a client screen to the server. The payload is
 * the block position as a packed long, the target entity type as a UTF-8 string, then the target
 * count and radius as ints. fromBytes reads the fields in exactly the order toBytes writes them.
 * On the server the handler applies all three settings to the tile entity and logs the change.
 */
package fr.ralromex.fusioncore.network;

import fr.ralromex.fusioncore.blocks.TileEntityKiller;

import io.netty.buffer.ByteBuf;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PacketUpdateEntityKiller implements IMessage {

    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");

    private BlockPos pos;
    private String entityType;
    private int targetCount;
    private int radius;

    public PacketUpdateEntityKiller() {
    }

    public PacketUpdateEntityKiller(BlockPos pos, String entityType, int targetCount, int radius) {
        this.pos = pos;
        this.entityType = entityType;
        this.targetCount = targetCount;
        this.radius = radius;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // The order of the reads must mirror toBytes; swapping two of them would misparse every
        // later field.
        this.pos = BlockPos.func_177969_a(buf.readLong());
        this.entityType = ByteBufUtils.readUTF8String(buf);
        this.targetCount = buf.readInt();
        this.radius = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeLong(this.pos.func_177986_g());
        ByteBufUtils.writeUTF8String(buf, this.entityType);
        buf.writeInt(this.targetCount);
        buf.writeInt(this.radius);
    }

    public static class Handler implements IMessageHandler<PacketUpdateEntityKiller, IMessage> {
        @Override
        public IMessage onMessage(PacketUpdateEntityKiller message, MessageContext ctx) {
            // Handle on Server
            ctx.getServerHandler().field_147369_b.func_71121_q().func_152344_a(() -> {
                TileEntity te = ctx.getServerHandler().field_147369_b.field_70170_p.func_175625_s(message.pos);
                // Only a player within reach of the block, as its screen's container requires
                if (te instanceof TileEntityKiller && ctx.getServerHandler().field_147369_b.func_174818_b(message.pos) <= 64.0D) {
                    TileEntityKiller killer = (TileEntityKiller) te;
                    killer.setTargetEntityType(message.entityType);
                    killer.setTargetCount(message.targetCount);
                    killer.setRadius(message.radius);
                    LOGGER.info("[RalromexFusionCore] Updated EntityKiller at " + message.pos + ": " + message.entityType +
                               ", count=" + message.targetCount + ", radius=" + message.radius);
                }
            });
            // No reply is sent, so the client gets no confirmation that the update was applied.
            return null;
        }
    }
}
