package fr.ralromex.fusioncore.blocks;

import javax.annotation.Nullable;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

/**
 * Energy Injector
 * - Creative source: its tile entity feeds energy and mana to every neighbour each tick
 */
public class BlockEnergyInjector extends BlockBase {

    public BlockEnergyInjector() {
        super("energy_injector", Material.field_151573_f);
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
        return new TileEntityEnergyInjector();
    }
}
