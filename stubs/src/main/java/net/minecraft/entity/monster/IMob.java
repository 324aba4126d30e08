// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.entity.monster;

/** Marks hostile mobs. */
public interface IMob {
}
