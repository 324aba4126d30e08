/*
 * Lays out a modular tool workbench as six slots backed by the tile entity's item handler,
 * followed by 27 main-inventory slots and 9 hotbar slots, for container indices 0–41. The six
 * workbench slots at indices 0–5 hold the head, binding, handle, output, tool and upgrade
 * material. The part slots filter stacks by the ending of the item's registry name, the tool slot
 * uses ModularToolData.isModularTool, and the output refuses insertion. Taking the output consumes
 * one of each part and empties the output while the tile entity's updating flag is set, then marks
 * and syncs the tile entity. Shift-click transfer applies the same name and tool checks and
 * hardcodes the slot index ranges, so the constructor's slot order must not change.
 */
package fr.ralromex.fusioncore.modulartools;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraftforge.items.SlotItemHandler;

public class ContainerModularWorkbench extends Container {

    /**
     * Backs slots 0–5 through its inventory, is checked by the interaction test, and is exposed
     * through getTileEntity.
     */
    private final TileEntityModularWorkbench tileEntity;

    // Positions des slots pour l'interface GUI
    private static final int HEAD_SLOT_X = 43;
    private static final int HEAD_SLOT_Y = 26;

    private static final int BINDING_SLOT_X = 43;
    private static final int BINDING_SLOT_Y = 51;

    private static final int HANDLE_SLOT_X = 43;
    private static final int HANDLE_SLOT_Y = 76;

    /**
     * The tool and upgrade slots share column 81 and reuse the head and handle rows (26 and 76),
     * while the output sits at column 139 on the binding row (51).
     */
    private static final int TOOL_INPUT_X = 81;
    private static final int TOOL_INPUT_Y = 26;

    private static final int UPGRADE_MATERIAL_X = 81;
    private static final int UPGRADE_MATERIAL_Y = 76;

    private static final int OUTPUT_X = 139;
    private static final int OUTPUT_Y = 51;

    /**
     * Origin of the 3×9 grid, whose slots step 18 pixels, so the third row starts at y = 166 + 36
     * = 202.
     */
    private static final int INVENTORY_X = 9;
    private static final int INVENTORY_Y = 166;

    /**
     * The hotbar row, 22 pixels below the last grid row at 202.
     */
    private static final int HOTBAR_Y = 224;

