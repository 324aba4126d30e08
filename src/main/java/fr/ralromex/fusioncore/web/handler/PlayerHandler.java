/*
 * Serves the player part of a JSON HTTP API. handle picks one private handler by exact path and
 * method, and each handler answers with a JSON body or an error code. Login at /api/auth accepts
 * only calls from this machine, finds the named online player through the running server, and asks
 * the shared token manager for a token carrying that player's UUID and admin flag. The other
 * routes read the token back through inherited helpers to identify the caller, then combine stored
 * player data from the database manager with the live online player where one exists.
 */
package fr.ralromex.fusioncore.web.handler;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import fr.ralromex.fusioncore.core.DatabaseManager;
import fr.ralromex.fusioncore.core.Reference;
import fr.ralromex.fusioncore.data.PlayerData;
import fr.ralromex.fusioncore.web.security.TokenManager;

import java.io.IOException;
import java.net.InetAddress;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.common.FMLCommonHandler;

/**
 * Handles player-related API endpoints
 * Routes:
 * - POST /api/auth - Authentication (exchange username for token, from this machine only)
 * - POST /api/logout - Logout (invalidate token)
 * - GET /api/player/me - Get current player info
 * - GET /api/player/inventory - Get player inventory
 * - GET /api/player/{uuid} - Get specific player info (admin only)
 */
public class PlayerHandler extends BaseHandler {

    /**
     * The token manager goes to the base class, whose tokenManager field and token helpers
     * (extractToken, validateAndGetPlayerUUID, isAdmin) the handlers below use; login issues
     * tokens through it and logout invalidates them.
     */
    public PlayerHandler(TokenManager tokenManager) {
        super(tokenManager);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();

        try {
            // Routes are tried in order and the first match wins, so the exact paths
            // /api/player/me and /api/player/inventory must stay ahead of the prefix test below;
            // placed after it, they would be handled as a UUID lookup.
            if (path.equals("/api/auth") && "POST".equals(method)) {
                handleAuthenticate(exchange);
            } else if (path.equals("/api/logout") && "POST".equals(method)) {
                handleLogout(exchange);
            } else if (path.equals("/api/player/me") && "GET".equals(method)) {
                handleGetMe(exchange);
            } else if (path.equals("/api/player/inventory") && "GET".equals(method)) {
                handleGetInventory(exchange);
            } else if (path.startsWith("/api/player/") && "GET".equals(method)) {
                handleGetPlayer(exchange);
            } else {
                sendError(exchange, 404, "Not found");
            }
        } catch (Exception e) {
            Reference.LOGGER.error("[RalromexFusionCore] Error in PlayerHandler", e);
            // The exception message is copied into the reply body; a null message appears as the
            // text null.
            sendError(exchange, 500, "Internal server error: " + e.getMessage());
        }
    }

