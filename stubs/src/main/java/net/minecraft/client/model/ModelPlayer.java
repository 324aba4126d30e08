// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.client.model;

/** The player body. */
public class ModelPlayer extends ModelBiped {

    public ModelPlayer(float modelSize, boolean smallArms) {
        super(modelSize);
    }
}
