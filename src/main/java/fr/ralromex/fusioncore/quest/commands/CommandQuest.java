package fr.ralromex.fusioncore.quest.commands;

import fr.ralromex.fusioncore.core.DatabaseManager;
import fr.ralromex.fusioncore.data.PlayerData;
import fr.ralromex.fusioncore.quest.core.Quest;
import fr.ralromex.fusioncore.quest.core.QuestManager;
import fr.ralromex.fusioncore.quest.goals.IQuestGoal;
import fr.ralromex.fusioncore.quest.gui.GuiPendingRewards;
import fr.ralromex.fusioncore.quest.gui.GuiQuest;
import fr.ralromex.fusioncore.quest.gui.GuiShop;
import fr.ralromex.fusioncore.quest.network.PacketSyncQuestData;
import fr.ralromex.fusioncore.quest.network.QuestPacketHandler;
import fr.ralromex.fusioncore.quest.progress.GoalProgress;
import fr.ralromex.fusioncore.quest.progress.QuestProgress;
import fr.ralromex.fusioncore.web.WebServerManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Commande joueur pour les quêtes
 * /quest - ouvre l'écran des quêtes
 * /quest list - quêtes actives et leur progression
 * /quest rewards - récupère les récompenses des quêtes complétées
 */
public class CommandQuest extends CommandBase {

    /**
     * Screens that openScreen can show on the player's client.
     */
    static final int SCREEN_QUEST = 0;
    static final int SCREEN_SHOP = 1;
    static final int SCREEN_PENDING_REWARDS = 2;

    @Override
    public String func_71517_b() {
        return "quest";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/quest [list|rewards]";
    }

    @Override
    public int func_82362_a() {
        return 0; // Tous les joueurs
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        // Always true, so every sender passes the permission check.
        return true;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        if (!(sender instanceof EntityPlayerMP)) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Commande réservée aux joueurs."));
            return;
        }

        EntityPlayerMP player = (EntityPlayerMP) sender;

        // Without an argument the quest screen opens; where it cannot, the web link is given.
        if (args.length == 0) {
            if (!openScreen(player, SCREEN_QUEST)) {
                sendWebLink(server, player);
                player.func_145747_a(new TextComponentString(TextFormatting.GRAY + "Usage: " + func_71518_a(sender)));
            }
            return;
        }

