package fr.ralromex.fusioncore.guards;

import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.player.EntityPlayer;

/**
 * IA pour suivre le joueur propriétaire de la garde
 */
public class EntityAIFollowOwner extends EntityAIBase {
    private final EntityGuard guard;
    private final double followSpeed;
    private final float stopDistance;
    private final float maxDistance;
    
    public EntityAIFollowOwner(EntityGuard guard, double speed, float stopDist, float maxDist) {
        this.guard = guard;
        this.followSpeed = speed;
        this.stopDistance = stopDist;
        this.maxDistance = maxDist;
        // Mutex 0 blocks no other task, so the wander task at priority 2 can run alongside this
        // one.
        this.func_75248_a(0); // Peut fonctionner en parallèle
    }
    
    @Override
    public boolean func_75250_a() {
        EntityPlayer owner = guard.getOwner();
        if (owner == null || !owner.func_70089_S()) return false;
        
        // Suivre uniquement si en mode FOLLOW
        if (guard.getGuardMode() != EntityGuard.MODE_FOLLOW) return false;
        
        // Ne pas suivre si en train d'attaquer
        if (guard.func_70638_az() != null) return false;
        
        return true;
    }
    
    @Override
    public boolean func_75253_b() {
        EntityPlayer owner = guard.getOwner();
        if (owner == null || !owner.func_70089_S()) return false;
        
        // Arrêter si une cible apparaît
        if (guard.func_70638_az() != null) return false;
        
        // Arrêter si on n'est plus en mode FOLLOW
        if (guard.getGuardMode() != EntityGuard.MODE_FOLLOW) return false;
        
        return true;
    }
    
    @Override
    public void func_75251_c() {
        // Clearing the path when the task stops keeps the guard from walking on toward the owner
        // after a target appears or the mode changes.
        guard.func_70661_as().func_75499_g();
    }
    
    @Override
    public void func_75246_d() {
        EntityPlayer owner = guard.getOwner();
        if (owner == null) return;
        
        // Si on a une cible d'attaque, ne pas suivre
        if (guard.func_70638_az() != null) {
            guard.func_70661_as().func_75499_g();
            return;
        }
        
        // With the values EntityGuard passes (stop 7, max 20): at 25 blocks it teleports onto the
        // owner, at 12 it paths at followSpeed, and at 5 it leaves navigation as is.
        double distance = guard.func_70032_d(owner);
        
        // Si trop loin, se téléporter
        if (distance > maxDistance) {
            // The guard keeps its own yaw and pitch. Only the position is copied from the owner.
            guard.func_70012_b(owner.field_70165_t, owner.field_70163_u, owner.field_70161_v, guard.field_70177_z, guard.field_70125_A);
        }
        else if (distance > stopDistance) {
            guard.func_70661_as().func_75497_a(owner, followSpeed);
        }
    }
}
