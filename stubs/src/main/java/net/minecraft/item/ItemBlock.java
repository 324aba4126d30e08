// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** The item of a block; making one ties the block to it (Item.getItemFromBlock). */
public class ItemBlock extends Item {
    protected final Block field_150939_a;

    public ItemBlock(Block block) {
        this.field_150939_a = block;
        synchronized (Item.BLOCK_TO_ITEM) {
            if (!Item.BLOCK_TO_ITEM.containsKey(block)) Item.BLOCK_TO_ITEM.put(block, this);
        }
    }

    /** getBlock */
    public Block func_179223_d() { return field_150939_a; }

    /** onItemUse: places the block beside the clicked face (or into it when the clicked block is air) */
    @Override
    public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        ItemStack stack = player.func_184586_b(hand);
        if (stack.func_190926_b()) return EnumActionResult.FAIL;
        BlockPos target = world.func_175623_d(pos) ? pos : pos.func_177972_a(facing);
        if (!world.func_175623_d(target)) return EnumActionResult.FAIL;
        IBlockState state = field_150939_a.getStateForPlacement(world, target, facing, hitX, hitY, hitZ, func_77647_b(stack.func_77960_j()), player, hand);
        world.func_175656_a(target, state);
        if (world.func_180495_p(target).func_177230_c() == field_150939_a) field_150939_a.func_180633_a(world, target, state, player, stack);
        if (!player.field_71075_bZ.field_75098_d) stack.func_190918_g(1);
        return EnumActionResult.SUCCESS;
    }

    @Override
    public String func_77658_a() { return field_150939_a.func_149739_a(); }

    @Override
    public String func_77667_c(ItemStack stack) { return field_150939_a.func_149739_a(); }

    /** getCreativeTab: the block's */
    @Override
    public CreativeTabs func_77640_w() { return field_150939_a.func_149708_J(); }

    /** getSubItems: the block's sub-blocks */
    @Override
    public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> items) {
        if (func_194125_a(tab)) field_150939_a.func_149666_a(tab, items);
    }
}
