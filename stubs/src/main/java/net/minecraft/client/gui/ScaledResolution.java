// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

/** The client's one screen size: 427x240 at scale 2. */
public class ScaledResolution {

    public ScaledResolution(Minecraft mc) {
    }

    public int func_78326_a() {
        return Minecraft.SCREEN_WIDTH;
    }

    public int func_78328_b() {
        return Minecraft.SCREEN_HEIGHT;
    }
}
