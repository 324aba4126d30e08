package fr.ralromex.fusioncore.web;

import com.sun.net.httpserver.HttpServer;

import fr.ralromex.fusioncore.core.Reference;
import fr.ralromex.fusioncore.web.handler.HealthHandler;
import fr.ralromex.fusioncore.web.handler.ItemIconHandler;
import fr.ralromex.fusioncore.web.handler.PlayerHandler;
import fr.ralromex.fusioncore.web.handler.QuestHandler;
import fr.ralromex.fusioncore.web.handler.ShopHandler;
import fr.ralromex.fusioncore.web.handler.StaticFileHandler;
import fr.ralromex.fusioncore.web.security.TokenManager;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.integrated.IntegratedServer;
import net.minecraftforge.fml.common.FMLCommonHandler;

/**
 * Manages HTTP web server lifecycle
 */
public class WebServerManager {
    
    private static WebServerManager instance;
    
    private HttpServer server;
    private WebConfig config;
    private TokenManager tokenManager;
    private PlayerHandler playerHandler;
    private QuestHandler questHandler;
    private ShopHandler shopHandler;
    private HealthHandler healthHandler;
    private ItemIconHandler itemIconHandler;
    
    private boolean running = false;
    
    private WebServerManager() {
        this.config = new WebConfig();
    }
    
    /**
     * Created on first call. Later starts and stops reuse the same instance and its WebConfig.
     */
    public static WebServerManager getInstance() {
        if (instance == null) {
            instance = new WebServerManager();
        }
        return instance;
    }
    
    /**
     * Starts the HTTP server
     * Uses configured serverIP from config file, or auto-detects if not set
     */
    public void start() {
        // A second start while running only logs; it does not rebind or recreate handlers.
        if (running) {
            Reference.LOGGER.warn("[RalromexFusionCore] Web server already running");
            return;
        }
        
        try {
            Reference.LOGGER.info("[RalromexFusionCore] Starting web server...");
            
            // Determine which IP address to use
            String bindAddress;
            String configuredIP = config.getConfiguredServerIP();
            
            // The serverIP from the config takes priority; an empty or null value means
            // auto-detect.
            if (configuredIP != null && !configuredIP.isEmpty()) {
                // Use configured serverIP from config file
                bindAddress = configuredIP;
                Reference.LOGGER.info("[RalromexFusionCore] Using configured server IP: " + bindAddress);
            } else {
                // No IP configured, auto-detect
                bindAddress = getServerIP();
            }
            
            // The address is stored so getServerURL reports the one actually bound.
            config.setBindAddress(bindAddress);
            
            // Every start builds a new TokenManager shared by all handlers, so tokens do not carry
            // over from an earlier run.
            tokenManager = new TokenManager();
            playerHandler = new PlayerHandler(tokenManager);
            questHandler = new QuestHandler(tokenManager);
            shopHandler = new ShopHandler(tokenManager);
            healthHandler = new HealthHandler(tokenManager);
            itemIconHandler = new ItemIconHandler(tokenManager);
            
            // Bind to specified IP address
            server = HttpServer.create(new InetSocketAddress(bindAddress, config.getPort()), 0);
            registerRoutes();
            // A null executor makes the JDK run handlers on the server's own dispatch thread, so a
            // slow handler delays every other request.
            server.setExecutor(null);
            server.start();
            
            // running becomes true only after start succeeds. Any exception leaves it false, which
            // makes stop() return at once.
            running = true;
            
            String url = "http://" + bindAddress + ":" + config.getPort();
            
            Reference.LOGGER.info("[RalromexFusionCore] Web server started at: " + url);
            Reference.LOGGER.info("[RalromexFusionCore] Access the interface in your browser: " + url);
            
        } catch (Exception e) {
            Reference.LOGGER.error("[RalromexFusionCore] Failed to start web server", e);
            running = false;
        }
    }
    
