// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.item;

import java.util.Collections;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;

public class ItemPickaxe extends ItemTool {
    public ItemPickaxe(Item.ToolMaterial material) {
        super(1.0F, -2.8F, material, Collections.<Block>emptySet());
        this.toolClass = "pickaxe";
    }

    /**
     * Material alone decides here; the game also allows anvils and checks ores' harvest levels.
     */
    @Override
    public boolean func_150897_b(IBlockState state) {
        Material m = state.func_185904_a();
        return m == Material.field_151576_e || m == Material.field_151573_f;
    }

    @Override
    public float func_150893_a(ItemStack stack, IBlockState state) {
        Material m = state.func_185904_a();
        return m == Material.field_151576_e || m == Material.field_151573_f ? field_77864_a : super.func_150893_a(stack, state);
    }
}
