/*
 * Creates one instance of each of the mod's items when the class is first initialized, then
 * answers two Forge events with them. On the item registry event, registerItems copies every
 * instance into the shared ITEMS list in a fixed order and registers each with the event's
 * registry. On the client-only model event, registerModels walks that same list and binds each
 * item to an inventory model named after its registry name. The model pass sees only what the
 * registry pass put in ITEMS, so it needs registerItems to have run first.
 */
package fr.ralromex.fusioncore.items;

import fr.ralromex.fusioncore.guards.items.ItemArcherGuardSpawner;
import fr.ralromex.fusioncore.guards.items.ItemAxeGuardSpawner;
import fr.ralromex.fusioncore.guards.items.ItemSwordGuardSpawner;
import fr.ralromex.fusioncore.modulartools.ItemModularTool;
import fr.ralromex.fusioncore.modulartools.bindings.ItemBlazeBinding;
import fr.ralromex.fusioncore.modulartools.bindings.ItemGoldBinding;
import fr.ralromex.fusioncore.modulartools.bindings.ItemIronBinding;
import fr.ralromex.fusioncore.modulartools.bindings.ItemLeatherBinding;
import fr.ralromex.fusioncore.modulartools.bindings.ItemSlimeBinding;
import fr.ralromex.fusioncore.modulartools.bindings.ItemStringBinding;
import fr.ralromex.fusioncore.modulartools.handles.ItemAetherHandle;
import fr.ralromex.fusioncore.modulartools.handles.ItemBlazeHandle;
import fr.ralromex.fusioncore.modulartools.handles.ItemBoneHandle;
import fr.ralromex.fusioncore.modulartools.handles.ItemEnderHandle;
import fr.ralromex.fusioncore.modulartools.handles.ItemIronHandle;
import fr.ralromex.fusioncore.modulartools.handles.ItemWoodHandle;
import fr.ralromex.fusioncore.modulartools.heads.ItemAetherHead;
import fr.ralromex.fusioncore.modulartools.heads.ItemDiamondHead;
import fr.ralromex.fusioncore.modulartools.heads.ItemEndHead;
import fr.ralromex.fusioncore.modulartools.heads.ItemIronHead;
import fr.ralromex.fusioncore.modulartools.heads.ItemNetherHead;
import fr.ralromex.fusioncore.modulartools.heads.ItemObsidianHead;
import fr.ralromex.fusioncore.modulartools.heads.ItemPrismarineHead;
import fr.ralromex.fusioncore.socketing.ItemSocketPunch;
import fr.ralromex.fusioncore.socketing.gems.ItemAmethystGem;
import fr.ralromex.fusioncore.socketing.gems.ItemBloodGem;
import fr.ralromex.fusioncore.socketing.gems.ItemCosmicGem;
import fr.ralromex.fusioncore.socketing.gems.ItemDiamondGem;
import fr.ralromex.fusioncore.socketing.gems.ItemEmeraldGem;
import fr.ralromex.fusioncore.socketing.gems.ItemOnyxGem;
import fr.ralromex.fusioncore.socketing.gems.ItemOpalGem;
import fr.ralromex.fusioncore.socketing.gems.ItemRubyGem;
import fr.ralromex.fusioncore.socketing.gems.ItemSapphireGem;
import fr.ralromex.fusioncore.socketing.gems.ItemSoulGem;
import fr.ralromex.fusioncore.socketing.gems.ItemTopazGem;
import fr.ralromex.fusioncore.socketing.gems.ItemVoidGem;
import fr.ralromex.fusioncore.socketing.gems.cursed.ItemCursedEmerald;
import fr.ralromex.fusioncore.socketing.gems.cursed.ItemCursedRuby;
import fr.ralromex.fusioncore.socketing.gems.cursed.ItemCursedSapphire;
import fr.ralromex.fusioncore.socketing.gems.cursed.ItemCursedVoid;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Central registry for all item registration.
 * Handles both server and client-side registration.
 */
@Mod.EventBusSubscriber(modid = "skyzerfusioncore")
public class ItemRegistry {

