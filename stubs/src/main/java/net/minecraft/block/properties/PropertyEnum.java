// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.block.properties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import net.minecraft.util.IStringSerializable;

public class PropertyEnum<T extends Enum<T> & IStringSerializable> extends PropertyHelper<T> {
    private final List<T> values;

    protected PropertyEnum(String name, Class<T> cls, Collection<T> values) {
        super(name, cls);
        // Keeps the values without vanilla's check that each serialized name is unique.
        this.values = Collections.unmodifiableList(new ArrayList<>(values));
    }

    /** create with all constants */
    public static <T extends Enum<T> & IStringSerializable> PropertyEnum<T> func_177709_a(String name, Class<T> cls) {
        return new PropertyEnum<>(name, cls, Arrays.asList(cls.getEnumConstants()));
    }

    @Override
    public Collection<T> func_177700_c() { return values; }
}
