/*
 * Controller of the condenser multiblock. It stores RF from Forge Energy and Mana from Botania
 * bursts, and while the structure is valid it turns 10000 RF plus 1000 Mana into 1 Aether per
 * tick. The structure is checked every 20 ticks and on placement, and the validity result gates
 * conversion, Forge Energy intake, Botania burst intake and pushing into storage cells. Aether
 * leaves in two ways: this class pushes it into storage cells touching the frame, and cables pull
 * it through extractAether. All four values are saved to NBT.
 */
package fr.ralromex.fusioncore.blocks;

import javax.annotation.Nullable;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ITickable;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.energy.IEnergyStorage;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import vazkii.botania.api.mana.IManaReceiver;

/**
 * Main controller TileEntity for the Æther Condenser multiblock
 * Manages Energy (RF), Mana, and stores Aether
 */
public class TileEntityAetherCondenser extends TileEntityBase implements ITickable, IEnergyStorage, IManaReceiver {
    
    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");

    // Stored resources
    private int rfStored = 0;
    private int manaStored = 0;
    private long aetherStored = 0L;
    
    // Capacities
    public static final int RF_CAPACITY = 1000000;
    public static final int MANA_CAPACITY = 100000;
    /**
     * Aether capacity; conversion stops when it is reached.
     */
    public static final long AETHER_CAPACITY = 10000L;
    
    // Conversion rates
    public static final int RF_PER_TICK = 10000;
    public static final int MANA_PER_TICK = 1000;
    /**
     * With these rates, filling the full 10000 Aether consumes 100,000,000 RF and 10,000,000 Mana,
     * about 100 full RF buffers and 100 full Mana buffers.
     */
    public static final long AETHER_PER_TICK = 1L;
    
    // Multiblock state
    private boolean isMultiblockValid = false;
    private int ticksSinceLastCheck = 0;
    /**
     * Validity can lag a structure change by up to this many ticks.
     */
    private static final int CHECK_INTERVAL = 20; // Check multiblock every second

    @Override
    public void func_73660_a() {
        if (field_145850_b.field_72995_K) return;

        // Periodic multiblock validation
        ticksSinceLastCheck++;
        // The counter is not saved, so after loading, the first check comes 20 ticks later and the
        // saved isMultiblockValid applies until then.
        if (ticksSinceLastCheck >= CHECK_INTERVAL) {
            checkMultiblockStructure();
            ticksSinceLastCheck = 0;
        }

        // Only work if multiblock is valid
        if (isMultiblockValid) {
            // Process energy conversion
            processConversion();
            
            // Distribute Aether to storage cells next to the frame
            distributeAether();
        }
    }

    /**
     * Process RF + Mana → Aether conversion
     */
    private void processConversion() {
        // Check if we have enough energy and mana for conversion
        if (rfStored >= RF_PER_TICK && manaStored >= MANA_PER_TICK && aetherStored < AETHER_CAPACITY) {
            // Consume RF and Mana to create Aether
            rfStored -= RF_PER_TICK;
            // Conversion happens at most once per tick. With a step of 1 and the strict less-than
            // test, aetherStored never exceeds AETHER_CAPACITY.
            manaStored -= MANA_PER_TICK;
            aetherStored += AETHER_PER_TICK;

            func_70296_d();
            LOGGER.debug("[RalromexFusionCore] Converted " + RF_PER_TICK + " RF + " + 
                        MANA_PER_TICK + " Mana → " + AETHER_PER_TICK + " Æther (total: " + aetherStored + ")");
        }
    }

