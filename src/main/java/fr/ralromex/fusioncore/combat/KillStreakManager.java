package fr.ralromex.fusioncore.combat;

import fr.ralromex.fusioncore.core.ConfigManager;
import fr.ralromex.fusioncore.data.PlayerData;

import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.SoundCategory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Gestionnaire du Kill Streak System
 * Tracking des kills consecutifs et application des bonus à chaque milestone
 */
public class KillStreakManager {
    
    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");
    
    /**
     * Created lazily with no synchronization; milestones are loaded once, in the constructor.
     */
    private static KillStreakManager instance;
    
    // Configuration des milestones
    private int milestone5;   // +10% XP
    private int milestone10;  // +25% drop chance
    private int milestone25;  // Regeneration II
    private int milestone50;  // Invincibilité 5s
    private int milestone100; // Annonce globale
    
    private KillStreakManager() {
        loadConfig();
    }
    
    public static KillStreakManager getInstance() {
        if (instance == null) {
            instance = new KillStreakManager();
        }
        return instance;
    }
    
    /**
     * Charge la configuration
     */
    private void loadConfig() {
        ConfigManager config = ConfigManager.getInstance();
        
        // Field names keep the default counts, but the actual thresholds come from config.
        this.milestone5 = config.getInt("killStreak.milestone5", 5);
        this.milestone10 = config.getInt("killStreak.milestone10", 10);
        this.milestone25 = config.getInt("killStreak.milestone25", 25);
        this.milestone50 = config.getInt("killStreak.milestone50", 50);
        this.milestone100 = config.getInt("killStreak.milestone100", 100);
        
        LOGGER.info("[RalromexFusionCore] KillStreakManager initialized");
    }
    
    /**
     * Enregistre un kill pour un joueur
     * 
     * @param player Le joueur qui a tué
     * @return Le nouveau streak actuel
     */
    public int registerKill(EntityPlayerMP player) {
        UUID uuid = player.func_110124_au();
        
        PlayerData data = fr.ralromex.fusioncore.core.DatabaseManager.getInstance()
            .getPlayerData(uuid);
        
        // With no player data the kill is not counted and 0 is returned.
        if (data == null) {
            return 0;
        }
        
        // Incrémenter le streak
        data.incrementKillStreak();
        
        // Read after the increment, so the first kill returns 1.
        int streak = data.getCurrentKillStreak();
        
        // Mettre à jour le best streak si nécessaire
        data.updateBestKillStreak();
        
        // Sauvegarder
        fr.ralromex.fusioncore.core.DatabaseManager.getInstance().savePlayerData(data);
        
        // Vérifier les milestones
        checkAndApplyMilestone(player, streak);
        
        return streak;
    }
    
    /**
     * Réinitialise le streak d'un joueur (quand il meurt)
     * 
     * @param player Le joueur
     */
    public void resetStreak(EntityPlayerMP player) {
        UUID uuid = player.func_110124_au();
        
        PlayerData data = fr.ralromex.fusioncore.core.DatabaseManager.getInstance()
            .getPlayerData(uuid);
        
        if (data == null) {
            return;
        }
        
        int oldStreak = data.getCurrentKillStreak();
        
        // A player dying at zero streak gets no message, no save and no log line.
        if (oldStreak > 0) {
            data.resetKillStreak();
            fr.ralromex.fusioncore.core.DatabaseManager.getInstance().savePlayerData(data);
            
            // Notifier le joueur
            player.func_145747_a(new net.minecraft.util.text.TextComponentString(
                net.minecraft.util.text.TextFormatting.RED + "☠ " +
                net.minecraft.util.text.TextFormatting.GRAY + "Kill streak lost: " +
                net.minecraft.util.text.TextFormatting.YELLOW + oldStreak + 
                net.minecraft.util.text.TextFormatting.GRAY + " kills"
            ));
            
            LOGGER.info("[RalromexFusionCore] " + player.func_70005_c_() + " lost kill streak of " + oldStreak);
        }
    }
    
    /**
     * Vérifie et applique les récompenses de milestone
     */
    private void checkAndApplyMilestone(EntityPlayerMP player, int streak) {
        // Exact equality: each reward fires once, on the kill that reaches the threshold. Ongoing
        // bonuses are checked separately with >=. If two thresholds share a value, only the first
        // branch runs.
        if (streak == milestone5) {
            applyMilestone5(player);
        } else if (streak == milestone10) {
            applyMilestone10(player);
        } else if (streak == milestone25) {
            applyMilestone25(player);
        } else if (streak == milestone50) {
            applyMilestone50(player);
        } else if (streak == milestone100) {
            applyMilestone100(player);
        }
    }
    
