/*
 * Carries a quest id from client to server so that the server can claim that quest's rewards for
 * the sending player. The id travels as a four-byte length followed by its UTF-8 bytes. On the
 * server, the handler drops the message if decoding failed, and otherwise hands the claim to
 * QuestManager as a deferred task.
 */
package fr.ralromex.fusioncore.quest.network;

import fr.ralromex.fusioncore.quest.core.QuestManager;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Paquet Client → Serveur : réclamer les récompenses d'une quête complétée
 * Côté serveur : appelle QuestManager.claimRewards(player, questId)
 */
public class PacketClaimReward implements IMessage {

    /**
     * Stays null when fromBytes rejects the length prefix, and the handler checks for that null
     * before doing anything.
     */
    private String questId;

    public PacketClaimReward() {}

    public PacketClaimReward(String questId) {
        this.questId = questId;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        int questIdLen = buf.readInt();
        // A negative length, or one larger than what remains (for example 500 with only 12 bytes
        // left), discards the rest of the buffer and leaves questId null instead of throwing.
        if (questIdLen < 0 || questIdLen > buf.readableBytes()) {
            buf.skipBytes(buf.readableBytes());
            this.questId = null;
            return;
        }
        byte[] questIdBytes = new byte[questIdLen];
        buf.readBytes(questIdBytes);
        this.questId = new String(questIdBytes, StandardCharsets.UTF_8);
    }

    @Override
    public void toBytes(ByteBuf buf) {
        byte[] questIdBytes = questId.getBytes(StandardCharsets.UTF_8);
        buf.writeInt(questIdBytes.length);
        buf.writeBytes(questIdBytes);
    }

    /**
     * Handler qui traite le paquet côté serveur.
     * Délègue la réclamation des récompenses au QuestManager.
     */
    public static class Handler implements IMessageHandler<PacketClaimReward, IMessage> {
        @Override
        public IMessage onMessage(PacketClaimReward message, MessageContext ctx) {
            if (message.questId == null) return null;
            // The player comes from the server connection and not from the packet, so the claim
            // always applies to whoever sent it.
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(() ->
                QuestManager.getInstance().claimRewards(player, message.questId)
            );
            return null;
        }
    }
}
