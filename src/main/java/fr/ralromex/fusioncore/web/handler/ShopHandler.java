/*
 * Serves the shop's JSON API over HTTP for one player at a time. handle resolves the caller's UUID
 * from the token, then dispatches on exact path and method to read-only catalogue views, a balance
 * view, or the buy and sell flows. The catalogue views read the ShopManager singleton's sorted
 * categories, and money reads and writes go through DatabaseManager's PlayerData. Buy and sell
 * both require the player to be online. Their inventory work runs inside tasks given to the
 * Minecraft server, while prices, stock and balance are checked and changed on the HTTP thread.
 */
package fr.ralromex.fusioncore.web.handler;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import fr.ralromex.fusioncore.core.DatabaseManager;
import fr.ralromex.fusioncore.core.Reference;
import fr.ralromex.fusioncore.data.PlayerData;
import fr.ralromex.fusioncore.quest.shop.ShopCategory;
import fr.ralromex.fusioncore.quest.shop.ShopItem;
import fr.ralromex.fusioncore.quest.shop.ShopManager;
import fr.ralromex.fusioncore.web.security.TokenManager;

import java.io.IOException;
import java.util.Collection;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.common.FMLCommonHandler;

/**
 * Depends on BaseHandler for token validation and for the sendError, sendJson and readJsonBody
 * helpers. Its only state is the TokenManager passed up to the base.
 */
public class ShopHandler extends BaseHandler {

    public ShopHandler(TokenManager tokenManager) {
        super(tokenManager);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();

        // Authentication comes before routing, so a request without a valid token gets 401 even on
        // a path that would otherwise be 404.
        UUID playerUUID = validateAndGetPlayerUUID(exchange);
        if (playerUUID == null) {
            sendError(exchange, 401, "Unauthorized");
            return;
        }

        // Paths are matched exactly together with the method, so a trailing slash or a GET on a
        // POST route ends in 404. Each handler catches its own exceptions, so this outer catch
        // sees only what escapes them, such as an IOException thrown while sending an error reply.
        try {
            if (path.equals("/api/shop/items") && "GET".equals(method)) {
                handleGetShopItems(exchange);
            } else if (path.equals("/api/shop/categories") && "GET".equals(method)) {
                handleGetCategories(exchange);
            } else if (path.equals("/api/shop/buy") && "POST".equals(method)) {
                handleBuyItem(exchange, playerUUID);
            } else if (path.equals("/api/shop/sell") && "POST".equals(method)) {
                handleSellItem(exchange, playerUUID);
            } else if (path.equals("/api/shop/balance") && "GET".equals(method)) {
                handleGetBalance(exchange, playerUUID);
            } else {
                sendError(exchange, 404, "Not found");
            }
        } catch (Exception e) {
            Reference.LOGGER.error("[RalromexFusionCore] Error in ShopHandler", e);
            sendError(exchange, 500, "Internal server error: " + e.getMessage());
        }
    }

    /**
     * Flattens every category's items into one array and tags each entry with its category's name
     * and id. The order follows getCategoriesSorted, then each category's own item order. The
     * total is just the array size: two categories holding 3 and 2 items give total 5.
     */
    private void handleGetShopItems(HttpExchange exchange) throws IOException {
        try {
            ShopManager shopManager = ShopManager.getInstance();

            // Answers 503 before any category is read, so clients can tell a shop that is still
            // loading from one that is empty.
            if (!shopManager.isInitialized()) {
                sendError(exchange, 503, "Shop not initialized");
                return;
            }

            JsonArray items = new JsonArray();
            Collection<ShopCategory> categories = shopManager.getCategoriesSorted();

            for (ShopCategory category : categories) {
                for (ShopItem shopItem : category.getItems()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", shopItem.getId());

                    // getItem() retourne un ItemStack
                    ItemStack itemStack = shopItem.getItem();
                    // A null stack, or one that fails this check, leaves out item, meta and
                    // display_name, while prices, stock and category are still written. Unlike the
                    // categories view, this flat list never includes NBT.
                    if (itemStack != null && !itemStack.func_190926_b()) {
                        item.addProperty("item", itemStack.func_77973_b().getRegistryName().toString());
                        item.addProperty("meta", itemStack.func_77960_j());
                        item.addProperty("display_name", shopItem.getDisplayName());
                    }

                    item.addProperty("buy_price", shopItem.getBuyPrice());
                    item.addProperty("sell_price", shopItem.getSellPrice());
                    item.addProperty("stock", shopItem.getStock());

                    item.addProperty("category", category.getName());
                    item.addProperty("category_id", category.getId());

                    items.add(item);
                }
            }

            JsonObject response = new JsonObject();
            response.add("items", items);
            response.addProperty("total", items.size());

            sendJson(exchange, 200, response.toString());

        } catch (Exception e) {
            Reference.LOGGER.error("[RalromexFusionCore] Error in getShopItems", e);
            sendError(exchange, 500, "Failed to get shop items: " + e.getMessage());
        }
    }

