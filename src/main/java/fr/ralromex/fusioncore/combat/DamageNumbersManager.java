package fr.ralromex.fusioncore.combat;

import fr.ralromex.fusioncore.core.ConfigManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Gestionnaire des damage numbers (popups)
 * Stocke les damage numbers actifs et les met à jour
 * 
 * IMPORTANT: Cette classe est UNIQUEMENT utilisée côté CLIENT
 */
@SideOnly(Side.CLIENT)
public class DamageNumbersManager {
    
    /**
     * Unused in the shown code; kept with the same logger name as the other combat classes.
     */
    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");
    
    /**
     * Created lazily on first getInstance() call, with no synchronization, so it should only be
     * reached from the client thread.
     */
    private static DamageNumbersManager instance;
    
    /** Liste des damage numbers actifs */
    private final List<DamageNumber> damageNumbers;
    
    /** Config manager */
    private final ConfigManager config;
    
    private DamageNumbersManager() {
        this.damageNumbers = new ArrayList<>();
        // The config instance is captured once, but its values are read on every call, so edits
        // show up on live numbers.
        this.config = ConfigManager.getInstance();
    }
    
    public static DamageNumbersManager getInstance() {
        if (instance == null) {
            instance = new DamageNumbersManager();
        }
        return instance;
    }
    
    /**
     * Ajoute un damage number pour une entité
     * 
     * @param entity L'entité qui a pris des dégâts
     * @param damage Le montant de dégâts
     * @param source La source des dégâts
     * @param isCritical Si c'était un coup critique
     */
    public void addDamageNumber(EntityLivingBase entity, float damage, DamageSource source, boolean isCritical) {
        // Vérifier si les damage numbers sont activés
        if (!config.getBoolean("damageNumbers.enabled", true)) {
            return;
        }
        
        // Déterminer le type de damage
        DamageNumber.DamageType damageType;
        // A critical hit always shows as CRITICAL, whatever the damage source would have given.
        if (isCritical) {
            damageType = DamageNumber.DamageType.CRITICAL;
        } else {
            damageType = DamageNumber.DamageType.fromDamageSource(source);
        }
        
        // Position avec légère variation aléatoire
        double offsetX = (Math.random() - 0.5) * 0.5;
        // Each horizontal offset is in [-0.25, 0.25), so several hits on one entity spread out
        // instead of stacking.
        double offsetZ = (Math.random() - 0.5) * 0.5;
        
        // Y is the sum of the two entity values plus 0.5, so the number spawns half a block above
        // that point.
        DamageNumber damageNumber = new DamageNumber(
            entity.field_70165_t + offsetX,
            entity.field_70163_u + entity.field_70131_O + 0.5,
            entity.field_70161_v + offsetZ,
            damage,
            damageType
        );
        
        this.damageNumbers.add(damageNumber);
    }
    
    /**
     * Met à jour tous les damage numbers et supprime ceux qui sont expirés
     */
    public void update() {
        // Read on every update rather than cached, so a changed duration also applies to numbers
        // already shown.
        double duration = config.getDouble("damageNumbers.duration", 2.0);
        
        Iterator<DamageNumber> iterator = damageNumbers.iterator();
        while (iterator.hasNext()) {
            DamageNumber dmg = iterator.next();
            
            // Mettre à jour l'état
            dmg.update(duration);
            
            // Supprimer si expiré
            if (dmg.shouldRemove(duration)) {
                // Removing through the iterator is required; calling damageNumbers.remove here
                // would throw ConcurrentModificationException.
                iterator.remove();
            }
        }
    }
    
    /**
     * Retourne la liste des damage numbers actifs
     * 
     * @return Liste des damage numbers
     */
    public List<DamageNumber> getDamageNumbers() {
        // Returns the live list, not a copy; callers must not keep iterating it while update()
        // removes entries.
        return damageNumbers;
    }
    
    /**
     * Nettoie tous les damage numbers
     */
    public void clear() {
        damageNumbers.clear();
    }
    
    /**
     * Récupère le multiplicateur de taille depuis la config
     * 
     * @return Multiplicateur de taille
     */
    public double getSizeMultiplier() {
        // Read from config on each call, so the renderer picks up changes without a restart.
        return config.getDouble("damageNumbers.sizeMultiplier", 1.0);
    }
}
