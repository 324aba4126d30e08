/*
 * Carries a buy or sell request from client to server: a direction flag, a category id, an item id
 * and a quantity. Both strings travel as a four-byte length plus UTF-8 bytes, and fromBytes reads
 * the fields back in the order toBytes writes them. The handler picks ShopManager.buyItem or
 * sellItem from the flag and passes the sender, the item id and the amount inside a deferred task.
 */
package fr.ralromex.fusioncore.quest.network;

import fr.ralromex.fusioncore.quest.shop.ShopManager;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Paquet Client → Serveur : effectuer un achat ou une vente dans le shop
 * Le serveur traite la transaction via ShopManager.
 */
public class PacketShopTransaction implements IMessage {

    /**
     * True routes to buyItem, false to sellItem.
     */
    private boolean isBuy;
    private String categoryId;
    private String itemId;
    private int amount;

    public PacketShopTransaction() {}

    public PacketShopTransaction(boolean isBuy, String categoryId, String itemId, int amount) {
        this.isBuy = isBuy;
        this.categoryId = categoryId;
        this.itemId = itemId;
        this.amount = amount;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.isBuy = buf.readBoolean();
        int catIdLen = buf.readInt();
        // A bad length here throws rather than leaving a null id; for example, a prefix of 40 with
        // only 10 readable bytes aborts decoding of the whole packet.
        if (catIdLen < 0 || catIdLen > buf.readableBytes()) throw new IndexOutOfBoundsException("Invalid length: " + catIdLen);
        byte[] catIdBytes = new byte[catIdLen];
        buf.readBytes(catIdBytes);
        this.categoryId = new String(catIdBytes, StandardCharsets.UTF_8);
        int itemIdLen = buf.readInt();
        if (itemIdLen < 0 || itemIdLen > buf.readableBytes()) throw new IndexOutOfBoundsException("Invalid length: " + itemIdLen);
        byte[] itemIdBytes = new byte[itemIdLen];
        buf.readBytes(itemIdBytes);
        this.itemId = new String(itemIdBytes, StandardCharsets.UTF_8);
        // The amount is read last, after both strings, which matches the write order in toBytes.
        this.amount = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeBoolean(isBuy);
        byte[] catIdBytes = categoryId.getBytes(StandardCharsets.UTF_8);
        buf.writeInt(catIdBytes.length);
        buf.writeBytes(catIdBytes);
        byte[] itemIdBytes = itemId.getBytes(StandardCharsets.UTF_8);
        buf.writeInt(itemIdBytes.length);
        buf.writeBytes(itemIdBytes);
        buf.writeInt(amount);
    }

    /**
     * Handler qui traite la transaction côté serveur.
     * Délègue au ShopManager pour exécuter l'achat ou la vente.
     */
    public static class Handler implements IMessageHandler<PacketShopTransaction, IMessage> {
        @Override
        public IMessage onMessage(PacketShopTransaction message, MessageContext ctx) {
            // The player comes from the server connection and not from the packet, so the
            // transaction always applies to the player who sent it.
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(() -> {
                if (message.isBuy) {
                    ShopManager.getInstance().buyItem(player, message.itemId, message.amount);
                } else {
                    ShopManager.getInstance().sellItem(player, message.itemId, message.amount);
                }
            });
            return null;
        }
    }
}
