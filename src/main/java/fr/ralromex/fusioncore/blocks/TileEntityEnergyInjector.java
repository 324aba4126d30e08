package fr.ralromex.fusioncore.blocks;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ITickable;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.energy.IEnergyStorage;

import vazkii.botania.api.mana.IManaReceiver;

/**
 * TileEntity for the Energy Injector block.
 *
 * <p>Energy distribution block that automatically injects energy and mana into
 * adjacent blocks with capabilities:</p>
 * <ul>
 *   <li>100,000 RF per tick (Forge Energy)</li>
 *   <li>10,000 Mana per tick (Botania)</li>
 * </ul>
 */
public class TileEntityEnergyInjector extends TileEntityBase implements ITickable {

    private static final int RF_PER_TICK = 100000;
    private static final int MANA_PER_TICK = 10000;
    
    @Override
    public void func_73660_a() {
        if (field_145850_b.field_72995_K) return;
        
        // Check all 6 faces
        for (EnumFacing facing : EnumFacing.field_82609_l) {
            BlockPos adjacentPos = field_174879_c.func_177972_a(facing);
            TileEntity te = field_145850_b.func_175625_s(adjacentPos);
            
            if (te != null) {
                // Inject Forge Energy
                if (te.hasCapability(CapabilityEnergy.ENERGY, facing.func_176734_d())) {
                    IEnergyStorage energyStorage = te.getCapability(
                        CapabilityEnergy.ENERGY, facing.func_176734_d());
                    
                    if (energyStorage != null && energyStorage.canReceive()) {
                        energyStorage.receiveEnergy(RF_PER_TICK, false);
                    }
                }
                
                // Inject Mana
                if (te instanceof IManaReceiver) {
                    IManaReceiver manaReceiver = (IManaReceiver) te;
                    if (manaReceiver.canRecieveManaFromBursts() && !manaReceiver.isFull()) {
                        manaReceiver.recieveMana(MANA_PER_TICK);
                    }
                }
            }
        }
    }
}
