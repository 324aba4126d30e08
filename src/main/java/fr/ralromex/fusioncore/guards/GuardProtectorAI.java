package fr.ralromex.fusioncore.guards;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAITarget;
import net.minecraft.entity.player.EntityPlayer;

/**
 * Protector AI that makes guards defend their owner.
 *
 * Only active while the guard is in FOLLOW mode (guardMode=0). Priority order:
 * 1. Entity attacking owner (immediate priority)
 * 2. Entity recently attacked by owner (only in PROTECTOR mode, attackMode=1)
 */
public class GuardProtectorAI extends EntityAITarget {

    private final EntityGuard guard;
    private EntityLivingBase targetEntity;
    /**
     * Starts at 0, so the first call runs a full check.
     */
    private int checkDelay = 0;

    public GuardProtectorAI(EntityGuard guard) {
        super(guard, false);
        this.guard = guard;
        // Mutex bit 1, the same value GuardHurtByTargetAI sets.
        this.func_75248_a(1);
    }

    @Override
    public boolean func_75250_a() {
        // Only in FOLLOW mode (guardMode = 0)
        if (guard.getGuardMode() != 0) {
            // This test sits before the delay counter, so outside FOLLOW mode the counter does not
            // move.
            return false;
        }

        // Check cooldown
        if (checkDelay-- > 0) {
            return false;
        }
        checkDelay = 5;

        EntityPlayer owner = guard.getOwner();
        if (owner == null) {
            return false;
        }

        // Priority 1: Entity attacking owner
        EntityLivingBase ownerAttacker = owner.func_70643_av();
        if (ownerAttacker != null && ownerAttacker.func_70089_S() && canAttackEntity(ownerAttacker)) {
            targetEntity = ownerAttacker;

            // Override current target if different
            EntityLivingBase currentTarget = guard.func_70638_az();
            if (currentTarget != null && currentTarget != ownerAttacker) {
                // Clearing a different target lets the owner's attacker take over when this task
                // starts.
                guard.func_70624_b(null);
            }

            return true;
        }

        // Priority 2: Entity attacked by owner (if attackMode is PROTECTOR)
        if (guard.getAttackMode() == 1) {
            EntityLivingBase ownerTarget = owner.func_110144_aD();
            if (ownerTarget != null && ownerTarget.func_70089_S() && canAttackEntity(ownerTarget)) {
                // Only if owner attacked it recently (within 100 ticks)
                int ticksSinceAttack = owner.field_70173_aa - owner.func_142013_aG();
                if (ticksSinceAttack < 100) {
                    targetEntity = ownerTarget;
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void func_75249_e() {
        // targetEntity is never cleared, so it always holds the entity chosen by the last
        // successful check.
        this.field_75299_d.func_70624_b(targetEntity);
        super.func_75249_e();
    }

    /**
     * Checks if an entity can be attacked by the guard
     */
    private boolean canAttackEntity(EntityLivingBase entity) {
        if (entity == null) {
            return false;
        }

        if (!entity.func_70089_S()) {
            return false;
        }

        if (entity == guard) {
            return false;
        }

        if (entity instanceof EntityGuard) {
            return false;
        }

        if (entity instanceof EntityPlayer) {
            EntityPlayer player = (EntityPlayer) entity;
            if (guard.getOwnerUUID() != null && player.func_110124_au().equals(guard.getOwnerUUID())) {
                return false;
            }
        }

        if (GuardWhitelistManager.isWhitelisted(entity)) {
            return false;
        }

        return true;
    }
}
