package fr.ralromex.fusioncore.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Holds main.json under config/ralromex/ (relative to the working directory). The getters read
 * values from it by dotted path.
 */
public class ConfigManager {
    
    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");
    private static ConfigManager instance;
    private final Gson gson;
    private final File configDir;
    private JsonObject mainConfig;
    
    private ConfigManager() {
        this.gson = new GsonBuilder().setPrettyPrinting().create();
        this.configDir = new File("config/ralromex/");
    }
    
    /**
     * Created lazily on first call, with no locking.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }
    
    /**
     * Must run before any getter is used. Until then mainConfig is null, every typed getter
     * returns its default, and getMainConfig returns null.
     */
    public void init() {
        LOGGER.info("[RalromexFusionCore] Initializing ConfigManager...");
        
        // Créer le répertoire de config s'il n'existe pas
        createDirectory(configDir);
        
        // Charger ou créer le fichier de configuration principale
        loadOrCreateMainConfig();
        
        LOGGER.info("[RalromexFusionCore] ConfigManager initialized successfully");
    }
    
    /**
     * Runs on every init. An existing file is rewritten each time, in pretty-printed form, with
     * any missing default keys added.
     */
    private void loadOrCreateMainConfig() {
        File mainConfigFile = new File(configDir, "main.json");
        
        if (mainConfigFile.exists()) {
            // On an IOException the loader returns an empty object. The merge then adds every
            // default and the save overwrites the file. Malformed JSON, or a root that is not an
            // object, is not an IOException and propagates out of init.
            mainConfig = loadJsonFile(mainConfigFile);
            LOGGER.info("[RalromexFusionCore] Loaded main.json");
            
            // Merge avec la configuration par défaut pour ajouter les nouvelles clés
            JsonObject defaultConfig = createDefaultMainConfig();
            // Argument order matters: defaults flow into the file's object, never the reverse.
            // Existing values are kept.
            mergeJsonObjects(defaultConfig, mainConfig);
            
            // Sauvegarder la configuration mergée
            saveJsonFile(mainConfigFile, mainConfig);
        } else {
            mainConfig = createDefaultMainConfig();
            saveJsonFile(mainConfigFile, mainConfig);
            LOGGER.info("[RalromexFusionCore] Created default main.json");
        }
    }
    
    /**
     * Fusionne récursivement le JsonObject de la configuration par défaut avec la configuration existante.
     * Cela permet d'ajouter automatiquement les nouvelles clés de configuration sans écraser les valeurs existantes.
     * 
     * @param source La configuration par défaut (avec toutes les clés)
     * @param target La configuration existante du fichier (ne sera modifiée que si elle manque des clés)
     */
    private void mergeJsonObjects(JsonObject source, JsonObject target) {
        // Only objects present on both sides are merged recursively. Arrays are not merged: an
        // existing guards.whitelist.entities keeps its own entries. A key whose type differs from
        // the default keeps the file's value. Example: {"teleport":{"home":{"maxHomes":5}}} gains
        // cooldown 60, aetherCost 0 and the other defaults, and keeps maxHomes 5.
        for (Map.Entry<String, JsonElement> entry : source.entrySet()) {
            String key = entry.getKey();
            
            if (!target.has(key)) {
                // La clé n'existe pas dans la config existante, l'ajouter
                target.add(key, entry.getValue());
                LOGGER.info("[RalromexFusionCore] Added missing config key: " + key);
            } else if (entry.getValue().isJsonObject() && target.get(key).isJsonObject()) {
                // Si c'est un objet JSON, fusionner récursivement
                mergeJsonObjects(entry.getValue().getAsJsonObject(), target.getAsJsonObject(key));
            }
            // Si la clé existe déjà et n'est pas un objet, on garde la valeur existante
        }
    }
    