    /**
     * Check if the multiblock structure is valid
     */
    private void checkMultiblockStructure() {
        boolean wasValid = isMultiblockValid;
        // The structure test itself is delegated to MultiblockValidator, given the world and this
        // controller's position.
        isMultiblockValid = MultiblockValidator.validateCondenserStructure(field_145850_b, field_174879_c);

        if (wasValid != isMultiblockValid) {
            if (isMultiblockValid) {
                LOGGER.info("[RalromexFusionCore] Æther Condenser multiblock formed at " + field_174879_c);
            } else {
                LOGGER.info("[RalromexFusionCore] Æther Condenser multiblock broken at " + field_174879_c);
            }
            // sync() runs only when validity flips, not on every check.
            sync();
        }
    }

    /**
     * Re-checks the multiblock structure when placed
     */
    public void onPlaced() {
        // Gives a newly placed controller its validity at once instead of after the first 20-tick
        // interval; the interval counter is not reset.
        checkMultiblockStructure();
    }

    /**
     * Called when the multiblock is broken
     */
    public void onBroken() {
    }

    // --- Energy (RF) Methods ---

    /**
     * Receive RF, up to the remaining capacity
     */
    public int receiveRF(int maxReceive, boolean simulate) {
        // For example, with 995000 stored and a request of 10000, this returns 5000. This method
        // does not check validity; receiveEnergy applies that gate.
        int energyReceived = Math.min(RF_CAPACITY - rfStored, maxReceive);

        if (!simulate && energyReceived > 0) {
            rfStored += energyReceived;
            func_70296_d();
            LOGGER.debug("[RalromexFusionCore] Received " + energyReceived + " RF, total: " + rfStored + "/" + RF_CAPACITY);
        }

        return energyReceived;
    }

    /**
     * Receive Mana, up to the remaining capacity
     */
    public int receiveMana(int maxReceive, boolean simulate) {
        // Works like receiveRF and is likewise ungated; the Botania entry point recieveMana checks
        // validity first.
        int manaReceived = Math.min(MANA_CAPACITY - manaStored, maxReceive);

        if (!simulate && manaReceived > 0) {
            manaStored += manaReceived;
            func_70296_d();
            LOGGER.debug("[RalromexFusionCore] Received " + manaReceived + " Mana, total: " + manaStored + "/" + MANA_CAPACITY);
        }

        return manaReceived;
    }

    /**
     * Extract Aether energy
     */
    public long extractAether(long maxExtract, boolean simulate) {
        // There is no validity check, so cables can still drain Aether left in a controller whose
        // structure is broken.
        long aetherExtracted = Math.min(aetherStored, maxExtract);

        if (!simulate && aetherExtracted > 0) {
            aetherStored -= aetherExtracted;
            func_70296_d();
        }

        return aetherExtracted;
    }

    /**
     * Push Aether into storage cells touching the frame blocks
     */
    private void distributeAether() {
        if (aetherStored <= 0) return;

        // Frame positions come from the validator, relative to this controller.
        BlockPos[] framePositions = MultiblockValidator.getFramePositions(field_174879_c);
        for (BlockPos framePos : framePositions) {
            if (aetherStored <= 0) break;

            for (EnumFacing facing : EnumFacing.field_82609_l) {
                BlockPos checkPos = framePos.func_177972_a(facing);
                // Skip positions inside the structure itself
                if (isPartOfMultiblock(checkPos)) continue;

                TileEntity te = field_145850_b.func_175625_s(checkPos);
                if (te instanceof TileEntityAetherStorageCell) {
                    TileEntityAetherStorageCell cell = (TileEntityAetherStorageCell) te;
                    // This first simulates to learn what the cell would accept (its free space and
                    // transfer rate), then extracts exactly that and delivers it. For example,
                    // with 5000 stored and a BASIC cell holding 9500, the cell reports min(500,
                    // min(5000, 1000)) = 500.
                    long transferred = cell.receiveAether(aetherStored, true);
                    if (transferred > 0) {
                        long extracted = extractAether(transferred, false);
                        cell.receiveAether(extracted, false);
                        if (aetherStored <= 0) break;
                    }
                }
            }
        }
    }