    /**
     * Builds the nested view, with one object per category carrying its icon, display order and
     * its own items array. The response total counts categories, not items.
     */
    private void handleGetCategories(HttpExchange exchange) throws IOException {
        try {
            ShopManager shopManager = ShopManager.getInstance();

            if (!shopManager.isInitialized()) {
                sendError(exchange, 503, "Shop not initialized");
                return;
            }

            JsonArray categoriesArray = new JsonArray();
            Collection<ShopCategory> categories = shopManager.getCategoriesSorted();

            for (ShopCategory category : categories) {
                JsonObject categoryObj = new JsonObject();
                categoryObj.addProperty("id", category.getId());
                categoryObj.addProperty("name", category.getName());

                // Get icon information - getIcon() retourne un ItemStack
                ItemStack iconStack = category.getIcon();
                // When this check fails, the fixed fallback icon "minecraft:stone" with meta 0 is
                // sent, so every category object always has both icon fields.
                if (!iconStack.func_190926_b()) {
                    categoryObj.addProperty("icon", iconStack.func_77973_b().getRegistryName().toString());
                    categoryObj.addProperty("icon_meta", iconStack.func_77960_j());
                } else {
                    categoryObj.addProperty("icon", "minecraft:stone");
                    categoryObj.addProperty("icon_meta", 0);
                }

                categoryObj.addProperty("display_order", category.getOrder());

                // Add items in this category
                JsonArray itemsArray = new JsonArray();
                for (ShopItem shopItem : category.getItems()) {
                    JsonObject itemObj = new JsonObject();
                    itemObj.addProperty("id", shopItem.getId());

                    // getItem() retourne un ItemStack
                    ItemStack itemStack = shopItem.getItem();
                    if (itemStack != null && !itemStack.func_190926_b()) {
                        itemObj.addProperty("item", itemStack.func_77973_b().getRegistryName().toString());
                        itemObj.addProperty("meta", itemStack.func_77960_j());
                        itemObj.addProperty("display_name", shopItem.getDisplayName());

                        // Inclure le NBT si présent
                        if (itemStack.func_77942_o()) {
                            // The tag is sent as its toString text, and only for stacks that
                            // passed the outer check, so clients must parse that text themselves.
                            itemObj.addProperty("nbt", itemStack.func_77978_p().toString());
                        }
                    }

                    itemObj.addProperty("buy_price", shopItem.getBuyPrice());
                    itemObj.addProperty("sell_price", shopItem.getSellPrice());
                    itemObj.addProperty("stock", shopItem.getStock());

                    itemsArray.add(itemObj);
                }
                categoryObj.add("items", itemsArray);

                categoriesArray.add(categoryObj);
            }

            JsonObject response = new JsonObject();
            response.add("categories", categoriesArray);
            response.addProperty("total", categoriesArray.size());

            sendJson(exchange, 200, response.toString());

        } catch (Exception e) {
            Reference.LOGGER.error("[RalromexFusionCore] Error in getCategories", e);
            sendError(exchange, 500, "Failed to get categories: " + e.getMessage());
        }
    }