    /**
     * POST /api/auth - Authenticate player and return token
     * Body: {"playerName": "username"}
     */
    private void handleAuthenticate(HttpExchange exchange) throws IOException {
        try {
            // A name proves nothing from another machine: there, the token comes with the link that
            // /quest gives in game. The game's own client (key O) calls from this machine.
            InetAddress from = exchange.getRemoteAddress().getAddress();
            // A request passes when its remote address is loopback or equals the address it
            // arrived on, so a client on the same host that connects through a network interface
            // instead of localhost is still accepted. Anyone else gets 403 before the body is
            // read.
            if (!from.isLoopbackAddress() && !from.equals(exchange.getLocalAddress().getAddress())) {
                sendError(exchange, 403, "Log in with the link that /quest gives in game");
                return;
            }

            JsonObject body = readJsonBody(exchange);
            // If the body has no playerName, get returns null and the resulting exception ends in
            // the 500 reply from the catch below, not a 400.
            String playerName = body.get("playerName").getAsString();

            MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
            // Without a server instance there is no player to look up, so the login attempt gets
            // 500 instead of failing on the lookup.
            if (server == null) {
                sendError(exchange, 500, "Server not available");
                return;
            }

            // Get player by name
            EntityPlayerMP player = server.func_184103_al().func_152612_a(playerName);
            if (player == null) {
                sendError(exchange, 404, "Player not found or not online");
                return;
            }

            UUID playerUUID = player.func_110124_au();
            // The same flag is passed to generateToken and echoed in the reply, so the client
            // learns its admin status without a second call.
            boolean isAdmin = server.func_184103_al().func_152596_g(player.func_146103_bH());

            // Generate token
            String token = tokenManager.generateToken(playerUUID, isAdmin);
            // A null token is reported as 500, and no body the client could store is sent.
            if (token == null) {
                sendError(exchange, 500, "Failed to generate token");
                return;
            }

            // Return token
            JsonObject response = new JsonObject();
            response.addProperty("token", token);
            response.addProperty("playerUUID", playerUUID.toString());
            response.addProperty("playerName", player.func_70005_c_());
            response.addProperty("isAdmin", isAdmin);

            sendJson(exchange, 200, response.toString());
            // The log names the player but not the token.
            Reference.LOGGER.info("[RalromexFusionCore] Generated auth token for: " + playerName);
        } catch (Exception e) {
            Reference.LOGGER.error("[RalromexFusionCore] Error in authenticate", e);
            sendError(exchange, 500, "Authentication failed: " + e.getMessage());
        }
    }

    /**
     * POST /api/logout - Invalidate token
     */
    private void handleLogout(HttpExchange exchange) throws IOException {
        try {
            String token = extractToken(exchange);
            
            // Without a token nothing is invalidated, yet the reply is still 200 success, so a
            // client can call logout unconditionally.
            if (token != null) {
                tokenManager.invalidateToken(token);
            }

            JsonObject response = new JsonObject();
            response.addProperty("success", true);
            response.addProperty("message", "Logged out successfully");

            sendJson(exchange, 200, response.toString());
        } catch (Exception e) {
            Reference.LOGGER.error("[RalromexFusionCore] Error in logout", e);
            sendError(exchange, 500, "Logout failed: " + e.getMessage());
        }
    }

    /**
     * GET /api/player/me - Get current player information
     */
    private void handleGetMe(HttpExchange exchange) throws IOException {
        try {
            UUID playerUUID = validateAndGetPlayerUUID(exchange);
            // validateAndGetPlayerUUID signals a rejected token with null, which becomes 401; the
            // inventory route uses the same check.
            if (playerUUID == null) {
                sendError(exchange, 401, "Unauthorized");
                return;
            }

            // Get player data
            PlayerData data = DatabaseManager.getInstance().getPlayerData(playerUUID);
            // Stored data is required even when the player is online, so a valid token for a
            // player with no database record gets 404.
            if (data == null) {
                sendError(exchange, 404, "Player data not found");
                return;
            }

            // Get player from server
            MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
            // The live player only supplies the display name. An offline player still gets a full
            // reply with name Unknown, because money and quest counts come from the stored data.
            EntityPlayerMP player = server.func_184103_al().func_177451_a(playerUUID);

            // Build response
            JsonObject response = new JsonObject();
            response.addProperty("uuid", playerUUID.toString());
            response.addProperty("name", player != null ? player.func_70005_c_() : "Unknown");
            response.addProperty("money", data.getMoney());
            response.addProperty("questsCompleted", data.getQuestsCompleted());
            response.addProperty("activeQuests", data.getRalromexActiveQuests().size());
            // The admin flag here comes from isAdmin on the request, not from the server lookup
            // used at login.
            response.addProperty("isAdmin", isAdmin(exchange));

            sendJson(exchange, 200, response.toString());
        } catch (Exception e) {
            Reference.LOGGER.error("[RalromexFusionCore] Error in getMe", e);
            sendError(exchange, 500, "Failed to get player info: " + e.getMessage());
        }
    }

