package fr.ralromex.fusioncore.combat;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Handler pour détecter les attaques et appliquer le mode Last Stand
 */
@Mod.EventBusSubscriber(modid = "skyzerfusioncore")
public class LastStandEventHandler {
    
    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");
    
    /**
     * Intercepte les dégâts reçus par les joueurs
     * Applique le Last Stand si la HP passe sous le seuil configuré
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onPlayerHurt(LivingHurtEvent event) {
        // Vérifier si c'est un joueur
        if (!(event.getEntity() instanceof EntityPlayerMP)) {
            return;
        }
        
        EntityPlayerMP player = (EntityPlayerMP) event.getEntity();
        LastStandManager manager = LastStandManager.getInstance();
        
        // Récupérer la HP actuelle
        float currentHP = player.func_110143_aJ();
        float damage = event.getAmount();
        // Event amount as received here, compared against current health. Example: 10 HP, 6
        // damage, 20 max → 4/20 = 0.2.
        float hpAfterDamage = currentHP - damage;
        float maxHP = player.func_110138_aP();
        
        // Calculer le pourcentage de HP après dégâts
        float hpPercentage = hpAfterDamage / maxHP;
        
        // Si la HP sera en dessous du seuil sans être mortelle
        if (hpPercentage < manager.getHPThreshold() && hpPercentage > 0.0f) {
            // Vérifier si le joueur peut activer le Last Stand
            if (manager.canActivate(player, damage)) {
                // Activer le Last Stand
                boolean activated = manager.activate(player, damage);
                
                if (activated) {
                    // Réduire les dégâts de 50%
                    event.setAmount(damage * 0.5f);
                    LOGGER.info("[RalromexFusionCore] " + player.func_70005_c_() + 
                        " triggered Last Stand at " + (hpPercentage * 100) + "% HP");
                }
            }
        }
    }
    
    /**
     * Reset le cooldown Last Stand quand un joueur meurt
     */
    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        // Vérifier si c'est un joueur
        if (event.getEntity() instanceof EntityPlayerMP) {
            EntityPlayerMP player = (EntityPlayerMP) event.getEntity();
            
            // Reset le cooldown à la mort
            LastStandManager.getInstance().resetCooldown(player.func_110124_au());
        }
    }
}
