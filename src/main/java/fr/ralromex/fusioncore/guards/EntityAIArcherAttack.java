package fr.ralromex.fusioncore.guards;

import net.minecraft.entity.ai.EntityAIAttackRanged;

/**
 * Custom AI pour que l'archer puisse s'éloigner naturellement de sa cible
 * tout en continuant à tirer
 */
public class EntityAIArcherAttack extends EntityAIAttackRanged {
    private final EntityGuard guard;
    
    public EntityAIArcherAttack(EntityGuard guard, double speedModifier, int attackInterval, float maxAttackDistance) {
        super(guard, speedModifier, attackInterval, maxAttackDistance);
        this.guard = guard;
    }
    
    @Override
    public void func_75246_d() {
        // Appeler la méthode parent pour gérer le tir
        super.func_75246_d();
        
        if (guard.func_70638_az() != null) {
            double distance = guard.func_70032_d(guard.func_70638_az());
            
            // Si trop proche, reculer en se déplaçant vers l'arrière
            if (distance < 8.0) {
                // This runs after the parent update, so the backward step (-0.5 forward, no
                // sideways part) comes after the parent's own movement whenever the target is
                // closer than 8 blocks.
                guard.func_70605_aq().func_188488_a(-0.5F, 0.0F);
            }
        }
    }
}
