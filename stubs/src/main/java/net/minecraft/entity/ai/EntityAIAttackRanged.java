// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IRangedAttackMob;

/** Walks toward the target and shoots at it every interval when in range. */
public class EntityAIAttackRanged extends EntityAIBase {
    private final EntityLiving entity;
    private final IRangedAttackMob attacker;
    private final double speed;
    private final int interval;
    private final float maxDistance;
    private int cooldown = -1;

    public EntityAIAttackRanged(IRangedAttackMob attacker, double speed, int interval, float maxDistance) {
        this.attacker = attacker;
        this.entity = (EntityLiving) attacker;
        this.speed = speed; this.interval = interval; this.maxDistance = maxDistance;
        func_75248_a(3);
    }

    @Override
    public boolean func_75250_a() {
        EntityLivingBase target = entity.func_70638_az();
        return target != null && target.func_70089_S();
    }

    @Override
    public void func_75251_c() { cooldown = -1; attacker.func_184724_a(false); }

    @Override
    public void func_75246_d() {
        EntityLivingBase target = entity.func_70638_az();
        if (target == null) return;
        double dist = entity.func_70032_d(target);
        if (dist > maxDistance) entity.func_70661_as().func_75497_a(target, speed);
        else entity.func_70661_as().func_75499_g();
        // Shots need no line of sight here and come at a fixed interval; Minecraft requires sight
        // and scales the delay with distance.
        if (--cooldown <= 0 && dist <= maxDistance) {
            attacker.func_82196_d(target, (float) Math.max(0.1D, Math.min(1.0D, dist / maxDistance)));
            cooldown = interval;
        }
    }
}