    /**
     * The checks run in a fixed order and each one returns on failure: body, quantity, online
     * player, item lookup, canBuy, per-transaction cap, balance, stock, then the stack. Only after
     * all of them pass is money removed and saved, stock lowered, and delivery queued. The
     * response reports the balance read after the deduction.
     */
    private void handleBuyItem(HttpExchange exchange, UUID playerUUID) throws IOException {
        try {
            JsonObject body = readJsonBody(exchange);
            // Accepts the id under either "item" or "itemId", and "item" wins when both are
            // present. A body missing both keys, or missing quantity, throws, and the catch turns
            // that into 500 rather than 400.
            String itemId = body.has("item") ? body.get("item").getAsString() : body.get("itemId").getAsString();
            int quantity = body.get("quantity").getAsInt();

            if (quantity <= 0) {
                sendError(exchange, 400, "Invalid quantity");
                return;
            }

            MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
            // The lookup goes by UUID, so buying needs the player online even though the money
            // lives in the database.
            EntityPlayerMP player = server.func_184103_al().func_177451_a(playerUUID);

            if (player == null) {
                sendError(exchange, 404, "Player not online");
                return;
            }

            ShopManager shopManager = ShopManager.getInstance();
            ShopItem shopItem = shopManager.findItem(itemId);

            if (shopItem == null) {
                sendError(exchange, 404, "Item not found in shop");
                return;
            }

            // Same refusals as ShopManager.buyItem
            if (!shopItem.canBuy()) {
                sendError(exchange, 400, "Item not for sale");
                return;
            }
            if (quantity > shopItem.getMaxStackPerTransaction()) {
                sendError(exchange, 400, "Invalid quantity");
                return;
            }

            // Check balance
            PlayerData playerData = DatabaseManager.getInstance().getPlayerData(playerUUID);
            // The price is multiplied by the checked quantity. For example, a buy price of 12.5
            // with quantity 4 gives 50.0, so a balance of 49.99 is refused.
            double totalCost = shopItem.getBuyPrice() * quantity;

            if (playerData.getMoney() < totalCost) {
                sendError(exchange, 400, "Insufficient money");
                return;
            }

            // Check stock
            if (shopItem.getStock() != -1 && shopItem.getStock() < quantity) {
                sendError(exchange, 400, "Insufficient stock");
                return;
            }

            // Get ItemStack
            ItemStack stack = shopItem.getItem();
            if (stack == null) {
                sendError(exchange, 500, "Failed to create item stack");
                return;
            }
            stack = stack.func_77946_l(); // a copy: the shop keeps its own
            // The copy is sized to the requested quantity, so the shop's own stack keeps its size
            // for later requests.
            stack.func_190920_e(quantity);

            // Process purchase
            playerData.removeMoney(totalCost);
            DatabaseManager.getInstance().savePlayerData(playerData);

            if (shopItem.getStock() != -1) {
                shopItem.decreaseStock(quantity);
            }

            // Give item to player, on the server thread
            final ItemStack given = stack;
            // Delivery runs in a task given to the server. If the first call on the player returns
            // false, the same stack goes to the fallback call instead.
            server.func_152344_a(() -> {
                if (!player.field_71071_by.func_70441_a(given)) {
                    player.func_71019_a(given, false);
                }
            });

            JsonObject response = new JsonObject();
            response.addProperty("success", true);
            response.addProperty("message", "Purchase successful");
            response.addProperty("itemId", itemId);
            response.addProperty("quantity", quantity);
            response.addProperty("totalCost", totalCost);
            response.addProperty("remainingBalance", playerData.getMoney());

            sendJson(exchange, 200, response.toString());

            Reference.LOGGER.info("[RalromexFusionCore] Player " + player.func_70005_c_() + " bought " + quantity + "x " + itemId + " for $" + totalCost);

        } catch (Exception e) {
            Reference.LOGGER.error("[RalromexFusionCore] Error in buyItem", e);
            sendError(exchange, 500, "Failed to buy item: " + e.getMessage());
        }
    }

