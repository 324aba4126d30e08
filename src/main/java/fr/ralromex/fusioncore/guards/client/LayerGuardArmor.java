package fr.ralromex.fusioncore.guards.client;

import net.minecraft.client.renderer.entity.RenderLiving;
import net.minecraft.client.renderer.entity.RenderLivingBase;
import net.minecraft.client.renderer.entity.layers.LayerBipedArmor;

/**
 * Layer renderer for guard armor
 * Renders equipped armor pieces on the guard model
 */
public class LayerGuardArmor extends LayerBipedArmor {

    /**
     * LayerBipedArmor wants a RenderLivingBase; the cast always succeeds because RenderLiving
     * extends it.
     */
    public LayerGuardArmor(RenderLiving<?> rendererIn) {
        super((RenderLivingBase<?>) rendererIn);
    }
}
