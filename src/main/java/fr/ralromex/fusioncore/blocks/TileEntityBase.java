package fr.ralromex.fusioncore.blocks;

import javax.annotation.Nullable;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ITickable;

/**
 * Base TileEntity class for RalromexFusionCore blocks.
 *
 * <p>This class provides common functionality for all multiblock-related TileEntities:</p>
 * <ul>
 *   <li>State persistence (NBT read/write)</li>
 *   <li>Client-server synchronization</li>
 *   <li>ITickable interface implementation (no-op by default)</li>
 *   <li>Block update triggering through {@link #sync()}</li>
 * </ul>
 */
public abstract class TileEntityBase extends TileEntity implements ITickable {

    /**
     * Called every game tick.
     * Override this method to implement custom behavior.
     */
    @Override
    public void func_73660_a() {
        // Override in subclasses for custom tick behavior
    }
    
    // ===== NBT SERIALIZATION =====
    
    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound compound) {
        super.func_189515_b(compound);
        writeCustomNBT(compound);
        return compound;
    }
    
    @Override
    public void func_145839_a(NBTTagCompound compound) {
        super.func_145839_a(compound);
        readCustomNBT(compound);
    }
    
    /**
     * Override to write custom data to NBT.
     */
    public void writeCustomNBT(NBTTagCompound compound) {
        // Override in subclasses
    }
    
    /**
     * Override to read custom data from NBT.
     */
    public void readCustomNBT(NBTTagCompound compound) {
        // Override in subclasses
    }
    
    // ===== CLIENT-SERVER SYNCHRONIZATION =====
    
    @Nullable
    @Override
    public SPacketUpdateTileEntity func_189518_D_() {
        NBTTagCompound compound = new NBTTagCompound();
        writeCustomNBT(compound);
        return new SPacketUpdateTileEntity(this.field_174879_c, 0, compound);
    }
    
    @Override
    public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity packet) {
        readCustomNBT(packet.func_148857_g());
    }
    
    @Override
    public NBTTagCompound func_189517_E_() {
        NBTTagCompound compound = super.func_189517_E_();
        writeCustomNBT(compound);
        return compound;
    }
    
    /**
     * Marks the TileEntity as dirty and synchronizes it with all clients.
     */
    public void sync() {
        this.func_70296_d();
        if (field_145850_b != null && !field_145850_b.field_72995_K) {
            field_145850_b.func_184138_a(field_174879_c, field_145850_b.func_180495_p(field_174879_c),
                    field_145850_b.func_180495_p(field_174879_c), 3);
        }
    }
}