    /**
     * GET /api/player/{uuid} - Get specific player info (admin only)
     */
    private void handleGetPlayer(HttpExchange exchange) throws IOException {
        try {
            // The admin check runs before any parsing, so a non-admin gets 403 even when the UUID
            // is malformed or missing.
            if (!isAdmin(exchange)) {
                sendError(exchange, 403, "Admin access required");
                return;
            }

            String uuidStr = getPathParam(exchange, 3); // /api/player/{uuid}
            if (uuidStr == null) {
                sendError(exchange, 400, "Missing player UUID");
                return;
            }

            // UUID.fromString throws IllegalArgumentException on a malformed string, which the
            // catch below turns into 400. For example, a segment such as abc answers Invalid UUID
            // format instead of reaching the database.
            UUID playerUUID = UUID.fromString(uuidStr);
            PlayerData data = DatabaseManager.getInstance().getPlayerData(playerUUID);
            if (data == null) {
                sendError(exchange, 404, "Player not found");
                return;
            }

            // Get player from server if online
            MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
            EntityPlayerMP player = server.func_184103_al().func_177451_a(playerUUID);

            JsonObject response = new JsonObject();
            response.addProperty("uuid", playerUUID.toString());
            response.addProperty("name", player != null ? player.func_70005_c_() : "Unknown");
            response.addProperty("money", data.getMoney());
            response.addProperty("questsCompleted", data.getQuestsCompleted());
            response.addProperty("activeQuests", data.getRalromexActiveQuests().size());

            sendJson(exchange, 200, response.toString());
        } catch (IllegalArgumentException e) {
            sendError(exchange, 400, "Invalid UUID format");
        } catch (Exception e) {
            Reference.LOGGER.error("[RalromexFusionCore] Error in getPlayer", e);
            sendError(exchange, 500, "Failed to get player info: " + e.getMessage());
        }
    }

    /**
     * GET /api/player/inventory - Get player's inventory
     */
    private void handleGetInventory(HttpExchange exchange) throws IOException {
        try {
            UUID playerUUID = validateAndGetPlayerUUID(exchange);
            if (playerUUID == null) {
                sendError(exchange, 401, "Unauthorized");
                return;
            }

            MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
            EntityPlayerMP player = server.func_184103_al().func_177451_a(playerUUID);

            // The inventory is read only from the live player, so unlike /me an offline player
            // gets 404 here even when stored data exists.
            if (player == null) {
                sendError(exchange, 404, "Player not online");
                return;
            }

            JsonArray items = new JsonArray();
            InventoryPlayer inventory = player.field_71071_by;

            // Every slot index from zero up to the inventory's reported size is visited. Skipped
            // stacks leave gaps, and each written entry keeps its own slot index, so item
            // positions survive those gaps.
            for (int i = 0; i < inventory.func_70302_i_(); i++) {
                ItemStack stack = inventory.func_70301_a(i);
                if (!stack.func_190926_b()) {
                    JsonObject itemObj = new JsonObject();
                    itemObj.addProperty("slot", i);
                    itemObj.addProperty("item", stack.func_77973_b().getRegistryName().toString());
                    itemObj.addProperty("meta", stack.func_77960_j());
                    itemObj.addProperty("count", stack.func_190916_E());
                    itemObj.addProperty("displayName", stack.func_82833_r());

                    // Add NBT data if present
                    if (stack.func_77942_o()) {
                        itemObj.addProperty("nbt", stack.func_77978_p().toString());
                    }

                    items.add(itemObj);
                }
            }

            JsonObject response = new JsonObject();
            response.add("items", items);
            // total counts only the entries written, not the inventory size; an empty inventory
            // gives an empty items array and total 0.
            response.addProperty("total", items.size());

            sendJson(exchange, 200, response.toString());
        } catch (Exception e) {
            Reference.LOGGER.error("[RalromexFusionCore] Error in getInventory", e);
            sendError(exchange, 500, "Failed to get inventory: " + e.getMessage());
        }
    }
}
