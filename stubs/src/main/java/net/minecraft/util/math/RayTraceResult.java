// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.util.math;

import net.minecraft.entity.Entity;

public class RayTraceResult {
    public Vec3d field_72307_f;
    public Entity field_72308_g;

    /** A block hit at that point. */
    public RayTraceResult(Vec3d hit) {
        this.field_72307_f = hit;
    }

    public RayTraceResult(Entity entity) {
        this(new Vec3d(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v));
        this.field_72308_g = entity;
    }
}