    /**
     * Logs under the mod id: info lines mark the start and end of each pass, and debug lines name
     * each registered item.
     */
    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");
    /**
     * State shared by both event handlers: registerItems appends to it and registerModels only
     * reads it. Insertion order sets both the registration order and the model binding order, and
     * nothing in this class removes entries.
     */
    private static final List<Item> ITEMS = new ArrayList<>();

    // Item instances
    public static final Item AETHER_CRYSTAL = new ItemAetherCrystal();
    /**
     * These fields are built during static initialization, before either event fires, and the same
     * instance is later handed to both the registry and the model loader. Each must carry a
     * registry name by then, because both handlers call getRegistryName on it.
     */
    public static final Item LIVING_TOOL_CORE = new ItemLivingToolCore();

    // Socketing items
    public static final Item SOCKET_PUNCH = new ItemSocketPunch();

    // Gems
    public static final Item RUBY_GEM = new ItemRubyGem();
    public static final Item SAPPHIRE_GEM = new ItemSapphireGem();
    public static final Item EMERALD_GEM = new ItemEmeraldGem();
    public static final Item TOPAZ_GEM = new ItemTopazGem();
    public static final Item AMETHYST_GEM = new ItemAmethystGem();
    public static final Item ONYX_GEM = new ItemOnyxGem();
    public static final Item OPAL_GEM = new ItemOpalGem();
    public static final Item DIAMOND_GEM = new ItemDiamondGem();
    public static final Item VOID_GEM = new ItemVoidGem();
    public static final Item BLOOD_GEM = new ItemBloodGem();
    public static final Item SOUL_GEM = new ItemSoulGem();
    public static final Item COSMIC_GEM = new ItemCosmicGem();

    // Cursed gems
    public static final Item CURSED_RUBY_GEM = new ItemCursedRuby();
    public static final Item CURSED_SAPPHIRE_GEM = new ItemCursedSapphire();
    public static final Item CURSED_EMERALD_GEM = new ItemCursedEmerald();
    public static final Item CURSED_VOID_GEM = new ItemCursedVoid();

    // Modular Tools - Heads
    public static final Item IRON_HEAD = new ItemIronHead();
    public static final Item DIAMOND_HEAD = new ItemDiamondHead();
    public static final Item OBSIDIAN_HEAD = new ItemObsidianHead();
    public static final Item PRISMARINE_HEAD = new ItemPrismarineHead();
    public static final Item AETHER_HEAD = new ItemAetherHead();
    public static final Item NETHER_HEAD = new ItemNetherHead();
    public static final Item END_HEAD = new ItemEndHead();

    // Modular Tools - Bindings
    public static final Item STRING_BINDING = new ItemStringBinding();
    public static final Item LEATHER_BINDING = new ItemLeatherBinding();
    public static final Item IRON_BINDING = new ItemIronBinding();
    public static final Item GOLD_BINDING = new ItemGoldBinding();
    public static final Item SLIME_BINDING = new ItemSlimeBinding();
    public static final Item BLAZE_BINDING = new ItemBlazeBinding();

    // Modular Tools - Handles
    public static final Item WOOD_HANDLE = new ItemWoodHandle();
    public static final Item BONE_HANDLE = new ItemBoneHandle();
    public static final Item IRON_HANDLE = new ItemIronHandle();
    public static final Item BLAZE_HANDLE = new ItemBlazeHandle();
    public static final Item ENDER_HANDLE = new ItemEnderHandle();
    public static final Item AETHER_HANDLE = new ItemAetherHandle();

    // Modular Tool - Main item
    public static final Item MODULAR_TOOL = new ItemModularTool();

    // Guard Spawner Items
    public static final Item SWORD_GUARD_SPAWNER = new ItemSwordGuardSpawner();
    public static final Item AXE_GUARD_SPAWNER = new ItemAxeGuardSpawner();
    public static final Item ARCHER_GUARD_SPAWNER = new ItemArcherGuardSpawner();

