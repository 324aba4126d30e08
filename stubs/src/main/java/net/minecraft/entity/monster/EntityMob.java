// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.entity.monster;

import java.util.List;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

/**
 * A hostile mob: hits back whoever hurt it, otherwise goes for the nearest survival player within
 * its follow range, walks straight at it and strikes once a second in reach.
 */
public abstract class EntityMob extends EntityCreature implements IMob {
    private int attackCooldown;

    public EntityMob(World worldIn) {
        super(worldIn);
        this.field_70728_aV = 5;
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111264_e);
    }

    /**
     * Minecraft's EntityMob does no targeting, chasing or striking in this method; its mobs get
     * those from AI tasks, which this stub replaces with fixed code.
     */
    @Override
    protected void func_70626_be() {
        super.func_70626_be();
        EntityLivingBase target = func_70638_az();
        if (func_70643_av() != null && func_70643_av().func_70089_S() && func_70643_av() != target) target = func_70643_av();
        if (target != null && (!target.func_70089_S() || target instanceof EntityPlayer && ((EntityPlayer) target).func_184812_l_())) target = null;
        if (target == null && field_70170_p != null && field_70173_aa % 10 == 0) {
            double range = func_110148_a(SharedMonsterAttributes.field_111265_b).func_111126_e();
            List<EntityPlayer> players = field_70170_p.func_72872_a(EntityPlayer.class, func_174813_aQ().func_186662_g(range));
            for (EntityPlayer p : players) {
                if (p.func_70089_S() && !p.func_184812_l_() && (target == null || func_70068_e(p) < func_70068_e(target))) target = p;
            }
        }
        if (target != func_70638_az()) func_70624_b(target);
        if (--attackCooldown < 0) attackCooldown = 0;
        if (target == null) return;
        double reach = field_70130_N * 2.0F * field_70130_N * 2.0F + target.field_70130_N;
        if (func_70068_e(target) <= reach) {
            if (attackCooldown == 0) { attackCooldown = 20; func_70652_k(target); }
        } else {
            func_70661_as().func_75497_a(target, 1.0D);
        }
    }
}
