package fr.ralromex.fusioncore.web;

import fr.ralromex.fusioncore.core.ConfigManager;

/**
 * Web server configuration
 */
public class WebConfig {
    private int port;
    private String bindAddress;
    private boolean corsEnabled;
    private String configuredServerIP;
    
    public WebConfig() {
        // The port falls back to 8080 when the config does not set it.
        this.port = ConfigManager.getInstance().getInt("webServer.port", 8080);
        this.configuredServerIP = ConfigManager.getInstance().getString("webServer.serverIP", "");
        
        // If serverIP is configured, use it, otherwise default to localhost for binding
        this.bindAddress = configuredServerIP.isEmpty() ? "localhost" : configuredServerIP;
        // CORS is always on after construction; only setCorsEnabled changes it.
        this.corsEnabled = true;
    }
    
    public int getPort() {
        return port;
    }
    
    public void setPort(int port) {
        this.port = port;
    }
    
    public String getBindAddress() {
        return bindAddress;
    }
    
    public void setBindAddress(String bindAddress) {
        this.bindAddress = bindAddress;
    }
    
    public boolean isCorsEnabled() {
        return corsEnabled;
    }
    
    public void setCorsEnabled(boolean corsEnabled) {
        this.corsEnabled = corsEnabled;
    }
    
    /**
     * Gets the configured server IP (from config file).
     * Returns empty string if not configured.
     */
    public String getConfiguredServerIP() {
        return configuredServerIP;
    }
}
