// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.entity.ai;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;

/** Faces the closest entity of a class within range now and then. */
public class EntityAIWatchClosest extends EntityAIBase {
    private final EntityLiving entity;
    private final Class<? extends Entity> watchedClass;
    private final float maxDistance;
    private Entity closest;
    private int lookTime;

    public EntityAIWatchClosest(EntityLiving entity, Class<? extends Entity> watchTarget, float maxDistance) {
        this.entity = entity; this.watchedClass = watchTarget; this.maxDistance = maxDistance;
        func_75248_a(2);
    }

    @Override
    public boolean func_75250_a() {
        if (entity.func_70681_au().nextFloat() >= 0.02F || entity.field_70170_p == null) return false;
        closest = null;
        List<? extends Entity> list = entity.field_70170_p.func_72872_a(watchedClass, entity.func_174813_aQ().func_186662_g(maxDistance));
        for (Entity e : list) {
            if (e != entity && (closest == null || entity.func_70068_e(e) < entity.func_70068_e(closest))) closest = e;
        }
        return closest != null;
    }

    /**
     * Minecraft's task also stops once the watched entity is beyond maxDistance; this stub keeps
     * looking at any range.
     */
    @Override
    public boolean func_75253_b() { return closest != null && closest.func_70089_S() && lookTime > 0; }
    /**
     * Always 40 ticks here; Minecraft draws 40 to 79.
     */
    @Override
    public void func_75249_e() { lookTime = 40; }
    @Override
    public void func_75251_c() { closest = null; }
    @Override
    public void func_75246_d() {
        --lookTime;
        double dx = closest.field_70165_t - entity.field_70165_t, dz = closest.field_70161_v - entity.field_70161_v;
        entity.func_70034_d((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
    }
}