    /**
     * Builds a new tree on each call. Elements moved into the loaded config by the merge are
     * therefore not shared with any other instance.
     */
    private JsonObject createDefaultMainConfig() {
        JsonObject config = new JsonObject();
        
        // Téléportation
        JsonObject teleport = new JsonObject();
        
        // Sous-commande /sethome
        JsonObject home = new JsonObject();
        home.addProperty("maxHomes", 3);           // Nombre maximum de homes par joueur
        home.addProperty("cooldown", 60);          // Cooldown en secondes entre chaque téléportation
        home.addProperty("aetherCost", 0);         // Coût en Aether (0 = gratuit)
        home.addProperty("warmupTime", 3);         // Temps d'attente avant téléportation (en secondes)
        home.addProperty("cancelOnMove", true);    // Annuler si le joueur bouge pendant le warmup
        teleport.add("home", home);
        
        // Sous-commande /spawn
        JsonObject spawn = new JsonObject();
        spawn.addProperty("cooldown", 120);        // Cooldown en secondes entre chaque téléportation
        spawn.addProperty("aetherCost", 0);        // Coût en Aether (0 = gratuit)
        spawn.addProperty("warmupTime", 5);        // Temps d'attente avant téléportation (en secondes)
        spawn.addProperty("invulnerabilityTime", 5); // Durée d'invulnérabilité après téléportation (en secondes)
        teleport.add("spawn", spawn);
        
        // Sous-commande /rtp
        JsonObject rtp = new JsonObject();
        rtp.addProperty("cooldown", 300);          // Cooldown en secondes entre chaque téléportation
        rtp.addProperty("minRadius", 1000);        // Rayon minimum pour la téléportation aléatoire
        rtp.addProperty("maxRadius", 10000);       // Rayon maximum pour la téléportation aléatoire
        rtp.addProperty("aetherCost", 500);        // Coût en Aether pour utiliser /rtp
        rtp.addProperty("safetyCheck", true);      // Activer la vérification de sécurité
        teleport.add("rtp", rtp);
        
        config.add("teleport", teleport);
        
        // Économie
        JsonObject economy = new JsonObject();
        economy.addProperty("paymentCooldown", 5); // Cooldown en secondes entre chaque envoi d'argent
        economy.addProperty("minTransaction", 1);  // Montant minimum pour un envoi d'argent
        economy.addProperty("maxTransaction", 1000000); // Montant maximum pour un envoi d'argent
        config.add("economy", economy);
        
        // Compétences
        JsonObject skills = new JsonObject();
        skills.addProperty("maxSkillPoints", 250); // Points de compétence maximum
        skills.addProperty("resetCost", 10);       // Coût en Nether Stars pour reset les compétences
        skills.addProperty("resetItem", "minecraft:nether_star"); // Item requis pour reset
        config.add("skills", skills);
        
        // Aether
        JsonObject aether = new JsonObject();
        aether.addProperty("crystalToMachineAether", 1000);
        aether.addProperty("crystalToPlayerBalance", 1000);
        aether.addProperty("withdrawCooldown", 1);           // Cooldown entre chaque retrait
        config.add("aether", aether);
        
        // Damage Numbers
        JsonObject damageNumbers = new JsonObject();
        damageNumbers.addProperty("enabled", true);           // Activer/désactiver l'affichage des chiffres de dégâts
        damageNumbers.addProperty("duration", 2.0);           // Durée d'affichage en secondes
        damageNumbers.addProperty("sizeMultiplier", 1.0);     // Multiplicateur de taille (1.0 = taille normale)
        config.add("damageNumbers", damageNumbers);
        
        // Death Waypoint (Téléportation vers point de mort)
        JsonObject deathWaypoint = new JsonObject();
        deathWaypoint.addProperty("enabled", true);           // Activer/désactiver le système de téléportation au point de mort
        deathWaypoint.addProperty("teleportCost", 1000);      // Coût en Aether pour se téléporter au point de mort
        config.add("deathWaypoint", deathWaypoint);
        
        // Combo System (Système de combo de hits)
        JsonObject comboSystem = new JsonObject();
        comboSystem.addProperty("comboTimeout", 3);           // Durée en secondes sans taper avant que le combo tombe à 0
        comboSystem.addProperty("milestone10Bonus", 0.25);    // Bonus de dégâts à 10 hits (0.25 = 25%)
        comboSystem.addProperty("milestone25LifestealPercent", 5); // Pourcentage de vol de vie à 25 hits (5 = 5%)
        comboSystem.addProperty("milestone50CritEnabled", true); // Activer les coups critiques à 50 hits
        comboSystem.addProperty("overlayOpacity", 0.8);       // Opacité de l'affichage (0.0 à 1.0)
        comboSystem.addProperty("overlayScale", 1.0);         // Échelle de l'affichage (1.0 = 100%, 1.2 = 120%, etc.)
        config.add("comboSystem", comboSystem);
        
        // Kill Streak System (Système de série de kills)
        JsonObject killStreak = new JsonObject();
        killStreak.addProperty("milestone5", 5);              // Kills pour le palier 1 (5 kills)
        killStreak.addProperty("milestone10", 10);            // Kills pour le palier 2 (10 kills)
        killStreak.addProperty("milestone25", 25);            // Kills pour le palier 3 (25 kills)
        killStreak.addProperty("milestone50", 50);            // Kills pour le palier 4 (50 kills)
        killStreak.addProperty("milestone100", 100);          // Kills pour le palier 5 (100 kills)
        config.add("killStreak", killStreak);
        
        // Last Stand System (Actions de dernier recours)
        JsonObject lastStand = new JsonObject();
        lastStand.addProperty("hpThreshold", 0.1);            // Seuil de HP pour activer l'action (0.1 = 10%)
        lastStand.addProperty("invincibilityDuration", 40);   // Durée d'invincibilité en ticks (40 ticks = 2 secondes)
        lastStand.addProperty("strengthDuration", 100);       // Durée d'effet Force en ticks (100 ticks = 5 secondes)
        lastStand.addProperty("speedDuration", 100);          // Durée d'effet Vitesse en ticks (100 ticks = 5 secondes)
        lastStand.addProperty("aetherCost", 1000);            // Coût en Aether pour activer l'action
        config.add("lastStand", lastStand);
        
        // Dodge Roll System (Esquive active)
        JsonObject dodgeRoll = new JsonObject();
        dodgeRoll.addProperty("cooldownTicks", 40);           // Cooldown en ticks (2 secondes = 40 ticks)
        dodgeRoll.addProperty("iFrameDuration", 10);          // Durée d'invincibilité en ticks (0.5 secondes = 10 ticks)
        dodgeRoll.addProperty("cost", 50);                    // Coût de l'esquive
        dodgeRoll.addProperty("speed", 1.5);                  // Vitesse de l'esquive
        config.add("dodgeRoll", dodgeRoll);
        
        // Tattoo System (Système de tatouage d'outils)
        JsonObject tattoo = new JsonObject();
        tattoo.addProperty("switchCost", 50000);              // Coût en Aether pour changer de tatouage
        tattoo.addProperty("removeCost", 10000);              // Coût en Aether pour retirer un tatouage
        config.add("tattoo", tattoo);
        
        // Living Tools System (Système d'outils vivants)
        JsonObject livingTools = new JsonObject();
        livingTools.addProperty("xpPerBlock", 1);              // XP gagné par bloc cassé
        livingTools.addProperty("xpPerKill", 10);              // XP gagné par mob tué
        livingTools.addProperty("xpPerLog", 2);                // XP gagné par log coupé
        livingTools.addProperty("xpPerDig", 1);                // XP gagné par bloc miné
        livingTools.addProperty("level10EfficiencyBonus", 0.1);    // Bonus d'efficacité niveau 10 (10%)
        livingTools.addProperty("level25DamageSpeedBonus", 0.1);   // Bonus dégâts/vitesse niveau 25 (10%)
        livingTools.addProperty("level50XPMultiplier", 1.5);       // Multiplicateur XP niveau 50 (x1.5)
        livingTools.addProperty("level75EfficiencyBonus", 0.5);    // Bonus d'efficacité niveau 75 (50%)
        livingTools.addProperty("level100FortuneBonus", 1);        // Bonus de Fortune +1 niveau 100
        config.add("livingTools", livingTools);
        
        // Guards System (Système de gardes)
        JsonObject guards = new JsonObject();
        JsonObject guardWhitelist = new JsonObject();
        guardWhitelist.addProperty("description", "List of mobs that guards will NEVER attack, even in any situation. Use entity names like 'minecraft:dog', 'doggytalents:dog', etc.");
        JsonArray whitelistEntities = new JsonArray();
        whitelistEntities.add("doggytalents:dog");
        guardWhitelist.add("entities", whitelistEntities);
        guards.add("whitelist", guardWhitelist);
        config.add("guards", guards);
        
        // Web Server
        JsonObject webServer = new JsonObject();
        webServer.addProperty("port", 8080);                  // Port du server HTTP
        webServer.addProperty("serverIP", "");                // IP du server Minecraft
        config.add("webServer", webServer);
        
        return config;
    }
    
