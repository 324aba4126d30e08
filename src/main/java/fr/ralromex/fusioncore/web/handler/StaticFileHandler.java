package fr.ralromex.fusioncore.web.handler;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

/**
 * Serves the web interface from the mod's resources (assets/skyzerfusioncore/web/)
 * "/" gives index.html; the query string (such as ?token=) plays no part in the lookup.
 */
public class StaticFileHandler extends BaseHandler {

    private static final String ROOT = "/assets/skyzerfusioncore/web";

    public StaticFileHandler() {
        super();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();

        // This context is "/", so it also receives unknown /api paths: they get a JSON 404.
        if (path.startsWith("/api/")) {
            sendError(exchange, 404, "Not found");
            return;
        }
        if (!"GET".equals(exchange.getRequestMethod())) {
            sendError(exchange, 405, "Method not allowed");
            return;
        }

        if (path.isEmpty() || path.endsWith("/")) {
            path = path + "index.html";
        }
        // Refuses any attempt to climb out of the web folder.
        if (path.contains("..") || path.contains("\\")) {
            sendError(exchange, 400, "Invalid path");
            return;
        }

        byte[] content = readResource(ROOT + path);
        if (content == null) {
            sendError(exchange, 404, "File not found");
            return;
        }

        sendBytes(exchange, 200, contentType(path), content);
    }

    private static String contentType(String path) {
        String lower = path.toLowerCase();
        if (lower.endsWith(".html") || lower.endsWith(".htm")) return "text/html; charset=utf-8";
        if (lower.endsWith(".js")) return "application/javascript; charset=utf-8";
        if (lower.endsWith(".css")) return "text/css; charset=utf-8";
        if (lower.endsWith(".json")) return "application/json; charset=utf-8";
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".svg")) return "image/svg+xml";
        if (lower.endsWith(".ico")) return "image/x-icon";
        return "application/octet-stream";
    }
}
