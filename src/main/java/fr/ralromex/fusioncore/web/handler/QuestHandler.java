/*
 * Serves the quest REST endpoints of an embedded HTTP server, turning quest definitions from
 * QuestManager and a player's stored state from DatabaseManager into JSON replies. Every request
 * is first authenticated to a player UUID, then handle dispatches on method and path to one
 * private handler. Read handlers combine the quest catalogue with the player's active, completed
 * and claimed collections. questToJson is the shared step that stamps those three status flags
 * onto a quest. The two POST handlers also require the player to be online on the game server,
 * because startQuest and claimRewards are given the live player entity rather than just the UUID.
 */
package fr.ralromex.fusioncore.web.handler;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import fr.ralromex.fusioncore.core.DatabaseManager;
import fr.ralromex.fusioncore.core.Reference;
import fr.ralromex.fusioncore.data.PlayerData;
import fr.ralromex.fusioncore.quest.core.Quest;
import fr.ralromex.fusioncore.quest.core.QuestChapter;
import fr.ralromex.fusioncore.quest.core.QuestConfig;
import fr.ralromex.fusioncore.quest.core.QuestGroup;
import fr.ralromex.fusioncore.quest.core.QuestManager;
import fr.ralromex.fusioncore.quest.progress.QuestProgress;
import fr.ralromex.fusioncore.quest.rewards.RewardTable;
import fr.ralromex.fusioncore.web.security.TokenManager;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.common.FMLCommonHandler;

/**
 * Handler for /api/quests/* endpoints
 * 
 * Endpoints:
 * - GET    /api/quests - List all quests
 * - GET    /api/quests/active - Get player's active quests
 * - GET    /api/quests/progress - Get player's overall progress
 * - GET    /api/quests/groups - List quest groups
 * - GET    /api/quests/chapters - List chapters
 * - GET    /api/quests/reward-tables - List reward tables
 * - GET    /api/quests/config - Get quest configuration
 * - GET    /api/quests/{id} - Get quest details
 * - POST   /api/quests/{id}/accept - Accept a quest
 * - POST   /api/quests/{id}/complete - Complete a quest and claim its rewards
 */
public class QuestHandler extends BaseHandler {
    
    /**
     * Holds no state of its own; the token manager goes to BaseHandler, and handle relies on the
     * inherited validateAndGetPlayerUUID for authentication.
     */
    public QuestHandler(TokenManager tokenManager) {
        super(tokenManager);
    }
    
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        // getPath excludes the query string, so /api/quests?page=2 still routes as /api/quests,
        // while a trailing slash, as in /api/quests/, matches no branch and ends in 404.
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        
        // Authentication
        UUID playerUUID = validateAndGetPlayerUUID(exchange);
        // Authentication runs before routing, so a request without a valid token gets 401 even for
        // a path that would otherwise be 404.
        if (playerUUID == null) {
            sendError(exchange, 401, "Unauthorized");
            return;
        }
        
