/*
 * Registers, on the client only, a Forge render factory that maps EntityGuard to RenderGuard. The
 * factory defers construction: no RenderGuard exists until Forge calls createRenderFor with its
 * RenderManager, and registerRenderers itself only logs around the single registration.
 */
package fr.ralromex.fusioncore.guards.client;

import fr.ralromex.fusioncore.guards.EntityGuard;

import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraftforge.fml.client.registry.IRenderFactory;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Registers guard entity renderers
 */
@SideOnly(Side.CLIENT)
public class GuardRenderRegistry {

    /**
     * Uses the same logger name as the other guard classes, so their messages share one log
     * category.
     */
    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");

    /**
     * Registers the EntityGuard renderer
     */
    public static void registerRenderers() {
        LOGGER.info("[RalromexFusionCore] Registering guard renderers...");

        // Register the EntityGuard with RenderGuard using a custom render factory
        RenderingRegistry.registerEntityRenderingHandler(
                EntityGuard.class,
                new IRenderFactory<EntityGuard>() {
                    @Override
                    public Render<? super EntityGuard> createRenderFor(RenderManager manager) {
                        // Each call builds a fresh renderer bound to the manager passed in.
                        return new RenderGuard(manager);
                    }
                }
        );

        LOGGER.info("[RalromexFusionCore] Guard renderers registered");
    }
}
