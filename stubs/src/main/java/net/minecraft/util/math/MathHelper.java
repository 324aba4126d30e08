// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.util.math;

public final class MathHelper {
    private MathHelper() {}

    /** floor */
    public static int func_76128_c(double v) { return (int) Math.floor(v); }
}
