// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.util.math;

public final class MathHelper {
    private MathHelper() {}

    public static float func_76126_a(float v) { return (float) Math.sin(v); }
    public static float func_76134_b(float v) { return (float) Math.cos(v); }
    public static float func_76129_c(float v) { return (float) Math.sqrt(v); }
    public static float func_76133_a(double v) { return (float) Math.sqrt(v); }
    /** floor */
    public static int func_76128_c(double v) { return (int) Math.floor(v); }
    public static int func_76141_d(float v) { return (int) Math.floor(v); }
    public static int func_76143_f(double v) { return (int) Math.ceil(v); }
    public static int func_76123_f(float v) { return (int) Math.ceil(v); }
    public static double func_76132_a(double a, double b) { return Math.abs(a) > Math.abs(b) ? Math.abs(a) : Math.abs(b); }
    /** clamp */
    public static int func_76125_a(int v, int min, int max) { return v < min ? min : v > max ? max : v; }
    public static float func_76131_a(float v, float min, float max) { return v < min ? min : v > max ? max : v; }
    public static double func_151237_a(double v, double min, double max) { return v < min ? min : v > max ? max : v; }
    public static float func_76135_e(float v) { return Math.abs(v); }
    public static int func_76136_a(java.util.Random r, int min, int max) { return min >= max ? min : r.nextInt(max - min + 1) + min; }
    public static double func_82716_a(java.util.Random r, double min, double max) { return min >= max ? min : r.nextDouble() * (max - min) + min; }
    public static float func_151240_a(java.util.Random r, float min, float max) { return min >= max ? min : r.nextFloat() * (max - min) + min; }
    /** wrapDegrees */
    public static float func_76142_g(float v) {
        v %= 360.0F;
        if (v >= 180.0F) v -= 360.0F;
        if (v < -180.0F) v += 360.0F;
        return v;
    }
    public static double func_76138_g(double v) {
        v %= 360.0;
        if (v >= 180.0) v -= 360.0;
        if (v < -180.0) v += 360.0;
        return v;
    }
    public static double func_181159_b(double y, double x) { return Math.atan2(y, x); }
}
