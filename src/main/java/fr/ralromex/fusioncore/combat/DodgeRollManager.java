package fr.ralromex.fusioncore.combat;

import fr.ralromex.fusioncore.core.ConfigManager;
import fr.ralromex.fusioncore.data.PlayerData;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.SoundEvents;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.WorldServer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Gestionnaire du système de Dodge Roll (esquive active)
 * Permet aux joueurs d'esquiver les attaques avec une animation et des i-frames
 */
public class DodgeRollManager {
    
    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");
    
    /**
     * Created lazily with no synchronization, while the two maps are concurrent; config is loaded
     * once, in the constructor.
     */
    private static DodgeRollManager instance;
    
    /** Map des joueurs en cooldown (UUID -> timestamp du dernier dodge) */
    private final Map<UUID, Long> dodgeCooldowns = new ConcurrentHashMap<>();
    
    /** Map des joueurs avec i-frames actives (UUID -> timestamp de fin) */
    private final Map<UUID, Long> iFrames = new ConcurrentHashMap<>();
    
    /** Configuration du système de dodge */
    private int cooldownTicks;
    private int iFrameDuration;
    private long aetherCost;
    private double dodgeSpeed;
    
    private DodgeRollManager() {
        // Values are read only here, so config edits need a new instance to take effect.
        loadConfig();
    }
    
    public static DodgeRollManager getInstance() {
        if (instance == null) {
            instance = new DodgeRollManager();
        }
        return instance;
    }
    
    /**
     * Charge la configuration depuis ConfigManager
     */
    private void loadConfig() {
        ConfigManager config = ConfigManager.getInstance();
        this.cooldownTicks = config.getInt("dodgeRoll.cooldownTicks", 40);
        this.iFrameDuration = config.getInt("dodgeRoll.iFrameDuration", 10);
        this.aetherCost = config.getLong("dodgeRoll.cost", 50);
        this.dodgeSpeed = config.getDouble("dodgeRoll.speed", 1.5);
        
        // Divides by 20 because the cooldown is stored in ticks: 40 ticks → 2.0s.
        LOGGER.info("[RalromexFusionCore] DodgeRollManager initialized - cooldown: " + 
            (cooldownTicks / 20.0f) + "s, cost: " + aetherCost + " Æ");
    }
    
    /**
     * Vérifie si un joueur peut dodge
     * 
     * @param player Le joueur
     * @return true si le joueur peut dodge
     */
    public boolean canDodge(EntityPlayerMP player) {
        UUID uuid = player.func_110124_au();
        long currentTime = System.currentTimeMillis();
        
        // Vérifier le cooldown
        Long lastDodge = dodgeCooldowns.get(uuid);
        if (lastDodge != null) {
            // Uses 50 ms per tick and wall-clock time, so server lag does not lengthen the
            // cooldown. Example: 40 ticks → 2000 ms.
            long cooldownMs = cooldownTicks * 50;
            if (currentTime - lastDodge < cooldownMs) {
                return false;
            }
        }
        
        // Vérifier le coût en Aether
        PlayerData data = fr.ralromex.fusioncore.core.DatabaseManager.getInstance()
            .getPlayerData(uuid);
        // Missing player data counts as "cannot dodge", which is what lets performDodge use the
        // data without a null check.
        if (data == null || data.getAether() < aetherCost) {
            return false;
        }
        
        return true;
    }
    
    /**
     * Effectue un dodge roll pour un joueur
     * 
     * @param player Le joueur
     * @return true si le dodge a réussi
     */
    public boolean performDodge(EntityPlayerMP player) {
        if (!canDodge(player)) {
            return false;
        }
        
        // canDodge already ran the same checks; the time is read again, so the stored timestamp is
        // a few ms after the one checked.
        UUID uuid = player.func_110124_au();
        long currentTime = System.currentTimeMillis();
        
        // Consommer l'Aether
        PlayerData data = fr.ralromex.fusioncore.core.DatabaseManager.getInstance()
            .getPlayerData(uuid);
        // Aether is spent and saved before the cooldown and i-frames are set.
        data.removeAether(aetherCost);
        fr.ralromex.fusioncore.core.DatabaseManager.getInstance().savePlayerData(data);
        
        // Mettre à jour le cooldown
        dodgeCooldowns.put(uuid, currentTime);
        
        // Ajouter les i-frames
        iFrames.put(uuid, currentTime + (iFrameDuration * 50));
        
        // Appliquer la vitesse et la direction
        applyDodgeVelocity(player);
        
        // Particules et sons
        playDodgeEffects(player);
        
        return true;
    }
    
