// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.entity;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.EntitySkeleton;
import net.minecraft.entity.monster.EntityWitherSkeleton;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/** Entity names and classes: the vanilla ones the mod names plus mod entities from ForgeRegistries.ENTITIES. */
public class EntityList {
    /**
     * Only these four vanilla names, plus whatever Forge lists, are known in this stub, unlike
     * Minecraft, which registers every vanilla entity type.
     */
    private static final Map<ResourceLocation, Class<? extends Entity>> VANILLA = new LinkedHashMap<ResourceLocation, Class<? extends Entity>>();
    static {
        VANILLA.put(new ResourceLocation("item"), EntityItem.class);
        VANILLA.put(new ResourceLocation("zombie"), EntityZombie.class);
        VANILLA.put(new ResourceLocation("skeleton"), EntitySkeleton.class);
        VANILLA.put(new ResourceLocation("wither_skeleton"), EntityWitherSkeleton.class);
    }
    public static final ResourceLocation field_191307_a = new ResourceLocation("lightning_bolt");
    public static final ResourceLocation field_191308_b = new ResourceLocation("player");

    private static Map<ResourceLocation, Class<? extends Entity>> all() {
        Map<ResourceLocation, Class<? extends Entity>> map = new LinkedHashMap<ResourceLocation, Class<? extends Entity>>(VANILLA);
        for (EntityEntry e : ForgeRegistries.ENTITIES) map.put(e.getRegistryName(), e.getEntityClass());
        return map;
    }

    /** getKey of an entity's class, or null (players have none). */
    public static ResourceLocation func_191301_a(Entity entity) { return func_191306_a(entity.getClass()); }

    public static ResourceLocation func_191306_a(Class<? extends Entity> cls) {
        for (Map.Entry<ResourceLocation, Class<? extends Entity>> e : all().entrySet()) if (e.getValue() == cls) return e.getKey();
        return null;
    }

    /** getEntityString: the name path, or null. */
    public static String func_75621_b(Entity entity) {
        ResourceLocation key = func_191301_a(entity);
        return key == null ? null : key.func_110623_a();
    }

    public static Set<ResourceLocation> func_180124_b() {
        Set<ResourceLocation> names = new LinkedHashSet<ResourceLocation>(all().keySet());
        names.add(field_191307_a);
        names.add(field_191308_b);
        return names;
    }

    /** createEntityByIDFromName: a new entity of that name in the world, or null. */
    public static Entity func_188429_b(ResourceLocation key, World world) {
        Class<? extends Entity> cls = all().get(key);
        if (cls == null) return null;
        try {
            return cls.getConstructor(World.class).newInstance(world);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
