package fr.ralromex.fusioncore.combat;

import fr.ralromex.fusioncore.core.ConfigManager;
import fr.ralromex.fusioncore.core.DatabaseManager;
import fr.ralromex.fusioncore.data.PlayerData;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.MobEffects;
import net.minecraft.init.SoundEvents;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.WorldServer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Gestionnaire du système Last Stand
 * Gère l'activation du Last Stand basé sur les PV, les effets et l'utilisation unique
 */
public class LastStandManager {
    
    /**
     * Shares its logger name with the other classes here, so every line lands in one log.
     */
    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");
    private static LastStandManager instance;
    
    // Tracking des joueurs ayant déjà utilisé leur Last Stand
    private final Map<UUID, Boolean> lastStandUsed;
    
    // Configuration
    private float hpThreshold;
    private int invincibilityDuration;
    private int strengthDuration;
    private int speedDuration;
    private long aetherCost;
    
    private LastStandManager() {
        // Entries are only ever set to true, so a missing key means "not used yet". The map is
        // concurrent, so reads and writes may come from different threads.
        this.lastStandUsed = new ConcurrentHashMap<>();
        // Config values are read once, here. Nothing in this class reads them again.
        loadConfig();
    }
    
    /**
     * Creates the single instance the first time it is asked for. Its config is loaded at that
     * moment.
     */
    public static LastStandManager getInstance() {
        if (instance == null) {
            instance = new LastStandManager();
        }
        return instance;
    }
    
    /**
     * Charge la configuration
     */
    private void loadConfig() {
        ConfigManager config = ConfigManager.getInstance();
        // This is a fraction of max HP, not a number of HP. With 20 max HP and 0.10, activation
        // needs fewer than 2.0 HP.
        this.hpThreshold = (float) config.getDouble("lastStand.hpThreshold", 0.10);
        // Effect durations are in game ticks. The default 40 is 2 seconds at 20 ticks per second.
        this.invincibilityDuration = config.getInt("lastStand.invincibilityDuration", 40);
        this.strengthDuration = config.getInt("lastStand.strengthDuration", 100);
        this.speedDuration = config.getInt("lastStand.speedDuration", 100);
        this.aetherCost = config.getLong("lastStand.aetherCost", 1000);
        
        // The threshold is multiplied by 100 only for the log, so 0.10 is printed as 10.0%.
        LOGGER.info("[RalromexFusionCore] LastStandManager initialized - threshold: " + (hpThreshold * 100) + "%, cost: " + aetherCost + " Æ");
    }
    
    /**
     * Vérifie si un joueur peut activer le Last Stand
     * 
     * @param player Le joueur
     * @param damage Les dégâts du coup en cours
     * @return true si peut activer
     */
    public boolean canActivate(EntityPlayerMP player, float damage) {
        UUID uuid = player.func_110124_au();
        
        // Déjà utilisé
        if (lastStandUsed.getOrDefault(uuid, false)) {
            return false;
        }
        
        // Vérifications HP (après le coup)
        float currentHP = player.func_110143_aJ() - damage;
        float maxHP = player.func_110138_aP();
        float hpPercentage = currentHP / maxHP;
        
        // The comparison is strict, so a player sitting exactly on the threshold does not qualify.
        if (hpPercentage >= hpThreshold) {
            return false; // PV trop élevés
        }
        
        // Vérification du solde Æther
        PlayerData data = DatabaseManager.getInstance().getPlayerData(uuid);
        // Missing player data counts as not enough Æther. A balance equal to the cost is enough.
        if (data == null || data.getAether() < aetherCost) {
            return false; // Pas assez d'Æther
        }
        
        return true;
    }
    
    /**
     * Active le Last Stand pour un joueur
     * 
     * @param player Le joueur
     * @param damage Les dégâts du coup en cours
     * @return true si activé avec succès
     */
    public boolean activate(EntityPlayerMP player, float damage) {
        UUID uuid = player.func_110124_au();
        
        // All checks run again here, so callers may call activate without calling canActivate
        // first.
        if (!canActivate(player, damage)) {
            return false;
        }
        
        // Déduire le coût en Æther
        PlayerData data = DatabaseManager.getInstance().getPlayerData(uuid);
        // The cost is taken and saved before the player is marked as used and before any effect is
        // applied.
        data.removeAether(aetherCost);
        DatabaseManager.getInstance().savePlayerData(data);
        
        // Marquer comme utilisé
        lastStandUsed.put(uuid, true);
        
        // Appliquer les effets
        applyEffects(player);
        
        // Message au joueur
        player.func_145747_a(new TextComponentString(TextFormatting.DARK_RED + "⚠ " + 
                          TextFormatting.GOLD + "LAST STAND ACTIVATED! " + 
                          TextFormatting.RED + "Fight or die!"));
        
        // Effets visuels et sonores
        playActivationEffects(player);
        
        LOGGER.info("[RalromexFusionCore] " + player.func_70005_c_() + " activated Last Stand");
        return true;
    }
    
