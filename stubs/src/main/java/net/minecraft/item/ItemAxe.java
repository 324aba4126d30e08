// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.item;

import java.util.Collections;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;

public class ItemAxe extends ItemTool {
    public ItemAxe(Item.ToolMaterial material) {
        // Attack speed is -3.1 for every material here; the game gives a diamond axe -3.0.
        this(material, material == Item.ToolMaterial.IRON ? 9.0F : 8.0F, -3.1F);
    }

    protected ItemAxe(Item.ToolMaterial material, float damage, float speed) {
        super(damage - material.func_78000_c(), speed, material, Collections.<Block>emptySet());
        this.toolClass = "axe";
    }

    @Override
    public float func_150893_a(ItemStack stack, IBlockState state) {
        Material m = state.func_185904_a();
        return m == Material.field_151575_d || m == Material.field_151585_k ? field_77864_a : super.func_150893_a(stack, state);
    }
}
