// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public abstract class Container {
    /** inventoryItemStacks: what listeners were last told */
    public NonNullList<ItemStack> field_75153_a = NonNullList.func_191196_a();
    /** inventorySlots */
    public List<Slot> field_75151_b = new ArrayList<Slot>();
    /** listeners */
    protected final List<IContainerListener> field_75149_d = new ArrayList<IContainerListener>();

    /** addSlotToContainer */
    protected Slot func_75146_a(Slot slot) {
        slot.field_75222_d = field_75151_b.size();
        field_75151_b.add(slot);
        field_75153_a.add(ItemStack.field_190927_a);
        return slot;
    }

    /** addListener */
    public void func_75132_a(IContainerListener listener) {
        // Adding a listener twice is ignored here; the game's Container throws
        // IllegalArgumentException.
        if (field_75149_d.contains(listener)) return;
        field_75149_d.add(listener);
        listener.func_71110_a(this, func_75138_a());
        func_75142_b();
    }

    /** getInventory: the stacks of every slot */
    public NonNullList<ItemStack> func_75138_a() {
        NonNullList<ItemStack> list = NonNullList.func_191196_a();
        for (Slot s : field_75151_b) list.add(s.func_75211_c());
        return list;
    }

    /** detectAndSendChanges: tells the listeners about every slot that changed */
    public void func_75142_b() {
        for (int i = 0; i < field_75151_b.size(); i++) {
            ItemStack now = field_75151_b.get(i).func_75211_c();
            ItemStack before = field_75153_a.get(i);
            if (!ItemStack.func_77989_b(before, now)) {
                ItemStack copy = now.func_190926_b() ? ItemStack.field_190927_a : now.func_77946_l();
                field_75153_a.set(i, copy);
                for (IContainerListener l : field_75149_d) l.func_71111_a(this, i, copy);
            }
        }
    }

    /** getSlot */
    public Slot func_75139_a(int id) { return field_75151_b.get(id); }

    /** transferStackInSlot (shift-click): moves nothing unless overridden */
    public ItemStack func_82846_b(EntityPlayer player, int index) { return ItemStack.field_190927_a; }

    /** slotClick, minimal: QUICK_MOVE shift-clicks; PICKUP takes the slot's stack into the player's inventory. */
    public ItemStack func_184996_a(int slotId, int dragType, ClickType type, EntityPlayer player) {
        if (slotId < 0 || slotId >= field_75151_b.size()) return ItemStack.field_190927_a;
        Slot slot = field_75151_b.get(slotId);
        ItemStack result = ItemStack.field_190927_a;
        if (type == ClickType.QUICK_MOVE) {
            // The game loops without this 64-pass cap.
            for (int guard = 0; guard < 64; guard++) {
                ItemStack moved = func_82846_b(player, slotId);
                if (moved.func_190926_b()) break;
                result = moved.func_77946_l();
                if (!ItemStack.func_179545_c(slot.func_75211_c(), moved)) break;
            }
        } else if (type == ClickType.PICKUP && slot.func_75216_d() && slot.func_82869_a(player)) {
            ItemStack taken = slot.func_75209_a(slot.func_75211_c().func_190916_E());
            result = taken.func_77946_l();
            slot.func_190901_a(player, taken);
            if (!player.field_71071_by.func_70441_a(taken) && !taken.func_190926_b()) player.func_71019_a(taken, false);
        }
        func_75142_b();
        return result;
    }

    /** onContainerClosed */
    public void func_75134_a(EntityPlayer player) {
    }

    /** onCraftMatrixChanged */
    public void func_75130_a(IInventory inventory) { func_75142_b(); }

    /** putStackInSlot */
    public void func_75141_a(int slotId, ItemStack stack) { func_75139_a(slotId).func_75215_d(stack); }

    /** updateProgressBar (client side of sendWindowProperty) */
    public void func_75137_b(int id, int data) {
    }

    /** canInteractWith */
    public abstract boolean func_75145_c(EntityPlayer player);

    /**
     * mergeItemStack: moves the stack into slots [start, end), first onto equal stacks, then into empty slots;
     * from the end backwards when reverse. True when anything moved.
     */
    protected boolean func_75135_a(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.func_77985_e()) {
            for (int n = 0; n < end - start && !stack.func_190926_b(); n++) {
                Slot slot = field_75151_b.get(reverse ? end - 1 - n : start + n);
                ItemStack there = slot.func_75211_c();
                if (there.func_190926_b() || there.func_77973_b() != stack.func_77973_b()
                        || (stack.func_77981_g() && stack.func_77960_j() != there.func_77960_j())
                        || !ItemStack.func_77970_a(stack, there)) continue;
                int max = Math.min(slot.func_178170_b(stack), stack.func_77976_d());
                int room = max - there.func_190916_E();
                if (room <= 0) continue;
                int take = Math.min(room, stack.func_190916_E());
                there.func_190917_f(take);
                stack.func_190918_g(take);
                slot.func_75218_e();
                moved = true;
            }
        }
        // The game's second pass stops after the first empty slot it fills; this one spreads the
        // rest over further empty slots.
        for (int n = 0; n < end - start && !stack.func_190926_b(); n++) {
            Slot slot = field_75151_b.get(reverse ? end - 1 - n : start + n);
            if (slot.func_75216_d() || !slot.func_75214_a(stack)) continue;
            int take = Math.min(stack.func_190916_E(), slot.func_178170_b(stack));
            if (take <= 0) continue;
            slot.func_75215_d(stack.func_77979_a(take));
            moved = true;
        }
        return moved;
    }
}
