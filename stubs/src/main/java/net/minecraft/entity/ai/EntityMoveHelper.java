// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLiving;

/** Applies a strafe (forward/sideways, relative to the yaw) for one tick. */
public class EntityMoveHelper {
    protected final EntityLiving field_75648_a;
    private float forward, strafe;

    public EntityMoveHelper(EntityLiving entity) { this.field_75648_a = entity; }

    /** strafe. */
    public void func_188488_a(float forward, float strafe) { this.forward = forward; this.strafe = strafe; }

    /** onUpdateMoveHelper. */
    public void func_75641_c() {
        if (forward == 0.0F && strafe == 0.0F) return;
        double step = field_75648_a.getMoveSpeed() * 0.5D;
        double yaw = Math.toRadians(field_75648_a.field_70177_z);
        double sin = Math.sin(yaw), cos = Math.cos(yaw);
        field_75648_a.field_70165_t += (strafe * cos - forward * sin) * step;
        field_75648_a.field_70161_v += (forward * cos + strafe * sin) * step;
        forward = strafe = 0.0F;
    }
}
