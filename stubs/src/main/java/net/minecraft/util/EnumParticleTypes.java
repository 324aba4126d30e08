// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.util;

/** Particle kinds the mod names; spawning them is a no-op in the stand-in. */
public enum EnumParticleTypes {
    CLOUD, DRAGON_BREATH, END_ROD, EXPLOSION_LARGE, FIREWORKS_SPARK, FLAME, PORTAL, REDSTONE,
    SWEEP_ATTACK, TOTEM, VILLAGER_HAPPY
}
