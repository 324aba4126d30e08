package fr.ralromex.fusioncore.combat;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Handler pour détecter les kills et appliquer les bonus du Kill Streak
 */
@Mod.EventBusSubscriber(modid = "skyzerfusioncore")
public class KillStreakEventHandler {
    
    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");
    
    /**
     * Détecte quand une entité meurt
     * Si c'est un monstre, enregistre le kill pour le attaquant
     * Si c'est un joueur, reset son streak (case: died)
     */
    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void onLivingDeath(LivingDeathEvent event) {
        // Vérifier si la source est un joueur
        if (event.getSource().func_76346_g() instanceof EntityPlayerMP) {
            EntityPlayerMP player = (EntityPlayerMP) event.getSource().func_76346_g();
            
            // Vérifier si c'est un monstre (pas un autre joueur)
            if (event.getEntity() instanceof net.minecraft.entity.EntityLiving) {
                // EntityPlayerMP does not extend EntityLiving, so killing another player never
                // counts toward the streak.
                KillStreakManager.getInstance().registerKill(player);
            }
        }
        
        // Vérifier si c'est un joueur qui est mort
        if (event.getEntity() instanceof EntityPlayerMP) {
            EntityPlayerMP player = (EntityPlayerMP) event.getEntity();
            // If one player kills another, only the victim's streak changes.
            KillStreakManager.getInstance().resetStreak(player);
        }
    }
    
    /**
     * Applique le bonus d'XP (Milestone 5)
     * Augmente l'XP dropé quand il y a un kill
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onXPDrop(LivingExperienceDropEvent event) {
        if (event.getAttackingPlayer() instanceof EntityPlayerMP) {
            EntityPlayerMP player = (EntityPlayerMP) event.getAttackingPlayer();
            KillStreakManager manager = KillStreakManager.getInstance();
            
            // Checked at drop time with >=, so the bonus holds for every kill from the milestone
            // onward until the streak resets.
            if (manager.hasXPBonus(player.func_110124_au())) {
                // Augmenter l'XP de 10%
                int originalXP = event.getDroppedExperience();
                // The int cast rounds down: 15 XP → +1, and anything under 10 XP gets no bonus.
                int bonusXP = (int)(originalXP * 0.1f);
                event.setDroppedExperience(originalXP + bonusXP);
            }
        }
    }
    
    /**
     * Applique le bonus de drop chance (Milestone 10)
     * Augmente la chance de drop d'items
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onLivingDrops(LivingDropsEvent event) {
        if (event.getSource().func_76346_g() instanceof EntityPlayerMP) {
            EntityPlayerMP player = (EntityPlayerMP) event.getSource().func_76346_g();
            KillStreakManager manager = KillStreakManager.getInstance();
            
            // The 25% below is a per-item duplication chance, not a change to the base loot rolls.
            if (manager.hasDropBonus(player.func_110124_au())) {
                // Augmenter les items existants
                for (net.minecraft.entity.item.EntityItem drop : new java.util.ArrayList<>(event.getDrops())) {
                    // 25% de chance de dupliquer cet item
                    if (event.getEntity().field_70170_p.field_73012_v.nextFloat() < 0.25f) {
                        net.minecraft.entity.item.EntityItem newDrop = new net.minecraft.entity.item.EntityItem(
                            event.getEntity().field_70170_p,
                            drop.field_70165_t,
                            drop.field_70163_u,
                            drop.field_70161_v,
                            drop.func_92059_d().func_77946_l()
                        );
                        // Called on each added copy before it is appended to the drops.
                        newDrop.func_174869_p();
                        event.getDrops().add(newDrop);
                    }
                }
            }
        }
    }
}
