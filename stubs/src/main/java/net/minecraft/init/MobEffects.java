// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.init;

import net.minecraft.potion.Potion;

/** The vanilla effects the mod names. */
public class MobEffects {
    public static final Potion field_76424_c = Potion.func_188412_a(1);  // speed
    public static final Potion field_76420_g = Potion.func_188412_a(5);  // strength
    public static final Potion field_76428_l = Potion.func_188412_a(10); // regeneration
    public static final Potion field_76429_m = Potion.func_188412_a(11); // resistance
    public static final Potion field_76439_r = Potion.func_188412_a(16); // night vision
}
