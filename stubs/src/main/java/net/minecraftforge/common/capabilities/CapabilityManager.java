// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraftforge.fml.common.Loader;

public class CapabilityManager {
    public static final CapabilityManager INSTANCE = new CapabilityManager();

    private final Map<String, Capability<?>> providers = new ConcurrentHashMap<>();

    /** Makes the capability and sets every static @CapabilityInject(type) field of the mod's classes. */
    public <T> void register(Class<T> type, Capability.IStorage<T> storage, Callable<? extends T> factory) {
        String name = type.getName().intern();
        if (providers.containsKey(name)) {
            throw new IllegalArgumentException("Cannot register a capability implementation multiple times : " + name);
        }
        // The storage and factory are dropped; Forge keeps them in the Capability for getStorage
        // and getDefaultInstance.
        Capability<T> cap = new Capability<>(name);
        providers.put(name, cap);
        for (Class<?> cls : Loader.modClasses()) {
            Field[] fields;
            try {
                fields = cls.getDeclaredFields();
            } catch (Throwable t) {
                continue;
            }
            for (Field f : fields) {
                CapabilityInject inject = f.getAnnotation(CapabilityInject.class);
                // Only static fields are set; Forge also calls static methods annotated with
                // @CapabilityInject.
                if (inject == null || inject.value() != type || !Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    f.set(null, cap);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
