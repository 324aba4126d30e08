// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.util;

import java.util.function.Predicate;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;

public final class EntitySelectors {
    /** Every entity but a spectating player. */
    public static final Predicate<Entity> field_180132_d =
            e -> !(e instanceof EntityPlayer) || !((EntityPlayer) e).func_175149_v();

    private EntitySelectors() {}
}
