// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.client.renderer;

public class RenderHelper {

    public static void func_74518_a() {
    }

    public static void func_74520_c() {
    }
}
