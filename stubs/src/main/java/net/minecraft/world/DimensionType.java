// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.world;

public enum DimensionType {
    OVERWORLD(0, "overworld", ""), NETHER(-1, "the_nether", "_nether"), THE_END(1, "the_end", "_end");

    private final int id;
    private final String name;
    private final String suffix;

    DimensionType(int id, String name, String suffix) {
        this.id = id;
        this.name = name;
        this.suffix = suffix;
    }

    /** getId */
    public int func_186068_a() { return id; }

    /** getName */
    public String func_186065_b() { return name; }

    public String func_186067_c() { return suffix; }

    /** getById */
    public static DimensionType func_186069_a(int id) {
        for (DimensionType t : values()) if (t.id == id) return t;
        throw new IllegalArgumentException("Invalid dimension id " + id);
    }

    /** byName */
    public static DimensionType func_193417_a(String name) {
        for (DimensionType t : values()) if (t.name.equals(name)) return t;
        throw new IllegalArgumentException("Invalid dimension " + name);
    }
}
