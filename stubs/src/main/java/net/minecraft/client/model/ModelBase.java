// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.client.model;

/** A model: only its texture size is kept; nothing is drawn. */
public abstract class ModelBase {

    public int field_78090_t = 64;
    public int field_78089_u = 32;
}
