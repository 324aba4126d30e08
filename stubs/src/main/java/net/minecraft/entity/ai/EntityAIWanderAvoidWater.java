// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityCreature;

/** Now and then walks to a random spot up to 10 blocks away. */
public class EntityAIWanderAvoidWater extends EntityAIBase {
    private final EntityCreature entity;
    private final double speed;
    private double x, z;

    public EntityAIWanderAvoidWater(EntityCreature creature, double speed) {
        this.entity = creature; this.speed = speed;
        func_75248_a(1);
    }

    @Override
    public boolean func_75250_a() {
        if (entity.func_70681_au().nextInt(120) != 0) return false;
        x = entity.field_70165_t + entity.func_70681_au().nextInt(21) - 10;
        z = entity.field_70161_v + entity.func_70681_au().nextInt(21) - 10;
        return true;
    }

    @Override
    public boolean func_75253_b() { return !entity.func_70661_as().func_75500_f(); }
    @Override
    public void func_75249_e() { entity.func_70661_as().func_75492_a(x, entity.field_70163_u, z, speed); }
}
