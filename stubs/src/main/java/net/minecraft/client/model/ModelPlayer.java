// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.client.model;

/** The player body on a 64x64 skin; smallArms picks the thin arms. */
public class ModelPlayer extends ModelBiped {

    private final boolean smallArms;

    public ModelPlayer(float modelSize, boolean smallArms) {
        super(modelSize, 0.0F, 64, 64);
        this.smallArms = smallArms;
    }
}
