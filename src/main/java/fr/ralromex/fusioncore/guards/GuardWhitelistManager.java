package fr.ralromex.fusioncore.guards;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import fr.ralromex.fusioncore.core.ConfigManager;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Manages the entity whitelist for guards
 * 
 * - Reads guards.whitelist.entities from the main config
 * - Checks if entities should not be attacked
 */
public class GuardWhitelistManager {
    
    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");
    /**
     * Nothing ever removes entries. Runtime additions stay until the game stops.
     */
    private static Set<String> whitelist = new HashSet<>();
    private static boolean loaded = false;
    
    /**
     * Loads whitelist from config (only once)
     */
    public static void loadWhitelist() {
        // The loaded flag is set on both success and failure, so config changes after the first
        // load are never re-read.
        if (loaded) {
            return;
        }
        
        try {
            ConfigManager configManager = ConfigManager.getInstance();
            JsonObject mainConfig = configManager.getMainConfig();
            
            // Read guards.whitelist.entities array
            if (mainConfig.has("guards") && mainConfig.getAsJsonObject("guards").has("whitelist")) {
                JsonObject guardWhitelist = mainConfig.getAsJsonObject("guards").getAsJsonObject("whitelist");
                
                if (guardWhitelist.has("entities")) {
                    JsonArray entities = guardWhitelist.getAsJsonArray("entities");
                    
                    for (int i = 0; i < entities.size(); i++) {
                        String entityName = entities.get(i).getAsString();
                        whitelist.add(entityName);
                        LOGGER.info("[RalromexFusionCore] Added to guard whitelist: " + entityName);
                    }
                }
            }
            
            loaded = true;
            LOGGER.info("[RalromexFusionCore] Guard whitelist loaded: " + whitelist.size() + " entities");
            
        } catch (Exception e) {
            // Entries read before the failure stay in the set, and the fallback entry is added on
            // top of them.
            LOGGER.error("[RalromexFusionCore] Failed to load guard whitelist from config", e);
            // Fallback: add default doggytalents whitelist
            whitelist.add("doggytalents:dog");
            loaded = true;
        }
    }
    
    /**
     * Checks if an entity is whitelisted (should not be attacked)
     * 
     * @param entity Entity to check
     * @return true if entity should not be attacked, false otherwise
     */
    public static boolean isWhitelisted(Entity entity) {
        // Ensure whitelist is loaded
        if (!loaded) {
            loadWhitelist();
        }
        
        if (entity == null) {
            return false;
        }
        
        // Check if player is whitelisted (this applies to ALL players)
        if (entity instanceof EntityPlayer) {
            // Only the literal "minecraft:player" exempts players, and it exempts all of them at
            // once.
            if (whitelist.contains("minecraft:player")) {
                LOGGER.info("[RalromexFusionCore] EntityPlayer is WHITELISTED - guards will NOT attack players");
                return true;
            }
        }
        
        // Get entity registry name
        ResourceLocation entityKey = EntityList.func_191301_a(entity);
        if (entityKey != null) {
            String entityRegistryName = entityKey.toString();
            
            // Check exact match
            if (whitelist.contains(entityRegistryName)) {
                LOGGER.info("[RalromexFusionCore] Entity " + entityRegistryName + " is WHITELISTED - guards will NOT attack");
                return true;
            }
        }
        
        // Also check simple class names for compatibility
        String entityClassName = entity.getClass().getSimpleName();
        for (String white : whitelist) {
            // A loose substring match in both directions. An entry "zombie" also covers
            // EntityZombieVillager. Each hit logs at info level, and this runs for every candidate
            // in every target scan.
            if (white.contains(entityClassName) || entityClassName.toLowerCase().contains(white.toLowerCase())) {
                LOGGER.info("[RalromexFusionCore] Entity " + entityClassName + " matches whitelist entry: " + white);
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Adds an entity to the whitelist (for runtime updates)
     * 
     * @param entityName Entity registry name
     */
    public static void addToWhitelist(String entityName) {
        if (!loaded) {
            loadWhitelist();
        }
        
        // No format check is made. The entry takes part in both exact and substring matching.
        whitelist.add(entityName);
        LOGGER.info("[RalromexFusionCore] Added to whitelist: " + entityName);
    }
    
    /**
     * Gets the whitelist set
     * 
     * @return Copy of whitelist
     */
    public static Set<String> getWhitelist() {
        if (!loaded) {
            loadWhitelist();
        }
        
        // A copy is returned, so callers' changes never reach the set the guards use.
        return new HashSet<>(whitelist);
    }
}
