/*
 * Tells the server to take apart the tool in the workbench at a given position. The client sends
 * only the packed block position, and the handler, on the server thread, calls disassembleTool on
 * the workbench found there.
 */
package fr.ralromex.fusioncore.network;

import fr.ralromex.fusioncore.modulartools.TileEntityModularWorkbench;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * DIS button of the modular workbench: the server puts the tool's parts back into slots 0-2.
 */
public class PacketDisassembleTool implements IMessage {
    
    private BlockPos pos;
    
    /**
     * Needed so the network layer can instantiate the message before fromBytes fills pos.
     */
    public PacketDisassembleTool() {}
    
    public PacketDisassembleTool(BlockPos pos) {
        this.pos = pos;
    }
    
    @Override
    public void fromBytes(ByteBuf buf) {
        this.pos = BlockPos.func_177969_a(buf.readLong());
    }
    
    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeLong(pos.func_177986_g());
    }
    
    public static class Handler implements IMessageHandler<PacketDisassembleTool, IMessage> {
        
        @Override
        public IMessage onMessage(PacketDisassembleTool message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            
            // Scheduled on the main server thread because message handlers run off it; a position
            // with no workbench is ignored.
            player.func_71121_q().func_152344_a(() -> {
                TileEntity te = player.field_70170_p.func_175625_s(message.pos);
                if (te instanceof TileEntityModularWorkbench) {
                    ((TileEntityModularWorkbench) te).disassembleTool();
                }
            });
            
            return null;
        }
    }
}
