// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLiving;

/** Looks around now and then (turns the head only). */
public class EntityAILookIdle extends EntityAIBase {
    private final EntityLiving entity;
    private int idleTime;

    public EntityAILookIdle(EntityLiving entity) { this.entity = entity; func_75248_a(3); }

    @Override
    public boolean func_75250_a() { return entity.func_70681_au().nextFloat() < 0.02F; }
    @Override
    public boolean func_75253_b() { return idleTime >= 0; }
    @Override
    public void func_75249_e() { idleTime = 20 + entity.func_70681_au().nextInt(20); }
    @Override
    public void func_75246_d() { --idleTime; entity.func_70034_d(entity.func_70681_au().nextFloat() * 360.0F); }
}
