// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.world.chunk;

/** A 16x16 column of the world (the world holds the blocks). */
public class Chunk {
}
