package fr.ralromex.fusioncore.web.handler;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import fr.ralromex.fusioncore.web.WebServerManager;
import fr.ralromex.fusioncore.web.security.TokenData;
import fr.ralromex.fusioncore.web.security.TokenManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.UUID;

/**
 * Base class of the web API handlers: JSON responses, request bodies, tokens and path parts.
 */
public abstract class BaseHandler implements HttpHandler {

    /**
     * Shared with every other handler of the same server start; null for handlers that need no
     * authentication.
     */
    protected final TokenManager tokenManager;

    protected BaseHandler(TokenManager tokenManager) {
        this.tokenManager = tokenManager;
    }

    /**
     * For handlers that serve public content only.
     */
    protected BaseHandler() {
        this(null);
    }

    /**
     * Sends a JSON body with the given status, then closes the exchange.
     */
    protected void sendJson(HttpExchange exchange, int status, String json) throws IOException {
        sendBytes(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Sends {"success":false,"error":message} with the given status.
     */
    protected void sendError(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("success", false);
        error.addProperty("error", message);
        sendJson(exchange, status, error.toString());
    }

    /**
     * Sends raw bytes with a content type, adding the CORS headers when they are enabled.
     */
    protected void sendBytes(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        Headers headers = exchange.getResponseHeaders();
        headers.set("Content-Type", contentType);
        if (WebServerManager.getInstance().getConfig().isCorsEnabled()) {
            headers.set("Access-Control-Allow-Origin", "*");
            headers.set("Access-Control-Allow-Headers", "Content-Type, Authorization");
            headers.set("Access-Control-Allow-Methods", "GET, POST, OPTIONS");
        }

        // A length of -1 tells the JDK server that there is no body.
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            if (body.length > 0) {
                os.write(body);
            }
        }
        exchange.close();
    }

    /**
     * Reads the request body as UTF-8 JSON. An empty body gives an empty object.
     */
    protected JsonObject readJsonBody(HttpExchange exchange) throws IOException {
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
        if (body.isEmpty()) {
            return new JsonObject();
        }
        return new JsonParser().parse(body).getAsJsonObject();
    }

    /**
     * The token comes from an "Authorization: Bearer <token>" header or, for links and images
     * that cannot send headers, from a "token" query parameter. Null when neither is present.
     */
    protected String extractToken(HttpExchange exchange) {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Bearer ")) {
            String token = auth.substring("Bearer ".length()).trim();
            if (!token.isEmpty()) {
                return token;
            }
        }

        String token = getQueryParam(exchange, "token");
        return token == null || token.isEmpty() ? null : token;
    }

    /**
     * The player UUID of a valid token, or null when the token is missing, unknown or expired.
     */
    protected UUID validateAndGetPlayerUUID(HttpExchange exchange) {
        return validToken(exchange).map(TokenData::getPlayerUUID).orElse(null);
    }

    /**
     * True only for a valid token issued to an operator.
     */
    protected boolean isAdmin(HttpExchange exchange) {
        return validToken(exchange).map(TokenData::isAdmin).orElse(false);
    }

    /**
     * Part number index of the path split on "/"; "/api/player/abc" gives "abc" for index 3.
     * Null when the part is missing or empty.
     */
    protected String getPathParam(HttpExchange exchange, int index) {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        if (index < 0 || index >= parts.length || parts[index].isEmpty()) {
            return null;
        }
        return parts[index];
    }

    /**
     * A decoded query parameter, or null when absent.
     */
    protected String getQueryParam(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            if (name.equals(decode(key))) {
                return eq >= 0 ? decode(pair.substring(eq + 1)) : "";
            }
        }
        return null;
    }

    /**
     * A classpath resource's bytes, or null when it does not exist.
     */
    protected static byte[] readResource(String path) throws IOException {
        InputStream in = BaseHandler.class.getResourceAsStream(path);
        return in == null ? null : readAll(in);
    }

    private static byte[] readAll(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = stream) {
            byte[] chunk = new byte[4096];
            int read;
            while ((read = in.read(chunk)) != -1) {
                out.write(chunk, 0, read);
            }
        }
        return out.toByteArray();
    }

    private Optional<TokenData> validToken(HttpExchange exchange) {
        if (tokenManager == null) {
            return Optional.empty();
        }
        return tokenManager.validateToken(extractToken(exchange));
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }
}
