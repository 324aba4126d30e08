// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.potion;

import java.util.HashMap;
import java.util.Map;

/** A status effect kind, looked up by its numeric id. */
public class Potion {
    private static final Map<Integer, Potion> BY_ID = new HashMap<Integer, Potion>();
    static {
        register(1, "speed", "effect.moveSpeed", false);
        register(5, "strength", "effect.damageBoost", false);
        register(10, "regeneration", "effect.regeneration", false);
        register(11, "resistance", "effect.resistance", false);
        register(16, "night_vision", "effect.nightVision", false);
    }

    private final int id;
    private final String registryName, name;
    private final boolean bad;

    protected Potion(int id, String registryName, String name, boolean bad) {
        this.id = id; this.registryName = registryName; this.name = name; this.bad = bad;
    }

    private static void register(int id, String registryName, String name, boolean bad) {
        BY_ID.put(id, new Potion(id, registryName, name, bad));
    }

    public static Potion func_188412_a(int id) { return BY_ID.get(id); }
    public static int func_188409_a(Potion potion) { return potion == null ? 0 : potion.id; }
    public static Potion getByName(String name) {
        String n = name.startsWith("minecraft:") ? name.substring(10) : name;
        for (Potion p : BY_ID.values()) if (p.registryName.equals(n)) return p;
        return null;
    }

    public String func_76393_a() { return name; }
    public boolean func_76398_f() { return bad; }
    public String getRegistryNameString() { return "minecraft:" + registryName; }

    @Override
    public String toString() { return name; }
}
