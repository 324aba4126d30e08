package fr.ralromex.fusioncore.quest.network;

import com.google.gson.JsonParser;

import fr.ralromex.fusioncore.quest.gui.ClientQuestDataCache;
import fr.ralromex.fusioncore.quest.progress.QuestProgress;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * FusionCore — Paquet Serveur → Client : synchroniser la progression d'une quête active
 */
public class PacketQuestProgressSync implements IMessage {

    private String questId;
    private QuestProgress progress;

    public PacketQuestProgressSync() {}

    public PacketQuestProgressSync(String questId, QuestProgress progress) {
        this.questId = questId;
        this.progress = progress;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // La progression voyage sous sa forme JSON, après l'id de la quête
        this.questId = ByteBufUtils.readUTF8String(buf);
        this.progress = QuestProgress.fromJson(new JsonParser().parse(ByteBufUtils.readUTF8String(buf)).getAsJsonObject());
    }

    @Override
    public void toBytes(ByteBuf buf) {
        ByteBufUtils.writeUTF8String(buf, questId);
        ByteBufUtils.writeUTF8String(buf, progress.toJson().toString());
    }

    /**
     * Handler qui traite le paquet côté client.
     * Met à jour la progression de la quête dans le cache client (ClientQuestDataCache).
     */
    public static class Handler implements IMessageHandler<PacketQuestProgressSync, IMessage> {
        @Override
        public IMessage onMessage(PacketQuestProgressSync message, MessageContext ctx) {
            Minecraft.func_71410_x().func_152344_a(() -> {
                if (message.progress != null) {
                    ClientQuestDataCache.getInstance()
                            .getActiveQuests()
                            .put(message.questId, message.progress);
                }
            });
            return null;
        }
    }
}
