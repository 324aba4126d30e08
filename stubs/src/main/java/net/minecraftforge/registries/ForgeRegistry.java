// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.util.ResourceLocation;

/** A name-keyed registry in registration order; re-registering a name replaces the entry. */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final Map<ResourceLocation, V> byKey = new LinkedHashMap<>();

    @Override
    public synchronized void register(V value) {
        ResourceLocation key = value instanceof IForgeRegistryEntry ? ((IForgeRegistryEntry<?>) value).getRegistryName() : null;
        if (key == null) {
            throw new IllegalArgumentException("Registry entry without a registry name: " + value);
        }
        register(key, value);
    }

    @Override
    public synchronized void register(ResourceLocation key, V value) {
        // A name that is already present is silently overwritten here, while Forge's registry
        // throws IllegalArgumentException for a second entry under one name unless overrides are
        // allowed.
        byKey.put(key, value);
    }

    @Override
    public synchronized boolean containsKey(ResourceLocation key) {
        return byKey.containsKey(key);
    }

    @Override
    public synchronized V getValue(ResourceLocation key) {
        return byKey.get(key);
    }

    @Override
    public synchronized Set<ResourceLocation> getKeys() {
        return Collections.unmodifiableSet(new java.util.LinkedHashSet<>(byKey.keySet()));
    }

    @Override
    public synchronized Collection<V> getValuesCollection() {
        return Collections.unmodifiableList(new ArrayList<>(byKey.values()));
    }

    @Override
    public List<V> getValues() {
        return new ArrayList<>(getValuesCollection());
    }

    @Override
    public Iterator<V> iterator() {
        return getValuesCollection().iterator();
    }
}
