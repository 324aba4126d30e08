/*
 * Carries an upgrade request from the workbench screen to the server. The client encodes the block
 * position and the upgrade id. The handler, on the server thread, resolves the id back to an
 * upgrade and applies it for the sending player to the workbench at that position; nothing is sent
 * back.
 */
package fr.ralromex.fusioncore.network;

import fr.ralromex.fusioncore.modulartools.TileEntityModularWorkbench;
import fr.ralromex.fusioncore.modulartools.upgrades.ModularToolUpgrade;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Upgrade button of the modular workbench: the server applies the upgrade to the tool in slot 4.
 * The upgrade travels as its id.
 */
public class PacketApplyUpgrade implements IMessage {
    
    private BlockPos pos;
    private String upgradeId;
    
    /**
     * Empty constructor for the network layer, which builds the message first and then fills it
     * through fromBytes.
     */
    public PacketApplyUpgrade() {}
    
    /**
     * upgrade must be non-null; only its id is kept, so the server looks the upgrade up again from
     * that id.
     */
    public PacketApplyUpgrade(BlockPos pos, ModularToolUpgrade upgrade) {
        this.pos = pos;
        this.upgradeId = upgrade.getId();
    }
    
    @Override
    public void fromBytes(ByteBuf buf) {
        // Reads in the same order that toBytes writes: the position as a packed long, then the id
        // as a length-prefixed UTF-8 string.
        this.pos = BlockPos.func_177969_a(buf.readLong());
        this.upgradeId = ByteBufUtils.readUTF8String(buf);
    }
    
    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeLong(pos.func_177986_g());
        ByteBufUtils.writeUTF8String(buf, upgradeId);
    }
    
    public static class Handler implements IMessageHandler<PacketApplyUpgrade, IMessage> {
        
        @Override
        public IMessage onMessage(PacketApplyUpgrade message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            
            // Message handlers run on a network thread, so the world lookup and the upgrade are
            // scheduled onto the server's main thread.
            player.func_71121_q().func_152344_a(() -> {
                // Unknown ids give null and are ignored.
                ModularToolUpgrade upgrade = ModularToolUpgrade.fromId(message.upgradeId);
                TileEntity te = player.field_70170_p.func_175625_s(message.pos);
                if (upgrade != null && te instanceof TileEntityModularWorkbench) {
                    ((TileEntityModularWorkbench) te).applyUpgrade(player, upgrade);
                }
            });
            
            return null;
        }
    }
}
