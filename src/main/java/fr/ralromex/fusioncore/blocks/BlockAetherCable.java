/*
 * Defines a cable block whose six boolean connection properties are never stored. func_176221_a
 * recomputes them from the neighbouring positions each time it builds the state. A side is true
 * when the neighbour is another cable block or holds a storage-cell or condenser-frame tile
 * entity. The int form of the state is always 0 and maps back to the default state. func_176213_c
 * and func_180663_b each call notifyNeighbors after super, pushing an update to adjacent cables,
 * and every cable carries a TileEntityAetherCable.
 */
package fr.ralromex.fusioncore.blocks;

import javax.annotation.Nullable;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

/**
 * Aether Transmission Cable
 * - Connects to Aether Storage Cells, other cables and Condenser Frames
 * - Connection state on all 6 sides computed from neighbours
 */
public class BlockAetherCable extends BlockBase {

    // Blockstate properties for connections on all 6 sides
    public static final PropertyBool NORTH = PropertyBool.func_177716_a("north");
    public static final PropertyBool SOUTH = PropertyBool.func_177716_a("south");
    public static final PropertyBool EAST = PropertyBool.func_177716_a("east");
    public static final PropertyBool WEST = PropertyBool.func_177716_a("west");
    public static final PropertyBool UP = PropertyBool.func_177716_a("up");
    public static final PropertyBool DOWN = PropertyBool.func_177716_a("down");

    private static final double CORE_SIZE = 0.25;  // Inset of the central cube
    /**
     * An inset of 0.25 gives a box from 0.25 to 0.75 on each axis, a half-block cube centred in
     * the space. func_185496_a returns it whatever sides are connected.
     */
    private static final AxisAlignedBB CORE_AABB = new AxisAlignedBB(CORE_SIZE, CORE_SIZE, CORE_SIZE, 1 - CORE_SIZE, 1 - CORE_SIZE, 1 - CORE_SIZE);

    public BlockAetherCable() {
        super("aether_cable", Material.field_151594_q);
        setHardness(0.5F);
        setResistance(2.0F);

        // All six sides start false. The real values come only from func_176221_a reading the
        // world.
        this.func_180632_j(this.field_176227_L.func_177621_b()
                .func_177226_a(NORTH, false)
                .func_177226_a(SOUTH, false)
                .func_177226_a(EAST, false)
                .func_177226_a(WEST, false)
                .func_177226_a(UP, false)
                .func_177226_a(DOWN, false));
    }

    @Override
    public boolean hasTileEntity(IBlockState state) {
        return true;
    }

    @Nullable
    @Override
    public TileEntity createTileEntity(World world, IBlockState state) {
        return new TileEntityAetherCable();
    }

    /**
     * Vérifie si un câble peut se connecter dans une direction
     */
    public boolean canConnectTo(IBlockAccess world, BlockPos pos, EnumFacing facing) {
        // Any one match returns true, so the order of the three checks does not change the result.
        // A neighbour with no matching tile entity and a different block gives false.
        BlockPos offsetPos = pos.func_177972_a(facing);
        TileEntity te = world.func_175625_s(offsetPos);

        // Peut se connecter aux Storage Cells
        if (te instanceof TileEntityAetherStorageCell) {
            return true;
        }

        // Peut se connecter à d'autres câbles
        if (world.func_180495_p(offsetPos).func_177230_c() instanceof BlockAetherCable) {
            return true;
        }

        // Peut se connecter aux Condenser Frames
        if (te instanceof TileEntityCondenserFrame) {
            return true;
        }

        return false;
    }

    @Override
    public IBlockState func_176221_a(IBlockState state, IBlockAccess worldIn, BlockPos pos) {
        // Makes one canConnectTo lookup per side, six in all. For example, a storage cell to the
        // north and a cable below yield north=true and down=true, with the other four false.
        return state
                .func_177226_a(NORTH, canConnectTo(worldIn, pos, EnumFacing.NORTH))
                .func_177226_a(SOUTH, canConnectTo(worldIn, pos, EnumFacing.SOUTH))
                .func_177226_a(EAST, canConnectTo(worldIn, pos, EnumFacing.EAST))
                .func_177226_a(WEST, canConnectTo(worldIn, pos, EnumFacing.WEST))
                .func_177226_a(UP, canConnectTo(worldIn, pos, EnumFacing.UP))
                .func_177226_a(DOWN, canConnectTo(worldIn, pos, EnumFacing.DOWN));
    }

    /**
     * Update neighbors when cable is placed or removed
     */
    @Override
    public void func_176213_c(World worldIn, BlockPos pos, IBlockState state) {
        super.func_176213_c(worldIn, pos, state);
        notifyNeighbors(worldIn, pos);
    }

    @Override
    public void func_180663_b(World worldIn, BlockPos pos, IBlockState state) {
        super.func_180663_b(worldIn, pos, state);
        notifyNeighbors(worldIn, pos);
    }

    /**
     * Notify all neighboring cables to update their connections
     */
    private void notifyNeighbors(World world, BlockPos pos) {
        // Only neighbours that are cables get the update. Adjacent storage cells and condenser
        // frames are not touched here.
        for (EnumFacing facing : EnumFacing.field_82609_l) {
            BlockPos neighborPos = pos.func_177972_a(facing);
            IBlockState neighborState = world.func_180495_p(neighborPos);
            if (neighborState.func_177230_c() instanceof BlockAetherCable) {
                // Trigger block update to refresh connections
                world.func_184138_a(neighborPos, neighborState, neighborState, 3);
            }
        }
    }

    @Override
    public boolean func_149662_c(IBlockState state) {
        return false;  // Not opaque
    }

    @Override
    public boolean func_149686_d(IBlockState state) {
        return false;  // Not a full cube
    }

    @Override
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
        return CORE_AABB;
    }

    @Override
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this, NORTH, SOUTH, EAST, WEST, UP, DOWN);
    }

    @Override
    public IBlockState func_176203_a(int meta) {
        // Every meta value gives the default state, which matches func_176201_c always returning
        // 0.
        return func_176223_P();
    }

    @Override
    public int func_176201_c(IBlockState state) {
        return 0;
    }
}
