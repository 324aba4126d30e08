// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.network.datasync;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.entity.Entity;

/** Entity-synchronised values, kept in a map (client and server share the entity here). */
public class EntityDataManager {
    private static final Map<Class<?>, Integer> NEXT_ID = new HashMap<>();
    private final Entity entity;
    private final Map<DataParameter<?>, Object> values = new HashMap<>();

    public EntityDataManager(Entity entity) { this.entity = entity; }

    public static synchronized <T> DataParameter<T> func_187226_a(Class<? extends Entity> clazz, DataSerializer<T> serializer) { // createKey
        int id = 0;
        for (Class<?> c = clazz; c != null; c = c.getSuperclass())
            if (NEXT_ID.containsKey(c)) { id = NEXT_ID.get(c); break; }
        // The game throws for ids above 254; no limit here.
        NEXT_ID.put(clazz, id + 1);
        return new DataParameter<>(id);
    }

    public <T> void func_187214_a(DataParameter<T> key, T value) {  // register
        if (values.containsKey(key)) throw new IllegalArgumentException("Duplicate id value for " + key.func_187155_a() + "!");
        values.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T func_187225_a(DataParameter<T> key) {             // get
        if (!values.containsKey(key)) throw new IllegalArgumentException("Unregistered data parameter " + key.func_187155_a() + " on " + entity);
        return (T) values.get(key);
    }

    public <T> void func_187227_b(DataParameter<T> key, T value) {  // set
        if (!values.containsKey(key)) throw new IllegalArgumentException("Unregistered data parameter " + key.func_187155_a() + " on " + entity);
        // Only the map changes; the game's set also flags the entry dirty for syncing and notifies
        // the entity.
        if (!java.util.Objects.equals(values.get(key), value)) values.put(key, value);
    }
}
