// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.client.model;

/** A two-legged body (no geometry: nothing is drawn). */
public class ModelBiped extends ModelBase {

    public ModelBiped(float modelSize) {
    }
}
