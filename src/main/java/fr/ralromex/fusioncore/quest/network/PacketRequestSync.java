package fr.ralromex.fusioncore.quest.network;

import fr.ralromex.fusioncore.core.DatabaseManager;
import fr.ralromex.fusioncore.data.PlayerData;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * RalromexFusionCore — Paquet Client → Serveur : demande de synchronisation des données joueur
 * Le serveur charge les données du joueur depuis la DB et les renvoie via PacketSyncQuestData.
 */
public class PacketRequestSync implements IMessage {

    public PacketRequestSync() {}

    @Override
    public void fromBytes(ByteBuf buf) {}

    @Override
    public void toBytes(ByteBuf buf) {}

    /**
     * Handler qui traite la demande de synchronisation côté serveur.
     * Charge les données du joueur depuis la base de données et les renvoie
     * au client via un paquet PacketSyncQuestData.
     */
    public static class Handler implements IMessageHandler<PacketRequestSync, IMessage> {
        @Override
        public IMessage onMessage(PacketRequestSync message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(() -> {
                PlayerData data = DatabaseManager.getInstance().getPlayerData(player.func_110124_au());
                if (data != null) {
                    QuestPacketHandler.getInstance().sendTo(new PacketSyncQuestData(data), player);
                }
            });
            return null;
        }
    }
}
