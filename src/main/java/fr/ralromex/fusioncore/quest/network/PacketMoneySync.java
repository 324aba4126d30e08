package fr.ralromex.fusioncore.quest.network;

import fr.ralromex.fusioncore.quest.gui.ClientQuestDataCache;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Paquet Serveur → Client : synchroniser le solde d'argent du joueur
 */
public class PacketMoneySync implements IMessage {

    private double money;

    public PacketMoneySync() {}

    public PacketMoneySync(double money) {
        this.money = money;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.money = buf.readDouble();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeDouble(money);
    }

    /**
     * Handler qui traite le paquet côté client.
     * Met à jour le solde d'argent dans le cache client.
     */
    public static class Handler implements IMessageHandler<PacketMoneySync, IMessage> {
        @Override
        public IMessage onMessage(PacketMoneySync message, MessageContext ctx) {
            Minecraft.func_71410_x().func_152344_a(() ->
                ClientQuestDataCache.getInstance().setMoney(message.money)
            );
            return null;
        }
    }
}
