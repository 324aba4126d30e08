/*
 * Pushes a snapshot of a player's money, completed quest ids and claimed reward ids from server to
 * client. The server builds it from PlayerData, copying both id collections into new HashSets. On
 * the wire it is a double followed by two count-prefixed lists of length-prefixed UTF-8 strings.
 * The client handler replaces all three values in ClientQuestDataCache within one scheduled task.
 */
package fr.ralromex.fusioncore.quest.network;

import fr.ralromex.fusioncore.data.PlayerData;
import fr.ralromex.fusioncore.quest.gui.ClientQuestDataCache;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * FusionCore — Paquet Serveur → Client : synchronisation principale des données joueur
 * Le handler côté client met à jour le ClientQuestDataCache
 */
public class PacketSyncQuestData implements IMessage {

    private double money;
    private Set<String> completedQuests;
    private Set<String> claimedRewards;

    /**
     * The no-argument constructor used before decoding starts with empty sets so the fields are
     * never null, and fromBytes replaces both sets anyway.
     */
    public PacketSyncQuestData() {
        this.completedQuests = new HashSet<>();
        this.claimedRewards = new HashSet<>();
    }

    public PacketSyncQuestData(PlayerData data) {
        this.money = data.getMoney();
        // The new HashSets mean later changes to the PlayerData collections do not alter what this
        // packet encodes.
        this.completedQuests = new HashSet<>(data.getRalromexCompletedQuests());
        this.claimedRewards = new HashSet<>(data.getRalromexClaimedRewards());
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.money = buf.readDouble();

        // An empty list arrives as a count of 0 and yields an empty set.
        int completedCount = buf.readInt();
        this.completedQuests = new HashSet<>();
        for (int i = 0; i < completedCount; i++) {
            int len = buf.readInt();
            byte[] bytes = new byte[len];
            buf.readBytes(bytes);
            completedQuests.add(new String(bytes, StandardCharsets.UTF_8));
        }

        int claimedCount = buf.readInt();
        this.claimedRewards = new HashSet<>();
        for (int i = 0; i < claimedCount; i++) {
            int len = buf.readInt();
            byte[] bytes = new byte[len];
            buf.readBytes(bytes);
            claimedRewards.add(new String(bytes, StandardCharsets.UTF_8));
        }
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeDouble(money);

        // Set iteration order is not fixed, but the receiver rebuilds a set, so order does not
        // matter. For example, a set holding "a" and "bc" writes 2, then 1 and the byte of "a",
        // then 2 and the two bytes of "bc", in whichever order the set yields them.
        buf.writeInt(completedQuests.size());
        for (String questId : completedQuests) {
            byte[] bytes = questId.getBytes(StandardCharsets.UTF_8);
            buf.writeInt(bytes.length);
            buf.writeBytes(bytes);
        }

        // The claimed list follows the completed list directly, so fromBytes must read them in
        // this same order.
        buf.writeInt(claimedRewards.size());
        for (String questId : claimedRewards) {
            byte[] bytes = questId.getBytes(StandardCharsets.UTF_8);
            buf.writeInt(bytes.length);
            buf.writeBytes(bytes);
        }
    }

    /**
     * Handler qui traite le paquet côté client.
     * Met à jour le ClientQuestDataCache avec les nouvelles données reçues du serveur.
     */
    public static class Handler implements IMessageHandler<PacketSyncQuestData, IMessage> {
        @Override
        public IMessage onMessage(PacketSyncQuestData message, MessageContext ctx) {
            Minecraft.func_71410_x()
                    .func_152344_a(
                            () -> {
                                // All three setters run inside the same task, so the cache is
                                // refreshed from this single snapshot in one step.
                                ClientQuestDataCache cache = ClientQuestDataCache.getInstance();
                                cache.setMoney(message.money);
                                cache.setCompletedQuests(message.completedQuests);
                                cache.setClaimedRewards(message.claimedRewards);
                            });
            return null;
        }
    }
}
