// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.init;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;

/** The sounds the mod plays (names as the call sites use them; playing is a no-op). */
public class SoundEvents {
    public static final SoundEvent field_187525_aO = make("block.note.pling");
    public static final SoundEvent field_187543_bD = make("entity.generic.hurt");
    public static final SoundEvent field_187661_by = make("entity.generic.death");
    public static final SoundEvent field_187730_dW = make("entity.player.attack.sweep");
    public static final SoundEvent field_187737_v = make("entity.arrow.shoot");
    public static final SoundEvent field_187802_ec = make("entity.player.levelup");
    public static final SoundEvent field_187855_gD = make("ui.toast.challenge_complete");
    public static final SoundEvent field_194228_if = make("item.totem.use");

    private static SoundEvent make(String name) {
        ResourceLocation id = new ResourceLocation("minecraft", name);
        SoundEvent e = new SoundEvent(id);
        e.setRegistryName(id);
        return e;
    }
}