    /**
     * True if the position lies within the 3x3x3 cube around the controller
     */
    private boolean isPartOfMultiblock(BlockPos checkPos) {
        if (checkPos.equals(field_174879_c)) {
            return true;
        }
        int dx = Math.abs(checkPos.func_177958_n() - field_174879_c.func_177958_n());
        int dy = Math.abs(checkPos.func_177956_o() - field_174879_c.func_177956_o());
        int dz = Math.abs(checkPos.func_177952_p() - field_174879_c.func_177952_p());
        // Checks that the distance on each axis is at most 1, which covers 27 positions including
        // the controller.
        return dx <= 1 && dy <= 1 && dz <= 1;
    }

    // --- Getters ---

    public int getRFStored() {
        return rfStored;
    }

    public int getManaStored() {
        return manaStored;
    }

    public long getAetherStored() {
        return aetherStored;
    }

    public boolean isMultiblockValid() {
        return isMultiblockValid;
    }

    // --- IEnergyStorage (Forge Energy) Implementation ---

    @Override
    public int receiveEnergy(int maxReceive, boolean simulate) {
        // Forge Energy (RF) - only accept when multiblock is valid
        if (!isMultiblockValid) {
            // hasCapability always reports energy, so the gate lives here: a broken structure
            // accepts 0 RF.
            return 0;
        }
        return receiveRF(maxReceive, simulate);
    }

    @Override
    public int extractEnergy(int maxExtract, boolean simulate) {
        // Cannot extract energy (consumed internally for Aether conversion)
        return 0;
    }

    @Override
    public int getEnergyStored() {
        return rfStored;
    }

    @Override
    public int getMaxEnergyStored() {
        return RF_CAPACITY;
    }

    @Override
    public boolean canExtract() {
        return false;
    }

    @Override
    public boolean canReceive() {
        // Tracks validity, so pipes see a broken structure as refusing input.
        return isMultiblockValid;
    }

    // --- IManaReceiver (Botania API) Implementation ---

    @Override
    public int getCurrentMana() {
        return manaStored;
    }

    @Override
    public boolean isFull() {
        // The test uses greater-or-equal, so a full buffer refuses further bursts.
        return manaStored >= MANA_CAPACITY;
    }

    @Override
    public void recieveMana(int mana) {
        // Mana is stored only while the structure is valid, and receiveMana clamps to free space,
        // so the part of a burst above capacity is not stored.
        if (isMultiblockValid) {
            receiveMana(mana, false);
        }
    }

    @Override
    public boolean canRecieveManaFromBursts() {
        return isMultiblockValid && !isFull();
    }

    // --- Capability Support ---

    @Override
    public boolean hasCapability(Capability<?> capability, @Nullable EnumFacing facing) {
        // Every side, including a null facing, exposes the same energy handler.
        if (capability == CapabilityEnergy.ENERGY) {
            return true;
        }
        return super.hasCapability(capability, facing);
    }

    @Nullable
    @Override
    public <T> T getCapability(Capability<T> capability, @Nullable EnumFacing facing) {
        if (capability == CapabilityEnergy.ENERGY) {
            return CapabilityEnergy.ENERGY.cast(this);
        }
        return super.getCapability(capability, facing);
    }

    // --- NBT Serialization ---

    @Override
    public void writeCustomNBT(NBTTagCompound compound) {
        compound.func_74768_a("rfStored", rfStored);
        compound.func_74768_a("manaStored", manaStored);
        compound.func_74772_a("aetherStored", aetherStored);
        // Validity is saved so the controller keeps working after a load until its first recheck.
        compound.func_74757_a("isMultiblockValid", isMultiblockValid);
    }

    @Override
    public void readCustomNBT(NBTTagCompound compound) {
        rfStored = compound.func_74762_e("rfStored");
        manaStored = compound.func_74762_e("manaStored");
        aetherStored = compound.func_74763_f("aetherStored");
        isMultiblockValid = compound.func_74767_n("isMultiblockValid");
    }
}
