package fr.ralromex.fusioncore.client;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fr.ralromex.fusioncore.core.Reference;
import fr.ralromex.fusioncore.web.WebServerManager;

import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Client-side key handler for opening the web interface.
 * 
 * <p>Press the web interface key (O by default) to open the web interface in your browser.</p>
 * <p>Authenticates the player with the web server to obtain a session token.</p>
 */
@SideOnly(Side.CLIENT)
@Mod.EventBusSubscriber(Side.CLIENT)
public class WebInterfaceKeyHandler {
    
    /**
     * Handles the key press to open the web interface.
     */
    @SubscribeEvent
    public static void onKeyInput(InputEvent.KeyInputEvent event) {
        // Check if OPEN_WEB_INTERFACE keybind was pressed
        if (ModKeybinds.OPEN_WEB_INTERFACE != null && ModKeybinds.OPEN_WEB_INTERFACE.func_151468_f()) {
            System.out.println("[DEBUG WebInterfaceKeyHandler] O KEY PRESSED!!!");
            
            Minecraft mc = Minecraft.func_71410_x();
            if (mc.field_71439_g != null) {
                mc.field_71439_g.func_145747_a(new TextComponentString("§a[DEBUG] O KEY PRESSED!!!"));
            }
            
            openWebInterface();
        }
    }
    
    /**
     * Opens the web interface in the default browser.
     * Authenticates the player with the web server first.
     */
    private static void openWebInterface() {
        try {
            EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
            if (player == null) return;
            
            // Check if web server is running
            if (!WebServerManager.getInstance().isRunning()) {
                player.func_145747_a(new TextComponentString(
                    TextFormatting.RED + "Web server is not running!"));
                return;
            }
            
            // Get player name
            String playerName = player.func_70005_c_();
            String serverURL = WebServerManager.getInstance().getServerURL();
            
            // Authenticate player to get session token
            String token = authenticatePlayer(serverURL, playerName);
            if (token == null) {
                player.func_145747_a(new TextComponentString(
                    TextFormatting.RED + "Failed to authenticate. Please try again."));
                return;
            }
            
            // Build URL with token
            String url = serverURL + "?token=" + token;
            
            // Try to open in default browser
            if (Desktop.isDesktopSupported()) {
                Desktop desktop = Desktop.getDesktop();
                if (desktop.isSupported(Desktop.Action.BROWSE)) {
                    desktop.browse(new URI(url));
                    player.func_145747_a(new TextComponentString(
                        TextFormatting.GREEN + "Opening web interface in browser..."));
                    
                    Reference.LOGGER.info("[RalromexFusionCore] Opened web interface for player: " + playerName);
                } else {
                    // Fallback: show URL to copy
                    showManualURL(player, url);
                }
            } else {
                // Fallback: show URL to copy
                showManualURL(player, url);
            }
        } catch (Exception e) {
            Reference.LOGGER.error("[RalromexFusionCore] Error opening web interface", e);
            
            EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
            if (player != null) {
                player.func_145747_a(new TextComponentString(
                    TextFormatting.RED + "Error opening web interface: " + e.getMessage()));
            }
        }
    }
    
    /**
     * Authenticates the player with the web server and gets a session token.
     * 
     * @param serverURL Base URL of the web server
     * @param playerName Name of the player to authenticate
     * @return Session token, or null if authentication failed
     */
    private static String authenticatePlayer(String serverURL, String playerName) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(serverURL + "/api/auth");
            conn = (HttpURLConnection) url.openConnection();
            // Bounded waits: this runs on the client thread, which a silent server would freeze
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setDoOutput(true);
            
            // Build request JSON
            JsonObject request = new JsonObject();
            request.addProperty("playerName", playerName);
            
            // Send request
            try (OutputStream os = conn.getOutputStream()) {
                os.write(request.toString().getBytes("UTF-8"));
            }
            
            // Read response
            int responseCode = conn.getResponseCode();
            if (responseCode != 200) {
                return null;
            }
            
            StringBuilder response = new StringBuilder();
            try (BufferedReader br = new BufferedReader(
                new InputStreamReader(conn.getInputStream(), "UTF-8"))) {
                String line;
                while ((line = br.readLine()) != null) {
                    response.append(line);
                }
            }
            
            // Parse JSON response
            JsonParser parser = new JsonParser();
            JsonObject jsonResponse = parser.parse(response.toString()).getAsJsonObject();
            
            return jsonResponse.get("token").getAsString();
            
        } catch (Exception e) {
            Reference.LOGGER.error("[RalromexFusionCore] Failed to authenticate player", e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
    
    /**
     * Shows the URL for manual copy-paste.
     */
    private static void showManualURL(EntityPlayer player, String url) {
        player.func_145747_a(new TextComponentString(
            TextFormatting.YELLOW + "Could not open browser automatically."));
        player.func_145747_a(new TextComponentString(
            TextFormatting.YELLOW + "Please open this URL manually: " + 
            TextFormatting.AQUA + url));
    }
}
