// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.entity.player;

import java.util.Arrays;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentTranslation;

/** Slots 0-35 main (0-8 hotbar), 36-39 armour (feet..head), 40 off hand. */
public class InventoryPlayer implements net.minecraft.inventory.IInventory {
    public final NonNullList<ItemStack> field_70462_a = NonNullList.func_191197_a(36, ItemStack.field_190927_a);
    public final NonNullList<ItemStack> field_70460_b = NonNullList.func_191197_a(4, ItemStack.field_190927_a);
    public final NonNullList<ItemStack> field_184439_c = NonNullList.func_191197_a(1, ItemStack.field_190927_a);
    private final List<NonNullList<ItemStack>> lists = Arrays.asList(field_70462_a, field_70460_b, field_184439_c);
    public int field_70461_c;       // currentItem (hotbar slot)
    public EntityPlayer field_70458_d;

    public InventoryPlayer(EntityPlayer player) { this.field_70458_d = player; }

    /** getCurrentItem: the main-hand stack. */
    public ItemStack func_70448_g() {
        return field_70461_c >= 0 && field_70461_c < 9 ? field_70462_a.get(field_70461_c) : ItemStack.field_190927_a;
    }

    /** getFirstEmptyStack, or -1. */
    public int func_70447_i() {
        for (int i = 0; i < field_70462_a.size(); i++) if (field_70462_a.get(i).func_190926_b()) return i;
        return -1;
    }

    /** addItemStackToInventory: merges into like stacks, then fills empty slots; the stack shrinks by what went in. */
    public boolean func_70441_a(ItemStack stack) {
        if (stack.func_190926_b()) return false;
        int before = stack.func_190916_E();
        int limit = Math.min(stack.func_77976_d(), func_70297_j_());
        if (stack.func_77985_e()) {
            int[] order = new int[37];
            order[0] = field_70461_c; order[1] = 40;
            for (int i = 0, k = 2; i < 36; i++) if (i != field_70461_c) order[k++] = i;
            for (int slot : order) {
                ItemStack s = func_70301_a(slot);
                if (s.func_190926_b() || !ItemStack.func_179545_c(s, stack) || !ItemStack.func_77970_a(s, stack)) continue;
                int n = Math.min(stack.func_190916_E(), limit - s.func_190916_E());
                if (n > 0) { s.func_190917_f(n); stack.func_190918_g(n); }
                if (stack.func_190926_b()) break;
            }
        }
        while (!stack.func_190926_b()) {
            int slot = func_70447_i();
            if (slot < 0) break;
            int n = Math.min(stack.func_190916_E(), limit);
            ItemStack put = stack.func_77946_l();
            put.func_190920_e(n);
            field_70462_a.set(slot, put);
            stack.func_190918_g(n);
        }
        if (!stack.func_190926_b() && stack.func_190916_E() == before && field_70458_d != null && field_70458_d.func_184812_l_()) {
            stack.func_190920_e(0);
            return true;
        }
        return stack.func_190916_E() < before;
    }

    private NonNullList<ItemStack> listOf(int index) {
        for (NonNullList<ItemStack> l : lists) {
            if (index < l.size()) return l;
            index -= l.size();
        }
        return null;
    }

    private int offset(int index) {
        for (NonNullList<ItemStack> l : lists) {
            if (index < l.size()) return index;
            index -= l.size();
        }
        return index;
    }

    public int func_70302_i_() { return 41; }
    public boolean func_191420_l() {
        for (NonNullList<ItemStack> l : lists) for (ItemStack s : l) if (!s.func_190926_b()) return false;
        return true;
    }
    public ItemStack func_70301_a(int index) {
        NonNullList<ItemStack> l = listOf(index);
        return l == null ? ItemStack.field_190927_a : l.get(offset(index));
    }
    public ItemStack func_70298_a(int index, int count) {
        ItemStack s = func_70301_a(index);
        return s.func_190926_b() || count <= 0 ? ItemStack.field_190927_a : s.func_77979_a(count);
    }
    public ItemStack func_70304_b(int index) {
        ItemStack s = func_70301_a(index);
        func_70299_a(index, ItemStack.field_190927_a);
        return s;
    }
    public void func_70299_a(int index, ItemStack stack) {
        NonNullList<ItemStack> l = listOf(index);
        if (l != null) l.set(offset(index), stack == null ? ItemStack.field_190927_a : stack);
    }
    public int func_70297_j_() { return 64; }
    /**
     * Empty here, whereas Minecraft's markDirty counts the change.
     */
    public void func_70296_d() { }
    /**
     * Only checks that the player is the owner; Minecraft instead refuses when the owner is dead
     * and otherwise needs the player within 8 blocks.
     */
    public boolean func_70300_a(EntityPlayer player) { return player == field_70458_d; }
    public void func_174889_b(EntityPlayer player) { }
    public void func_174886_c(EntityPlayer player) { }
    public boolean func_94041_b(int index, ItemStack stack) { return true; }
    public int func_174887_a_(int id) { return 0; }
    public void func_174885_b(int id, int value) { }
    public int func_174890_g() { return 0; }
    public void func_174888_l() { for (NonNullList<ItemStack> l : lists) l.clear(); }
    public String func_70005_c_() { return "container.inventory"; }
    public boolean func_145818_k_() { return false; }
    public ITextComponent func_145748_c_() { return new TextComponentTranslation(func_70005_c_()); }
}
