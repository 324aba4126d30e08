/*
 * Presents one of the gem extractor's two stacks as a single-slot IInventory. A slot value of 0
 * maps to the tile entity's input stack and any other value to its output stack. Index arguments
 * are ignored throughout. Reads go through func_70301_a, and whole-stack writes go through
 * func_70299_a, which calls the tile entity's setter and then marks it dirty.
 */
package fr.ralromex.fusioncore.socketing.extractor;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;

public class InventoryGemExtractor implements IInventory {
    private final TileEntityGemExtractor extractor;
    /**
     * This is fixed at construction and picks which tile entity stack this view reads and writes.
     */
    private final int slot; // 0 = input, 1 = output

    public InventoryGemExtractor(TileEntityGemExtractor extractor, int slot) {
        this.extractor = extractor;
        this.slot = slot;
    }

    @Override
    public int func_70302_i_() {
        return 1;
    }

    @Override
    public boolean func_191420_l() {
        return this.func_70301_a(0).func_190926_b();
    }

    @Override
    public ItemStack func_70301_a(int index) {
        if (slot == 0) {
            return extractor.getInputStack();
        } else {
            return extractor.getOutputStack();
        }
    }

    @Override
    public ItemStack func_70298_a(int index, int count) {
        ItemStack stack = func_70301_a(0);
        if (stack.func_190926_b()) {
            return ItemStack.field_190927_a;
        }

        // Asking for at least the whole count empties the slot and returns the stored stack. A
        // stack of 5 with count 2 instead splits 2 off and leaves 3; because no setter runs in
        // that case, func_70296_d is called directly.
        if (stack.func_190916_E() <= count) {
            func_70299_a(0, ItemStack.field_190927_a);
            return stack;
        } else {
            ItemStack result = stack.func_77979_a(count);
            func_70296_d();
            return result;
        }
    }

    @Override
    public ItemStack func_70304_b(int index) {
        ItemStack stack = func_70301_a(0);
        func_70299_a(0, ItemStack.field_190927_a);
        return stack;
    }

    @Override
    public void func_70299_a(int index, ItemStack stack) {
        if (slot == 0) {
            extractor.setInputStack(stack);
        } else {
            extractor.setOutputStack(stack);
        }
        func_70296_d();
    }

    @Override
    public int func_70297_j_() {
        return 64;
    }

    @Override
    public void func_70296_d() {
        extractor.func_70296_d();
    }

    @Override
    public boolean func_70300_a(EntityPlayer player) {
        // Every player passes this check.
        return true;
    }

    @Override
    public void func_174889_b(EntityPlayer player) {}

    @Override
    public void func_174886_c(EntityPlayer player) {}

    @Override
    public boolean func_94041_b(int index, ItemStack stack) {
        // The output view rejects every item in this check, so the output slot is only meant for
        // removing the gem.
        return slot == 0; // Only input slot accepts items
    }

    @Override
    public int func_174887_a_(int id) {
        return 0;
    }

    @Override
    public void func_174885_b(int id, int value) {}

    @Override
    public int func_174890_g() {
        return 0;
    }

    @Override
    public void func_174888_l() {
        // This clears just the one stack this view wraps.
        func_70299_a(0, ItemStack.field_190927_a);
    }

    @Override
    public String func_70005_c_() {
        return "gem_extractor";
    }

    @Override
    public boolean func_145818_k_() {
        return false;
    }

    @Override
    public ITextComponent func_145748_c_() {
        return new TextComponentString(func_70005_c_());
    }
}