    /**
     * Applique une vitesse au joueur dans la direction du mouvement
     */
    private void applyDodgeVelocity(EntityPlayerMP player) {
        // Récupérer la direction du regard
        Vec3d lookVec = player.func_70040_Z();
        
        // Récupérer la direction de mouvement actuelle
        double motionX = player.field_70159_w;
        // Only the horizontal components are used; any vertical motion is replaced below.
        double motionZ = player.field_70179_y;
        
        // Si le joueur est immobile, dodge dans sa direction du regard
        double motionMagnitude = Math.sqrt(motionX * motionX + motionZ * motionZ);
        
        // Below 0.01 the direction is too unstable to normalize, so lookVec is used instead.
        if (motionMagnitude > 0.01) {
            // Normaliser la direction
            motionX /= motionMagnitude;
            // Normalizing makes the dodge speed independent of how fast the player was moving.
            // Example: (0.3, 0.4) has length 0.5 → (0.6, 0.8) → ×1.5 = (0.9, 1.2).
            motionZ /= motionMagnitude;
            
            // Appliquer la vitesse de dodge
            player.field_70159_w = motionX * dodgeSpeed;
            player.field_70179_y = motionZ * dodgeSpeed;
        } else {
            // Direction par défaut (regard)
            player.field_70159_w = lookVec.field_72450_a * dodgeSpeed;
            // lookVec components are used as is, so the horizontal push gets smaller the further
            // the player looks up or down.
            player.field_70179_y = lookVec.field_72449_c * dodgeSpeed;
        }
        
        // Légère impulsion vers le haut pour l'effet d'animation
        player.field_70181_x = 0.2;
        player.field_70133_I = true;
    }
    
    /**
     * Joue les effets visuels et sonores du dodge
     */
    private void playDodgeEffects(EntityPlayerMP player) {
        // The cast assumes this only runs on the server, which the EntityPlayerMP parameter
        // implies.
        WorldServer world = (WorldServer) player.field_70170_p;
        
        // Son
        world.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v,
            SoundEvents.field_187730_dW, SoundCategory.PLAYERS, 0.7f, 1.5f);
        
        // Particules (nuage de fumée)
        for (int i = 0; i < 20; i++) {
            double offsetX = (Math.random() - 0.5) * 0.5;
            double offsetY = Math.random() * 1.5;
            double offsetZ = (Math.random() - 0.5) * 0.5;
            
            world.func_175739_a(EnumParticleTypes.CLOUD,
                player.field_70165_t + offsetX,
                player.field_70163_u + offsetY,
                player.field_70161_v + offsetZ,
                1, 0, 0, 0, 0);
        }
        
        // Particules de trainée
        for (int i = 0; i < 10; i++) {
            double offsetX = (Math.random() - 0.5) * 0.3;
            double offsetY = Math.random();
            double offsetZ = (Math.random() - 0.5) * 0.3;
            
            world.func_175739_a(EnumParticleTypes.SWEEP_ATTACK,
                player.field_70165_t + offsetX,
                player.field_70163_u + offsetY,
                player.field_70161_v + offsetZ,
                1, 0, 0, 0, 0);
        }
    }
    
    /**
     * Vérifie si un joueur a des i-frames actives
     * 
     * @param playerUUID L'UUID du joueur
     * @return true si des i-frames sont actives
     */
    public boolean hasIFrames(UUID playerUUID) {
        Long iFrameEnd = iFrames.get(playerUUID);
        
        // No entry means the player never dodged, or the entry was already cleared.
        if (iFrameEnd == null) {
            return false;
        }
        
        long currentTime = System.currentTimeMillis();
        
        // Expired entries are removed lazily here; nothing else removes them except clearCooldown.
        if (currentTime >= iFrameEnd) {
            // I-frames expirées, nettoyer
            iFrames.remove(playerUUID);
            return false;
        }
        
        return true;
    }
    
    /**
     * Retourne le temps de cooldown restant en ticks
     * 
     * @param playerUUID L'UUID du joueur
     * @return Temps restant en ticks, ou 0 si pas en cooldown
     */
    public int getRemainingCooldown(UUID playerUUID) {
        Long lastDodge = dodgeCooldowns.get(playerUUID);
        
        if (lastDodge == null) {
            return 0;
        }
        
        long currentTime = System.currentTimeMillis();
        long cooldownMs = cooldownTicks * 50;
        long elapsed = currentTime - lastDodge;
        
        if (elapsed >= cooldownMs) {
            return 0;
        }
        
        long remainingMs = cooldownMs - elapsed;
        // Integer division rounds down: 1999 ms left → 39 ticks.
        return (int) (remainingMs / 50);
    }
    
    /**
     * Nettoie les données d'un joueur
     * 
     * @param playerUUID L'UUID du joueur
     */
    public void clearCooldown(UUID playerUUID) {
        dodgeCooldowns.remove(playerUUID);
        // Clears both maps, so any active i-frames end at once as well.
        iFrames.remove(playerUUID);
    }
}
