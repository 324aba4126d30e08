// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.entity.ai.attributes;

/** An attribute clamped to [min, max]. */
public class RangedAttribute implements IAttribute {
    private final String name;
    private final double defaultValue, min, max;

    public RangedAttribute(IAttribute parent, String name, double defaultValue, double min, double max) {
        this.name = name; this.defaultValue = defaultValue; this.min = min; this.max = max;
    }

    public String func_111108_a() { return name; }
    public double func_111109_a(double value) { return Math.max(min, Math.min(max, value)); }
    public double func_111110_b() { return defaultValue; }
}
