package fr.ralromex.fusioncore.combat;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod.EventBusSubscriber(modid = "skyzerfusioncore")
public class ComboEventHandler {
    
    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");
    
    /**
     * Appelé quand un joueur attaque une entité
     * On enregistre le hit dans le système de combo
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onPlayerAttack(LivingAttackEvent event) {
        // LOW priority lets handlers at higher priority cancel the attack first. Cancelled events
        // are not delivered to this listener, so those hits never add to the combo.
        if (event.getSource().func_76346_g() instanceof EntityPlayerMP) {
            EntityPlayerMP player = (EntityPlayerMP) event.getSource().func_76346_g();
            
            // Vérifier que ce n'est pas sur soi-même
            if (event.getEntity() instanceof EntityLivingBase && event.getEntity() != player) {
                // Enregistrer le hit
                ComboManager.getInstance().registerHit(player);
            }
        }
    }
    
    /**
     * Dodge roll : aucun dégât pendant les i-frames
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onDodgeIFrames(LivingAttackEvent event) {
        if (event.getEntity() instanceof EntityPlayerMP && DodgeRollManager.getInstance().hasIFrames(event.getEntity().func_110124_au())) {
            event.setCanceled(true);
        }
    }
    
    /**
     * Appelé quand un joueur inflige des dégâts
     * On applique le multiplicateur Berserk et le lifesteal
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onEntityHurt(LivingHurtEvent event) {
        // HIGH priority applies the multiplier before normal-priority listeners read or change the
        // amount.
        if (event.getSource().func_76346_g() instanceof EntityPlayerMP) {
            EntityPlayerMP player = (EntityPlayerMP) event.getSource().func_76346_g();
            
            ComboManager comboManager = ComboManager.getInstance();
            
            // Appliquer le bonus de dégâts (+25% à 10 combo)
            float damageMultiplier = comboManager.getDamageMultiplier(player.func_110124_au());
            if (damageMultiplier > 1.0F) {
                float originalDamage = event.getAmount();
                float newDamage = originalDamage * damageMultiplier;
                event.setAmount(newDamage);
            }
            
            // Appliquer le lifesteal (5% à 25 combo)
            float lifesteal = comboManager.calculateLifesteal(player.func_110124_au(), event.getAmount());
            if (lifesteal > 0) {
                player.func_70691_i(lifesteal);
            }
        }
    }
    
    /**
     * Combo x50 : le prochain coup est critique
     */
    @SubscribeEvent
    public static void onCriticalHit(net.minecraftforge.event.entity.player.CriticalHitEvent event) {
        if (ComboManager.getInstance().shouldForceCritical(event.getEntityPlayer().func_110124_au())) {
            event.setResult(net.minecraftforge.fml.common.eventhandler.Event.Result.ALLOW);
            event.setDamageModifier(1.5F);
        }
    }
    
    /**
     * Appelé quand un joueur meurt
     * On reset son combo
     */
    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof EntityPlayer) {
            EntityPlayer player = (EntityPlayer) event.getEntity();
            // Any player death goes through the manager's reset. A player with no combo entry is
            // left untouched, and no entry is created.
            ComboManager.getInstance().resetCombo(player.func_110124_au());
        }
    }
}
