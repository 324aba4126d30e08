package fr.ralromex.fusioncore.combat;

import net.minecraft.util.DamageSource;

/**
 * Représente un nombre de dégâts à afficher
 */
public class DamageNumber {
    
    // Type de dégât (normal, critique, feu, etc.)
    public enum DamageType {
        NORMAL(0xFFFFFF),      // Blanc
        CRITICAL(0xFFFF00),    // Jaune
        FIRE(0xFF0000),        // Rouge
        MAGIC(0x00FFFF);       // Cyan
        
        public final int color;
        
        DamageType(int color) {
            this.color = color;
        }
        
        /**
         * The first matching check wins. A source that passes both checks is shown as FIRE.
         */
        public static DamageType fromDamageSource(DamageSource source) {
            if (source.func_76347_k()) {
                return FIRE;
            }
            if (source.func_82725_o() || source.func_151517_h()) {
                return MAGIC;
            }
            return NORMAL;
        }
    }
    
    // Position et données
    public final double x, y, z;
    public final float damage;
    public final DamageType type;
    /**
     * Wall-clock milliseconds at construction. Age and animation come from this value, not from
     * game ticks.
     */
    public final long spawnTime;
    
    // Animation
    public double offsetY = 0.0;  // Décalage vertical pour l'animation
    public float scale = 1.0f;    // Échelle (pour l'effet de pop)
    
    public DamageNumber(double x, double y, double z, float damage, DamageType type) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.damage = damage;
        this.type = type;
        this.spawnTime = System.currentTimeMillis();
    }
    
    /**
     * Calcule l'âge du nombre en secondes
     */
    public float getAge() {
        return (System.currentTimeMillis() - spawnTime) / 1000.0f;
    }
    
    /**
     * Détermine si le nombre doit être supprimé
     */
    public boolean shouldRemove(double duration) {
        return getAge() >= duration;
    }
    
    /**
     * Met à jour l'animation du nombre
     */
    public void update(double duration) {
        // With a duration of 2 s: at 1 s the number has risen 0.75 blocks at full size. At 1.7 s
        // progress is 0.85 and scale is 0.5. From 2 s on, progress is capped at 1 and scale is 0.
        float age = getAge();
        float progress = Math.min(age / (float) duration, 1.0f);
        
        // Animation de montée (monte vers le haut)
        offsetY = progress * 1.5; // Monte de 1.5 blocs
        
        // Fade out progressif (taille diminue légèrement)
        if (progress > 0.7f) {
            // Scale only shrinks after 70 percent of the duration. Before that it keeps its
            // initial 1.0.
            scale = 1.0f - (progress - 0.7f) / 0.3f; // Réduit après 70%
        }
    }
}
