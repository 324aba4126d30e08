// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;

/** The client's game-mode view: it follows the acting player. */
public class PlayerControllerMP {

    private final Minecraft mc;

    public PlayerControllerMP(Minecraft mc) {
        this.mc = mc;
    }

    /** isInCreativeMode */
    public boolean func_78758_h() {
        return mc.field_71439_g != null && mc.field_71439_g.func_184812_l_();
    }
}
