// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.block.state;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.block.Block;
import net.minecraft.block.properties.IProperty;

/** All states of a block: one shared object per combination of property values. */
public class BlockStateContainer {
    private final Block block;
    private final List<IProperty<?>> properties;
    private final Map<List<Comparable<?>>, StateImplementation> table = new HashMap<>();
    private final List<IBlockState> validStates = new ArrayList<>();

    public BlockStateContainer(Block block, IProperty<?>... properties) {
        this.block = block;
        // Keeps the argument order and checks nothing; vanilla sorts properties by name and
        // validates their names and values.
        this.properties = Collections.unmodifiableList(Arrays.asList(properties));
        build(new ArrayList<>());
    }

    private void build(List<Comparable<?>> prefix) {
        if (prefix.size() == properties.size()) {
            Map<IProperty<?>, Comparable<?>> values = new LinkedHashMap<>();
            for (int i = 0; i < properties.size(); i++) values.put(properties.get(i), prefix.get(i));
            StateImplementation s = new StateImplementation(values);
            table.put(new ArrayList<>(prefix), s);
            validStates.add(s);
            return;
        }
        for (Comparable<?> v : properties.get(prefix.size()).func_177700_c()) {
            prefix.add(v);
            build(prefix);
            prefix.remove(prefix.size() - 1);
        }
    }

    /** getBaseState */
    public IBlockState func_177621_b() { return validStates.get(0); }

    public class StateImplementation implements IBlockState {
        private final Map<IProperty<?>, Comparable<?>> values;

        StateImplementation(Map<IProperty<?>, Comparable<?>> values) {
            this.values = Collections.unmodifiableMap(values);
        }

        @Override
        public Block func_177230_c() { return block; }

        @Override
        public <T extends Comparable<T>> T func_177229_b(IProperty<T> property) {
            Comparable<?> v = values.get(property);
            if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
            return property.func_177699_b().cast(v);
        }

        @Override
        public <T extends Comparable<T>, V extends T> IBlockState func_177226_a(IProperty<T> property, V value) {
            if (!values.containsKey(property))
                throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
            if (!property.func_177700_c().contains(value))
                throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block);
            List<Comparable<?>> key = new ArrayList<>();
            for (IProperty<?> p : properties) key.add(p == property ? value : values.get(p));
            return table.get(key);
        }

        @Override
        public <T extends Comparable<T>> IBlockState func_177231_a(IProperty<T> property) {
            List<T> all = new ArrayList<>(property.func_177700_c());
            T next = all.get((all.indexOf(func_177229_b(property)) + 1) % all.size());
            return func_177226_a(property, next);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(String.valueOf(block.getRegistryName()));
            if (!values.isEmpty()) {
                sb.append('[');
                boolean first = true;
                for (Map.Entry<IProperty<?>, Comparable<?>> e : values.entrySet()) {
                    if (!first) sb.append(',');
                    first = false;
                    // Prints each value with toString in declaration order; vanilla prints the
                    // property's serialized name for each value, with properties sorted by name.
                    sb.append(e.getKey().func_177701_a()).append('=').append(e.getValue());
                }
                sb.append(']');
            }
            return sb.toString();
        }
    }
}
