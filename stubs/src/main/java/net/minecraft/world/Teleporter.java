// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.world;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.BlockPos;

/** Places an entity arriving in a world; no portals are built in the stand-in. */
public class Teleporter {
    protected final WorldServer field_85192_a;

    public Teleporter(WorldServer world) {
        this.field_85192_a = world;
    }

    /** placeInPortal */
    public void func_180266_a(Entity entity, float rotationYaw) {
        if (!func_180620_b(entity, rotationYaw)) {
            func_85188_a(entity);
            func_180620_b(entity, rotationYaw);
        }
    }

    /** placeInExistingPortal: on the ground at the same x/z. */
    public boolean func_180620_b(Entity entity, float rotationYaw) {
        BlockPos top = field_85192_a.func_175672_r(new BlockPos(entity.field_70165_t, 0, entity.field_70161_v));
        entity.func_70012_b(entity.field_70165_t, top.func_177956_o(), entity.field_70161_v, rotationYaw, entity.field_70125_A);
        return true;
    }

    /** makePortal */
    public boolean func_85188_a(Entity entity) {
        return true;
    }
}
