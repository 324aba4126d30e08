// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.IRangedAttackMob;
import net.minecraft.world.World;

/** A vanilla hostile undead mob (melee only in the stand-in). */
public class EntityWitherSkeleton extends EntityMob implements IRangedAttackMob {
    public EntityWitherSkeleton(World worldIn) {
        super(worldIn);
        func_70105_a(0.7F, 2.4F);
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(4.0D);
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.25D);
        func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(16.0D);
    }

    @Override
    public boolean func_70662_br() { return true; }
    public void func_82196_d(EntityLivingBase target, float distanceFactor) { func_70652_k(target); }
    public void func_184724_a(boolean swingingArms) { }
}
