package fr.ralromex.fusioncore.quest.network;

import fr.ralromex.fusioncore.quest.core.Quest;
import fr.ralromex.fusioncore.quest.core.QuestManager;
import fr.ralromex.fusioncore.quest.goals.IQuestGoal;
import fr.ralromex.fusioncore.quest.goals.QuestGoalCollect;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * RalromexFusionCore - Paquet Client → Serveur : donner les items collect au joueur
 * Côté serveur on donne les items via player.inventory, aux seuls éditeurs de quêtes (op)
 */
public class PacketGiveCollectItems implements IMessage {

    private String questId;
    private int goalIndex;

    public PacketGiveCollectItems() {}

    public PacketGiveCollectItems(String questId, int goalIndex) {
        this.questId = questId;
        this.goalIndex = goalIndex;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        questId = ByteBufUtils.readUTF8String(buf);
        goalIndex = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        ByteBufUtils.writeUTF8String(buf, questId);
        buf.writeInt(goalIndex);
    }

    /**
     * Handler côté serveur : charge la quête, identifie le goal collect,
     * et donne le nombre exact d'items requis au joueur via son inventaire.
     */
    public static class Handler implements IMessageHandler<PacketGiveCollectItems, IMessage> {
        @Override
        public IMessage onMessage(PacketGiveCollectItems message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            // Comme PacketQuestEdit : réservé aux opérateurs, sinon chaque envoi duplique les items
            if (!player.func_70003_b(2, "")) {
                return null;
            }
            player.func_71121_q().func_152344_a(() -> {
                Quest quest = QuestManager.getInstance().getQuestById(message.questId);
                if (quest == null) return;
                if (message.goalIndex < 0 || message.goalIndex >= quest.getGoals().size()) return;

                IQuestGoal goal = quest.getGoals().get(message.goalIndex);
                if (!(goal instanceof QuestGoalCollect)) return;

                QuestGoalCollect collectGoal = (QuestGoalCollect) goal;
                String itemId = collectGoal.getItemId();
                int metadata = collectGoal.getMetadata();
                int required = collectGoal.getRequiredProgress();

                Item item = Item.func_111206_d(itemId);
                if (item == null) return;

                ItemStack stack = new ItemStack(item, required, metadata);
                if (!player.field_71071_by.func_70441_a(stack)) {
                    player.func_71019_a(stack, false);
                }
            });
            return null;
        }
    }
}
