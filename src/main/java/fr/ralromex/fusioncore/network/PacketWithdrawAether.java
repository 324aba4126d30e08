/*
 * Relays the storage cell's withdraw request to the server. The message carries the cell position
 * as a packed long. The handler, on the server thread, calls withdrawAetherAsCrystal on the cell
 * found there.
 */
package fr.ralromex.fusioncore.network;

import fr.ralromex.fusioncore.blocks.TileEntityAetherStorageCell;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Withdraw button of the storage cell GUI: the server turns stored Aether into one Aether Crystal
 * in the cell's output slot.
 */
public class PacketWithdrawAether implements IMessage {
    
    private BlockPos pos;
    
    /**
     * No-argument form that the network layer instantiates before fromBytes sets pos.
     */
    public PacketWithdrawAether() {}
    
    public PacketWithdrawAether(BlockPos pos) {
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
    
    public static class Handler implements IMessageHandler<PacketWithdrawAether, IMessage> {
        
        @Override
        public IMessage onMessage(PacketWithdrawAether message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            
            // World access is moved onto the server thread; a position that holds anything other
            // than a storage cell does nothing.
            player.func_71121_q().func_152344_a(() -> {
                TileEntity te = player.field_70170_p.func_175625_s(message.pos);
                if (te instanceof TileEntityAetherStorageCell) {
                    ((TileEntityAetherStorageCell) te).withdrawAetherAsCrystal();
                }
            });
            
            // Null means no reply message is sent.
            return null;
        }
    }
}
