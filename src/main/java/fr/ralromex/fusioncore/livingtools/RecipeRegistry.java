/*
 * Adds the Living Tool conversion recipe to the recipe registry when the IRecipe registry event
 * fires. The recipe sets its own registry name in its constructor, so each event registers one new
 * instance, with a log line before and after.
 */
package fr.ralromex.fusioncore.livingtools;

import net.minecraft.item.crafting.IRecipe;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Registers Living Tools crafting recipes
 */
@Mod.EventBusSubscriber(modid = "skyzerfusioncore")
public class RecipeRegistry {

    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");

    @SubscribeEvent
    public static void registerRecipes(RegistryEvent.Register<IRecipe> event) {
        LOGGER.info("[RalromexFusionCore] Registering Living Tools recipes...");

        // Register custom shapeless recipe for tool conversion
        event.getRegistry().register(new RecipeLivingToolConversion());

        LOGGER.info("[RalromexFusionCore] Registered Living Tools recipes");
    }
}
