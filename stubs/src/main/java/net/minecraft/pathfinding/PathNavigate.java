// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.pathfinding;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;

/** Navigation without pathfinding: walks straight toward a point or an entity. */
public class PathNavigate {
    protected final EntityLiving field_75515_a;
    private Entity targetEntity;
    private double x, y, z, speed;
    private boolean active;

    public PathNavigate(EntityLiving entity, World world) { this.field_75515_a = entity; }

    /** tryMoveToXYZ. */
    public boolean func_75492_a(double x, double y, double z, double speed) {
        this.targetEntity = null;
        this.x = x; this.y = y; this.z = z; this.speed = speed; this.active = true;
        // Always reports success and sets a straight-line goal, whereas Minecraft's PathNavigate
        // first builds a path and returns false when none can be found.
        return true;
    }

    /** tryMoveToEntityLiving. */
    public boolean func_75497_a(Entity target, double speed) {
        if (target == null) return false;
        func_75492_a(target.field_70165_t, target.field_70163_u, target.field_70161_v, speed);
        this.targetEntity = target;
        return true;
    }

    /** clearPath. */
    public void func_75499_g() { active = false; targetEntity = null; }
    /** noPath. */
    public boolean func_75500_f() { return !active; }

    /** onUpdateNavigation: one step toward the goal. */
    public void func_75501_e() {
        if (!active) return;
        if (targetEntity != null) {
            if (!targetEntity.func_70089_S()) { func_75499_g(); return; }
            x = targetEntity.field_70165_t; y = targetEntity.field_70163_u; z = targetEntity.field_70161_v;
        }
        EntityLiving e = field_75515_a;
        double dx = x - e.field_70165_t, dz = z - e.field_70161_v;
        double dist = Math.sqrt(dx * dx + dz * dz);
        double stop = targetEntity != null ? (e.field_70130_N + targetEntity.field_70130_N) / 2.0D + 0.5D : 0.5D;
        if (dist <= stop) { func_75499_g(); return; }
        double step = Math.min(dist - stop * 0.5D, e.getMoveSpeed() * speed * 0.5D);
        // The entity is moved by changing its position directly, with no collision check.
        e.field_70165_t += dx / dist * step;
        e.field_70161_v += dz / dist * step;
        e.field_70177_z = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        e.func_70034_d(e.field_70177_z);
        if (y > e.field_70163_u + 0.5D && e.field_70122_E && e.field_70170_p != null
                && !e.field_70170_p.func_175623_d(new net.minecraft.util.math.BlockPos((int) Math.floor(e.field_70165_t + dx / dist), (int) Math.floor(e.field_70163_u), (int) Math.floor(e.field_70161_v + dz / dist)))) {
            e.field_70181_x = 0.42D;
        }
    }
}
