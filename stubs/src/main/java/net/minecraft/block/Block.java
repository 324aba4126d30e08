// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.block;

import java.util.Random;
import javax.annotation.Nullable;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Block extends IForgeRegistryEntry.Impl<Block> {
    /** FULL_BLOCK_AABB */
    public static final AxisAlignedBB field_185505_j = new AxisAlignedBB(0, 0, 0, 1, 1, 1);
    /** NULL_AABB */
    public static final AxisAlignedBB field_185506_k = null;

    protected final Material field_149764_J;
    protected final BlockStateContainer field_176227_L;
    private IBlockState defaultState;
    protected float field_149782_v;
    protected float field_149781_w;
    protected int field_149784_t;
    private String unlocalizedName = "null";
    private CreativeTabs creativeTab;
    private String harvestTool;
    private int harvestLevel = -1;
    private static final ThreadLocal<EntityPlayer> HARVESTER = new ThreadLocal<>();

    public Block(Material material) {
        this.field_149764_J = material;
        this.field_176227_L = func_180661_e();
        func_180632_j(field_176227_L.func_177621_b());
    }

    /** createBlockState: no properties by default. */
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this);
    }

    /** getDefaultState */
    public final IBlockState func_176223_P() { return defaultState; }

    /** setDefaultState */
    protected final void func_180632_j(IBlockState state) { this.defaultState = state; }

    /** getStateFromMeta */
    public IBlockState func_176203_a(int meta) { return func_176223_P(); }

    /** getMetaFromState */
    public int func_176201_c(IBlockState state) { return 0; }

    /** getActualState */
    public IBlockState func_176221_a(IBlockState state, IBlockAccess world, BlockPos pos) { return state; }

    /** getStateForPlacement (vanilla form) */
    public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ,
                                     int meta, EntityLivingBase placer) {
        return func_176203_a(meta);
    }

    /** getStateForPlacement (Forge form, used by ItemBlock) */
    public IBlockState getStateForPlacement(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ,
                                            int meta, EntityLivingBase placer, EnumHand hand) {
        return func_180642_a(world, pos, facing, hitX, hitY, hitZ, meta, placer);
    }

    /** getMaterial */
    public Material func_149688_o(IBlockState state) { return field_149764_J; }

    public Block func_149663_c(String name) {
        this.unlocalizedName = name;
        return this;
    }

    /** getUnlocalizedName */
    public String func_149739_a() { return "tile." + unlocalizedName; }

    public Block func_149647_a(CreativeTabs tab) {
        this.creativeTab = tab;
        return this;
    }

    public CreativeTabs func_149708_J() { return creativeTab; }

    /** setHardness; resistance follows vanilla's rule of at least 5x hardness. */
    public Block func_149711_c(float hardness) {
        this.field_149782_v = hardness;
        if (field_149781_w < hardness * 5.0F) field_149781_w = hardness * 5.0F;
        return this;
    }

    public Block func_149752_b(float resistance) {
        this.field_149781_w = resistance * 3.0F;
        return this;
    }

    /** setBlockUnbreakable */
    public Block func_149722_s() {
        return func_149711_c(-1.0F);
    }

    /** setLightLevel (0..1) */
    public Block func_149715_a(float value) {
        this.field_149784_t = (int) (15.0F * value);
        return this;
    }

    /** Forge: the tool class ("pickaxe", "axe", "shovel") and level needed to harvest. */
    public void setHarvestLevel(String toolClass, int level) {
        this.harvestTool = toolClass;
        this.harvestLevel = level;
    }

    @Nullable
    public String getHarvestTool(IBlockState state) { return harvestTool; }

    public int getHarvestLevel(IBlockState state) { return harvestLevel; }

    /** getBlockHardness */
    public float func_176195_g(IBlockState state, World world, BlockPos pos) { return field_149782_v; }

    /** getLightValue */
    public int func_149750_m(IBlockState state) { return field_149784_t; }

    public EnumBlockRenderType func_149645_b(IBlockState state) { return EnumBlockRenderType.MODEL; }

    public boolean func_149662_c(IBlockState state) { return true; }

    public boolean func_149686_d(IBlockState state) { return true; }

    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) { return field_185505_j; }

    /** getCollisionBoundingBox: null means no collision. */
    @Nullable
    public AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess world, BlockPos pos) {
        return func_185496_a(state, world, pos);
    }

    /** canCollideCheck: whether a look/click can target it. */
    public boolean func_176209_a(IBlockState state, boolean hitIfLiquid) {
        return true;
    }

    /** isReplaceable */
    public boolean func_176200_f(IBlockAccess world, BlockPos pos) {
        return field_149764_J.func_76222_j();
    }

    public boolean hasTileEntity(IBlockState state) {
        return this instanceof ITileEntityProvider;
    }

    @Nullable
    public TileEntity createTileEntity(World world, IBlockState state) {
        if (this instanceof ITileEntityProvider) {
            return ((ITileEntityProvider) this).func_149915_a(world, func_176201_c(state));
        }
        return null;
    }

    /** onBlockActivated */
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand,
                                 EnumFacing facing, float hitX, float hitY, float hitZ) {
        return false;
    }

    /** onBlockPlacedBy */
    public void func_180633_a(World world, BlockPos pos, IBlockState state, EntityLivingBase placer, ItemStack stack) {
    }

    /** onBlockAdded */
    public void func_176213_c(World world, BlockPos pos, IBlockState state) {
    }

    /** breakBlock: runs before the world drops the old tile entity. */
    public void func_180663_b(World world, BlockPos pos, IBlockState state) {
    }

    /** neighborChanged */
    public void func_189540_a(IBlockState state, World world, BlockPos pos, Block neighbor, BlockPos fromPos) {
    }

    /** getItemDropped */
    public Item func_180660_a(IBlockState state, Random rand, int fortune) {
        return Item.func_150898_a(this);
    }

    /** quantityDropped */
    public int func_149745_a(Random rand) { return 1; }

    /** damageDropped */
    public int func_180651_a(IBlockState state) { return 0; }

    /** dropBlockAsItem */
    public final void func_176226_b(World world, BlockPos pos, IBlockState state, int fortune) {
        func_180653_a(world, pos, state, 1.0F, fortune);
    }

    /** dropBlockAsItemWithChance: getDrops, then Forge's HarvestDropsEvent (harvester set while a player harvests). */
    public void func_180653_a(World world, BlockPos pos, IBlockState state, float chance, int fortune) {
        // Only the client side is checked; Forge also skips drops while the world is restoring
        // block snapshots.
        if (world.field_72995_K) return;
        NonNullList<ItemStack> drops = NonNullList.func_191196_a();
        getDrops(drops, world, pos, state, fortune);
        BlockEvent.HarvestDropsEvent event = new BlockEvent.HarvestDropsEvent(world, pos, state, fortune, chance,
                drops, HARVESTER.get(), false);
        MinecraftForge.EVENT_BUS.post(event);
        for (ItemStack stack : event.getDrops()) {
            if (world.field_73012_v.nextFloat() <= event.getDropChance()) func_180635_a(world, pos, stack);
        }
    }

    /** Forge getDrops: the dropped item, quantity and damage. */
    public void getDrops(NonNullList<ItemStack> drops, IBlockAccess world, BlockPos pos, IBlockState state, int fortune) {
        Random rand = world instanceof World ? ((World) world).field_73012_v : new Random();
        // Calls getItemDropped once and makes one stack of n items; Forge calls it per item and
        // takes the count from the fortune-aware quantityDropped overload.
        Item item = func_180660_a(state, rand, fortune);
        int n = func_149745_a(rand);
        if (item == null || n <= 0) return;
        ItemStack stack = new ItemStack(item, n, func_180651_a(state));
        if (!stack.func_190926_b()) drops.add(stack);
    }

    /** Forge removedByPlayer: the block becomes air (breakBlock runs through the world). */
    public boolean removedByPlayer(IBlockState state, World world, BlockPos pos, EntityPlayer player, boolean willHarvest) {
        // Goes straight to setting air; Forge's removedByPlayer first calls onBlockHarvested for
        // the player.
        return world.func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), world.field_72995_K ? 11 : 3);
    }

    /** harvestBlock: drops for the player who broke it (call after removedByPlayer). */
    public void func_180657_a(World world, EntityPlayer player, BlockPos pos, IBlockState state,
                              @Nullable TileEntity te, ItemStack tool) {
        HARVESTER.set(player);
        try {
            // Fortune is always 0 and the tool is ignored; vanilla reads the tool's Fortune level,
            // handles Silk Touch and adds the player's stat and exhaustion.
            func_176226_b(world, pos, state, 0);
        } finally {
            HARVESTER.set(null);
        }
    }

    /** spawnAsEntity: an item entity at the block's centre. */
    public static void func_180635_a(World world, BlockPos pos, ItemStack stack) {
        if (world.field_72995_K || stack == null || stack.func_190926_b()) return;
        // Spawns at the exact centre with no pickup delay and no doTileDrops check; vanilla
        // jitters the position by up to a quarter block and sets the default pickup delay.
        EntityItem item = new EntityItem(world, pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.5,
                pos.func_177952_p() + 0.5, stack);
        world.func_72838_d(item);
    }

    /** getSubBlocks */
    public void func_149666_a(CreativeTabs tab, NonNullList<ItemStack> items) {
        items.add(new ItemStack(this));
    }

    /** getBlockFromName: "stone" or "minecraft:stone" or "mod:name"; null if unknown. */
    @Nullable
    public static Block func_149684_b(String name) {
        Blocks.init();
        if (name == null) return null;
        ResourceLocation key = new ResourceLocation(name);
        // A numeric id gives null here; vanilla falls back to looking the name up as a numeric
        // block id.
        return ForgeRegistries.BLOCKS.containsKey(key) ? ForgeRegistries.BLOCKS.getValue(key) : null;
    }

    @Override
    public String toString() {
        return "Block{" + getRegistryName() + "}";
    }
}
