// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.player.EntityPlayer;

/** Base of target-choosing tasks: keeps the target while it lives and stays in follow range. */
public abstract class EntityAITarget extends EntityAIBase {
    protected final EntityCreature field_75299_d;
    protected boolean field_75297_f;
    protected EntityLivingBase field_188509_g;

    public EntityAITarget(EntityCreature creature, boolean checkSight) { this(creature, checkSight, false); }
    public EntityAITarget(EntityCreature creature, boolean checkSight, boolean onlyNearby) {
        this.field_75299_d = creature;
        this.field_75297_f = checkSight;
    }

    @Override
    public boolean func_75253_b() {
        EntityLivingBase target = field_75299_d.func_70638_az();
        if (target == null) target = field_188509_g;
        if (target == null || !target.func_70089_S()) return false;
        double range = func_111175_f();
        if (field_75299_d.func_70068_e(target) > range * range) return false;
        if (target instanceof EntityPlayer && ((EntityPlayer) target).func_184812_l_()) return false;
        field_75299_d.func_70624_b(target);
        return true;
    }

    /** getTargetDistance: the follow range. */
    protected double func_111175_f() { return field_75299_d.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111126_e(); }

    @Override
    public void func_75249_e() { }

    @Override
    public void func_75251_c() {
        field_75299_d.func_70624_b(null);
        field_188509_g = null;
    }

    /** isSuitableTarget: alive, not itself, not a creative player, seen when sight is checked. */
    protected boolean func_75296_a(EntityLivingBase target, boolean includeInvincibles) {
        if (target == null || target == field_75299_d || !target.func_70089_S()) return false;
        if (!includeInvincibles && target instanceof EntityPlayer && ((EntityPlayer) target).func_184812_l_()) return false;
        return !field_75297_f || field_75299_d.func_70685_l(target);
    }
}