    /**
     * Stops the HTTP server
     */
    public void stop() {
        if (!running) {
            return;
        }
        
        try {
            Reference.LOGGER.info("[RalromexFusionCore] Stopping web server...");
            
            // Clear all tokens
            if (tokenManager != null) {
                // Tokens are cleared before the listener closes.
                tokenManager.clearAllTokens();
            }
            
            // Stop server
            if (server != null) {
                // A delay of 0 closes open exchanges without waiting for them to finish.
                server.stop(0);
            }
            
            running = false;
            
            Reference.LOGGER.info("[RalromexFusionCore] Web server stopped");
            
        } catch (Exception e) {
            Reference.LOGGER.error("[RalromexFusionCore] Error stopping web server", e);
        }
    }
    
    /**
     * Registers all HTTP routes
     */
    private void registerRoutes() {
        // Static files
        server.createContext("/", new StaticFileHandler());
        
        // API endpoints
        server.createContext("/api/auth", playerHandler);
        // HttpServer routes by longest matching prefix, so these API paths win over "/" whatever
        // the registration order. One playerHandler serves three paths and must tell them apart by
        // request URI.
        server.createContext("/api/logout", playerHandler);
        server.createContext("/api/player", playerHandler);
        server.createContext("/api/quests", questHandler);
        server.createContext("/api/shop", shopHandler);
        server.createContext("/api/items/icon", itemIconHandler);
        server.createContext("/api/health", healthHandler);
        
        Reference.LOGGER.info("[RalromexFusionCore] Registered all HTTP routes");
    }
    
    /**
     * Detects the appropriate IP address based on server type
     * - For private (singleplayer) worlds: checks if "Publish to LAN" is enabled
     *   - If LAN enabled: uses local IPv4 address
     *   - If LAN disabled: uses localhost
     * - For public (dedicated) servers: uses the configured server IP or 0.0.0.0
     */
    private String getServerIP() {
        try {
            // If no server instance exists, the instanceof test fails, and the call in the
            // dedicated branch throws; that is caught below and gives localhost.
            MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
            
            // Check if it's a private world (singleplayer or opened to LAN)
            if (server instanceof IntegratedServer) {
                IntegratedServer integratedServer = (IntegratedServer) server;
                
                // Check if LAN is enabled for this world
                if (integratedServer.func_71344_c()) {
                    // LAN is enabled - use local IPv4 address
                    String localIP = getLocalIPv4();
                    Reference.LOGGER.info("[RalromexFusionCore] Detected LAN world, using IP: " + localIP);
                    return localIP;
                } else {
                    // LAN is disabled - use localhost only
                    Reference.LOGGER.info("[RalromexFusionCore] Detected private world, using localhost");
                    return "localhost";
                }
            } else {
                // It's a dedicated server - use the configured IP or bind to all interfaces
                String serverIP = server.func_71211_k();
                if (serverIP == null || serverIP.isEmpty()) {
                    serverIP = "0.0.0.0"; // Listen on all interfaces
                }
                Reference.LOGGER.info("[RalromexFusionCore] Detected dedicated server, using IP: " + serverIP);
                return serverIP;
            }
        } catch (Exception e) {
            Reference.LOGGER.warn("[RalromexFusionCore] Failed to detect server type, using localhost", e);
            return "localhost";
        }
    }
    
    /**
     * Gets the local IPv4 address for LAN connections
     */
    private String getLocalIPv4() {
        try {
            InetAddress localHost = InetAddress.getLocalHost();
            String ip = localHost.getHostAddress();
            
            // Make sure it's IPv4, not IPv6
            if (!ip.contains(":")) {
                // A colon marks an IPv6 literal. Those fall back to loopback, so a LAN world may
                // then be reachable only from this machine.
                return ip;
            }
            
            // Got IPv6, fallback to 127.0.0.1
            return "127.0.0.1";
            
        } catch (Exception e) {
            Reference.LOGGER.warn("[RalromexFusionCore] Failed to get local IP, using 127.0.0.1", e);
            return "127.0.0.1";
        }
    }
    
    /**
     * Gets the server URL
     */
    public String getServerURL() {
        // Returns null while stopped, so callers can tell the server is not up.
        if (!running) {
            return null;
        }
        return "http://" + config.getBindAddress() + ":" + config.getPort();
    }
    
    /**
     * Gets the token manager instance
     */
    public TokenManager getTokenManager() {
        return tokenManager;
    }
    
    /**
     * Checks if server is running
     */
    public boolean isRunning() {
        return running;
    }
    
    public WebConfig getConfig() {
        return config;
    }
}
