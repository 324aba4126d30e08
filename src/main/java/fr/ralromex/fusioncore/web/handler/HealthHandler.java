/*
 * Answers GET requests with a small JSON status object ("ok", the token manager's active token
 * count and the current epoch time in milliseconds) without checking any token, and refuses every
 * other method with 405; the BaseHandler helpers write both replies.
 */
package fr.ralromex.fusioncore.web.handler;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import fr.ralromex.fusioncore.web.security.TokenManager;

import java.io.IOException;

/**
 * Handles GET /api/health - tells that the web server answers (no authentication)
 */
public class HealthHandler extends BaseHandler {

    public HealthHandler(TokenManager tokenManager) {
        super(tokenManager);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        // The method name is compared case-sensitively, so a lowercase "get" also gets the 405.
        if (!"GET".equals(exchange.getRequestMethod())) {
            sendError(exchange, 405, "Method not allowed");
            return;
        }

        JsonObject response = new JsonObject();
        response.addProperty("status", "ok");
        response.addProperty("activeTokens", tokenManager.getActiveTokenCount());
        response.addProperty("timestamp", System.currentTimeMillis());
        sendJson(exchange, 200, response.toString());
    }
}
