/*
 * Sends a quest edit from a client to the server: a whole quest serialized as JSON for SAVE and
 * CREATE, or only an id for DELETE. On the wire the action travels as its ordinal, followed by the
 * id and the JSON text as UTF-8 strings, so both sides must share the same Action order. The
 * server handler checks permission level 2 before scheduling anything. The scheduled task then
 * either rebuilds the quest through Quest.fromJson and saves it, or deletes it by id. Afterwards
 * it resends a PacketSyncQuestData built from the editor's stored player data.
 */
package fr.ralromex.fusioncore.quest.network;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fr.ralromex.fusioncore.core.DatabaseManager;
import fr.ralromex.fusioncore.data.PlayerData;
import fr.ralromex.fusioncore.quest.core.Quest;
import fr.ralromex.fusioncore.quest.core.QuestManager;

import io.netty.buffer.ByteBuf;

import java.util.Objects;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PacketQuestEdit implements IMessage {
    
    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");
    
    /**
     * Ordinals are the wire encoding, so reordering or inserting constants changes which action an
     * already sent int means; the declaration order must stay identical on client and server.
     */
    public enum Action {
        SAVE,      // Sauvegarder une quête (création ou modification)
        DELETE,    // Supprimer une quête
        CREATE     // Créer une nouvelle quête
    }
    
    private Action action;
    private String questJson;
    private String questId;
    
    public PacketQuestEdit() {}
    
    /**
     * For SAVE and CREATE the quest is turned into a JSON string right away, so later changes to
     * the Quest object do not reach this packet; for DELETE only the id is kept.
     */
    public PacketQuestEdit(Action action, Quest quest) {
        this.action = action;
        this.questId = quest.getId();
        if (action != Action.DELETE) {
            this.questJson = new Gson().toJson(quest.toJson());
        } else {
            // An empty string instead of JSON means toBytes always has a string to write for
            // questJson.
            this.questJson = "";
        }
    }
    
    public PacketQuestEdit(String questIdToDelete) {
        this.action = Action.DELETE;
        this.questId = questIdToDelete;
        this.questJson = "";
    }
    
    @Override
    public void fromBytes(ByteBuf buf) {
        // Reads the fields in exactly the order toBytes writes them: the ordinal int, then the id,
        // then the JSON.
        this.action = Action.values()[buf.readInt()];
        this.questId = ByteBufUtils.readUTF8String(buf);
        this.questJson = ByteBufUtils.readUTF8String(buf);
    }
    
    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(action.ordinal());
        ByteBufUtils.writeUTF8String(buf, questId);
        ByteBufUtils.writeUTF8String(buf, questJson);
    }
    
    public static class Handler implements IMessageHandler<PacketQuestEdit, IMessage> {
        @Override
        public IMessage onMessage(PacketQuestEdit message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            
            LOGGER.info("[RalromexFusionCore] PacketQuestEdit received from player: " + player.func_70005_c_() + " action=" + message.action + " questId=" + message.questId);
            
            // The permission check runs before any task is scheduled, so an edit without
            // permission is only logged and never reaches QuestManager.
            if (!canEditQuests(player)) {
                LOGGER.warn("[RalromexFusionCore] Player " + player.func_70005_c_() + " tried to edit quests without permission! action=" + message.action + " questId=" + message.questId);
                return null;
            }
            
            // Schedule handling on the server thread
            player.func_71121_q().func_152344_a(() -> {
                try {
                    switch (message.action) {
                        case SAVE:
                        // CREATE shares the SAVE path, so in both cases QuestManager.saveQuest
                        // receives the parsed quest.
                        case CREATE:
                            // Parse quest JSON and save it
                            JsonObject json = new JsonParser().parse(message.questJson).getAsJsonObject();
                            Quest quest = Quest.fromJson(json);
                            // When fromJson returns null, nothing is saved and no resync is sent;
                            // only an error is logged.
                            if (quest != null) {
                                QuestManager.getInstance().saveQuest(quest);
                                LOGGER.info("[RalromexFusionCore] Player " + player.func_70005_c_() + " saved quest: " + quest.getId());
                                // Resend quest data to the editing player
                                try {
                                    PlayerData pd = DatabaseManager.getInstance().getPlayerData(player.func_110124_au());
                                    if (pd != null) {
                                        QuestPacketHandler.getInstance().sendTo(new PacketSyncQuestData(pd), player);
                                    }
                                } catch (Exception e) {
                                    LOGGER.error("[RalromexFusionCore] Failed to sync player data after quest save: " + e.getMessage(), e);
                                }
                            } else {
                                LOGGER.error("[RalromexFusionCore] Failed to parse quest JSON from player: " + player.func_70005_c_());
                            }
                            break;
                            
                        case DELETE:
                            // Delete quest
                            QuestManager.getInstance().deleteQuest(message.questId);
                            LOGGER.info("[RalromexFusionCore] Player " + player.func_70005_c_() + " deleted quest: " + message.questId);
                            // Resend quest data to the editing player
                            try {
                                PlayerData pd = DatabaseManager.getInstance().getPlayerData(player.func_110124_au());
                                if (pd != null) {
                                    QuestPacketHandler.getInstance().sendTo(new PacketSyncQuestData(pd), player);
                                }
                            } catch (Exception e) {
                                LOGGER.error("[RalromexFusionCore] Failed to sync player data after quest delete: " + e.getMessage(), e);
                            }
                            break;
                    }
                } catch (Exception e) {
                    LOGGER.error("[RalromexFusionCore] Error processing quest edit: " + e.getMessage(), e);
                }
            });
            
            return null;
        }
        
        /**
         * Level 2 with an empty command name is the same check PacketGiveCollectItems uses, so
         * both editor packets accept the same players.
         */
        private boolean canEditQuests(EntityPlayerMP player) {
            // Check if player has OP permissions
            return player.func_70003_b(2, "");
        }
    }
}
