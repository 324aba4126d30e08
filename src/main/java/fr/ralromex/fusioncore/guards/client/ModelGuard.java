package fr.ralromex.fusioncore.guards.client;

import net.minecraft.client.model.ModelPlayer;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Model for entity guards
 * The player model, so the Steve skin, armour and held items fit it
 */
@SideOnly(Side.CLIENT)
public class ModelGuard extends ModelPlayer {

    /**
     * @param modelSize Inflation of the boxes (0 for the body)
     * @param smallArms true for the slim (3 px) arms; guards use the normal ones
     */
    public ModelGuard(float modelSize, boolean smallArms) {
        super(modelSize, smallArms);
    }
}
