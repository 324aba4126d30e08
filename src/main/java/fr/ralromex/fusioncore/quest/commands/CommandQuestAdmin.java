/*
 * Admin command "questadmin". func_184881_a lowercases the first argument, checks how many
 * arguments that subcommand needs and hands off to one private handler per subcommand. Short or
 * unknown input gets a red TextComponentString passed to the sender. Quest definitions are looked
 * up through the QuestManager singleton. The complete, reset and money handlers instead load the
 * player's PlayerData from DatabaseManager by func_110124_au, change it in place and save it back.
 * Editing opens client screens through the nested ClientEditor, whose methods are reached only
 * after a client-side check, and func_184883_a builds suggestion lists from the same subcommand
 * names, money actions and quest ids.
 */
package fr.ralromex.fusioncore.quest.commands;

import fr.ralromex.fusioncore.core.DatabaseManager;
import fr.ralromex.fusioncore.data.PlayerData;
import fr.ralromex.fusioncore.quest.core.Quest;
import fr.ralromex.fusioncore.quest.core.QuestManager;
import fr.ralromex.fusioncore.quest.gui.GuiCreateQuest;
import fr.ralromex.fusioncore.quest.gui.QuestEditManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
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
 * Commandes administrateur pour les quêtes
 */
public class CommandQuestAdmin extends CommandBase {

    /**
     * Part names accepted after "edit <quest_id>". "title" is the default when no part is given
     * and the only part "edit new" uses, and it is in this list, so those paths always pass the
     * check in editQuest.
     */
    private static final List<String> EDIT_PARTS =
        Arrays.asList("title", "description", "goals", "rewards", "icon", "colors", "dependencies");

    @Override
    public String func_71517_b() {
        return "questadmin";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/questadmin [reload|give|complete|reset|edit|money]";
    }