    /**
     * Milestone 5: +10% XP Gain
     * Dure jusqu'à la mort
     */
    private void applyMilestone5(EntityPlayerMP player) {
        player.func_145747_a(new net.minecraft.util.text.TextComponentString(
            net.minecraft.util.text.TextFormatting.GOLD + "✦ " +
            net.minecraft.util.text.TextFormatting.YELLOW + "5 KILL STREAK! " +
            net.minecraft.util.text.TextFormatting.WHITE + "+10% XP Gain!"
        ));
        
        // Effet complété en vérifiant le kill streak lors du drop d'XP
        playMilestoneEffects(player, 5);
    }
    
    /**
     * Milestone 10: +25% Drop Chance
     */
    private void applyMilestone10(EntityPlayerMP player) {
        player.func_145747_a(new net.minecraft.util.text.TextComponentString(
            net.minecraft.util.text.TextFormatting.GOLD + "✦✦ " +
            net.minecraft.util.text.TextFormatting.YELLOW + "10 KILL STREAK! " +
            net.minecraft.util.text.TextFormatting.WHITE + "+25% Drop Chance!"
        ));
        
        // Effet complété en vérifiant le kill streak lors du drop loot
        playMilestoneEffects(player, 10);
    }
    
    /**
     * Milestone 25: Regeneration II
     * Dure 30 secondes
     */
    private void applyMilestone25(EntityPlayerMP player) {
        player.func_145747_a(new net.minecraft.util.text.TextComponentString(
            net.minecraft.util.text.TextFormatting.GREEN + "⚕ " +
            net.minecraft.util.text.TextFormatting.GOLD + "25 KILL STREAK! " +
            net.minecraft.util.text.TextFormatting.WHITE + "Regeneration II activated!"
        ));
        
        // Ajouter l'effet Regeneration II pour 30s
        player.func_70690_d(new net.minecraft.potion.PotionEffect(
            net.minecraft.init.MobEffects.field_76428_l, 
            600,  // 30 secondes en ticks
            1     // Niveau 2 (0-indexé)
        ));
        
        playMilestoneEffects(player, 25);
    }
    
    /**
     * Milestone 50: Invincibilité 5 secondes
     */
    private void applyMilestone50(EntityPlayerMP player) {
        player.func_145747_a(new net.minecraft.util.text.TextComponentString(
            net.minecraft.util.text.TextFormatting.LIGHT_PURPLE + "⚡ " +
            net.minecraft.util.text.TextFormatting.GOLD + "50 KILL STREAK! " +
            net.minecraft.util.text.TextFormatting.WHITE + "Invincibility for 5 seconds!"
        ));
        
        // Effet de potion de haut niveau utilisé comme invincibilité
        player.func_70690_d(new net.minecraft.potion.PotionEffect(
            net.minecraft.init.MobEffects.field_76429_m,
            100,  // 5 secondes
            4     // Niveau 5
        ));
        
        playMilestoneEffects(player, 50);
    }
    
    /**
     * Milestone 100: Notification au joueur et annonce globale
     */
    private void applyMilestone100(EntityPlayerMP player) {
        net.minecraft.util.text.ITextComponent title = new net.minecraft.util.text.TextComponentString(
            net.minecraft.util.text.TextFormatting.GOLD + "" + net.minecraft.util.text.TextFormatting.BOLD + "LEGENDARY!"
        );
        net.minecraft.util.text.ITextComponent subtitle = new net.minecraft.util.text.TextComponentString(
            net.minecraft.util.text.TextFormatting.YELLOW + "100 Kill Streak!"
        );
        
        // Only the title is sent; the subtitle is built but not sent.
        player.func_145747_a(title);
        
        // Notification globale du serveur
        net.minecraft.server.MinecraftServer server = player.func_184102_h();
        // Skips the broadcast when there is no server; the player still gets the title and the
        // effects.
        if (server != null) {
            net.minecraft.util.text.ITextComponent message = new net.minecraft.util.text.TextComponentString(
                net.minecraft.util.text.TextFormatting.GOLD + "" + net.minecraft.util.text.TextFormatting.BOLD +
                "▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬\n" +
                net.minecraft.util.text.TextFormatting.YELLOW + "⚔ " + 
                net.minecraft.util.text.TextFormatting.GOLD + player.func_70005_c_() + 
                net.minecraft.util.text.TextFormatting.YELLOW + " achieved a " +
                net.minecraft.util.text.TextFormatting.RED + net.minecraft.util.text.TextFormatting.BOLD +
                "100 KILL STREAK!\n" +
                net.minecraft.util.text.TextFormatting.GOLD + "" + net.minecraft.util.text.TextFormatting.BOLD +
                "▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬"
            );
            
            server.func_184103_al().func_148539_a(message);
        }
        
        playMilestoneEffects(player, 100);
        LOGGER.info("[RalromexFusionCore] " + player.func_70005_c_() + " achieved 100 kill streak!");
    }
    
