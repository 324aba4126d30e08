// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraftforge.client.model;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.ItemMeshDefinition;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;

/** Keeps the item models the mod names; nothing is loaded. */
public class ModelLoader {

    public static final Map<String, ModelResourceLocation> ITEM_MODELS = new HashMap<>();
    public static final Map<Item, ItemMeshDefinition> MESH_DEFINITIONS = new HashMap<>();

    public static void setCustomModelResourceLocation(Item item, int metadata, ModelResourceLocation model) {
        ITEM_MODELS.put(item.getRegistryName() + ":" + metadata, model);
    }

    public static void setCustomMeshDefinition(Item item, ItemMeshDefinition mesh) {
        MESH_DEFINITIONS.put(item, mesh);
    }
}
