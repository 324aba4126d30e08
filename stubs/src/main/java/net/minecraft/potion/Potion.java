// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.potion;

import java.util.HashMap;
import java.util.Map;

/** A status effect kind, looked up by its numeric id. */
public class Potion {
    private static final Map<Integer, Potion> BY_ID = new HashMap<Integer, Potion>();
    static {
        register(1, "effect.moveSpeed");
        register(5, "effect.damageBoost");
        register(10, "effect.regeneration");
        register(11, "effect.resistance");
        register(16, "effect.nightVision");
    }

    private final String name;

    protected Potion(String name) {
        this.name = name;
    }

    private static void register(int id, String name) {
        BY_ID.put(id, new Potion(name));
    }

    public static Potion func_188412_a(int id) { return BY_ID.get(id); }

    @Override
    public String toString() { return name; }
}