    /**
     * Joue les effets visuels pour une milestone
     */
    private void playMilestoneEffects(EntityPlayerMP player, int milestone) {
        net.minecraft.world.WorldServer world = (net.minecraft.world.WorldServer) player.field_70170_p;
        
        // Son
        if (milestone <= 10) {
            world.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v,
                net.minecraft.init.SoundEvents.field_187802_ec, SoundCategory.PLAYERS, 0.5f, 1.5f);
        } else if (milestone <= 50) {
            world.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v,
                net.minecraft.init.SoundEvents.field_187525_aO, SoundCategory.PLAYERS, 0.3f, 1.8f);
        } else {
            world.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v,
                net.minecraft.init.SoundEvents.field_194228_if, SoundCategory.PLAYERS, 1.0f, 1.0f);
        }
        
        // Particules
        net.minecraft.util.EnumParticleTypes particleType;
        int particleCount;
        
        if (milestone <= 10) {
            particleType = net.minecraft.util.EnumParticleTypes.FIREWORKS_SPARK;
            particleCount = 15;
        } else if (milestone <= 50) {
            particleType = net.minecraft.util.EnumParticleTypes.VILLAGER_HAPPY;
            particleCount = 25;
        } else {
            particleType = net.minecraft.util.EnumParticleTypes.TOTEM;
            particleCount = 50;
        }
        
        for (int i = 0; i < particleCount; i++) {
            // Particles fall in a 2×2 horizontal square, up to 2 blocks above the player's
            // position.
            double offsetX = (Math.random() - 0.5) * 2.0;
            double offsetY = Math.random() * 2.0;
            double offsetZ = (Math.random() - 0.5) * 2.0;
            
            world.func_175739_a(particleType,
                player.field_70165_t + offsetX,
                player.field_70163_u + offsetY,
                player.field_70161_v + offsetZ,
                1, 0, 0, 0, 0);
        }
    }
    
    /**
     * Retourne le kill streak actuel d'un joueur
     * 
     * @param playerUUID L'UUID du joueur
     * @return Le kill streak actuel
     */
    public int getCurrentStreak(UUID playerUUID) {
        PlayerData data = fr.ralromex.fusioncore.core.DatabaseManager.getInstance()
            .getPlayerData(playerUUID);
        
        return data != null ? data.getCurrentKillStreak() : 0;
    }
    
    /**
     * Retourne le meilleur kill streak d'un joueur
     * 
     * @param playerUUID L'UUID du joueur
     * @return Le best kill streak
     */
    public int getBestStreak(UUID playerUUID) {
        PlayerData data = fr.ralromex.fusioncore.core.DatabaseManager.getInstance()
            .getPlayerData(playerUUID);
        
        return data != null ? data.getBestKillStreak() : 0;
    }
    
    /**
     * Vérifie si un joueur a le bonus de XP
     */
    public boolean hasXPBonus(UUID playerUUID) {
        // Active from milestone5 kills onward, not only on the kill that reached it.
        return getCurrentStreak(playerUUID) >= milestone5;
    }
    
    /**
     * Vérifie si un joueur a le bonus de drop chance
     */
    public boolean hasDropBonus(UUID playerUUID) {
        return getCurrentStreak(playerUUID) >= milestone10;
    }
    
    /**
     * Retourne le multiplicateur de XP pour un joueur
     */
    public float getXPMultiplier(UUID playerUUID) {
        // Mirrors the 10% that onXPDrop adds directly; changing one does not change the other.
        return hasXPBonus(playerUUID) ? 1.1f : 1.0f;
    }
}
