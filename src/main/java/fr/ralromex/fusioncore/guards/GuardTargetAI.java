package fr.ralromex.fusioncore.guards;

import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAITarget;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.player.EntityPlayer;

/**
 * Custom Target AI for EntityGuard
 * 
 * Targets the nearest visible hostile mob.
 * Filters out the owner, other guards and whitelisted entities.
 */
public class GuardTargetAI extends EntityAITarget {
    
    private final EntityGuard guard;
    
    // Check timer
    private static final int CHECK_DELAY = 5;
    /**
     * Starts at 0, so the first call scans right away.
     */
    private int checkDelay = 0;

    public GuardTargetAI(EntityGuard guard) {
        super(guard, true, false);
        this.guard = guard;
        this.func_75248_a(0); // No mutex bits
    }

    @Override
    public boolean func_75250_a() {
        // This test sits before the timer, so in FOLLOW + PROTECTOR the counter does not advance.
        if (guard.getGuardMode() == 0 && guard.getAttackMode() == 1) {
            // FOLLOW + PROTECTOR = no auto-targeting at all
            return false;
        }
        
        // Check timer
        if (checkDelay-- <= 0) {
            // With <= 0 the counter goes 5,4,3,2,1,0 before the next scan, so a scan runs on every
            // sixth call.
            checkDelay = CHECK_DELAY;

            // Check current target
            EntityLivingBase targetEntity = guard.func_70638_az();

            // An existing target is kept only if it still passes canAttackEntity, so non-hostile
            // targets are not held by this check.
            if (targetEntity != null && targetEntity.func_70089_S() && canAttackEntity(targetEntity)) {
                return true;
            }

            // Look for a new target
            targetEntity = findTargetEntity();

            if (targetEntity != null) {
                this.field_75299_d.func_70624_b(targetEntity);
                return true;
            }
        }

        // Between scans this reports the current target only if this task could attack it.
        EntityLivingBase currentTarget = this.field_75299_d.func_70638_az();
        return currentTarget != null && canAttackEntity(currentTarget);
    }

    /**
     * Finds the closest attackable target nearby
     */
    private EntityLivingBase findTargetEntity() {
        // The search box reaches 32 blocks around the guard. Among candidates that pass all three
        // checks the nearest wins, and on a tie the first one found is kept.
        double distance = 32.0D;
        EntityLivingBase target = null;
        double closestDistance = Double.MAX_VALUE;

        // Get all living entities in range
        List<EntityLivingBase> entities = guard.field_70170_p.func_72872_a(
            EntityLivingBase.class,
            guard.func_174813_aQ().func_186662_g(distance)
        );

        for (EntityLivingBase entity : entities) {
            if (canAttackEntity(entity) && guard.func_70685_l(entity) && this.func_75296_a(entity, false)) {
                double entityDistance = guard.func_70068_e(entity);
                if (target == null || entityDistance < closestDistance) {
                    target = entity;
                    closestDistance = entityDistance;
                }
            }
        }

        return target;
    }

    /**
     * Checks if an entity can be attacked by the guard
     * 
     * - FOLLOW + PROTECTOR mode: no auto-targeting at all
     * - Otherwise: only hostile mobs are attacked
     */
    private boolean canAttackEntity(EntityLivingBase entity) {
        if (entity == null) {
            return false;
        }

        // Skip dead entities
        if (!entity.func_70089_S()) {
            return false;
        }

        // Skip self
        if (entity == guard) {
            return false;
        }

        // Skip other guards (any guard type)
        if (entity instanceof EntityGuard) {
            return false;
        }
        
        if (entity instanceof EntityPlayer) {
            // Check if this is the owner
            EntityPlayer player = (EntityPlayer) entity;
            if (guard.getOwnerUUID() != null && player.func_110124_au().equals(guard.getOwnerUUID())) {
                // Never attack owner
                return false;
            }
        }

        // Check whitelist
        if (GuardWhitelistManager.isWhitelisted(entity)) {
            return false;
        }
        
        // Repeated here so that the continue check also drops targets in FOLLOW + PROTECTOR.
        if (guard.getGuardMode() == 0 && guard.getAttackMode() == 1) {
            // FOLLOW + PROTECTOR mode - don't auto-attack anything
            return false;
        }

        // Allow hostile mobs
        if (entity instanceof EntityMob) {
            return true;
        }

        // Only EntityMob or IMob instances qualify. Players, even ones that are not the owner, are
        // never picked by this task.
        if (entity instanceof IMob) {
            return true;
        }

        // Default: don't attack anything else
        return false;
    }

    @Override
    public boolean func_75253_b() {
        // Stop attacking immediately in FOLLOW + PROTECTOR mode
        if (guard.getGuardMode() == 0 && guard.getAttackMode() == 1) {
            return false;
        }
        
        EntityLivingBase target = this.field_75299_d.func_70638_az();
        
        if (target == null) {
            return false;
        }
        
        // Stop if target is dead
        if (!target.func_70089_S()) {
            return false;
        }
        
        // Stop if target is no longer attackable (whitelisted, owner, etc.)
        if (!canAttackEntity(target)) {
            return false;
        }
        
        return true;
    }

    @Override
    public void func_75251_c() {
        // This clears whatever target the guard has, including one set by another task.
        this.field_75299_d.func_70624_b(null);
    }
}
