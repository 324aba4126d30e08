package fr.ralromex.fusioncore.combat;

import fr.ralromex.fusioncore.core.ConfigManager;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.SoundEvents;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.WorldServer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Gestionnaire centralisé du système de combo
 * 
 * RÉCOMPENSES PROGRESSIVES :
 * - x10 : +25% Damage Bonus
 * - x25 : Berserk Mode + 5% Lifesteal
 * - x50 : Next Attack is a CRITICAL
 */
public class ComboManager {
    
    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");
    /**
     * Created on first getInstance call. Config is read only once, in the constructor.
     */
    private static ComboManager instance;
    
    // Combos de tous les joueurs (UUID -> ComboData)
    private final Map<UUID, ComboData> playerCombos = new ConcurrentHashMap<>();
    
    // Configuration
    private int comboTimeout;
    private float milestone10Bonus;
    private int milestone25LifestealPercent;
    private boolean milestone50CritEnabled;
    
    private ComboManager() {
        loadConfig();
    }
    
    public static ComboManager getInstance() {
        if (instance == null) {
            instance = new ComboManager();
        }
        return instance;
    }
    
    /**
     * Charge la configuration
     */
    private void loadConfig() {
        ConfigManager config = ConfigManager.getInstance();
        
        // Defaults are a 3 s timeout, a 0.25 bonus (multiplier 1.25), 5 percent lifesteal and the
        // critical switch on.
        comboTimeout = config.getInt("comboSystem.comboTimeout", 3);
        milestone10Bonus = (float) config.getDouble("comboSystem.milestone10Bonus", 0.25);
        milestone25LifestealPercent = config.getInt("comboSystem.milestone25LifestealPercent", 5);
        milestone50CritEnabled = config.getBoolean("comboSystem.milestone50CritEnabled", true);
        
        LOGGER.info("[RalromexFusionCore] ComboManager initialized - timeout: " + comboTimeout + "s, milestone10: +" + (milestone10Bonus * 100) + "% damage");
    }
    
    /**
     * Récupère ou crée les données de combo d'un joueur
     */
    public ComboData getComboData(UUID playerUUID) {
        // Entries are created here on a player's first hit and never removed in this class. A
        // reset only zeroes the entry. The query methods use get, so a query never creates an
        // entry.
        return playerCombos.computeIfAbsent(playerUUID, k -> new ComboData());
    }
    
    /**
     * Enregistre un coup sur un ennemi
     * @return Le nouveau combo count
     */
    public int registerHit(EntityPlayerMP player) {
        UUID uuid = player.func_110124_au();
        ComboData data = getComboData(uuid);
        
        // Vérifier si le combo a timeout
        if (data.hasTimedOut(comboTimeout)) {
            // The timeout is checked before incrementing. After a gap of comboTimeout seconds or
            // more, this hit starts a new combo at 1 and clears the milestone flags.
            resetCombo(uuid);
        }
        
        // Incrémenter le combo
        int newCombo = data.incrementCombo();
        
        // Vérifier les milestones
        checkMilestones(player, data);
        
        return newCombo;
    }
    
    /**
     * Vérifie et applique les effets des milestones
     */
    private void checkMilestones(EntityPlayerMP player, ComboData data) {
        // Milestone x10 : +25% Damage Bonus
        if (data.justReachedMilestone10()) {
            // The count grows by one per hit, so each threshold is crossed exactly once per combo.
            // The latched flags make each message and effect fire once.
            player.func_145747_a(new TextComponentString(
                TextFormatting.GOLD + "✦ " + TextFormatting.YELLOW + 
                "COMBO x10! " + TextFormatting.WHITE + "+25% Damage Bonus!"
            ));
            playMilestoneEffects(player, 10);
        }
        
        // Milestone x25 : Berserk Mode + 5% Lifesteal
        if (data.justReachedMilestone25()) {
            // PotionEffect duration is in ticks: 999999 ticks is about 13.9 hours at 20 ticks per
            // second.
            player.func_145747_a(new TextComponentString(
                TextFormatting.RED + "⚔ " + TextFormatting.GOLD + 
                "COMBO x25! " + TextFormatting.WHITE + "Berserk Mode + 5% Lifesteal!"
            ));
            // Appliquer Strength I permanent
            player.func_70690_d(new PotionEffect(Potion.func_188412_a(5), 999999, 0, false, false));
            playMilestoneEffects(player, 25);
        }
        
        // Milestone x50 : Next Attack is a CRITICAL
        if (data.justReachedMilestone50()) {
            player.func_145747_a(new TextComponentString(
                TextFormatting.DARK_RED + "☠ " + TextFormatting.GOLD + 
                "COMBO x50! " + TextFormatting.WHITE + "Next attack is a CRITICAL!"
            ));
            playMilestoneEffects(player, 50);
        }
    }
    
