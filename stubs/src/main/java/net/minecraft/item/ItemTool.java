// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.item;

import java.util.Collections;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import javax.annotation.Nullable;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class ItemTool extends Item {
    private final Set<Block> effectiveBlocks;
    protected float field_77864_a;
    protected Item.ToolMaterial field_77862_b;
    /** Forge tool class ("pickaxe", "axe", "shovel"), matched against Block.getHarvestTool */
    protected String toolClass;

    /**
     * The attackDamage and attackSpeed arguments are ignored here; the game's tool adds
     * attackDamage to the material's damage bonus and keeps attackSpeed for its attack attribute
     * modifiers.
     */
    public ItemTool(float attackDamage, float attackSpeed, Item.ToolMaterial material, Set<Block> effectiveBlocks) {
        this.field_77862_b = material;
        this.effectiveBlocks = effectiveBlocks == null ? Collections.<Block>emptySet() : effectiveBlocks;
        this.field_77777_bU = 1;
        this.func_77656_e(material.func_77997_a());
        this.field_77864_a = material.func_77998_b();
        this.func_77637_a(CreativeTabs.field_78040_i);
    }

    @Override
    public float func_150893_a(ItemStack stack, IBlockState state) {
        if (toolClass != null && toolClass.equals(state.func_177230_c().getHarvestTool(state))) return field_77864_a;
        return effectiveBlocks.contains(state.func_177230_c()) ? field_77864_a : 1.0F;
    }

    @Override
    public boolean canHarvestBlock(IBlockState state, ItemStack stack) {
        String tool = state.func_177230_c().getHarvestTool(state);
        if (tool != null && tool.equals(toolClass)) return field_77862_b.func_77996_d() >= state.func_177230_c().getHarvestLevel(state);
        return super.canHarvestBlock(state, stack);
    }

    @Override
    public int getHarvestLevel(ItemStack stack, String toolClass, @Nullable EntityPlayer player, @Nullable IBlockState state) {
        return toolClass != null && toolClass.equals(this.toolClass) ? field_77862_b.func_77996_d() : -1;
    }

    @Override
    public boolean func_77644_a(ItemStack stack, EntityLivingBase target, EntityLivingBase attacker) {
        stack.func_77972_a(2, attacker);
        return true;
    }

    @Override
    public boolean func_179218_a(ItemStack stack, World world, IBlockState state, BlockPos pos, EntityLivingBase entity) {
        if (!world.field_72995_K && state.func_185887_b(world, pos) != 0.0F) stack.func_77972_a(1, entity);
        return true;
    }
}
