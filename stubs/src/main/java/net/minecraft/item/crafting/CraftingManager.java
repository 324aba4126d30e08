// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.item.crafting;

import javax.annotation.Nullable;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/** Looks up recipes in ForgeRegistries.RECIPES. */
public class CraftingManager {
    /** findMatchingRecipe */
    @Nullable
    public static IRecipe func_192413_b(InventoryCrafting inv, World world) {
        for (IRecipe r : ForgeRegistries.RECIPES) {
            if (r.func_77569_a(inv, world)) return r;
        }
        return null;
    }
}
