// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.entity;

/** A mob that shoots. */
public interface IRangedAttackMob {
    void func_82196_d(EntityLivingBase target, float distanceFactor);
    void func_184724_a(boolean swingingArms);
}
