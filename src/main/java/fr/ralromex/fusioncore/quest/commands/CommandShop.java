/*
 * Provides the /shop player command, a chat front end to ShopManager. With no argument it opens
 * the shop screen through CommandQuest.openScreen, falling back to the web link. Otherwise it
 * needs an initialized shop and dispatches list, buy or sell. Buy and sell share one parsing path:
 * ShopManager performs the transaction, and this class reports a refusal or the new balance. Tab
 * completion offers the subcommands first, then item ids from every category.
 */
package fr.ralromex.fusioncore.quest.commands;

import fr.ralromex.fusioncore.quest.shop.ShopCategory;
import fr.ralromex.fusioncore.quest.shop.ShopItem;
import fr.ralromex.fusioncore.quest.shop.ShopManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

/**
 * Commande joueur pour le shop
 * /shop - ouvre l'écran du shop
 * /shop list - catégories et items avec leurs prix
 * /shop buy <id> [quantité] - achète un item
 * /shop sell <id> [quantité] - vend un item
 */
public class CommandShop extends CommandBase {

    @Override
    public String func_71517_b() {
        return "shop";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/shop [list|buy <id> [quantité]|sell <id> [quantité]]";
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

    /**
     * Non-player senders are turned away first, since every branch needs a player to message or to
     * trade for.
     */
    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        if (!(sender instanceof EntityPlayerMP)) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Commande réservée aux joueurs."));
            return;
        }

        EntityPlayerMP player = (EntityPlayerMP) sender;

        // Without an argument the shop screen opens; where it cannot, the web link is given.
        if (args.length == 0) {
            // openScreen returns false on a dedicated server or for a player who is not this
            // client's own, and that is when the link and usage are sent instead.
            if (!CommandQuest.openScreen(player, CommandQuest.SCREEN_SHOP)) {
                CommandQuest.sendWebLink(server, player);
                player.func_145747_a(new TextComponentString(TextFormatting.GRAY + "Usage: " + func_71518_a(sender)));
            }
            return;
        }

        // This check comes after the no-argument case, so the screen can open even when the shop
        // is not initialized.
        ShopManager shop = ShopManager.getInstance();
        if (!shop.isInitialized()) {
            player.func_145747_a(new TextComponentString(TextFormatting.RED + "Le shop n'est pas disponible."));
            return;
        }

        // Subcommands match case-insensitively, so '/shop LIST' works like '/shop list'.
        switch (args[0].toLowerCase()) {
            case "list":
                listShop(player, shop);
                break;

            case "buy":
            case "sell":
                if (args.length < 2) {
                    player.func_145747_a(new TextComponentString(TextFormatting.RED +
                        "Usage: /shop " + args[0].toLowerCase() + " <id> [quantité]"));
                    return;
                }
                // The quantity defaults to 1. Any integer that parseInt accepts, zero or negative
                // included, is passed on unchanged, while '/shop buy apple x' stops at the parse
                // error.
                int amount = 1;
                if (args.length > 2) {
                    try {
                        amount = Integer.parseInt(args[2]);
                    } catch (NumberFormatException e) {
                        player.func_145747_a(new TextComponentString(TextFormatting.RED +
                            "Quantité invalide: " + args[2]));
                        return;
                    }
                }
                // For '/shop sell diamond 3', buy is false, itemId is 'diamond' and amount is 3;
                // the id is passed exactly as typed, with no case change.
                transaction(player, shop, args[0].equalsIgnoreCase("buy"), args[1], amount);
                break;

            default:
                player.func_145747_a(new TextComponentString(TextFormatting.RED +
                    "Sous-commande inconnue: " + args[0]));
                player.func_145747_a(new TextComponentString(TextFormatting.RED + "Usage: " + func_71518_a(sender)));
                break;
        }
    }

    /**
     * Liste les catégories dans l'ordre d'affichage, avec leurs items et leurs prix
     */
    private void listShop(EntityPlayerMP player, ShopManager shop) {
        player.func_145747_a(new TextComponentString(TextFormatting.GOLD + "========== Shop =========="));
        player.func_145747_a(new TextComponentString(TextFormatting.GRAY + "Votre argent: " +
            TextFormatting.GREEN + shop.formatMoney(shop.getPlayerMoney(player))));

        // Categories come in their sorted display order, and each item line shows the buy price,
        // sell price and stock.
        for (ShopCategory category : shop.getCategoriesSorted()) {
            player.func_145747_a(new TextComponentString(TextFormatting.YELLOW + "\u25a0 " + category.getName() +
                TextFormatting.DARK_GRAY + " (" + category.getId() + ")"));

            if (category.getItems().isEmpty()) {
                player.func_145747_a(new TextComponentString(TextFormatting.GRAY + "  (vide)"));
            }

            for (ShopItem item : category.getItems()) {
                // A price of -1 means the item cannot be bought, or sold, at all.
                String buy = item.getBuyPrice() >= 0 ? shop.formatMoney(item.getBuyPrice()) : "-";
                String sell = item.getSellPrice() >= 0 ? shop.formatMoney(item.getSellPrice()) : "-";
                // A stock of -1 is shown as the infinity sign; any other value, 0 included, is
                // printed as a number.
                String stock = item.getStock() == -1 ? "\u221e" : String.valueOf(item.getStock());

                player.func_145747_a(new TextComponentString("  " + TextFormatting.AQUA + item.getId() +
                    TextFormatting.WHITE + " - " + item.getDisplayName() +
                    TextFormatting.GRAY + " | Achat: " + TextFormatting.GREEN + buy +
                    TextFormatting.GRAY + " | Vente: " + TextFormatting.GOLD + sell +
                    TextFormatting.GRAY + " | Stock: " + TextFormatting.WHITE + stock));
            }
        }
    }

    /**
     * Passe par ShopManager, qui vérifie tout et annonce le succès; un refus est affiché ici
     */
    private void transaction(EntityPlayerMP player, ShopManager shop, boolean buy, String itemId, int amount) {
        ShopManager.TransactionResult result = buy
            ? shop.buyItem(player, itemId, amount)
            : shop.sellItem(player, itemId, amount);

        if (!result.success) {
            player.func_145747_a(new TextComponentString(TextFormatting.RED + "\u2718 " + result.message));
            return;
        }

        // The balance is read after the transaction, so it already includes the money spent or
        // earned.
        player.func_145747_a(new TextComponentString(TextFormatting.GRAY + "Votre argent: " +
            TextFormatting.GREEN + shop.formatMoney(shop.getPlayerMoney(player))));
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos targetPos) {
        // The first word completes from the three subcommands, matching what has been typed so
        // far.
        if (args.length == 1) {
            return func_71530_a(args, new String[]{"list", "buy", "sell"});
        } else if (args.length == 2 && (args[0].equalsIgnoreCase("buy") || args[0].equalsIgnoreCase("sell"))) {
            // For the second word of buy or sell, ids are gathered from every category in display
            // order.
            List<String> ids = new ArrayList<>();
            for (ShopCategory category : ShopManager.getInstance().getCategoriesSorted()) {
                for (ShopItem item : category.getItems()) {
                    ids.add(item.getId());
                }
            }
            return func_175762_a(args, ids);
        }
        // Later arguments, such as the quantity, get no suggestions.
        return Collections.emptyList();
    }
}
