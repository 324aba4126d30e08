/*
 * Collects the mod's blocks into a static list as a side effect of the field initializers below,
 * then hands them to Forge during the block and item registry events, giving each block exactly
 * one item. Tile entity classes are registered under the "skyzerfusioncore:" namespace only when
 * initTileEntities is called, since that method is not an event handler. On the client, the model
 * event binds an inventory model to each listed item. The storage cell is the only block given its
 * own ItemBlock, which carries the tier as metadata, so its model binding loops over every tier.
 */
package fr.ralromex.fusioncore.blocks;

import fr.ralromex.fusioncore.RalromexFusionCore;
import fr.ralromex.fusioncore.modulartools.BlockModularWorkbench;
import fr.ralromex.fusioncore.modulartools.TileEntityModularWorkbench;
import fr.ralromex.fusioncore.quest.blocks.BlockAutoSell;
import fr.ralromex.fusioncore.quest.blocks.TileEntityAutoSell;
import fr.ralromex.fusioncore.socketing.extractor.BlockGemExtractor;
import fr.ralromex.fusioncore.socketing.extractor.TileEntityGemExtractor;
import fr.ralromex.fusioncore.socketing.fusion.BlockGemFusionAltar;
import fr.ralromex.fusioncore.socketing.fusion.BlockGemPedestal;
import fr.ralromex.fusioncore.socketing.fusion.TileEntityGemFusionAltar;
import fr.ralromex.fusioncore.socketing.fusion.TileEntityGemPedestal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemColored;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.apache.logging.log4j.Logger;

/**
 * Manages block registration
 */
@Mod.EventBusSubscriber(modid = "skyzerfusioncore")
public class BlockRegistry {

    private static final Logger LOGGER = RalromexFusionCore.getLogger();
    /**
     * Static fields initialize top to bottom, so this list and the map below must stay above the
     * block constants. If they were moved below, registerBlock would add to a null list and class
     * initialization would fail. Insertion order is also the order blocks and items are registered
     * in.
     */
    private static final List<Block> BLOCKS = new ArrayList<>();
    /**
     * Holds only blocks that need a custom ItemBlock. A block with no entry gets a plain ItemBlock
     * when items are registered.
     */
    private static final Map<Block, ItemBlock> ITEM_BLOCKS = new HashMap<>();

    // Block instances
    public static final Block AETHER_CONDENSER = registerBlock(new BlockAetherCondenser());
    public static final Block CONDENSER_FRAME = registerBlock(new BlockCondenserFrame());
    public static final Block ENERGY_INJECTOR = registerBlock(new BlockEnergyInjector());
    /**
     * Built without the helper so that the static block below can pass the same instance to
     * ItemColored. The true flag marks the item as having subtypes, so each metadata value, here
     * the tier ordinal, is a distinct item.
     */
    public static final Block AETHER_STORAGE_CELL = new BlockAetherStorageCell();
    static { registerBlock(AETHER_STORAGE_CELL, new ItemColored(AETHER_STORAGE_CELL, true)); } // item meta = tier
    public static final Block AETHER_CABLE = registerBlock(new BlockAetherCable());
    
    // Socketing blocks
    public static final Block GEM_FUSION_ALTAR = registerBlock(new BlockGemFusionAltar());
    public static final Block GEM_PEDESTAL = registerBlock(new BlockGemPedestal());
    public static final Block GEM_EXTRACTOR = registerBlock(new BlockGemExtractor());
    
    // Modular tools
    public static final Block MODULAR_WORKBENCH = registerBlock(new BlockModularWorkbench());


    // Invisible light block
    public static final Block INVISIBLE_LIGHT = registerBlock(new BlockInvisibleLight());
    
    // Entity killer block
    public static final Block ENTITY_KILLER = registerBlock(new BlockEntityKiller());

    // Quest shop auto-sell block
    public static final Block AUTO_SELL = registerBlock(new BlockAutoSell());

    /**
     * Helper to register a block with automatic ItemBlock
     */
    private static <T extends Block> T registerBlock(T block) {
        // Returning the block lets each constant be declared and queued in one expression.
        // Duplicates are not checked, so queuing a block twice would register it twice.
        BLOCKS.add(block);
        return block;
    }

    /**
     * Helper to register a block with its own ItemBlock
     */
    private static <T extends Block> T registerBlock(T block, ItemBlock itemBlock) {
        BLOCKS.add(block);
        // The block is queued in BLOCKS as well, so it is still registered once; this map entry
        // only replaces the default ItemBlock.
        ITEM_BLOCKS.put(block, itemBlock);
        return block;
    }