        // Branch order matters: fixed sub-paths such as /api/quests/active are tested before the
        // generic /api/quests/{id} pattern, which would also match them and treat "active" as a
        // quest ID. A known path with the wrong method, for example POST /api/quests/active, falls
        // through every branch to 404, not 405.
        try {
            // GET /api/quests - List all quests
            if (path.equals("/api/quests") && "GET".equals(method)) {
                handleGetAllQuests(exchange, playerUUID);
                
            // GET /api/quests/active - Get active quests
            } else if (path.equals("/api/quests/active") && "GET".equals(method)) {
                handleGetActiveQuests(exchange, playerUUID);
                
            // GET /api/quests/progress - Get player progress
            } else if (path.equals("/api/quests/progress") && "GET".equals(method)) {
                handleGetProgress(exchange, playerUUID);
                
            // GET /api/quests/groups - List groups
            } else if (path.equals("/api/quests/groups") && "GET".equals(method)) {
                handleGetGroups(exchange);
                
            // GET /api/quests/chapters - List chapters
            } else if (path.equals("/api/quests/chapters") && "GET".equals(method)) {
                handleGetChapters(exchange);
                
            // GET /api/quests/reward-tables - List reward tables
            } else if (path.equals("/api/quests/reward-tables") && "GET".equals(method)) {
                handleGetRewardTables(exchange);
                
            // GET /api/quests/config - Get configuration
            } else if (path.equals("/api/quests/config") && "GET".equals(method)) {
                handleGetConfig(exchange);
                
            // GET /api/quests/{id} - Get specific quest
            } else if (path.matches("/api/quests/[^/]+$") && "GET".equals(method)) {
                // String.matches must cover the whole path and [^/]+ spans exactly one segment, so
                // GET /api/quests/abc lands here while GET /api/quests/abc/accept does not and
                // ends in 404.
                handleGetQuest(exchange, playerUUID);
                
            // POST /api/quests/{id}/accept - Accept quest
            } else if (path.matches("/api/quests/[^/]+/accept$") && "POST".equals(method)) {
                handleAcceptQuest(exchange, playerUUID);
                
            // POST /api/quests/{id}/complete - Complete quest
            } else if (path.matches("/api/quests/[^/]+/complete$") && "POST".equals(method)) {
                handleCompleteQuest(exchange, playerUUID);
                
            } else {
                sendError(exchange, 404, "Not found");
            }
            
        } catch (Exception e) {
            // Each handler catches its own exceptions, so this catch is mainly reached by failures
            // that escape one, such as an IOException thrown while that handler was writing its
            // error reply; the exception message is echoed to the client.
            Reference.LOGGER.error("[RalromexFusionCore] Error in QuestHandler", e);
            sendError(exchange, 500, "Internal server error: " + e.getMessage());
        }
    }
    
    /**
     * GET /api/quests - List all quests
     */
    private void handleGetAllQuests(HttpExchange exchange, UUID playerUUID) throws IOException {
        // Builds the full catalogue for this player: each quest gets its status flags from
        // questToJson, plus the player's progress object when the quest is in the active map.
        // "total" is the catalogue size, not the number of active quests.
        try {
            PlayerData playerData = DatabaseManager.getInstance().getPlayerData(playerUUID);
            Collection<Quest> quests = QuestManager.getInstance().getAllQuests();
            
            JsonArray questArray = new JsonArray();
            for (Quest quest : quests) {
                JsonObject questObj = questToJson(quest, playerData);
                // Add player progress if exists
                QuestProgress progress = playerData.getRalromexActiveQuests().get(quest.getId());
                // Progress is keyed by quest ID in the active map, so completed or never-started
                // quests carry no progress field.
                if (progress != null) {
                    questObj.add("progress", progress.toJson());
                }
                questArray.add(questObj);
            }
            
            JsonObject response = new JsonObject();
            response.add("quests", questArray);
            response.addProperty("total", quests.size());
            
            sendJson(exchange, 200, response.toString());
            
        } catch (Exception e) {
            Reference.LOGGER.error("[RalromexFusionCore] Error in getAllQuests", e);
            sendError(exchange, 500, "Failed to get quests: " + e.getMessage());
        }
    }
    
    /**
     * GET /api/quests/active - Get player's active quests
     */
    private void handleGetActiveQuests(HttpExchange exchange, UUID playerUUID) throws IOException {
        // Walks the player's active map rather than the catalogue; an entry whose ID QuestManager
        // does not resolve is left out of the array.
        try {
            PlayerData playerData = DatabaseManager.getInstance().getPlayerData(playerUUID);
            Map<String, QuestProgress> activeQuests = playerData.getRalromexActiveQuests();
            
            JsonArray questArray = new JsonArray();
            for (Map.Entry<String, QuestProgress> entry : activeQuests.entrySet()) {
                Quest quest = QuestManager.getInstance().getQuest(entry.getKey());
                if (quest != null) {
                    JsonObject questObj = questToJson(quest, playerData);
                    questObj.add("progress", entry.getValue().toJson());
                    questArray.add(questObj);
                }
            }
            
            JsonObject response = new JsonObject();
            response.add("activeQuests", questArray);
            response.addProperty("total", activeQuests.size());
            
            sendJson(exchange, 200, response.toString());
            
        } catch (Exception e) {
            Reference.LOGGER.error("[RalromexFusionCore] Error in getActiveQuests", e);
            sendError(exchange, 500, "Failed to get active quests: " + e.getMessage());
        }
    }
    
    /**
     * GET /api/quests/{id} - Get specific quest
     */
    private void handleGetQuest(HttpExchange exchange, UUID playerUUID) throws IOException {
        // Same lookup as the list endpoint but for one ID: 400 when no ID segment can be
        // extracted, 404 when QuestManager has no quest under it, otherwise the quest JSON with
        // status flags and, if active, its progress.
        try {
            String questId = extractQuestId(exchange);
            if (questId == null) {
                sendError(exchange, 400, "Invalid quest ID");
                return;
            }
            
            PlayerData playerData = DatabaseManager.getInstance().getPlayerData(playerUUID);
            Quest quest = QuestManager.getInstance().getQuest(questId);
            
            if (quest == null) {
                sendError(exchange, 404, "Quest not found");
                return;
            }
            
            JsonObject response = questToJson(quest, playerData);
            
            // Add player progress if exists
            QuestProgress progress = playerData.getRalromexActiveQuests().get(questId);
            if (progress != null) {
                response.add("progress", progress.toJson());
            }
            
            sendJson(exchange, 200, response.toString());
            
        } catch (Exception e) {
            Reference.LOGGER.error("[RalromexFusionCore] Error in getQuest", e);
            sendError(exchange, 500, "Failed to get quest: " + e.getMessage());
        }
    }
    
    /**
     * POST /api/quests/{id}/accept - Accept a quest
     */
    private void handleAcceptQuest(HttpExchange exchange, UUID playerUUID) throws IOException {
        // Checks run in a fixed order, each ending the request with its own status: missing ID
        // 400, player offline 404, unknown quest 404, canStartQuest false 400, already active 400.
        // This handler changes nothing before startQuest, which is reached only after every check
        // passes.
        try {
            String questId = extractQuestId(exchange);
            if (questId == null) {
                sendError(exchange, 400, "Invalid quest ID");
                return;
            }
            
            // Get player
            MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
            // The result is null-checked below, and a null result is reported as the player not
            // being online; the entity is needed because canStartQuest and startQuest take the
            // player, not the UUID.
            EntityPlayerMP player = server.func_184103_al().func_177451_a(playerUUID);
            
            if (player == null) {
                sendError(exchange, 404, "Player not online");
                return;
            }
            
            // Existence is checked only after the online check, so an unknown quest requested by
            // an offline player reports "Player not online" rather than "Quest not found".
            Quest quest = QuestManager.getInstance().getQuest(questId);
            if (quest == null) {
                sendError(exchange, 404, "Quest not found");
                return;
            }
            
            // The error text names dependencies, but this branch is taken for any false result of
            // canStartQuest, whatever its reason.
            if (!QuestManager.getInstance().canStartQuest(player, quest)) {
                sendError(exchange, 400, "Cannot start quest - dependencies not met");
                return;
            }
            
            // Check if already accepted
            PlayerData playerData = DatabaseManager.getInstance().getPlayerData(playerUUID);
            if (playerData.getRalromexActiveQuests().containsKey(questId)) {
                sendError(exchange, 400, "Quest already active");
                return;
            }
            
            // Accept quest
            QuestManager.getInstance().startQuest(player, questId);
            
            // Success replies share one shape across both POST endpoints: success, message and the
            // questId taken from the request path.
            JsonObject response = new JsonObject();
            response.addProperty("success", true);
            response.addProperty("message", "Quest accepted");
            response.addProperty("questId", questId);
            
            sendJson(exchange, 200, response.toString());
            
            // Logged with the name from the live entity after the reply has been written, so the
            // log records only requests whose success reply was sent.
            Reference.LOGGER.info("[RalromexFusionCore] Player {} accepted quest: {}", 
                player.func_70005_c_(), questId);
            
        } catch (Exception e) {
            Reference.LOGGER.error("[RalromexFusionCore] Error in acceptQuest", e);
            sendError(exchange, 500, "Failed to accept quest: " + e.getMessage());
        }
    }
    
    /**
     * POST /api/quests/{id}/complete - Complete a quest and claim its rewards
     */
    private void handleCompleteQuest(HttpExchange exchange, UUID playerUUID) throws IOException {
        // Completion is judged from stored progress alone: the quest must be in the active map and
        // that progress must report every goal completed. The quest definition is never fetched
        // here, so an active entry with finished goals is enough to reach claimRewards.
        try {
            String questId = extractQuestId(exchange);
            if (questId == null) {
                sendError(exchange, 400, "Invalid quest ID");
                return;
            }
            
            // Get player
            MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
            EntityPlayerMP player = server.func_184103_al().func_177451_a(playerUUID);
            
            // Online status is checked before progress is read, so an offline player gets 404 even
            // when the quest is inactive or unfinished.
            if (player == null) {
                sendError(exchange, 404, "Player not online");
                return;
            }
            
            PlayerData playerData = DatabaseManager.getInstance().getPlayerData(playerUUID);
            QuestProgress progress = playerData.getRalromexActiveQuests().get(questId);
            
            if (progress == null) {
                sendError(exchange, 400, "Quest not active");
                return;
            }
            
            // Check if all goals completed
            if (!progress.areAllGoalsCompleted()) {
                sendError(exchange, 400, "Quest goals not completed");
                return;
            }
            
            // Claim rewards
            QuestManager.getInstance().claimRewards(player, questId);
            
            JsonObject response = new JsonObject();
            response.addProperty("success", true);
            response.addProperty("message", "Quest completed and rewards claimed");
            response.addProperty("questId", questId);
            
            sendJson(exchange, 200, response.toString());
            
            Reference.LOGGER.info("[RalromexFusionCore] Player {} completed quest: {}", 
                player.func_70005_c_(), questId);
            
        } catch (Exception e) {
            Reference.LOGGER.error("[RalromexFusionCore] Error in completeQuest", e);
            sendError(exchange, 500, "Failed to complete quest: " + e.getMessage());
        }
    }
    
    /**
     * GET /api/quests/groups - List all quest groups
     */
    private void handleGetGroups(HttpExchange exchange) throws IOException {
        // Maps each QuestGroup to a flat object; the group's order is published under
        // "displayOrder", whereas chapters publish theirs as "order". "total" is the array size,
        // so it equals the number of groups iterated.
        try {
            QuestManager questManager = QuestManager.getInstance();
            JsonArray groupsArray = new JsonArray();
            
            for (QuestGroup group : questManager.getAllGroups()) {
                JsonObject groupObj = new JsonObject();
                groupObj.addProperty("id", group.getId());
                groupObj.addProperty("name", group.getName());
                groupObj.addProperty("description", group.getDescription());
                groupObj.addProperty("displayOrder", group.getOrder());
                groupsArray.add(groupObj);
            }
            
            JsonObject response = new JsonObject();
            response.add("groups", groupsArray);
            response.addProperty("total", groupsArray.size());
            
            sendJson(exchange, 200, response.toString());
            
        } catch (Exception e) {
            Reference.LOGGER.error("[RalromexFusionCore] Error in getGroups", e);
            sendError(exchange, 500, "Failed to get groups: " + e.getMessage());
        }
    }
    
    /**
     * GET /api/quests/chapters - List all chapters
     */
    private void handleGetChapters(HttpExchange exchange) throws IOException {
        // Same shape as the groups listing plus parentGroup and unlockedByDefault, taken as-is
        // from the chapter; the order key here is "order", not "displayOrder".
        try {
            QuestManager questManager = QuestManager.getInstance();
            JsonArray chaptersArray = new JsonArray();
            
            for (QuestChapter chapter : questManager.getAllChapters()) {
                JsonObject chapterObj = new JsonObject();
                chapterObj.addProperty("id", chapter.getId());
                chapterObj.addProperty("name", chapter.getName());
                chapterObj.addProperty("description", chapter.getDescription());
                chapterObj.addProperty("parentGroup", chapter.getParentGroup());
                chapterObj.addProperty("order", chapter.getOrder());
                chapterObj.addProperty("unlockedByDefault", chapter.isUnlockedByDefault());
                chaptersArray.add(chapterObj);
            }
            
            JsonObject response = new JsonObject();
            response.add("chapters", chaptersArray);
            response.addProperty("total", chaptersArray.size());
            
            sendJson(exchange, 200, response.toString());
            
        } catch (Exception e) {
            Reference.LOGGER.error("[RalromexFusionCore] Error in getChapters", e);
            sendError(exchange, 500, "Failed to get chapters: " + e.getMessage());
        }
    }
    
    /**
     * GET /api/quests/reward-tables - List all reward tables
     */
    private void handleGetRewardTables(HttpExchange exchange) throws IOException {
        // Only id, name and description of each table are exposed; nothing else a RewardTable
        // holds is serialized by this endpoint.
        try {
            QuestManager questManager = QuestManager.getInstance();
            JsonArray tablesArray = new JsonArray();
            
            for (RewardTable table : questManager.getAllRewardTables()) {
                JsonObject tableObj = new JsonObject();
                tableObj.addProperty("id", table.getId());
                tableObj.addProperty("name", table.getName());
                tableObj.addProperty("description", table.getDescription());
                tablesArray.add(tableObj);
            }
            
            JsonObject response = new JsonObject();
            response.add("rewardTables", tablesArray);
            response.addProperty("total", tablesArray.size());
            
            sendJson(exchange, 200, response.toString());
            
        } catch (Exception e) {
            Reference.LOGGER.error("[RalromexFusionCore] Error in getRewardTables", e);
            sendError(exchange, 500, "Failed to get reward tables: " + e.getMessage());
        }
    }
    
    /**
     * GET /api/quests/config - Get quest configuration
     */
    private void handleGetConfig(HttpExchange exchange) throws IOException {
        // With no config loaded the reply is an empty object {} with status 200 rather than an
        // error, so clients must tolerate all four keys being absent.
        try {
            QuestConfig config = QuestManager.getInstance().getConfig();
            
            JsonObject response = new JsonObject();
            if (config != null) {
                response.addProperty("currencySymbol", config.getCurrencySymbol());
                response.addProperty("currencyName", config.getCurrencyName());
                response.addProperty("theme", config.getTheme());
                response.addProperty("accentColor", config.getAccentColor());
            }
            
            sendJson(exchange, 200, response.toString());
            
        } catch (Exception e) {
            Reference.LOGGER.error("[RalromexFusionCore] Error in getConfig", e);
            sendError(exchange, 500, "Failed to get config: " + e.getMessage());
        }
    }
    
    /**
     * GET /api/quests/progress - Get player's overall progress
     */
    private void handleGetProgress(HttpExchange exchange, UUID playerUUID) throws IOException {
        try {
            // totalQuests comes from the catalogue, completed and active counts from the player's
            // stored collections. availableQuests is only computed for an online player, since
            // canStartQuest needs the entity; for an offline player it stays 0.
            PlayerData playerData = DatabaseManager.getInstance().getPlayerData(playerUUID);
            
            int totalQuests = QuestManager.getInstance().getAllQuests().size();
            int completedQuests = playerData.getRalromexCompletedQuests().size();
            int activeQuests = playerData.getRalromexActiveQuests().size();
            
            // Calculate available quests
            int availableQuests = 0;
            MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
            EntityPlayerMP player = server.func_184103_al().func_177451_a(playerUUID);
            
            if (player != null) {
                for (Quest quest : QuestManager.getInstance().getAllQuests()) {
                    // A quest counts as available when it is neither completed nor active and
                    // canStartQuest accepts it; && short-circuits, so canStartQuest is only
                    // consulted for quests that pass both set lookups.
                    if (!playerData.getRalromexCompletedQuests().contains(quest.getId()) &&
                        !playerData.getRalromexActiveQuests().containsKey(quest.getId()) &&
                        QuestManager.getInstance().canStartQuest(player, quest)) {
                        availableQuests++;
                    }
                }
            }
            
            JsonObject response = new JsonObject();
            response.addProperty("totalQuests", totalQuests);
            response.addProperty("completedQuests", completedQuests);
            response.addProperty("activeQuests", activeQuests);
            response.addProperty("availableQuests", availableQuests);
            // The result is a double on a 0 to 100 scale: 3 completed out of 8 gives 3 * 100.0 / 8
            // = 37.5, where 100.0 keeps the arithmetic floating point instead of yielding the
            // integer 37. An empty catalogue yields 0.0 instead of dividing by zero.
            response.addProperty("completionPercentage", totalQuests > 0 ? (completedQuests * 100.0 / totalQuests) : 0.0);
            
            sendJson(exchange, 200, response.toString());
            
        } catch (Exception e) {
            Reference.LOGGER.error("[RalromexFusionCore] Error in getProgress", e);
            sendError(exchange, 500, "Failed to get progress: " + e.getMessage());
        }
    }
    
    /**
     * Extract quest ID from request path
     */
    private String extractQuestId(HttpExchange exchange) {
        // Splitting on "/" keeps the empty string before the leading slash, so
        // /api/quests/q7/accept becomes ["", "api", "quests", "q7", "accept"] and index 3 holds
        // the ID for both the GET and the POST forms. Paths routed here by handle's patterns
        // always have that non-empty segment; null comes only from shorter paths such as
        // /api/quests.
        String path = exchange.getRequestURI().getPath();
        String[] parts = path.split("/");
        if (parts.length >= 4) {
            return parts[3]; // /api/quests/{id}/...
        }
        return null;
    }
    
    /**
     * Convert quest to JSON with player status
     */
    private JsonObject questToJson(Quest quest, PlayerData playerData) {
        // Use quest's own json
        JsonObject json = quest.toJson();
        
        // Add player status info
        boolean isActive = playerData.getRalromexActiveQuests().containsKey(quest.getId());
        // The three flags are read from three separate player collections and are not reconciled
        // with one another; progress is not added here, callers attach it themselves when the
        // quest is active.
        boolean isCompleted = playerData.getRalromexCompletedQuests().contains(quest.getId());
        boolean rewardsClaimed = playerData.getRalromexClaimedRewards().contains(quest.getId());
        
        json.addProperty("isActive", isActive);
        json.addProperty("isCompleted", isCompleted);
        json.addProperty("rewardsClaimed", rewardsClaimed);
        
        return json;
    }
}