    @Override
    public int func_82362_a() {
        return 2; // Niveau OP requis
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // With no arguments the usage string from func_71518_a is sent back in red and nothing
        // else runs.
        if (args.length == 0) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + func_71518_a(sender)));
            return;
        }

        // Only the subcommand is lowercased, so "RELOAD" and "reload" both match, while player
        // names, quest ids and amounts are passed on exactly as typed.
        String subCommand = args[0].toLowerCase();
        
        switch (subCommand) {
            case "reload":
                reloadQuests(sender);
                break;
                
            case "give":
                if (args.length < 3) {
                    sender.func_145747_a(new TextComponentString(TextFormatting.RED + 
                        "Usage: /questadmin give <player> <quest_id>"));
                    return;
                }
                giveQuest(sender, args[1], args[2]);
                break;
                
            case "complete":
                if (args.length < 3) {
                    sender.func_145747_a(new TextComponentString(TextFormatting.RED + 
                        "Usage: /questadmin complete <player> <quest_id>"));
                    return;
                }
                completeQuest(sender, args[1], args[2]);
                break;
                
            case "reset":
                if (args.length < 2) {
                    sender.func_145747_a(new TextComponentString(TextFormatting.RED + 
                        "Usage: /questadmin reset <player> [quest_id]"));
                    return;
                }
                // The quest id is optional here; passing null tells resetQuests to clear every
                // quest entry of the player instead of one.
                resetQuests(sender, args[1], args.length > 2 ? args[2] : null);
                break;
                
            case "edit":
                // questadmin edit <quest_id> [title|description|goals|rewards|icon|colors|dependencies]
                // questadmin edit new <chapter_id> [goal_type]
                if (args.length < 2 || (args[1].equals("new") && args.length < 3)) {
                    sender.func_145747_a(new TextComponentString(TextFormatting.RED +
                        "Usage: /questadmin edit <quest_id> [title|description|goals|rewards|icon|colors|dependencies] | edit new <chapter_id> [goal_type]"));
                    return;
                }
                // Reached with at least a quest id, or with "new" plus a chapter id; "edit new" on
                // its own fails the check above because that form needs three arguments.
                editQuest(sender, args);
                break;

            case "money":
                // questadmin money <add|remove|set> <player> <amount>
                if (args.length < 4) {
                    sender.func_145747_a(new TextComponentString(TextFormatting.RED +
                        "Usage: /questadmin money <add|remove|set> <player> <amount>"));
                    return;
                }
                // manageMoney receives the action, player name and amount as raw strings and does
                // its own parsing and validation.
                manageMoney(sender, args[1], args[2], args[3]);
                break;

            default:
                sender.func_145747_a(new TextComponentString(TextFormatting.RED + 
                    "Sous-commande inconnue: " + subCommand));
                break;
        }
    }

    /**
     * Checks run in this order: the target exists (the chapter for "new", the quest otherwise),
     * the part is known, the optional goal type is known, then the editor opens. Each failure
     * sends its own red message and stops there.
     */
    private void editQuest(ICommandSender sender, String[] args) {
        boolean create = args[1].equals("new");
        if (create ? QuestManager.getInstance().getChapter(args[2]) == null : QuestManager.getInstance().getQuest(args[1]) == null) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED +
                (create ? "Chapitre introuvable: " + args[2] : "Quête introuvable: " + args[1])));
            return;
        }
        // For "edit new", args[2] is the chapter id, so the part is fixed to "title"; for an edit,
        // args[2] is the optional part and is lowercased before the list check.
        String part = !create && args.length > 2 ? args[2].toLowerCase() : "title";
        if (!EDIT_PARTS.contains(part)) {
            // Only an edit with an unknown args[2] can reach this branch, so args[2] always exists
            // here, and it is echoed with its original casing.
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Partie inconnue: " + args[2]));
            return;
        }
        // The side test runs before ClientEditor.makesGoal, so the client-only class is never
        // touched on another side. There the goal type goes unchecked, and the next check rejects
        // the command anyway.
        if (create && args.length > 3 && FMLCommonHandler.instance().getSide() == Side.CLIENT && !ClientEditor.makesGoal(args[3])) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Type d'objectif inconnu: " + args[3]));
            return;
        }

        // The editors are client screens: only the admin's own client, in this process, shows them.
        if (!(sender instanceof EntityPlayerMP) || FMLCommonHandler.instance().getSide() != Side.CLIENT
                || !ClientEditor.open((EntityPlayerMP) sender, create, args, part)) {
            // Reached when the sender is not an EntityPlayerMP, the side is not CLIENT, or
            // ClientEditor.open returned false. The || chain evaluates in that order, so the cast
            // and the client-only class run only after the earlier tests pass.
            sender.func_145747_a(new TextComponentString(TextFormatting.RED +
                "Mode édition: depuis votre client de jeu, en mode créatif"));
            return;
        }
        // For "new" the message names the chapter id; for an edit it names the quest id and the
        // part, e.g. "q1 (goals)".
        sender.func_145747_a(new TextComponentString(TextFormatting.GREEN + "✓ Mode édition: " +
            (create ? "nouvelle quête dans " + args[2] : args[1] + " (" + part + ")")));
    }

    /**
     * Touches the client classes, so a dedicated server never loads it.
     */
    @SideOnly(Side.CLIENT)
    private static final class ClientEditor {
        /**
         * Returns false when field_71439_g is null or its func_110124_au value differs from the
         * sender's. Otherwise it returns whatever the QuestEditManager call reports, and editQuest
         * uses that result to pick its reply.
         */
        private static boolean open(EntityPlayerMP player, boolean create, String[] args, String part) {
            Minecraft mc = Minecraft.func_71410_x();
            if (mc.field_71439_g == null || !mc.field_71439_g.func_110124_au().equals(player.func_110124_au())) {
                return false;
            }
            if (create) {
                // The goal type defaults to "collect" when none is given; a type that was given
                // has already passed makesGoal in editQuest.
                return QuestEditManager.getInstance().openCreate(args[2], args.length > 3 ? args[3].toLowerCase() : "collect");
            }
            // A copy: the quest changes only through the editor's save (PacketQuestEdit)
            return QuestEditManager.getInstance().openEditor(Quest.fromJson(QuestManager.getInstance().getQuest(args[1]).toJson()), part);
        }

        // The create screen's own goal builder says which types it makes
        private static boolean makesGoal(String type) {
            // Asks GuiCreateQuest.createGoal to build a goal of the lowercased type with fixed
            // probe arguments and treats any non-null result as a known type, so the accepted
            // types follow that builder.
            return GuiCreateQuest.createGoal(type.toLowerCase(), "0", 1) != null;
        }
    }

    private void reloadQuests(ICommandSender sender) {
        sender.func_145747_a(new TextComponentString(TextFormatting.YELLOW + "Rechargement des quêtes..."));
        // The two messages surround this call, so the green confirmation is sent only if reload
        // returns without throwing.
        QuestManager.getInstance().reload();
        sender.func_145747_a(new TextComponentString(TextFormatting.GREEN + "✓ Quêtes rechargées avec succès!"));
    }

    private void giveQuest(ICommandSender sender, String playerName, String questId) throws CommandException {
        // The player is resolved before the quest id is checked, so the quest lookup runs only
        // once that call has returned a player.
        EntityPlayerMP player = func_184888_a(sender.func_184102_h(), sender, playerName);
        Quest quest = QuestManager.getInstance().getQuest(questId);
        
        if (quest == null) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + 
                "Quête introuvable: " + questId));
            return;
        }

        // The quest is started through QuestManager.startQuest rather than by writing PlayerData
        // directly, unlike completeQuest below.
        QuestManager.getInstance().startQuest(player, questId);
        sender.func_145747_a(new TextComponentString(TextFormatting.GREEN + 
            "✓ Quête '" + quest.getTitle() + "' donnée à " + playerName));
    }

    private void completeQuest(ICommandSender sender, String playerName, String questId) throws CommandException {
        EntityPlayerMP player = func_184888_a(sender.func_184102_h(), sender, playerName);
        Quest quest = QuestManager.getInstance().getQuest(questId);
        
        if (quest == null) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + 
                "Quête introuvable: " + questId));
            return;
        }

        // Completion is written straight into stored data. Goals, rewards and claimed rewards are
        // not touched. The quest leaves the active set, and the counter is incremented only when
        // the completed set did not already hold it.
        PlayerData data = DatabaseManager.getInstance().getPlayerData(player.func_110124_au());
        data.getRalromexActiveQuests().remove(questId);
        if (!data.getRalromexCompletedQuests().contains(questId)) {
            data.getRalromexCompletedQuests().add(questId);
            data.incrementQuestsCompleted();
        }
        // A single save follows both the removal and the optional add, so the stored record
        // receives both changes in one write.
        DatabaseManager.getInstance().savePlayerData(data);
        
        sender.func_145747_a(new TextComponentString(TextFormatting.GREEN + 
            "✓ Quête '" + quest.getTitle() + "' complétée pour " + playerName));
    }

    /**
     * With questId null, the active, completed and claimed entries are all cleared and the
     * completed counter is set to 0. With an id, only that quest's entries are removed and the
     * counter is left as it is. For example, 5 completed quests with one reset leave 4 in the set
     * and the counter at 5.
     */
    private void resetQuests(ICommandSender sender, String playerName, String questId) throws CommandException {
        EntityPlayerMP player = func_184888_a(sender.func_184102_h(), sender, playerName);
        PlayerData data = DatabaseManager.getInstance().getPlayerData(player.func_110124_au());

        if (questId == null) {
            // Réinitialiser toutes les quêtes
            data.getRalromexActiveQuests().clear();
            data.getRalromexCompletedQuests().clear();
            data.getRalromexClaimedRewards().clear();
            data.setQuestsCompleted(0);
            sender.func_145747_a(new TextComponentString(TextFormatting.GREEN + 
                "✓ Toutes les quêtes de " + playerName + " ont été réinitialisées"));
        } else {
            // Réinitialiser une quête spécifique
            data.getRalromexActiveQuests().remove(questId);
            data.getRalromexCompletedQuests().remove(questId);
            data.getRalromexClaimedRewards().remove(questId);
            sender.func_145747_a(new TextComponentString(TextFormatting.GREEN + 
                "✓ Quête '" + questId + "' réinitialisée pour " + playerName));
        }

        // Both branches fall through to this single save.
        DatabaseManager.getInstance().savePlayerData(data);
    }

    /**
     * Gère la commande /questadmin money <add|remove|set> <player> <amount>
     */
    private void manageMoney(ICommandSender sender, String action, String playerName, String amountStr) throws CommandException {
        // The player is resolved first, so the amount is parsed only once the player lookup has
        // returned.
        EntityPlayerMP player = func_184888_a(sender.func_184102_h(), sender, playerName);

        double amount;
        try {
            // Any text Double.parseDouble accepts passes here, including a sign or an exponent
            // such as "1e3".
            amount = Double.parseDouble(amountStr);
        } catch (NumberFormatException e) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED +
                "Montant invalide: " + amountStr));
            return;
        }

        PlayerData data = DatabaseManager.getInstance().getPlayerData(player.func_110124_au());

        // The action is matched case-insensitively. Amounts are shown through
        // String.format("%.2f$"), so 3.456 appears as 3.46$, with the decimal separator taken from
        // the default locale.
        switch (action.toLowerCase()) {
            case "add":
                data.addMoney(amount);
                sender.func_145747_a(new TextComponentString(TextFormatting.GREEN +
                    "✓ Ajouté " + String.format("%.2f$", amount) + " à " + playerName));
                break;

            case "remove":
                // The boolean from removeMoney picks the message; on false the method returns
                // before the save.
                if (data.removeMoney(amount)) {
                    sender.func_145747_a(new TextComponentString(TextFormatting.GREEN +
                        "✓ Retiré " + String.format("%.2f$", amount) + " de " + playerName));
                } else {
                    sender.func_145747_a(new TextComponentString(TextFormatting.RED +
                        playerName + " n'a pas assez d'argent!"));
                    return;
                }
                break;

            case "set":
                data.setMoney(amount);
                sender.func_145747_a(new TextComponentString(TextFormatting.GREEN +
                    "✓ Argent de " + playerName + " défini à " + String.format("%.2f$", amount)));
                break;

            default:
                sender.func_145747_a(new TextComponentString(TextFormatting.RED +
                    "Action invalide: " + action));
                return;
        }

        // Only the three successful branches reach this save; a failed remove or an unknown action
        // has already returned.
        DatabaseManager.getInstance().savePlayerData(data);
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos targetPos) {
        // Suggestions depend on position. For the first argument they are the subcommands. For the
        // second, money gets its actions, while give, complete and reset get the list from
        // server.func_71213_z(). For the third, money gets that same list, while give and complete
        // get quest ids. Anything else, including every "edit" argument after the first, gets an
        // empty list.
        if (args.length == 1) {
            return func_71530_a(args, new String[]{"reload", "give", "complete", "reset", "edit", "money"});
        } else if (args.length == 2 && args[0].equalsIgnoreCase("money")) {
            return func_71530_a(args, new String[]{"add", "remove", "set"});
        } else if (args.length == 2 && (args[0].equalsIgnoreCase("give") || args[0].equalsIgnoreCase("complete") || args[0].equalsIgnoreCase("reset"))) {
            return func_71530_a(args, server.func_71213_z());
        } else if (args.length == 3 && args[0].equalsIgnoreCase("money")) {
            return func_71530_a(args, server.func_71213_z());
        } else if (args.length == 3 && (args[0].equalsIgnoreCase("give") || args[0].equalsIgnoreCase("complete"))) {
            // Quest ids are gathered from QuestManager.getAllQuests on every call, so the list
            // follows whatever the manager holds at that moment.
            List<String> questIds = new ArrayList<>();
            for (Quest quest : QuestManager.getInstance().getAllQuests()) {
                questIds.add(quest.getId());
            }
            return func_175762_a(args, questIds);
        }
        return Collections.emptyList();
    }
}
