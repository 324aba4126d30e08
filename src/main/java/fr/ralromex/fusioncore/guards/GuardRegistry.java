package fr.ralromex.fusioncore.guards;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.registry.EntityRegistry;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Registry for EntityGuard and EntityGuardArrow
 */
@Mod.EventBusSubscriber(modid = "skyzerfusioncore")
public class GuardRegistry {
    
    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");
    
    // Entity IDs must be unique within the mod
    // Start from 0 for this mod's entities
    private static int nextEntityId = 0;
    
    /**
     * Registers the guard entities
     */
    public static void registerEntities() {
        LOGGER.info("[RalromexFusionCore] Registering guard entities...");
        
        // IDs come from the shared counter: the guard gets 0 and the arrow 1. The counter is never
        // reset, so a second call would pass 2 and 3.
        EntityRegistry.registerModEntity(
            new net.minecraft.util.ResourceLocation("skyzerfusioncore", "guard"),
            EntityGuard.class,
            "Guard",
            nextEntityId++,
            "skyzerfusioncore",
            64, // trackingRange
            1, // updateFrequency
            true, // sendsVelocityUpdates
            0x4C4C4C, // eggPrimary
            0xFFFFFF // eggSecondary (white)
        );
        
        // Register guard arrow entity
        EntityRegistry.registerModEntity(
            new net.minecraft.util.ResourceLocation("skyzerfusioncore", "guard_arrow"),
            EntityGuardArrow.class,
            "GuardArrow",
            nextEntityId++,
            "skyzerfusioncore",
            64, // trackingRange
            1, // updateFrequency
            true // sendsVelocityUpdates
        );
        
        LOGGER.info("[RalromexFusionCore] Registered EntityGuard and EntityGuardArrow");
    }
}
