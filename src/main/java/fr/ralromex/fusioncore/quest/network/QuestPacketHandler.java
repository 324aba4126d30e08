package fr.ralromex.fusioncore.quest.network;

import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

/**
 * FusionCore — Gestionnaire centralisé de tous les paquets réseau du système de quête
 * Déclare le channel "skyzerfusioncore_quest" et enregistre tous les paquets.
 * L'ordre d'enregistrement DOIT être le même sur le serveur et le client.
 */
public class QuestPacketHandler {

    private static final SimpleNetworkWrapper INSTANCE =
            NetworkRegistry.INSTANCE.newSimpleChannel("skyzerfusioncore_quest");
    private static int packetId = 0;

    /**
     * Enregistre tous les paquets du mod dans l'ordre.
     */
    public static void init() {
        INSTANCE.registerMessage(
                PacketQuestProgressSync.Handler.class,
                PacketQuestProgressSync.class,
                packetId++,
                Side.CLIENT);
        INSTANCE.registerMessage(
                PacketMoneySync.Handler.class, PacketMoneySync.class, packetId++, Side.CLIENT);
        INSTANCE.registerMessage(
                PacketSyncQuestData.Handler.class, PacketSyncQuestData.class, packetId++, Side.CLIENT);
        INSTANCE.registerMessage(
                PacketShopTransaction.Handler.class,
                PacketShopTransaction.class,
                packetId++,
                Side.SERVER);
        INSTANCE.registerMessage(
                PacketClaimReward.Handler.class, PacketClaimReward.class, packetId++, Side.SERVER);
        INSTANCE.registerMessage(
                PacketRequestSync.Handler.class, PacketRequestSync.class, packetId++, Side.SERVER);
        INSTANCE.registerMessage(
                PacketQuestEdit.Handler.class, PacketQuestEdit.class, packetId++, Side.SERVER);
        INSTANCE.registerMessage(
                PacketGiveCollectItems.Handler.class,
                PacketGiveCollectItems.class,
                packetId++,
                Side.SERVER);
    }

    /**
     * @return L'instance unique du SimpleNetworkWrapper pour envoyer des paquets
     */
    public static SimpleNetworkWrapper getInstance() {
        return INSTANCE;
    }
}
