package fr.ralromex.fusioncore.blocks;

import fr.ralromex.fusioncore.RalromexFusionCore;

import javax.annotation.Nullable;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Aether Condenser Frame
 * - Shell of the condenser multiblock; energy, mana and cables go in through its tile entity
 * - The shell encloses the controller, so right-click opens the controller's GUI (id 6)
 */
public class BlockCondenserFrame extends BlockBase {

    public BlockCondenserFrame() {
        super("condenser_frame", Material.field_151573_f);
        setHardness(5.0F);
        setResistance(10.0F);
    }

    @Override
    public boolean hasTileEntity(IBlockState state) {
        return true;
    }

    @Nullable
    @Override
    public TileEntity createTileEntity(World world, IBlockState state) {
        return new TileEntityCondenserFrame();
    }

    @Override
    public boolean func_180639_a(World worldIn, BlockPos pos, IBlockState state, EntityPlayer playerIn,
                                    EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        BlockPos masterPos = MultiblockValidator.findMasterBlock(worldIn, pos);
        if (masterPos == null) {
            // Not part of a condenser: the click passes on (e.g. placing a block against it).
            return false;
        }
        if (!worldIn.field_72995_K) {
            playerIn.openGui(RalromexFusionCore.instance, 6, worldIn, masterPos.func_177958_n(), masterPos.func_177956_o(), masterPos.func_177952_p());
        }
        return true;
    }
}