    /**
     * Follows the buy flow, but gates on a positive sell price instead of canBuy and skips the
     * balance and stock checks. Inventory counting and removal run as one task, and get() blocks
     * the HTTP thread until it returns. Money is credited only when that task reports true, and
     * shop stock is left unchanged.
     */
    private void handleSellItem(HttpExchange exchange, UUID playerUUID) throws IOException {
        try {
            JsonObject body = readJsonBody(exchange);
            String itemId = body.has("item") ? body.get("item").getAsString() : body.get("itemId").getAsString();
            int quantity = body.get("quantity").getAsInt();

            if (quantity <= 0) {
                sendError(exchange, 400, "Invalid quantity");
                return;
            }

            MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
            EntityPlayerMP player = server.func_184103_al().func_177451_a(playerUUID);

            if (player == null) {
                sendError(exchange, 404, "Player not online");
                return;
            }

            ShopManager shopManager = ShopManager.getInstance();
            ShopItem shopItem = shopManager.findItem(itemId);

            if (shopItem == null) {
                sendError(exchange, 404, "Item not found in shop");
                return;
            }

            // A sell price of zero or below disables selling, whatever canBuy says.
            if (shopItem.getSellPrice() <= 0) {
                sendError(exchange, 400, "This item cannot be sold");
                return;
            }
            if (quantity > shopItem.getMaxStackPerTransaction()) {
                sendError(exchange, 400, "Invalid quantity");
                return;
            }

            // Get the ItemStack to check and remove
            ItemStack stackToRemove = shopItem.getItem();
            if (stackToRemove == null) {
                sendError(exchange, 500, "Failed to create item stack");
                return;
            }
            stackToRemove = stackToRemove.func_77946_l(); // a copy: the shop keeps its own
            stackToRemove.func_190920_e(quantity);

            final ItemStack reference = stackToRemove;
            // The count and the removal sit in one task, and removal starts only when the count
            // reaches the quantity, so a short count takes nothing. Example: matching slots
            // holding 40 and 30 with quantity 50 give playerHas 70, then 40 come from the first
            // slot and 10 from the second.
            boolean removedAll = server.func_175586_a(() -> {
                // Check if player has the item
                int playerHas = 0;
                for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) {
                    ItemStack invStack = player.field_71071_by.func_70301_a(i);
                    if (matchesShopStack(invStack, reference)) {
                        playerHas += invStack.func_190916_E();
                    }
                }

                if (playerHas < quantity) {
                    return false;
                }

                // Remove items from player
                int toRemove = quantity;
                for (int i = 0; i < player.field_71071_by.func_70302_i_() && toRemove > 0; i++) {
                    ItemStack invStack = player.field_71071_by.func_70301_a(i);
                    if (matchesShopStack(invStack, reference)) {
                        // Taking the smaller value keeps a slot from being drained past what it
                        // holds, and toRemove reaching zero ends the loop early.
                        int removed = Math.min(toRemove, invStack.func_190916_E());
                        invStack.func_190918_g(removed);
                        toRemove -= removed;
                    }
                }
                return true;
            }).get();

            // False means the count fell short, and the task removed nothing.
            if (!removedAll) {
                sendError(exchange, 400, "You don't have enough of this item");
                return;
            }

            // Give money to player
            PlayerData playerData = DatabaseManager.getInstance().getPlayerData(playerUUID);
            // Example: a sell price of 2.5 for 20 items credits 50.0, which is saved before the
            // reply.
            double totalEarned = shopItem.getSellPrice() * quantity;
            playerData.addMoney(totalEarned);
            DatabaseManager.getInstance().savePlayerData(playerData);

            JsonObject response = new JsonObject();
            response.addProperty("success", true);
            response.addProperty("message", "Sale successful");
            response.addProperty("itemId", itemId);
            response.addProperty("quantity", quantity);
            response.addProperty("totalEarned", totalEarned);
            response.addProperty("remainingBalance", playerData.getMoney());

            sendJson(exchange, 200, response.toString());

            Reference.LOGGER.info("[RalromexFusionCore] Player " + player.func_70005_c_() + " sold " + quantity + "x " + itemId + " for $" + totalEarned);

        } catch (Exception e) {
            Reference.LOGGER.error("[RalromexFusionCore] Error in sellItem", e);
            sendError(exchange, 500, "Failed to sell item: " + e.getMessage());
        }
    }

    /**
     * Decides whether an inventory stack counts toward a sale. A stack that fails the first check
     * or holds a different item is rejected, and meta must match exactly. Tags are compared only
     * when the reference has one, so an untagged shop item also matches tagged stacks of the same
     * item and meta.
     */
    private static boolean matchesShopStack(ItemStack invStack, ItemStack reference) {
        if (invStack.func_190926_b() || invStack.func_77973_b() != reference.func_77973_b()) {
            return false;
        }
        if (invStack.func_77960_j() != reference.func_77960_j()) {
            return false;
        }
        if (reference.func_77942_o()) {
            // The reference's tag is read only inside this branch, after it is known to have one,
            // and the inventory stack must carry a tag too before equals is tried.
            return invStack.func_77942_o() && reference.func_77978_p().equals(invStack.func_77978_p());
        }
        return true;
    }

    /**
     * Reads the stored money directly. Unlike buy and sell, it does not need the player online or
     * the shop initialized. The currency symbol is a fixed "$".
     */
    private void handleGetBalance(HttpExchange exchange, UUID playerUUID) throws IOException {
        try {
            PlayerData playerData = DatabaseManager.getInstance().getPlayerData(playerUUID);

            JsonObject response = new JsonObject();
            response.addProperty("balance", playerData.getMoney());
            response.addProperty("currency", "$");

            sendJson(exchange, 200, response.toString());

        } catch (Exception e) {
            Reference.LOGGER.error("[RalromexFusionCore] Error in getBalance", e);
            sendError(exchange, 500, "Failed to get balance: " + e.getMessage());
        }
    }
}
