// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.BlockDoor;
import net.minecraft.block.BlockLever;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/** The vanilla blocks the mod and the flat world name, registered in ForgeRegistries.BLOCKS as minecraft:NAME. */
public class Blocks {
    public static final Block field_150350_a = reg("air", new NoBox(Material.field_151579_a, false));
    public static final Block field_150348_b = reg("stone", new Block(Material.field_151576_e).func_149711_c(1.5F).func_149752_b(10.0F));
    /**
     * Grass here is a plain block that never spreads or turns to dirt.
     */
    public static final Block field_150349_c = reg("grass", new Block(Material.field_151577_b).func_149711_c(0.6F));
    public static final Block field_150346_d = reg("dirt", new Block(Material.field_151578_c).func_149711_c(0.5F));
    public static final Block field_150347_e = reg("cobblestone", new Block(Material.field_151576_e).func_149711_c(2.0F).func_149752_b(10.0F));
    public static final Block field_150344_f = reg("planks", new Block(Material.field_151575_d).func_149711_c(2.0F).func_149752_b(5.0F));
    public static final Block field_150357_h = reg("bedrock", new Block(Material.field_151576_e).func_149722_s().func_149752_b(6000000.0F));
    public static final Block field_150355_j = reg("water", new NoBox(Material.field_151586_h, true));
    public static final Block field_150353_l = reg("lava", new NoBox(Material.field_151587_i, true).func_149715_a(1.0F));
    /**
     * Neither lava block flows or spreads here, as the game's flowing lava does.
     */
    public static final Block field_150356_k = reg("flowing_lava", new NoBox(Material.field_151587_i, true).func_149715_a(1.0F));
    public static final Block field_150354_m = reg("sand", new Block(Material.field_151595_p).func_149711_c(0.5F));
    public static final Block field_150352_o = reg("gold_ore", new Block(Material.field_151576_e).func_149711_c(3.0F).func_149752_b(5.0F));
    public static final Block field_150366_p = reg("iron_ore", new Block(Material.field_151576_e).func_149711_c(3.0F).func_149752_b(5.0F));
    public static final Block field_150365_q = reg("coal_ore", new Block(Material.field_151576_e).func_149711_c(3.0F).func_149752_b(5.0F));
    public static final Block field_150364_r = reg("log", new Block(Material.field_151575_d).func_149711_c(2.0F));
    /**
     * A plain block here, with no facing and no pushing; the game's piston is a directional block
     * that moves others.
     */
    public static final Block field_150331_J = reg("piston", new Block(Material.field_151576_e).func_149711_c(0.5F));
    public static final Block field_150339_S = reg("iron_block", new Block(Material.field_151573_f).func_149711_c(5.0F).func_149752_b(10.0F));
    public static final Block field_150343_Z = reg("obsidian", new Block(Material.field_151576_e).func_149711_c(50.0F).func_149752_b(2000.0F));
    /**
     * Fire here neither spreads nor burns out.
     */
    public static final Block field_150480_ab = reg("fire", new NoBox(Material.field_151581_o, false).func_149715_a(1.0F));
    public static final Block field_150482_ag = reg("diamond_ore", new Block(Material.field_151576_e).func_149711_c(3.0F).func_149752_b(5.0F));
    public static final Block field_150442_at = reg("lever", new BlockLever().func_149711_c(0.5F));
    public static final Block field_180413_ao = reg("wooden_door", new BlockDoor(Material.field_151575_d).func_149711_c(3.0F));
    public static final Block field_150426_aN = reg("glowstone", new Block(Material.field_151592_s).func_149711_c(0.3F).func_149715_a(1.0F));
    public static final Block field_150451_bX = reg("redstone_block", new Block(Material.field_151573_f).func_149711_c(5.0F).func_149752_b(10.0F));
    public static final Block field_189877_df = reg("magma", new Block(Material.field_151576_e).func_149711_c(0.5F).func_149715_a(0.2F));

    static {
        for (Block b : new Block[] {field_150348_b, field_150347_e, field_150365_q, field_189877_df}) b.setHarvestLevel("pickaxe", 0);
        for (Block b : new Block[] {field_150366_p, field_150339_S}) b.setHarvestLevel("pickaxe", 1);
        for (Block b : new Block[] {field_150352_o, field_150482_ag}) b.setHarvestLevel("pickaxe", 2);
        field_150343_Z.setHarvestLevel("pickaxe", 3);
        for (Block b : new Block[] {field_150349_c, field_150346_d, field_150354_m}) b.setHarvestLevel("shovel", 0);
        for (Block b : new Block[] {field_150344_f, field_150364_r}) b.setHarvestLevel("axe", 0);
    }

    /** Makes sure the blocks above are created and registered (class initialisation does it). */
    public static void init() {
    }

    private static Block reg(String name, Block block) {
        block.func_149663_c(name);
        block.setRegistryName(new ResourceLocation("minecraft", name));
        ForgeRegistries.BLOCKS.register(block);
        return block;
    }

    /** Air, fluids and fire: no box, not opaque, replaceable by placement. */
    private static class NoBox extends Block {
        private final boolean fluid;

        NoBox(Material material, boolean fluid) {
            super(material);
            this.fluid = fluid;
        }

        @Override
        public EnumBlockRenderType func_149645_b(IBlockState state) {
            return fluid ? EnumBlockRenderType.LIQUID : EnumBlockRenderType.INVISIBLE;
        }

        @Override
        public AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess source, BlockPos pos) {
            return field_185506_k;
        }

        @Override
        public boolean func_176209_a(IBlockState state, boolean hitIfLiquid) {
            // Any liquid counts when hitIfLiquid is set; the game's liquids count only at level 0
            // (source blocks).
            return fluid && hitIfLiquid;
        }
    }
}
