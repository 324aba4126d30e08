/*
 * On each server tick, a cable pulls Aether into a small buffer from condenser controllers reached
 * through adjacent condenser frames, then pushes that buffer into adjacent storage cells and
 * levels it with adjacent cables. Pulling runs before pushing, so Aether taken in a tick can leave
 * the same tick. Cables write each other's buffer field directly when sharing and mark the
 * receiver dirty. Only the buffer amount is saved to NBT.
 */
package fr.ralromex.fusioncore.blocks;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ITickable;
import net.minecraft.util.math.BlockPos;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Aether Cable TileEntity
 * Transfers Aether from Condenser Frame to Storage Cells
 */
public class TileEntityAetherCable extends TileEntityBase implements ITickable {
    
    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");
    
    /**
     * In extraction this cap is always bounded again by the free buffer space, so a single pull is
     * at most BUFFER_CAPACITY.
     */
    private static final long TRANSFER_RATE = 10000L; // Max Aether moved per operation
    private long aetherStored = 0L;
    /**
     * Extraction stops at this limit, and Aether shared from a neighbouring cable is capped by the
     * receiver's free space against the same limit.
     */
    private static final long BUFFER_CAPACITY = 1000L; // Small buffer

    @Override
    public void func_73660_a() {
        // Logic runs on the server world only.
        if (field_145850_b.field_72995_K) return;

        // Try to extract from condenser frame if connected
        extractFromFrames();

        // Try to distribute to storage cells
        distributeAether();
    }

    /**
     * Extract Aether from adjacent Condenser Frames
     */
    private void extractFromFrames() {
        if (aetherStored >= BUFFER_CAPACITY) return;

        // Every face is checked. Several frames can lead to the same controller, so one controller
        // may be drained more than once per tick, each time bounded by the remaining buffer space.
        for (EnumFacing facing : EnumFacing.field_82609_l) {
            BlockPos neighborPos = field_174879_c.func_177972_a(facing);
            TileEntity te = field_145850_b.func_175625_s(neighborPos);

            if (te instanceof TileEntityCondenserFrame) {
                TileEntityCondenserFrame frame = (TileEntityCondenserFrame) te;
                TileEntityAetherCondenser master = frame.getMasterTileEntity();

                if (master != null && master.getAetherStored() > 0) {
                    // For example, with 300 buffered this asks for min(10000, 700) = 700.
                    long toExtract = Math.min(TRANSFER_RATE, BUFFER_CAPACITY - aetherStored);
                    long extracted = master.extractAether(toExtract, false);
                    
                    // The controller returns at most what it holds, so extracted can be below
                    // toExtract.
                    aetherStored += extracted;
                    
                    if (extracted > 0) {
                        LOGGER.debug("[RalromexFusionCore] Cable extracted " + extracted + " Æther from frame");
                    }

                    if (aetherStored >= BUFFER_CAPACITY) {
                        return; // Buffer full
                    }
                }
            }
        }
    }

    /**
     * Distribute Aether to adjacent Storage Cells or other Cables
     */
    private void distributeAether() {
        if (aetherStored <= 0) return;

        for (EnumFacing facing : EnumFacing.field_82609_l) {
            // Stops visiting faces once the buffer is empty.
            if (aetherStored <= 0) break;

            BlockPos neighborPos = field_174879_c.func_177972_a(facing);
            TileEntity te = field_145850_b.func_175625_s(neighborPos);

            // Priority 1: Storage Cells
            if (te instanceof TileEntityAetherStorageCell) {
                TileEntityAetherStorageCell cell = (TileEntityAetherStorageCell) te;
                // The cell clamps the amount to its free space and its tier transfer rate. For
                // example, a BASIC cell takes at most 1000 per call, so a full 1000 buffer can
                // empty into one cell.
                long transferred = cell.receiveAether(aetherStored, false);
                aetherStored -= transferred;
                
                if (transferred > 0) {
                    LOGGER.debug("[RalromexFusionCore] Cable pushed " + transferred + " Æther to storage cell");
                }
            }
            // Priority 2: Other Cables (for network distribution)
            else if (te instanceof TileEntityAetherCable) {
                TileEntityAetherCable cable = (TileEntityAetherCable) te;
                // Aether only flows to a cable holding less, so two equal cables never pass Aether
                // back and forth.
                if (cable.aetherStored < this.aetherStored) {
                    // Share equally
                    long toTransfer = Math.min((aetherStored - cable.aetherStored) / 2, TRANSFER_RATE);
                    long space = BUFFER_CAPACITY - cable.aetherStored;
                    long transferred = Math.min(toTransfer, space);
                    
                    if (transferred > 0) {
                        aetherStored -= transferred;
                        cable.aetherStored += transferred;
                        // The neighbour's field changed from outside that tile entity, so it is
                        // marked dirty here to get saved.
                        cable.func_70296_d();
                    }
                }
            }
        }
    }

    /**
     * Find master condenser through frame
     */
    private TileEntityAetherCondenser getMasterFromFrame() {
        // Faces are checked in EnumFacing order, and the first adjacent frame decides the result.
        // The method returns null when no frame is adjacent or that frame has no master.
        for (EnumFacing facing : EnumFacing.field_82609_l) {
            TileEntity te = field_145850_b.func_175625_s(field_174879_c.func_177972_a(facing));
            if (te instanceof TileEntityCondenserFrame) {
                return ((TileEntityCondenserFrame) te).getMasterTileEntity();
            }
        }
        return null;
    }

    @Override
    public void writeCustomNBT(NBTTagCompound compound) {
        compound.func_74772_a("aetherStored", aetherStored);
    }

    @Override
    public void readCustomNBT(NBTTagCompound compound) {
        // A missing key reads as 0.
        aetherStored = compound.func_74763_f("aetherStored");
    }
}