        switch (args[0].toLowerCase()) {
            case "list":
                listQuests(player);
                break;

            case "rewards":
                claimPendingRewards(player);
                break;

            default:
                player.func_145747_a(new TextComponentString(TextFormatting.RED +
                    "Sous-commande inconnue: " + args[0]));
                player.func_145747_a(new TextComponentString(TextFormatting.RED + "Usage: " + func_71518_a(sender)));
                break;
        }
    }

    /**
     * Liste les quêtes actives non terminées, avec la progression de chaque objectif
     */
    private void listQuests(EntityPlayerMP player) {
        PlayerData data = DatabaseManager.getInstance().getPlayerData(player.func_110124_au());
        if (data == null) {
            player.func_145747_a(new TextComponentString(TextFormatting.RED + "Données du joueur introuvables!"));
            return;
        }

        player.func_145747_a(new TextComponentString(TextFormatting.GOLD + "========== Quêtes actives =========="));

        int shown = 0;
        for (QuestProgress progress : data.getRalromexActiveQuests().values()) {
            Quest quest = QuestManager.getInstance().getQuest(progress.getQuestId());
            // Finished quests and quests no longer loaded are left out.
            if (quest == null || progress.isCompleted()) {
                continue;
            }
            shown++;

            player.func_145747_a(new TextComponentString(TextFormatting.YELLOW + "\u2022 " + quest.getTitle() +
                TextFormatting.DARK_GRAY + " (" + quest.getId() + ")"));

            List<IQuestGoal> goals = quest.getGoals();
            for (int i = 0; i < goals.size(); i++) {
                GoalProgress goalProgress = progress.getGoalProgress(i);
                int current = goalProgress != null ? goalProgress.getCurrent() : 0;
                int required = goalProgress != null ? goalProgress.getRequired() : goals.get(i).getRequiredProgress();
                boolean done = goalProgress != null && goalProgress.isCompleted();

                // Example: "  ✔ Collect 10x Dirt: 10/10" or "  ✘ Walk 500 blocks: 120/500".
                player.func_145747_a(new TextComponentString("  " +
                    (done ? TextFormatting.GREEN + "\u2714 " : TextFormatting.GRAY + "\u2718 ") +
                    TextFormatting.WHITE + goals.get(i).getDescription() + ": " +
                    TextFormatting.AQUA + current + "/" + required));
            }
        }

        if (shown == 0) {
            player.func_145747_a(new TextComponentString(TextFormatting.GRAY + "Aucune quête active."));
        }

        player.func_145747_a(new TextComponentString(TextFormatting.GREEN + "Quêtes complétées: " +
            TextFormatting.WHITE + data.getRalromexCompletedQuests().size()));
    }

    /**
     * Récupère les récompenses des quêtes complétées et pas encore réclamées
     */
    private void claimPendingRewards(EntityPlayerMP player) {
        PlayerData data = DatabaseManager.getInstance().getPlayerData(player.func_110124_au());
        if (data == null) {
            player.func_145747_a(new TextComponentString(TextFormatting.RED + "Données du joueur introuvables!"));
            return;
        }

        // Pending = completed minus claimed.
        List<String> pending = new ArrayList<>();
        for (String questId : data.getRalromexCompletedQuests()) {
            if (!data.getRalromexClaimedRewards().contains(questId) && QuestManager.getInstance().getQuest(questId) != null) {
                pending.add(questId);
            }
        }

        if (pending.isEmpty()) {
            player.func_145747_a(new TextComponentString(TextFormatting.YELLOW + "Aucune récompense en attente."));
            return;
        }

        // With the claim screen enabled, the client cache is filled first so the screen lists them.
        if (QuestManager.getInstance().getConfig().isEnableRewardClaimGui()) {
            QuestPacketHandler.getInstance().sendTo(new PacketSyncQuestData(data), player);
            if (openScreen(player, SCREEN_PENDING_REWARDS)) {
                return;
            }
        }

        for (String questId : pending) {
            Quest quest = QuestManager.getInstance().getQuest(questId);
            QuestManager.getInstance().claimRewards(player, questId);
            player.func_145747_a(new TextComponentString(TextFormatting.GREEN +
                "\u2714 Récompenses récupérées: " + TextFormatting.WHITE + quest.getTitle()));
        }
    }

    /**
     * Envoie le lien de l'interface web, avec un jeton de connexion pour ce joueur
     */
    static void sendWebLink(MinecraftServer server, EntityPlayerMP player) {
        WebServerManager web = WebServerManager.getInstance();
        if (!web.isRunning() || web.getTokenManager() == null) {
            return;
        }

        boolean isAdmin = server.func_184103_al().func_152596_g(player.func_146103_bH());
        String token = web.getTokenManager().generateToken(player.func_110124_au(), isAdmin);
        if (token == null) {
            return;
        }

        player.func_145747_a(new TextComponentString(TextFormatting.YELLOW + "Interface web: " +
            TextFormatting.AQUA + web.getServerURL() + "?token=" + token));
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos targetPos) {
        if (args.length == 1) {
            return func_71530_a(args, new String[]{"list", "rewards"});
        }
        return Collections.emptyList();
    }

    /**
     * The quest screens are client code. On an integrated server the client shares the process,
     * so a screen can be opened there, but only for the client's own player.
     *
     * @return true if the screen was queued on the client, false if this player has no client in
     *         this process
     */
    static boolean openScreen(EntityPlayerMP player, int screen) {
        if (FMLCommonHandler.instance().getSide() != Side.CLIENT) {
            return false;
        }
        return ClientScreens.open(player, screen);
    }

    /**
     * Touches the client classes, so a dedicated server never loads it.
     */
    @SideOnly(Side.CLIENT)
    private static final class ClientScreens {
        private static boolean open(EntityPlayerMP player, int screen) {
            Minecraft mc = Minecraft.func_71410_x();
            if (mc.field_71439_g == null || !mc.field_71439_g.func_110124_au().equals(player.func_110124_au())) {
                return false;
            }

            // Run on the client thread, after anything already queued (such as a data sync).
            mc.func_152344_a(() -> mc.func_147108_a(create(screen)));
            return true;
        }

        private static GuiScreen create(int screen) {
            switch (screen) {
                case SCREEN_SHOP: return new GuiShop();
                case SCREEN_PENDING_REWARDS: return new GuiPendingRewards();
                default: return new GuiQuest();
            }
        }
    }
}