    /**
     * Slots are added in a fixed order because func_82846_b relies on the resulting indices: 0–5
     * for the workbench, 6–32 for the main inventory and 33–41 for the hotbar.
     */
    public ContainerModularWorkbench(TileEntityModularWorkbench tileEntity, EntityPlayer player) {
        this.tileEntity = tileEntity;

        // Slots du workbench
        this.func_75146_a(new SlotItemHandler(tileEntity.getInventory(), 0, HEAD_SLOT_X, HEAD_SLOT_Y) {
            @Override
            public boolean func_75214_a(ItemStack stack) {
                // Accepts only a non-empty stack whose registry name ends in "_head"; the binding
                // and handle slots below use the same test with their own suffixes.
                return !stack.func_190926_b() && stack.func_77973_b().getRegistryName().func_110623_a().endsWith("_head");
            }
        });

        this.func_75146_a(new SlotItemHandler(tileEntity.getInventory(), 1, BINDING_SLOT_X, BINDING_SLOT_Y) {
            @Override
            public boolean func_75214_a(ItemStack stack) {
                return !stack.func_190926_b() && stack.func_77973_b().getRegistryName().func_110623_a().endsWith("_binding");
            }
        });

        this.func_75146_a(new SlotItemHandler(tileEntity.getInventory(), 2, HANDLE_SLOT_X, HANDLE_SLOT_Y) {
            @Override
            public boolean func_75214_a(ItemStack stack) {
                return !stack.func_190926_b() && stack.func_77973_b().getRegistryName().func_110623_a().endsWith("_handle");
            }
        });

        // Slot de sortie
        this.func_75146_a(new SlotItemHandler(tileEntity.getInventory(), 3, OUTPUT_X, OUTPUT_Y) {
            @Override
            public boolean func_75214_a(ItemStack stack) {
                // Always refuses insertion, so players can only take from the output.
                return false;
            }

            // Taking the result costs one item from each of the head, binding and handle slots;
            // extractItem with false performs the removal instead of simulating it.
            @Override
            public ItemStack func_190901_a(EntityPlayer thePlayer, ItemStack stack) {
                // Désactiver les mises à jour automatiques
                tileEntity.setUpdating(true);

                // Décrémenter les slots d'entrée
                tileEntity.getInventory().extractItem(0, 1, false);
                tileEntity.getInventory().extractItem(1, 1, false);
                tileEntity.getInventory().extractItem(2, 1, false);

                // Vider le slot de sortie manuellement
                tileEntity.getInventory().setStackInSlot(3, ItemStack.field_190927_a);

                // Réactiver les mises à jour
                tileEntity.setUpdating(false);

                // Marking and syncing run only after the flag is cleared, so they see the final
                // state with reduced inputs and an empty output.
                tileEntity.func_70296_d();
                tileEntity.sync();

                return stack;
            }
        });

        // Slot de l'outil à modifier
        this.func_75146_a(new SlotItemHandler(tileEntity.getInventory(), 4, TOOL_INPUT_X, TOOL_INPUT_Y) {
            @Override
            public boolean func_75214_a(ItemStack stack) {
                // Only stacks that ModularToolData recognises as modular tools fit here; the
                // upgrade slot below has no filter.
                return ModularToolData.isModularTool(stack);
            }
        });

        // Slot pour les matériaux d'amélioration
        this.func_75146_a(new SlotItemHandler(tileEntity.getInventory(), 5, UPGRADE_MATERIAL_X, UPGRADE_MATERIAL_Y));

        // Inventaire du joueur
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Player inventory indices start at 9 because 0–8 are the hotbar; e.g. row 1, col
                // 2 maps to inventory index 2 + 9 + 9 = 20 at x 45, y 184, and becomes container
                // slot 17.
                this.func_75146_a(new Slot(player.field_71071_by, col + row * 9 + 9, INVENTORY_X + col * 18, INVENTORY_Y + row * 18));
            }
        }

        // Hotbar du joueur
        for (int col = 0; col < 9; ++col) {
            // Hotbar indices 0–8 reuse the grid's x positions and become container slots 33–41.
            this.func_75146_a(new Slot(player.field_71071_by, col, INVENTORY_X + col * 18, HOTBAR_Y));
        }
    }

    @Override
    public boolean func_75145_c(EntityPlayer playerIn) {
        // Interaction holds only while the world still has this same tile entity instance at its
        // position and the player is within 64.0 of the block centre, measured with 0.5 added on
        // each axis.
        return tileEntity.func_145831_w().func_175625_s(tileEntity.func_174877_v()) == tileEntity &&
                playerIn.func_70092_e(tileEntity.func_174877_v().func_177958_n() + 0.5D,
                        tileEntity.func_174877_v().func_177956_o() + 0.5D,
                        tileEntity.func_174877_v().func_177952_p() + 0.5D) <= 64.0D;
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer playerIn, int index) {
        ItemStack itemstack = ItemStack.field_190927_a;
        Slot slot = this.field_75151_b.get(index);

        if (slot != null && slot.func_75216_d()) {
            ItemStack stackInSlot = slot.func_75211_c();
            // The copy is kept because the merges below shrink stackInSlot in place, so comparing
            // counts with it later shows whether anything moved.
            itemstack = stackInSlot.func_77946_l();

            // Si on clique dans les slots du workbench (0-5)
            if (index < 6) {
                // Any workbench slot, the output included, merges into the whole player range 6–41
                // with the reverse flag set; if nothing fits, the stack stays where it is.
                if (!this.func_75135_a(stackInSlot, 6, 42, true)) {
                    return ItemStack.field_190927_a;
                }
                slot.func_75220_a(stackInSlot, itemstack);
            }
            // Si on clique dans l'inventaire du joueur
            else {
                // Routing is tested in order, so an item whose name ends in "_head" goes to slot 0
                // even if isModularTool would also accept it; end indices are exclusive, so the
                // range 0 to 1 targets slot 0 alone.
                String itemName = stackInSlot.func_77973_b().getRegistryName().func_110623_a();

                if (itemName.endsWith("_head")) {
                    if (!this.func_75135_a(stackInSlot, 0, 1, false)) {
                        return ItemStack.field_190927_a;
                    }
                } else if (itemName.endsWith("_binding")) {
                    if (!this.func_75135_a(stackInSlot, 1, 2, false)) {
                        return ItemStack.field_190927_a;
                    }
                } else if (itemName.endsWith("_handle")) {
                    if (!this.func_75135_a(stackInSlot, 2, 3, false)) {
                        return ItemStack.field_190927_a;
                    }
                } else if (ModularToolData.isModularTool(stackInSlot)) {
                    if (!this.func_75135_a(stackInSlot, 4, 5, false)) {
                        return ItemStack.field_190927_a;
                    }
                } else if (!this.func_75135_a(stackInSlot, 5, 6, false)) {
                    // Sinon, déplacer entre l'inventaire et la hotbar
                    if (index >= 6 && index < 33) {
                        if (!this.func_75135_a(stackInSlot, 33, 42, false)) {
                            return ItemStack.field_190927_a;
                        }
                    } else if (index >= 33 && index < 42) {
                        if (!this.func_75135_a(stackInSlot, 6, 33, false)) {
                            return ItemStack.field_190927_a;
                        }
                    }
                }
            }

            if (stackInSlot.func_190926_b()) {
                slot.func_75215_d(ItemStack.field_190927_a);
            } else {
                slot.func_75218_e();
            }

            // Equal counts mean no item moved, so the empty result is returned without running the
            // slot's take handler.
            if (stackInSlot.func_190916_E() == itemstack.func_190916_E()) {
                return ItemStack.field_190927_a;
            }

            // For the output slot this runs the take handler above, so shift-clicking a result
            // consumes the parts just as taking it by hand does.
            slot.func_190901_a(playerIn, stackInSlot);
        }

        return itemstack;
    }

    /**
     * Getter pour accéder au TileEntity
     */
    public TileEntityModularWorkbench getTileEntity() {
        return this.tileEntity;
    }
}