    /**
     * Registers the tile entities
     */
    public static void initTileEntities() {
        // These calls run only when this method is invoked during mod setup; nothing in this class
        // triggers them.
        registerTileEntity(TileEntityAetherCondenser.class, "aether_condenser");
        registerTileEntity(TileEntityCondenserFrame.class, "condenser_frame");
        registerTileEntity(TileEntityEnergyInjector.class, "energy_injector");
        registerTileEntity(TileEntityAetherStorageCell.class, "aether_storage_cell");
        registerTileEntity(TileEntityAetherCable.class, "aether_cable");
        
        // Socketing tile entities
        registerTileEntity(TileEntityGemFusionAltar.class, "gem_fusion_altar");
        registerTileEntity(TileEntityGemPedestal.class, "gem_pedestal");
        registerTileEntity(TileEntityGemExtractor.class, "gem_extractor");
        
        // Modular tools tile entities
        registerTileEntity(TileEntityModularWorkbench.class, "modular_workbench");
        
        // Entity killer tile entity
        registerTileEntity(fr.ralromex.fusioncore.blocks.TileEntityKiller.class, "entity_killer");
        registerTileEntity(TileEntityAutoSell.class, "auto_sell");
        
        LOGGER.info("[RalromexFusionCore] Registered TileEntities");
    }

    /**
     * Helper to register a tile entity
     */
    private static void registerTileEntity(Class<? extends TileEntity> tileEntityClass, String name) {
        // For example, "aether_cable" becomes "skyzerfusioncore:aether_cable", with the same
        // prefix as the modid in the subscriber annotation.
        GameRegistry.registerTileEntity(tileEntityClass, "skyzerfusioncore:" + name);
    }

    @SubscribeEvent
    public static void onBlockRegister(RegistryEvent.Register<Block> event) {
        // Each block must already carry a registry name here, because the item step copies that
        // name onto its ItemBlock.
        for (Block block : BLOCKS) {
            event.getRegistry().register(block);
        }
        LOGGER.info("[RalromexFusionCore] Registered " + BLOCKS.size() + " blocks");
    }

    @SubscribeEvent
    public static void onItemBlockRegister(RegistryEvent.Register<Item> event) {
        for (Block block : BLOCKS) {
            // One ItemBlock per block, named with the block's own registry name: the one given to
            // registerBlock, else a plain ItemBlock.
            ItemBlock itemBlock = ITEM_BLOCKS.containsKey(block) ? ITEM_BLOCKS.get(block) : new ItemBlock(block);
            itemBlock.setRegistryName(block.getRegistryName());
            event.getRegistry().register(itemBlock);
        }
        // The count equals BLOCKS.size() because the loop registers exactly one item per block.
        LOGGER.info("[RalromexFusionCore] Registered " + BLOCKS.size() + " item blocks");
    }

    /**
     * Register block models (client-side only)
     */
    @SideOnly(Side.CLIENT)
    @SubscribeEvent
    public static void onModelRegister(ModelRegistryEvent event) {
        LOGGER.info("[RalromexFusionCore] Registering block item models...");
        
        // Register models for simple blocks (metadata 0)
        registerBlockItemModel(AETHER_CONDENSER);
        registerBlockItemModel(CONDENSER_FRAME);
        registerBlockItemModel(ENERGY_INJECTOR);
        // The storage cell is left out of this metadata-0 path because its item needs one model
        // per tier, which is bound further down.
        registerBlockItemModel(AETHER_CABLE);
        
        // Register models for socketing blocks
        registerBlockItemModel(GEM_FUSION_ALTAR);
        registerBlockItemModel(GEM_PEDESTAL);
        registerBlockItemModel(GEM_EXTRACTOR);
        
        // Register models for modular tools
        registerBlockItemModel(MODULAR_WORKBENCH);
        
        // Register models for entity killer
        registerBlockItemModel(ENTITY_KILLER);
        registerBlockItemModel(AUTO_SELL);
        
        // Register models for Aether Storage Cell (multiple variants)
        registerStorageCellModels();
        
        LOGGER.info("[RalromexFusionCore] Registered block item models");
    }

    @SideOnly(Side.CLIENT)
    private static void registerBlockItemModel(Block block) {
        // Looks up the item registered for the block, so this only works after the item registry
        // event has run; nothing is bound when the lookup yields null.
        Item item = Item.func_150898_a(block);
        if (item != null) {
            // Only metadata 0 is bound, for example "skyzerfusioncore:aether_condenser#inventory".
            ModelLoader.setCustomModelResourceLocation(item, 0,
                    new ModelResourceLocation(block.getRegistryName(), "inventory"));
        }
    }

    @SideOnly(Side.CLIENT)
    private static void registerStorageCellModels() {
        Item item = Item.func_150898_a(AETHER_STORAGE_CELL);
        if (item != null) {
            for (StorageCellTier tier : StorageCellTier.values()) {
                // The ordinal is used as metadata, the same mapping StorageCellTier.fromMeta
                // reverses. For example, ELITE has ordinal 2 and maps to
                // "skyzerfusioncore:aether_storage_cell_elite#inventory".
                ModelLoader.setCustomModelResourceLocation(item, tier.ordinal(),
                        new ModelResourceLocation(
                                "skyzerfusioncore:aether_storage_cell_" + tier.func_176610_l(),
                                "inventory"));
            }
        }
    }
}
