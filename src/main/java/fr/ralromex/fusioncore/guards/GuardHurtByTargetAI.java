/*
 * Retaliation targeting for a guard: it fires once per new hit, using the revenge timer to tell a
 * fresh hit from one already answered, and aims at the attacker if the filters below allow it.
 */
package fr.ralromex.fusioncore.guards;

import java.util.UUID;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAITarget;
import net.minecraft.entity.player.EntityPlayer;

/**
 * AI that makes the guard target whatever last attacked it.
 *
 * When a non-whitelisted entity attacks the guard, the guard will immediately
 * switch targeting to the attacker. The owner, other guards and whitelisted
 * entities will never trigger this behavior.
 */
public class GuardHurtByTargetAI extends EntityAITarget {

    private final EntityGuard guard;
    /**
     * Revenge timer value recorded at the last start; it begins at 0.
     */
    private int revengeTimerOld;

    public GuardHurtByTargetAI(EntityGuard guard) {
        super(guard, true);
        this.guard = guard;
        // Mutex bit 1 is the same as GuardProtectorAI's, so these two targeting tasks do not run
        // together.
        this.func_75248_a(1);
    }

    @Override
    public boolean func_75250_a() {
        int revengeTimer = this.guard.func_142015_aE();
        EntityLivingBase revengeTarget = this.guard.func_70643_av();

        // The timer changes on each new hit, so an unchanged value means this attack was already
        // answered.
        if (revengeTimer != this.revengeTimerOld && revengeTarget != null) {
            if (this.canAttackEntity(revengeTarget)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void func_75249_e() {
        this.field_75299_d.func_70624_b(this.guard.func_70643_av());
        // Recorded only after the target is set, so the same hit cannot restart the task.
        this.revengeTimerOld = this.guard.func_142015_aE();
        super.func_75249_e();
    }

    /**
     * Unlike GuardTargetAI, there is no hostility check, so passive mobs and other players that
     * hit the guard become targets.
     */
    private boolean canAttackEntity(EntityLivingBase entity) {
        if (entity == null) {
            return false;
        }

        if (!entity.func_70089_S()) {
            return false;
        }

        if (entity == this.guard) {
            return false;
        }

        if (entity instanceof EntityGuard) {
            return false;
        }

        if (entity instanceof EntityPlayer) {
            EntityPlayer player = (EntityPlayer) entity;
            UUID ownerUUID = this.guard.getOwnerUUID();
            if (ownerUUID != null && player.func_110124_au().equals(ownerUUID)) {
                return false;
            }
        }

        if (GuardWhitelistManager.isWhitelisted(entity)) {
            return false;
        }

        return true;
    }
}
