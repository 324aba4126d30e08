/*
 * Asks the server to start a gem extraction at a block position, optionally with a boost. The
 * position is packed into one long and the boost flag follows it, so fromBytes must read in the
 * same order that toBytes writes. The handler looks up the tile entity on the server thread and
 * starts extraction only when the block there is a gem extractor.
 */
package fr.ralromex.fusioncore.network;

import fr.ralromex.fusioncore.socketing.extractor.TileEntityGemExtractor;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketExtractGem implements IMessage {
    
    private BlockPos pos;
    private boolean useBoost;
    
    public PacketExtractGem() {}
    
    public PacketExtractGem(BlockPos pos, boolean useBoost) {
        this.pos = pos;
        this.useBoost = useBoost;
    }
    
    @Override
    public void fromBytes(ByteBuf buf) {
        long posLong = buf.readLong();
        this.pos = BlockPos.func_177969_a(posLong);
        this.useBoost = buf.readBoolean();
    }
    
    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeLong(pos.func_177986_g());
        buf.writeBoolean(useBoost);
    }
    
    public static class Handler implements IMessageHandler<PacketExtractGem, IMessage> {
        
        @Override
        public IMessage onMessage(PacketExtractGem message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            
            // The tile entity lookup and the extraction run later on the server thread. Any other
            // block, or a position with no tile entity, is silently ignored.
            player.func_71121_q().func_152344_a(() -> {
                TileEntity te = player.field_70170_p.func_175625_s(message.pos);
                if (te instanceof TileEntityGemExtractor) {
                    TileEntityGemExtractor extractor = (TileEntityGemExtractor) te;
                    extractor.startExtraction(player, message.useBoost);
                }
            });
            
            return null;
        }
    }
}
