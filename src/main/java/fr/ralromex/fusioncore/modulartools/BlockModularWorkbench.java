/*
 * Defines the workbench block that owns a TileEntityModularWorkbench. Right-clicking opens GUI 10
 * on the server for that block entity. Breaking the block spills its stored parts before the block
 * entity goes away, skipping the output slot, so only items held in the other slots reach the
 * world.
 */
package fr.ralromex.fusioncore.modulartools;

import fr.ralromex.fusioncore.RalromexFusionCore;
import fr.ralromex.fusioncore.blocks.BlockBase;

import javax.annotation.Nullable;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.items.ItemStackHandler;

/**
 * Modular Workbench
 * - Assembles, disassembles and upgrades modular tools
 * - Right-click opens the workbench GUI (id 10)
 */
public class BlockModularWorkbench extends BlockBase {

    public BlockModularWorkbench() {
        super("modular_workbench", Material.field_151573_f);
        setHardness(3.5F);
        setResistance(10.0F);
    }

    /**
     * Together with createTileEntity, this makes Forge attach a fresh TileEntityModularWorkbench
     * to each placed workbench; the GUI and drop code both expect to find it at pos.
     */
    @Override
    public boolean hasTileEntity(IBlockState state) {
        return true;
    }

    @Nullable
    @Override
    public TileEntity createTileEntity(World world, IBlockState state) {
        return new TileEntityModularWorkbench();
    }

    @Override
    public boolean func_180639_a(World worldIn, BlockPos pos, IBlockState state, EntityPlayer playerIn,
                                    EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        // The GUI is opened only on the server side, which then syncs it to the client; the
        // instanceof check skips a missing or unrelated block entity.
        if (!worldIn.field_72995_K) {
            TileEntity te = worldIn.func_175625_s(pos);
            if (te instanceof TileEntityModularWorkbench) {
                playerIn.openGui(RalromexFusionCore.instance, 10, worldIn, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
            }
        }
        // Returns true on both sides, so the click counts as handled even when no GUI opens.
        return true;
    }

    @Override
    public void func_180663_b(World worldIn, BlockPos pos, IBlockState state) {
        TileEntity te = worldIn.func_175625_s(pos);
        if (te instanceof TileEntityModularWorkbench) {
            ItemStackHandler inventory = ((TileEntityModularWorkbench) te).getInventory();
            for (int slot = 0; slot < TileEntityModularWorkbench.TOTAL_SLOTS; slot++) {
                // The output is only a preview of the parts still in slots 0-2: dropping it too
                // would duplicate them.
                if (slot == TileEntityModularWorkbench.SLOT_OUTPUT) continue;
                ItemStack stack = inventory.getStackInSlot(slot);
                if (!stack.func_190926_b()) {
                    func_180635_a(worldIn, pos, stack);
                }
            }
        }
        // Drops run before the super call, because the base block's break handling removes the
        // block entity, and its inventory could not be read afterwards.
        super.func_180663_b(worldIn, pos, state);
    }
}
