/*
 * Asks the server to open a GUI for the sending player. The client packs a GUI id and a block
 * position. The handler, on the server thread, passes them to openGui with the mod instance, so
 * the mod's registered GUI handler decides what opens.
 */
package fr.ralromex.fusioncore.network;

import fr.ralromex.fusioncore.RalromexFusionCore;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Client request to open a GuiHandler GUI at a position; the server opens it for the sender.
 */
public class PacketOpenGui implements IMessage {
    
    private int guiId;
    private BlockPos pos;
    
    public PacketOpenGui() {}
    
    public PacketOpenGui(int guiId, BlockPos pos) {
        this.guiId = guiId;
        this.pos = pos;
    }
    
    @Override
    public void fromBytes(ByteBuf buf) {
        // Field order must match toBytes: the int id first, then the position as a long.
        this.guiId = buf.readInt();
        this.pos = BlockPos.func_177969_a(buf.readLong());
    }
    
    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(guiId);
        buf.writeLong(pos.func_177986_g());
    }
    
    public static class Handler implements IMessageHandler<PacketOpenGui, IMessage> {
        
        @Override
        public IMessage onMessage(PacketOpenGui message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            
            // Scheduled onto the server thread, because handlers run on the network thread.
            player.func_71121_q().func_152344_a(() -> player.openGui(RalromexFusionCore.instance, message.guiId,
                    player.field_70170_p, message.pos.func_177958_n(), message.pos.func_177956_o(), message.pos.func_177952_p()));
            
            return null;
        }
    }
}