    /**
     * Adds the 42 fields to ITEMS, grouped as declared, then registers them in that order. A field
     * left out of these add calls is still constructed but is never registered, and it gets no
     * model either, because registerModels reads only ITEMS.
     */
    @SubscribeEvent
    public static void registerItems(RegistryEvent.Register<Item> event) {
        LOGGER.info("[RalromexFusionCore] Registering items...");

        // Register all items to the list
        ITEMS.add(AETHER_CRYSTAL);
        ITEMS.add(LIVING_TOOL_CORE);

        // Register socketing items
        ITEMS.add(SOCKET_PUNCH);

        // Register gems
        ITEMS.add(RUBY_GEM);
        ITEMS.add(SAPPHIRE_GEM);
        ITEMS.add(EMERALD_GEM);
        ITEMS.add(TOPAZ_GEM);
        ITEMS.add(AMETHYST_GEM);
        ITEMS.add(ONYX_GEM);
        ITEMS.add(OPAL_GEM);
        ITEMS.add(DIAMOND_GEM);
        ITEMS.add(VOID_GEM);
        ITEMS.add(BLOOD_GEM);
        ITEMS.add(SOUL_GEM);
        ITEMS.add(COSMIC_GEM);

        // Register cursed gems
        ITEMS.add(CURSED_RUBY_GEM);
        ITEMS.add(CURSED_SAPPHIRE_GEM);
        ITEMS.add(CURSED_EMERALD_GEM);
        ITEMS.add(CURSED_VOID_GEM);

        // Register tool heads
        ITEMS.add(IRON_HEAD);
        ITEMS.add(DIAMOND_HEAD);
        ITEMS.add(OBSIDIAN_HEAD);
        ITEMS.add(PRISMARINE_HEAD);
        ITEMS.add(AETHER_HEAD);
        ITEMS.add(NETHER_HEAD);
        ITEMS.add(END_HEAD);

        // Register tool bindings
        ITEMS.add(STRING_BINDING);
        ITEMS.add(LEATHER_BINDING);
        ITEMS.add(IRON_BINDING);
        ITEMS.add(GOLD_BINDING);
        ITEMS.add(SLIME_BINDING);
        ITEMS.add(BLAZE_BINDING);

        // Register tool handles
        ITEMS.add(WOOD_HANDLE);
        ITEMS.add(BONE_HANDLE);
        ITEMS.add(IRON_HANDLE);
        ITEMS.add(BLAZE_HANDLE);
        ITEMS.add(ENDER_HANDLE);
        ITEMS.add(AETHER_HANDLE);

        // Register modular tool
        ITEMS.add(MODULAR_TOOL);

        // Register guard spawner items
        ITEMS.add(SWORD_GUARD_SPAWNER);
        ITEMS.add(AXE_GUARD_SPAWNER);
        ITEMS.add(ARCHER_GUARD_SPAWNER);

        // Register all items to Forge
        for (Item item : ITEMS) {
            // Registration runs over the finished list rather than as each add happens, so the
            // registry receives exactly the instances in ITEMS, in the same order.
            event.getRegistry().register(item);
            LOGGER.debug("[RalromexFusionCore] Registered item: " + item.getRegistryName());
        }

        // ITEMS.size() counts every entry in the list, not only those added by this call; after a
        // single call it is 42.
        LOGGER.info("[RalromexFusionCore] Registered " + ITEMS.size() + " items");
    }

    /**
     * SideOnly(Side.CLIENT) keeps this handler out of the dedicated server, where ModelLoader and
     * the model classes are not available.
     */
    @SideOnly(Side.CLIENT)
    @SubscribeEvent
    public static void registerModels(ModelRegistryEvent event) {
        LOGGER.info("[RalromexFusionCore] Registering item models...");

        // Iterates the list filled by registerItems. If that handler has not run, ITEMS is empty
        // and no model is bound, yet the log line below still reports the list size.
        for (Item item : ITEMS) {
            registerItemModel(item);
        }

        LOGGER.info("[RalromexFusionCore] Registered " + ITEMS.size() + " item models");
    }

    /**
     * Also client-only, because it refers to ModelLoader and ModelResourceLocation directly.
     */
    @SideOnly(Side.CLIENT)
    private static void registerItemModel(Item item) {
        // Binds metadata 0 only, so this call sets no model for any other metadata value of the
        // item. The location reuses the registry name with the inventory variant: an item named
        // modid:example resolves to modid:example#inventory.
        ModelLoader.setCustomModelResourceLocation(
            item,
            0,
            new ModelResourceLocation(item.getRegistryName(), "inventory")
        );
    }
}
