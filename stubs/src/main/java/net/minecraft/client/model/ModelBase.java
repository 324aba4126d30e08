// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.client.model;

/** A model: nothing is drawn. */
public abstract class ModelBase {
}