    /**
     * An IOException is logged and gives an empty object, never null. Parse errors are not caught
     * here.
     */
    public JsonObject loadJsonFile(File file) {
        try (FileReader reader = new FileReader(file)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        } catch (IOException e) {
            LOGGER.error("[RalromexFusionCore] Failed to load JSON file: " + file.getName(), e);
            return new JsonObject();
        }
    }
    
    /**
     * Errors are logged and not rethrown, so callers cannot tell that a save failed. The writer
     * truncates the file before writing.
     */
    public void saveJsonFile(File file, JsonObject json) {
        try (FileWriter writer = new FileWriter(file)) {
            gson.toJson(json, writer);
        } catch (IOException e) {
            LOGGER.error("[RalromexFusionCore] Failed to save JSON file: " + file.getName(), e);
        }
    }
    
    /**
     * A relative path resolves against the process working directory.
     */
    public JsonObject loadJsonFile(String path) {
        return loadJsonFile(new File(path));
    }
    
    public void saveJsonFile(String path, JsonObject json) {
        saveJsonFile(new File(path), json);
    }
    
    /**
     * A failure is only logged. Saves into the directory then fail and are logged in turn.
     */
    private void createDirectory(File dir) {
        if (!dir.exists()) {
            if (dir.mkdirs()) {
                LOGGER.info("[RalromexFusionCore] Created directory: " + dir.getPath());
            } else {
                LOGGER.error("[RalromexFusionCore] Failed to create directory: " + dir.getPath());
            }
        }
    }
    
