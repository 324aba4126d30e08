package fr.ralromex.fusioncore.web.handler;

import com.sun.net.httpserver.HttpExchange;

import fr.ralromex.fusioncore.web.security.TokenManager;

import java.io.IOException;

/**
 * Handles GET /api/items/icon?item=namespace:name - the item's texture as PNG
 * The texture is read from the classpath: assets/<namespace>/textures/items/<name>.png, or the
 * blocks folder for blocks. Icons are public, so no token is needed.
 */
public class ItemIconHandler extends BaseHandler {

    public ItemIconHandler(TokenManager tokenManager) {
        super(tokenManager);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod())) {
            sendError(exchange, 405, "Method not allowed");
            return;
        }

        String item = getQueryParam(exchange, "item");
        if (item == null || item.isEmpty()) {
            sendError(exchange, 400, "Missing item parameter");
            return;
        }

        // "stone" means "minecraft:stone". Only plain resource names pass, so the lookup cannot
        // leave the textures folders.
        String namespace = "minecraft";
        String name = item;
        int colon = item.indexOf(':');
        if (colon >= 0) {
            namespace = item.substring(0, colon);
            name = item.substring(colon + 1);
        }
        if (!namespace.matches("[a-z0-9_.-]+") || !name.matches("[a-z0-9_.-]+(/[a-z0-9_.-]+)*") || name.contains("..")) {
            sendError(exchange, 400, "Invalid item id");
            return;
        }

        byte[] png = readResource("/assets/" + namespace + "/textures/items/" + name + ".png");
        if (png == null) {
            png = readResource("/assets/" + namespace + "/textures/blocks/" + name + ".png");
        }
        if (png == null) {
            sendError(exchange, 404, "Icon not found");
            return;
        }

        exchange.getResponseHeaders().set("Cache-Control", "max-age=3600");
        sendBytes(exchange, 200, "image/png", png);
    }
}
