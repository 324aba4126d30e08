package fr.ralromex.fusioncore.combat;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Gestionnaire d'événements pour les dégâts
 * Écoute LivingHurtEvent pour afficher les nombres de dégâts
 */
@SideOnly(Side.CLIENT)
@Mod.EventBusSubscriber(Side.CLIENT)
public class DamageEventHandler {
    
    /**
     * The amount seen here is whatever higher-priority listeners have left, and lower-priority
     * ones may still change it afterwards.
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        EntityLivingBase entity = event.getEntityLiving();
        float damage = event.getAmount();
        DamageSource source = event.getSource();
        
        if (entity == null) {
            return;
        }
        
        // Déterminer si c'est un coup critique
        boolean isCritical = false;
        
        // Vérifier si c'est un coup critique via le système de combat
        if (source.func_76346_g() != null && source.func_76346_g() instanceof EntityLivingBase) {
            // Si les dégâts sont élevés par rapport à la normale, c'est peut-être un critique
            isCritical = damage > 10.0F;
        }
        
        // Ajouter le nombre de dégâts
        DamageNumbersManager.getInstance().addDamageNumber(entity, damage, source, isCritical);
    }
}
