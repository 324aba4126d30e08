package fr.ralromex.fusioncore.blocks;

import javax.annotation.Nullable;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.energy.CapabilityEnergy;

import vazkii.botania.api.mana.IManaReceiver;

/**
 * TileEntity for Aether Condenser Frame block.
 *
 * <p>This TileEntity acts as an energy receiver that forwards energy and mana
 * to the Aether Condenser master block.</p>
 *
 * <p>Supports:</p>
 * <ul>
 *   <li>Forge Energy (FE/RF) capabilities</li>
 *   <li>Botania Mana (IManaReceiver)</li>
 * </ul>
 */
public class TileEntityCondenserFrame extends TileEntityBase implements IManaReceiver {

    /**
     * Gets the master TileEntity (AetherCondenser) for this frame block.
     * Only resolved on the server side.
     *
     * @return The AetherCondenser TileEntity, or null if not found
     */
    @Nullable
    public TileEntityAetherCondenser getMasterTileEntity() {
        if (field_145850_b == null || field_145850_b.field_72995_K) return null;
        
        BlockPos masterPos = MultiblockValidator.findMasterBlock(field_145850_b, field_174879_c);
        if (masterPos == null) return null;
        
        TileEntity te = field_145850_b.func_175625_s(masterPos);
        if (te instanceof TileEntityAetherCondenser) {
            return (TileEntityAetherCondenser) te;
        }
        
        return null;
    }

    /**
     * Checks if the frame provides a capability.
     * Forwards to the master TileEntity for the energy capability.
     */
    @Override
    public boolean hasCapability(Capability<?> capability, @Nullable EnumFacing facing) {
        if (capability == CapabilityEnergy.ENERGY) {
            TileEntityAetherCondenser master = getMasterTileEntity();
            return master != null && master.hasCapability(capability, facing);
        }
        
        return super.hasCapability(capability, facing);
    }

    /**
     * Gets a capability from this frame.
     * Forwards to the master TileEntity for the energy capability.
     */
    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getCapability(Capability<T> capability, @Nullable EnumFacing facing) {
        if (capability == CapabilityEnergy.ENERGY) {
            TileEntityAetherCondenser master = getMasterTileEntity();
            if (master != null) {
                return master.getCapability(capability, facing);
            }
        }
        
        return super.getCapability(capability, facing);
    }
    
    // Mana methods - forward to master
    
    public int getCurrentMana() {
        TileEntityAetherCondenser master = getMasterTileEntity();
        return master != null ? master.getCurrentMana() : 0;
    }
    
    @Override
    public boolean isFull() {
        TileEntityAetherCondenser master = getMasterTileEntity();
        return master == null || master.isFull();
    }
    
    @Override
    public void recieveMana(int mana) {
        TileEntityAetherCondenser master = getMasterTileEntity();
        if (master != null) {
            master.recieveMana(mana);
        }
    }
    
    @Override
    public boolean canRecieveManaFromBursts() {
        TileEntityAetherCondenser master = getMasterTileEntity();
        return master != null && master.canRecieveManaFromBursts();
    }
}
