// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Item extends IForgeRegistryEntry.Impl<Item> {
    /** block to its item (filled by ItemBlock) */
    static final Map<Block, Item> BLOCK_TO_ITEM = new IdentityHashMap<Block, Item>();
    /** numeric ids, handed out in creation order */
    private static final List<Item> ID_TO_ITEM = new ArrayList<Item>();
    private static final Map<Item, Integer> ITEM_TO_ID = new HashMap<Item, Integer>();

    /** REGISTRY: every registered item (the game's own is a RegistryNamespaced; the mod only iterates it) */
    public static final Iterable<Item> field_150901_e = () -> ForgeRegistries.ITEMS.iterator();

    static {
        Items.bootstrap();
    }

    protected int field_77777_bU = 64;
    private int maxDamage;
    protected boolean field_77787_bX;
    private CreativeTabs tabToDisplayOn;
    private String unlocalizedName;

    public Item() {
        synchronized (ID_TO_ITEM) {
            // Numeric ids here come from construction order, starting at 0, for every item made;
            // the game takes them from its item registry instead.
            ITEM_TO_ID.put(this, ID_TO_ITEM.size());
            ID_TO_ITEM.add(this);
        }
    }

    // ---- registry look-ups ----

    /** getItemById */
    public static Item func_150899_d(int id) {
        Items.bootstrap();
        return id > 0 && id < ID_TO_ITEM.size() ? ID_TO_ITEM.get(id) : Items.field_190931_a;
    }

    /** getItemFromBlock: the ItemBlock registered for the block, or AIR */
    public static Item func_150898_a(Block block) {
        Items.bootstrap();
        Item item = block == null ? null : BLOCK_TO_ITEM.get(block);
        // The game gives AIR for any block with no item tied to it. Here, a minecraft block other
        // than air gets an ItemBlock made, named and registered on its first look-up, so this call
        // can change the registries.
        if (item == null && block != null && block.getRegistryName() != null
                && "minecraft".equals(block.getRegistryName().func_110624_b()) && !"air".equals(block.getRegistryName().func_110623_a())) {
            // a vanilla block: its item is made on first use
            item = new ItemBlock(block).setRegistryName(block.getRegistryName());
            Items.register(item);
        }
        return item == null ? Items.field_190931_a : item;
    }

    /** getByNameOrId: "minecraft:paper", "paper" or a numeric id; null when unknown */
    @Nullable
    public static Item func_111206_d(String id) {
        Items.bootstrap();
        ResourceLocation key = new ResourceLocation(id);
        Item item = ForgeRegistries.ITEMS.getValue(key);
        // AIR from the item registry counts as not found here. The search then goes on to the
        // block registry and then to a numeric id. The game's look-up tries only the item registry
        // and then a numeric id.
        if (item != null && item != Items.field_190931_a) return item;
        Block block = ForgeRegistries.BLOCKS.getValue(key);
        if (block != null && block.getRegistryName() != null && block.getRegistryName().equals(key)) {
            Item fromBlock = func_150898_a(block);
            if (fromBlock != Items.field_190931_a) return fromBlock;
        }
        try {
            Item byId = func_150899_d(Integer.parseInt(id));
            return byId == Items.field_190931_a ? null : byId;
        } catch (NumberFormatException e) {
            return "air".equals(key.func_110623_a()) && "minecraft".equals(key.func_110624_b()) ? Items.field_190931_a : null;
        }
    }

    // ---- properties ----

    /** setMaxStackSize */
    public Item func_77625_d(int size) { this.field_77777_bU = size; return this; }

    /** getItemStackLimit */
    public int func_77639_j() { return field_77777_bU; }

    public int getItemStackLimit(ItemStack stack) { return func_77639_j(); }

    /** setMaxDamage */
    public Item func_77656_e(int max) { this.maxDamage = max; return this; }

    /** getMaxDamage */
    public int func_77612_l() { return maxDamage; }

    /** setHasSubtypes */
    public Item func_77627_a(boolean b) { this.field_77787_bX = b; return this; }

    /** getHasSubtypes */
    public boolean func_77614_k() { return field_77787_bX; }

    /** getMetadata (damage value to block meta) */
    public int func_77647_b(int damage) { return 0; }

    /** setUnlocalizedName */
    public Item func_77655_b(String name) { this.unlocalizedName = name; return this; }

    /** getUnlocalizedName */
    public String func_77658_a() { return "item." + unlocalizedName; }

    /** getUnlocalizedName(stack) */
    public String func_77667_c(ItemStack stack) { return func_77658_a(); }

    /** setCreativeTab */
    public Item func_77637_a(CreativeTabs tab) { this.tabToDisplayOn = tab; return this; }

    /** getCreativeTab */
    @Nullable
    public CreativeTabs func_77640_w() { return tabToDisplayOn; }

    /** isInCreativeTab */
    protected boolean func_194125_a(CreativeTabs tab) {
        CreativeTabs own = func_77640_w();
        return own != null && (tab == CreativeTabs.field_78027_g || tab == own);
    }

    /** getSubItems */
    public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> items) {
        if (func_194125_a(tab)) items.add(new ItemStack(this));
    }

    /** getItemStackDisplayName */
    public String func_77653_i(ItemStack stack) {
        String key = func_77667_c(stack) + ".name";
        if (I18n.func_94522_b(key) || getRegistryName() == null || !"minecraft".equals(getRegistryName().func_110624_b())) {
            return I18n.func_74838_a(key).trim();
        }
        // no vanilla lang file here: "iron_sword" reads "Iron Sword"
        StringBuilder b = new StringBuilder();
        for (String w : getRegistryName().func_110623_a().split("_")) {
            if (!w.isEmpty()) b.append(b.length() == 0 ? "" : " ").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        }
        return b.toString();
    }

    // ---- Forge's per-stack damage hooks ----

    public int getMaxDamage(ItemStack stack) { return func_77612_l(); }

    public int getDamage(ItemStack stack) { return stack.rawDamage(); }

    public void setDamage(ItemStack stack, int damage) { stack.setRawDamage(Math.max(0, damage)); }

    public int getMetadata(ItemStack stack) { return stack.rawDamage(); }

    public boolean isDamaged(ItemStack stack) { return stack.rawDamage() > 0; }

    public boolean showDurabilityBar(ItemStack stack) { return stack.func_77951_h(); }

    public double getDurabilityForDisplay(ItemStack stack) {
        int max = getMaxDamage(stack);
        // A maximum of 0 or less gives 0 here; the game's hook divides without this check.
        return max <= 0 ? 0.0D : (double) getDamage(stack) / (double) max;
    }

    public boolean canHarvestBlock(IBlockState state, ItemStack stack) { return func_150897_b(state); }

    /** Forge: the harvest level this item has for a tool class, -1 when none */
    public int getHarvestLevel(ItemStack stack, String toolClass, @Nullable EntityPlayer player, @Nullable IBlockState state) { return -1; }

    // ---- behaviour the mod's items override ----

    /** onItemRightClick */
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        return new ActionResult<ItemStack>(EnumActionResult.PASS, player.func_184586_b(hand));
    }

    /** onItemUse */
    public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        return EnumActionResult.PASS;
    }

    /** addInformation */
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
    }

    /** hasEffect (glint) */
    public boolean func_77636_d(ItemStack stack) { return false; }

    /** hitEntity */
    public boolean func_77644_a(ItemStack stack, EntityLivingBase target, EntityLivingBase attacker) { return false; }

    /** onBlockDestroyed */
    public boolean func_179218_a(ItemStack stack, World world, IBlockState state, BlockPos pos, EntityLivingBase entity) { return false; }

    /** getDestroySpeed */
    public float func_150893_a(ItemStack stack, IBlockState state) { return 1.0F; }

    /** canHarvestBlock */
    public boolean func_150897_b(IBlockState state) { return false; }

    @Override
    public String toString() { return getRegistryName() != null ? getRegistryName().toString() : func_77658_a(); }

    /** Item.ToolMaterial: harvest level, uses, efficiency, damage. */
    public enum ToolMaterial {
        /**
         * Only iron and diamond exist here, and neither carries an enchantability or repair item
         * as the game's constants do; the four numbers given match the game's.
         */
        IRON(2, 250, 6.0F, 2.0F),
        DIAMOND(3, 1561, 8.0F, 3.0F);

        private final int harvestLevel;
        private final int maxUses;
        private final float efficiency;
        private final float attackDamage;

        ToolMaterial(int harvestLevel, int maxUses, float efficiency, float attackDamage) {
            this.harvestLevel = harvestLevel;
            this.maxUses = maxUses;
            this.efficiency = efficiency;
            this.attackDamage = attackDamage;
        }

        /** getMaxUses */
        public int func_77997_a() { return maxUses; }
        /** getEfficiency */
        public float func_77998_b() { return efficiency; }
        /** getAttackDamage */
        public float func_78000_c() { return attackDamage; }
        /** getHarvestLevel */
        public int func_77996_d() { return harvestLevel; }
    }
}