    /**
     * Applique tous les effets du Last Stand
     * 
     * @param player Le joueur
     */
    private void applyEffects(EntityPlayerMP player) {
        // Résistance maximale
        player.func_70690_d(new PotionEffect(
            MobEffects.field_76429_m,
            invincibilityDuration,
            4, // Résistance V (quasi-invincibilité)
            false,
            false
        ));
        
        // Force
        player.func_70690_d(new PotionEffect(
            MobEffects.field_76420_g,
            strengthDuration,
            1, // Force II
            false,
            false
        ));
        
        // Vitesse
        player.func_70690_d(new PotionEffect(
            MobEffects.field_76424_c,
            speedDuration,
            1, // Vitesse II
            false,
            false
        ));
        
        // Régénération
        player.func_70690_d(new PotionEffect(
            MobEffects.field_76428_l,
            strengthDuration,
            1, // Régénération II
            false,
            false
        ));
    }
    
    /**
     * Joue les effets visuels et sonores d'activation
     * 
     * @param player Le joueur
     */
    private void playActivationEffects(EntityPlayerMP player) {
        // An EntityPlayerMP only exists on the server, which is what allows its world to be cast
        // to WorldServer.
        WorldServer world = (WorldServer) player.field_70170_p;
        
        // Son d'activation
        world.func_184148_a(
            null,
            player.field_70165_t, player.field_70163_u, player.field_70161_v,
            SoundEvents.field_187525_aO,
            SoundCategory.PLAYERS,
            1.0f,
            0.8f
        );
        
        // Particules d'explosion autour du joueur
        for (int i = 0; i < 360; i += 10) {
            // Makes 36 points, one every 10 degrees, on a circle of radius 2 blocks, 1 block above
            // the feet. For example, i = 90 gives an offset of x + 0, z + 2.
            double angle = Math.toRadians(i);
            double x = player.field_70165_t + Math.cos(angle) * 2;
            double z = player.field_70161_v + Math.sin(angle) * 2;
            
            world.func_175739_a(
                EnumParticleTypes.EXPLOSION_LARGE,
                x, player.field_70163_u + 1, z,
                0, 0, 0, 0, 1.0
            );
        }
        
        // Particules de feu
        for (int i = 0; i < 50; i++) {
            // Flames spread within ±1 block horizontally and from 0 to 2 blocks up.
            double offsetX = (Math.random() - 0.5) * 2;
            double offsetZ = (Math.random() - 0.5) * 2;
            
            world.func_175739_a(
                EnumParticleTypes.FLAME,
                player.field_70165_t + offsetX,
                player.field_70163_u + Math.random() * 2,
                player.field_70161_v + offsetZ,
                0, 0, 0.1, 0, 1.0
            );
        }
        
        // Particules rouges
        for (int i = 0; i < 100; i++) {
            // Red particles fill a wider box: ±1.5 blocks horizontally and from 0 to 3 blocks up.
            double offsetX = (Math.random() - 0.5) * 3;
            double offsetY = Math.random() * 3;
            double offsetZ = (Math.random() - 0.5) * 3;
            
            world.func_175739_a(
                EnumParticleTypes.REDSTONE,
                player.field_70165_t + offsetX,
                player.field_70163_u + offsetY,
                player.field_70161_v + offsetZ,
                0, 0, 0, 0, 1.0
            );
        }
    }
    
    /**
     * Réinitialise l'utilisation du Last Stand d'un joueur
     * 
     * @param playerUUID L'UUID du joueur
     */
    public void resetCooldown(UUID playerUUID) {
        // Removing the entry makes the player eligible again, and hasUsedLastStand then returns
        // false.
        lastStandUsed.remove(playerUUID);
    }
    
    /**
     * Vérifie si un joueur a déjà utilisé son Last Stand
     * 
     * @param playerUUID L'UUID du joueur
     * @return true si déjà utilisé
     */
    public boolean hasUsedLastStand(UUID playerUUID) {
        // A UUID never seen before counts as not used.
        return lastStandUsed.getOrDefault(playerUUID, false);
    }
    
    /**
     * Obtient le seuil de PV (fraction des PV max)
     */
    public float getHPThreshold() {
        return hpThreshold;
    }
    
    /**
     * Obtient le coût en Æther
     */
    public long getAetherCost() {
        return aetherCost;
    }
}
