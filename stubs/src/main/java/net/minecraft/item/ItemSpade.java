// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.item;

import java.util.Collections;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;

public class ItemSpade extends ItemTool {
    /**
     * No path-making on right-click here, unlike the game's shovel used on grass.
     */
    public ItemSpade(Item.ToolMaterial material) {
        super(1.5F, -3.0F, material, Collections.<Block>emptySet());
        this.toolClass = "shovel";
    }

    @Override
    public float func_150893_a(ItemStack stack, IBlockState state) {
        Material m = state.func_185904_a();
        return m == Material.field_151577_b || m == Material.field_151578_c || m == Material.field_151595_p ? field_77864_a : super.func_150893_a(stack, state);
    }
}
