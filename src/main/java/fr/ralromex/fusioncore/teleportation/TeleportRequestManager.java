package fr.ralromex.fusioncore.teleportation;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

/**
 * In-memory teleport request store with a per-request timeout.
 * One pending request per recipient; a new request replaces the previous one.
 */
public class TeleportRequestManager {

    /**
     * Created eagerly when the class loads.
     */
    private static final TeleportRequestManager INSTANCE = new TeleportRequestManager();

    // Requests expire after 60 seconds.
    private static final long TIMEOUT_MS = 60_000L;

    /**
     * createdAt is set at construction, so a replacing request restarts the 60 s window.
     */
    private static class Request {
        private final UUID requesterId;
        private final long createdAt;

        private Request(UUID requesterId) {
            this.requesterId = requesterId;
            this.createdAt = System.currentTimeMillis();
        }
    }

    // Keyed by the recipient UUID.
    private final Map<UUID, Request> requests = new HashMap<>();

    public static TeleportRequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * Records a request from requester to target, replacing any previous one.
     */
    public void putRequest(EntityPlayerMP requester, EntityPlayerMP target) {
        // Keyed by target, so a second requester overwrites the first one's pending request.
        requests.put(target.func_110124_au(), new Request(requester.func_110124_au()));
    }

    /**
     * Retrieves and removes the pending request for target. Returns null if
     * no valid request exists (no request, expired, or requester offline).
     */
    public EntityPlayerMP consumeRequester(EntityPlayerMP target, MinecraftServer server) {
        UUID targetId = target.func_110124_au();
        Request request = requests.get(targetId);
        if (request == null) {
            return null;
        }
        // Expired entries are removed here as well as rejected.
        if (isExpired(request)) {
            requests.remove(targetId);
            return null;
        }

        // The requester is resolved by UUID only at accept time. If no player is found, the
        // request is dropped.
        EntityPlayerMP requester = server.func_184103_al().func_177451_a(request.requesterId);
        if (requester == null) {
            requests.remove(targetId);
            return null;
        }

        requests.remove(targetId);
        return requester;
    }

    /**
     * Non-destructive variant of consumeRequester.
     * Still respects expiry and requester presence.
     */
    public EntityPlayerMP peekRequester(EntityPlayerMP target, MinecraftServer server) {
        // Unlike consumeRequester, this leaves expired or unresolved entries in the map; only
        // consumeRequester or clear removes them.
        Request request = requests.get(target.func_110124_au());
        if (request == null || isExpired(request)) {
            return null;
        }
        return server.func_184103_al().func_177451_a(request.requesterId);
    }

    /**
     * Clears any pending request for target.
     */
    public void clear(EntityPlayerMP target) {
        requests.remove(target.func_110124_au());
    }

    private boolean isExpired(Request request) {
        // Strictly greater, so a request exactly 60000 ms old is still valid.
        return System.currentTimeMillis() - request.createdAt > TIMEOUT_MS;
    }
}