    /**
     * Joue les effets visuels et sonores pour un milestone
     */
    private void playMilestoneEffects(EntityPlayerMP player, int milestone) {
        // An EntityPlayerMP lives in a server world, which the particle and sound calls below
        // need.
        WorldServer world = (WorldServer) player.field_70170_p;
        
        // Son différent selon le milestone
        if (milestone == 10) {
            world.func_184148_a(null, player.field_70165_t, player.field_70163_u, 
                player.field_70161_v, SoundEvents.field_187802_ec, SoundCategory.PLAYERS, 0.5F, 1.5F);
        } else if (milestone == 25) {
            world.func_184148_a(null, player.field_70165_t, player.field_70163_u, 
                player.field_70161_v, SoundEvents.field_187525_aO, SoundCategory.PLAYERS, 0.3F, 1.8F);
        } else if (milestone == 50) {
            world.func_184148_a(null, player.field_70165_t, player.field_70163_u, 
                player.field_70161_v, SoundEvents.field_187855_gD, SoundCategory.PLAYERS, 0.4F, 2.0F);
        }
        
        // Particules selon le milestone
        EnumParticleTypes particleType;
        if (milestone == 10) {
            particleType = EnumParticleTypes.FIREWORKS_SPARK;
        } else if (milestone == 25) {
            particleType = EnumParticleTypes.FLAME;
        } else {
            particleType = EnumParticleTypes.EXPLOSION_LARGE;
        }
        
        // 20 particles are spread within one block either side horizontally and from 0 to 2 blocks
        // above the player position.
        for (int i = 0; i < 20; i++) {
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
     * Reset le combo d'un joueur
     */
    public void resetCombo(UUID playerUUID) {
        // A player with no entry is ignored. The entry itself is kept and only zeroed.
        ComboData data = playerCombos.get(playerUUID);
        if (data != null) {
            // Retirer l'effet Strength si le joueur était en berserk
            EntityPlayer player = getPlayerByUUID(playerUUID);
            if (player instanceof EntityPlayerMP && data.hasMilestone25()) {
                player.func_184589_d(Potion.func_188412_a(5));
            }
            
            data.resetCombo();
        }
    }
    
    /**
     * Récupère un joueur par son UUID (helper method)
     */
    private EntityPlayer getPlayerByUUID(UUID uuid) {
        return net.minecraftforge.fml.common.FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_177451_a(uuid);
    }
    
    /**
     * Calcule le multiplicateur de dégâts pour un joueur
     * @return 1.0 si pas de combo, 1.25 si combo x10+
     */
    public float getDamageMultiplier(UUID playerUUID) {
        // The bonus applies on every hit while the milestone-10 flag is set, that is, until the
        // combo is reset, not only on the hit that reached 10.
        ComboData data = playerCombos.get(playerUUID);
        if (data != null && data.hasMilestone10()) {
            return 1.0F + milestone10Bonus; // +25%
        }
        return 1.0F;
    }
    
    /**
     * Vérifie si le prochain coup doit être critique
     */
    public boolean shouldForceCritical(UUID playerUUID) {
        ComboData data = playerCombos.get(playerUUID);
        // Both the milestone flag and the config switch must be true.
        return data != null && data.hasMilestone50() && milestone50CritEnabled;
    }
    
    /**
     * Applique le lifesteal si le combo est >= 25
     * @param damage Les dégâts infligés
     * @return Le montant de HP à restaurer
     */
    public float calculateLifesteal(UUID playerUUID, float damage) {
        ComboData data = playerCombos.get(playerUUID);
        if (data != null && data.hasMilestone25()) {
            // Dividing by 100.0F keeps the fraction: 5 gives 0.05, so 10 damage returns 0.5.
            return damage * (milestone25LifestealPercent / 100.0F);
        }
        return 0.0F;
    }
    
    /**
     * Récupère le combo actuel d'un joueur
     */
    public int getComboCount(UUID playerUUID) {
        ComboData data = playerCombos.get(playerUUID);
        // Unknown players report 0 without creating an entry.
        return data != null ? data.getComboCount() : 0;
    }
    
    /**
     * Tick périodique pour vérifier les timeouts
     */
    public void tick() {
        // Iterating a ConcurrentHashMap does not throw if hits add entries during the loop.
        // Entries already at zero are skipped, so they are not reset again.
        for (Map.Entry<UUID, ComboData> entry : playerCombos.entrySet()) {
            ComboData data = entry.getValue();
            if (data.getComboCount() > 0 && data.hasTimedOut(comboTimeout)) {
                resetCombo(entry.getKey());
            }
        }
    }
}
