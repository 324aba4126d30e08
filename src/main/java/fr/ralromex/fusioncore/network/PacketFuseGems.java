/*
 * Lets a client ask the server to fuse the gems on a Gem Fusion Altar. The message holds only the
 * altar position. On the server thread the handler first rejects players who are too far away.
 * fuse then checks the multiblock, the gem count and the player's Aether in that order, and each
 * failure sends a chat message and stops. A non-empty fusion result goes to the player's inventory
 * or is dropped, and the player's screen is closed.
 */
package fr.ralromex.fusioncore.network;

import fr.ralromex.fusioncore.core.DatabaseManager;
import fr.ralromex.fusioncore.data.PlayerData;
import fr.ralromex.fusioncore.socketing.fusion.TileEntityGemFusionAltar;
import fr.ralromex.fusioncore.utils.ChatUtils;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Sent by the Fuse button of the Gem Fusion Altar screen: the server fuses the gems of the altar at pos.
 */
public class PacketFuseGems implements IMessage {
    
    private BlockPos pos;
    
    public PacketFuseGems() {}
    
    public PacketFuseGems(BlockPos pos) {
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
    
    public static class Handler implements IMessageHandler<PacketFuseGems, IMessage> {
        
        @Override
        public IMessage onMessage(PacketFuseGems message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            
            player.func_71121_q().func_152344_a(() -> {
                // Squared distance from the block centre: more than 64 means over 8 blocks away,
                // so a player 9 blocks off (81) is ignored without any message.
                if (player.func_70092_e(message.pos.func_177958_n() + 0.5D, message.pos.func_177956_o() + 0.5D,
                        message.pos.func_177952_p() + 0.5D) > 64.0D) {
                    return;
                }
                TileEntity te = player.field_70170_p.func_175625_s(message.pos);
                if (te instanceof TileEntityGemFusionAltar) {
                    fuse(player, (TileEntityGemFusionAltar) te);
                }
            });
            
            return null;
        }
        
        private static void fuse(EntityPlayerMP player, TileEntityGemFusionAltar altar) {
            if (!altar.isMultiblockValid()) {
                player.func_145747_a(new TextComponentString(
                    ChatUtils.RED + "Multiblock incomplet!"));
                return;
            }
            
            List<ItemStack> gems = altar.getPlacedGems();
            // Fewer than three placed gems stops here; only the list size is checked, so a list of
            // three or more goes on.
            if (gems.size() < 3) {
                player.func_145747_a(new TextComponentString(
                    ChatUtils.RED + "Placez 3 gemmes sur les pedestals!"));
                return;
            }
            
            // Check Æther
            PlayerData data = DatabaseManager.getInstance().getPlayerData(player.func_110124_au());
            // The balance is only compared here: a player with 9,999 Aether is refused, while one
            // with exactly 10,000 goes on.
            if (data.getAether() < 10000) {
                player.func_145747_a(new TextComponentString(
                    ChatUtils.RED + "\u00c6ther insuffisant! (10,000 requis)"));
                return;
            }
            
            // Attempt fusion
            ItemStack result = altar.attemptFusion(player);
            // An empty result leaves the screen open and gives the player nothing from this
            // method.
            if (!result.func_190926_b()) {
                // Give result to player
                if (!player.field_71071_by.func_70441_a(result)) {
                    // Reached when adding to the inventory reports failure; the stack is then
                    // dropped into the world at the player.
                    player.func_71019_a(result, false);
                }
                
                // Close GUI
                player.func_71053_j();
            }
        }
    }
}
