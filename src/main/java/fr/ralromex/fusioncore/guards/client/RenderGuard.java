/*
 * Client renderer for EntityGuard built on a ModelGuard, with a biped armor layer and a held-item
 * layer constructed around this renderer. Every guard is drawn with the same fixed skin, so
 * neither guard type nor owner changes its look.
 */
package fr.ralromex.fusioncore.guards.client;

import fr.ralromex.fusioncore.guards.EntityGuard;

import net.minecraft.client.renderer.entity.RenderLiving;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.layers.LayerBipedArmor;
import net.minecraft.client.renderer.entity.layers.LayerHeldItem;
import net.minecraft.util.ResourceLocation;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Renderer for entity guards
 * Uses the default Steve skin
 */
public class RenderGuard extends RenderLiving<EntityGuard> {

    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");
    private static final ResourceLocation STEVE_SKIN = new ResourceLocation("textures/entity/steve.png");

    public RenderGuard(RenderManager manager) {
        super(manager, new ModelGuard(0.0F, false), 0.5F);

        // Add layers for armor and items
        this.func_177094_a(new LayerBipedArmor(this));
        this.func_177094_a(new LayerHeldItem(this));

        // Logs once per construction, which happens each time the registry's factory creates a
        // renderer.
        LOGGER.info("[RalromexFusionCore] RenderGuard initialized with armor and items");
    }

    @Override
    protected ResourceLocation func_110775_a(EntityGuard entity) {
        // Returns the one shared texture constant whatever the entity's state.
        return STEVE_SKIN;
    }
}
