// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.item;

import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;

public final class ItemStack {
    /** EMPTY */
    public static final ItemStack field_190927_a = new ItemStack((Item) null);

    private final Item item;
    private int stackSize;
    private int itemDamage;
    private NBTTagCompound stackTagCompound;

    public ItemStack(Block block) { this(block, 1); }
    public ItemStack(Block block, int count) { this(block, count, 0); }
    public ItemStack(Block block, int count, int meta) { this(Item.func_150898_a(block), count, meta); }
    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int count) { this(item, count, 0); }

    public ItemStack(Item item, int count, int meta) {
        this.item = item;
        this.stackSize = count;
        this.itemDamage = Math.max(0, meta);
    }

    /** Reads what writeToNBT wrote: "id" (registry name), "Count", "Damage", "tag". */
    public ItemStack(NBTTagCompound nbt) {
        Item found = Item.func_111206_d(nbt.func_74779_i("id"));
        this.item = found == null ? Items.field_190931_a : found;
        this.stackSize = nbt.func_74771_c("Count");
        this.itemDamage = Math.max(0, nbt.func_74765_d("Damage"));
        if (nbt.func_150297_b("tag", 10)) this.stackTagCompound = nbt.func_74775_l("tag").func_74737_b();
    }

    /** writeToNBT */
    public NBTTagCompound func_77955_b(NBTTagCompound nbt) {
        ResourceLocation id = func_77973_b().getRegistryName();
        nbt.func_74778_a("id", id == null ? "minecraft:air" : id.toString());
        nbt.func_74774_a("Count", (byte) stackSize);
        nbt.func_74777_a("Damage", (short) itemDamage);
        if (stackTagCompound != null) nbt.func_74782_a("tag", stackTagCompound.func_74737_b());
        return nbt;
    }

    /** isEmpty */
    public boolean func_190926_b() {
        // The game also counts a stack whose damage lies outside -32768 to 65535 as empty; this
        // check looks only at the stack, its item and its count.
        return this == field_190927_a || item == null || item == Items.field_190931_a || stackSize <= 0;
    }

    /** getItem: AIR when empty */
    public Item func_77973_b() { return func_190926_b() ? Items.field_190931_a : item; }

    /** getCount */
    public int func_190916_E() { return func_190926_b() ? 0 : stackSize; }
    /** setCount */
    public void func_190920_e(int n) { if (this != field_190927_a) stackSize = n; }
    /** grow */
    public void func_190917_f(int n) { func_190920_e(stackSize + n); }
    /** shrink */
    public void func_190918_g(int n) { func_190917_f(-n); }

    /** splitStack: takes up to n off this stack */
    public ItemStack func_77979_a(int n) {
        int take = Math.min(n, func_190916_E());
        ItemStack out = func_77946_l();
        out.func_190920_e(take);
        func_190918_g(take);
        return out;
    }

    /** copy (deep copy of the tag) */
    public ItemStack func_77946_l() {
        if (func_190926_b()) return field_190927_a;
        ItemStack copy = new ItemStack(item, stackSize, itemDamage);
        if (stackTagCompound != null) copy.stackTagCompound = stackTagCompound.func_74737_b();
        return copy;
    }

    /** getMaxStackSize */
    public int func_77976_d() { return func_77973_b().getItemStackLimit(this); }
    /** getHasSubtypes */
    public boolean func_77981_g() { return func_77973_b().func_77614_k(); }

    /** isStackable */
    public boolean func_77985_e() { return func_77976_d() > 1 && (!func_77984_f() || !func_77951_h()); }

    // ---- damage and metadata ----

    int rawDamage() { return itemDamage; }
    void setRawDamage(int d) { itemDamage = d; }

    /** getMetadata */
    public int func_77960_j() { return func_77973_b().getMetadata(this); }
    /** getItemDamage */
    public int func_77952_i() { return func_77973_b().getDamage(this); }
    /** setItemDamage */
    public void func_77964_b(int meta) { func_77973_b().setDamage(this, meta); }
    /** getMaxDamage */
    public int func_77958_k() { return func_77973_b().getMaxDamage(this); }
    /** isItemStackDamageable */
    public boolean func_77984_f() {
        return !func_190926_b() && func_77973_b().getMaxDamage(this) > 0
                && !(stackTagCompound != null && stackTagCompound.func_74767_n("Unbreakable"));
    }
    /** isItemDamaged */
    public boolean func_77951_h() { return func_77984_f() && func_77973_b().isDamaged(this); }

    /** attemptDamageItem: true when the damage, read back after it is set, passes the maximum */
    public boolean func_96631_a(int amount, Random rand, @Nullable EntityPlayer player) {
        // rand and player go unused here. The game first lets the Unbreaking enchantment cancel
        // part of the damage, then reports the new damage to a server player's advancements.
        if (!func_77984_f() || amount <= 0) return false;
        func_77964_b(func_77952_i() + amount);
        return func_77952_i() > func_77958_k();
    }

    /** damageItem: past the maximum one item breaks (creative players are spared) */
    public void func_77972_a(int amount, EntityLivingBase entity) {
        if (entity instanceof EntityPlayer && ((EntityPlayer) entity).field_71075_bZ.field_75098_d) return;
        if (!func_77984_f()) return;
        if (func_96631_a(amount, entity == null ? null : new Random(), entity instanceof EntityPlayer ? (EntityPlayer) entity : null)) {
            // A break here only shrinks the stack and resets its damage. The game also shows the
            // entity's broken-item effect and, for a player, adds to the item-broken statistic.
            func_190918_g(1);
            func_77964_b(0);
        }
    }

    /** getDestroySpeed */
    public float func_150997_a(IBlockState state) { return func_77973_b().func_150893_a(this, state); }
    /** canHarvestBlock */
    public boolean func_150998_b(IBlockState state) { return func_77973_b().canHarvestBlock(state, this); }

    // ---- tag ----

    /** hasTagCompound */
    public boolean func_77942_o() { return !func_190926_b() && stackTagCompound != null; }
    /** getTagCompound */
    @Nullable
    public NBTTagCompound func_77978_p() { return stackTagCompound; }
    /** setTagCompound */
    public void func_77982_d(@Nullable NBTTagCompound nbt) { if (this != field_190927_a) stackTagCompound = nbt; }

    /** getOrCreateSubCompound */
    public NBTTagCompound func_190925_c(String key) {
        if (stackTagCompound == null) func_77982_d(new NBTTagCompound());
        if (stackTagCompound == null) return new NBTTagCompound();
        if (!stackTagCompound.func_150297_b(key, 10)) stackTagCompound.func_74782_a(key, new NBTTagCompound());
        return stackTagCompound.func_74775_l(key);
    }

    /** getSubCompound */
    @Nullable
    public NBTTagCompound func_179543_a(String key) {
        return stackTagCompound != null && stackTagCompound.func_150297_b(key, 10) ? stackTagCompound.func_74775_l(key) : null;
    }

    // ---- names ----

    /** getDisplayName: display.Name, else the item's name */
    public String func_82833_r() {
        NBTTagCompound display = func_179543_a("display");
        if (display != null && display.func_150297_b("Name", 8)) return display.func_74779_i("Name");
        return func_77973_b().func_77653_i(this);
    }

    /** setStackDisplayName */
    public ItemStack func_151001_c(String name) {
        func_190925_c("display").func_74778_a("Name", name);
        return this;
    }

    /** getTooltip: the display name, the item's addInformation lines, then Forge's ItemTooltipEvent. */
    public java.util.List<String> func_82840_a(@Nullable EntityPlayer player, net.minecraft.client.util.ITooltipFlag flag) {
        // The game's tooltip also adds enchantment, attribute-modifier and Unbreakable lines, and
        // in advanced mode the id and durability; none of those appear here.
        java.util.List<String> lines = new java.util.ArrayList<>();
        lines.add(func_82833_r());
        func_77973_b().func_77624_a(this, player == null ? null : player.field_70170_p, lines, flag);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.ItemTooltipEvent(this, player, lines, flag));
        return lines;
    }

    // ---- comparisons ----

    /** areItemStackTagsEqual */
    public static boolean func_77970_a(ItemStack a, ItemStack b) {
        if (a.func_190926_b() && b.func_190926_b()) return true;
        if (a.func_190926_b() || b.func_190926_b()) return false;
        NBTTagCompound ta = a.stackTagCompound, tb = b.stackTagCompound;
        return ta == null ? tb == null : ta.equals(tb);
    }

    /** areItemStacksEqual: item, count, damage and tag */
    public static boolean func_77989_b(ItemStack a, ItemStack b) {
        if (a.func_190926_b() && b.func_190926_b()) return true;
        if (a.func_190926_b() || b.func_190926_b()) return false;
        return a.stackSize == b.stackSize && a.item == b.item && a.itemDamage == b.itemDamage && func_77970_a(a, b);
    }

    /** areItemsEqual: item and damage */
    public static boolean func_179545_c(ItemStack a, ItemStack b) {
        if (a == b) return true;
        return !a.func_190926_b() && !b.func_190926_b() && a.func_77969_a(b);
    }

    /** isItemEqual */
    public boolean func_77969_a(ItemStack other) {
        return !other.func_190926_b() && item == other.item && itemDamage == other.itemDamage;
    }

    @Override
    public String toString() { return func_190916_E() + "x" + func_77973_b().func_77658_a() + "@" + itemDamage; }
}