    /**
     * Returns the live object, so changes to it are seen by every getter. Nothing in this method
     * writes them to disk.
     */
    public JsonObject getMainConfig() {
        return mainConfig;
    }
    
    /**
     * Example: "teleport.home.cooldown" walks teleport, then home, then reads cooldown. A missing
     * or non-object segment, a null mainConfig, or a value that fails conversion all end in the
     * catch and return defaultValue.
     */
    public String getString(String path, String defaultValue) {
        try {
            String[] parts = path.split("\\.");
            JsonObject current = mainConfig;
            // Every segment except the last must name an object.
            for (int i = 0; i < parts.length - 1; i++) {
                current = current.getAsJsonObject(parts[i]);
            }
            return current.has(parts[parts.length - 1]) ? current.get(parts[parts.length - 1]).getAsString() : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }
    
    /**
     * A present key holding null or a non-numeric string throws during conversion, and
     * defaultValue is returned.
     */
    public int getInt(String path, int defaultValue) {
        try {
            String[] parts = path.split("\\.");
            JsonObject current = mainConfig;
            for (int i = 0; i < parts.length - 1; i++) {
                current = current.getAsJsonObject(parts[i]);
            }
            return current.has(parts[parts.length - 1]) ? current.get(parts[parts.length - 1]).getAsInt() : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }
    
    /**
     * A value that is not a JSON boolean does not fall back to the default. Any string other than
     * "true" (in any case), including a number, reads as false.
     */
    public boolean getBoolean(String path, boolean defaultValue) {
        try {
            String[] parts = path.split("\\.");
            JsonObject current = mainConfig;
            for (int i = 0; i < parts.length - 1; i++) {
                current = current.getAsJsonObject(parts[i]);
            }
            return current.has(parts[parts.length - 1]) ? current.get(parts[parts.length - 1]).getAsBoolean() : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }
    
    /**
     * A present key holding null or a non-numeric string returns defaultValue through the catch.
     */
    public double getDouble(String path, double defaultValue) {
        try {
            String[] parts = path.split("\\.");
            JsonObject current = mainConfig;
            for (int i = 0; i < parts.length - 1; i++) {
                current = current.getAsJsonObject(parts[i]);
            }
            return current.has(parts[parts.length - 1]) ? current.get(parts[parts.length - 1]).getAsDouble() : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }
    
    /**
     * Same path rules as getInt; conversion failures return defaultValue.
     */
    public long getLong(String path, long defaultValue) {
        try {
            String[] parts = path.split("\\.");
            JsonObject current = mainConfig;
            for (int i = 0; i < parts.length - 1; i++) {
                current = current.getAsJsonObject(parts[i]);
            }
            return current.has(parts[parts.length - 1]) ? current.get(parts[parts.length - 1]).getAsLong() : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }
    
    /**
     * The same pretty-printing instance used for saving main.json.
     */
    public Gson getGson() {
        return gson;
    }
}
