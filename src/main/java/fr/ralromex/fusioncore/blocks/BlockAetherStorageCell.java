/*
 * Defines a storage block with one variant per StorageCellTier. The tier's ordinal serves as both
 * the block's int state and the item damage value. Each block gets a TileEntityAetherStorageCell
 * whose tier is set at creation and again in func_180633_a. That method also loads stored Aether
 * from the held stack's NBT when an aetherStored key is present. func_180663_b writes aetherStored
 * and tier into a new stack and drops it together with the stack in output slot 0. Server-side
 * activation opens GUI id 7 through the mod instance.
 */
package fr.ralromex.fusioncore.blocks;

import fr.ralromex.fusioncore.RalromexFusionCore;

import java.util.Random;
import javax.annotation.Nullable;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Composed Aether Storage Array
 * - One variant per StorageCellTier, stored in the block metadata
 * - Stored Aether is restored from the item's NBT when placed
 */
public class BlockAetherStorageCell extends BlockBase {

    /**
     * The ordinal is stored in both the int state and the item damage. Reordering StorageCellTier
     * would therefore change which tier existing blocks and items map to.
     */
    public static final PropertyEnum<StorageCellTier> TIER = PropertyEnum.func_177709_a("tier", StorageCellTier.class);

    public BlockAetherStorageCell() {
        super("aether_storage_cell", Material.field_151573_f);
        setHardness(3.0F);
        setResistance(8.0F);
        setHarvestLevel("pickaxe", 1);

        this.func_180632_j(this.field_176227_L.func_177621_b().func_177226_a(TIER, StorageCellTier.BASIC));
    }

    @Override
    public boolean hasTileEntity(IBlockState state) {
        return true;
    }

    @Nullable
    @Override
    public TileEntity createTileEntity(World world, IBlockState state) {
        // The tier comes from the state at creation, before any NBT is read in func_180633_a.
        TileEntityAetherStorageCell te = new TileEntityAetherStorageCell();
        te.setTier(state.func_177229_b(TIER));
        return te;
    }

    @Override
    public void func_180633_a(World worldIn, BlockPos pos, IBlockState state, EntityLivingBase placer, ItemStack stack) {
        super.func_180633_a(worldIn, pos, state, placer, stack);

        TileEntity te = worldIn.func_175625_s(pos);
        if (te instanceof TileEntityAetherStorageCell) {
            TileEntityAetherStorageCell cell = (TileEntityAetherStorageCell) te;
            cell.setTier(state.func_177229_b(TIER));

            // Read stored Aether from the item's NBT if present
            if (stack.func_77942_o()) {
                NBTTagCompound nbt = stack.func_77978_p();
                if (nbt.func_74764_b("aetherStored")) {
                    cell.readCustomNBT(nbt);
                }
            }
        }
    }

    @Override
    public boolean func_180639_a(World worldIn, BlockPos pos, IBlockState state, EntityPlayer playerIn,
                                    EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        // The GUI opens only when field_72995_K is false. Both branches return true, so the click
        // is consumed even when no storage-cell tile entity is present.
        if (!worldIn.field_72995_K) {
            TileEntity te = worldIn.func_175625_s(pos);
            if (te instanceof TileEntityAetherStorageCell) {
                playerIn.openGui(RalromexFusionCore.instance, 7, worldIn, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
                return true;
            }
        }
        return true;
    }

    @Override
    public void func_180663_b(World worldIn, BlockPos pos, IBlockState state) {
        TileEntity te = worldIn.func_175625_s(pos);
        if (te instanceof TileEntityAetherStorageCell) {
            TileEntityAetherStorageCell cell = (TileEntityAetherStorageCell) te;
            // The cell drops here, while its tile entity is there, carrying its Aether and tier for placement.
            ItemStack drop = new ItemStack(this, 1, func_180651_a(state));
            NBTTagCompound nbt = new NBTTagCompound();
            nbt.func_74772_a("aetherStored", cell.getAetherStored());
            // The damage value and the tier key hold the same ordinal. For example, the second
            // declared tier gives damage 1 and tier 1.
            nbt.func_74768_a("tier", func_180651_a(state));
            drop.func_77982_d(nbt);
            func_180635_a(worldIn, pos, drop);
            // The output slot's stack is dropped at the same position, still before super removes
            // the tile entity.
            func_180635_a(worldIn, pos, cell.getOutputInventory().getStackInSlot(0));
        }
        super.func_180663_b(worldIn, pos, state);
    }

    @Override
    public int func_149745_a(Random random) {
        // No normal drop: breakBlock drops the cell with its NBT.
        return 0;
    }

    @Override
    public void func_149666_a(CreativeTabs tab, NonNullList<ItemStack> items) {
        if (tab == this.func_149708_J()) {
            // Adds one stack per tier in declaration order, each with damage equal to its ordinal.
            // Nothing is added for any other tab.
            for (StorageCellTier tier : StorageCellTier.values()) {
                items.add(new ItemStack(this, 1, tier.ordinal()));
            }
        }
    }

    @Override
    public int func_180651_a(IBlockState state) {
        return state.func_177229_b(TIER).ordinal();
    }

    @Override
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this, TIER);
    }

    @Override
    public IBlockState func_176203_a(int meta) {
        // Maps the int back through StorageCellTier.fromMeta, the reverse of the ordinal written
        // by func_176201_c.
        return func_176223_P().func_177226_a(TIER, StorageCellTier.fromMeta(meta));
    }

    @Override
    public int func_176201_c(IBlockState state) {
        return state.func_177229_b(TIER).ordinal();
    }
}
