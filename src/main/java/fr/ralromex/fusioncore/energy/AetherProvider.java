/*
 * Attaches one Aether storage to whatever object it is provided for and answers capability queries
 * for it, ignoring the side. The storage is saved and restored as an NBT compound holding the
 * aether and capacity values, using AetherStorage's own read and write methods.
 */
package fr.ralromex.fusioncore.energy;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;

/**
 * Capability provider for Aether storage.
 */
public class AetherProvider implements ICapabilitySerializable<NBTBase> {
    
    private final IAetherStorage storage;
    
    /**
     * The no-argument form uses the player storage, whose capacity and per-call limits are all
     * Long.MAX_VALUE.
     */
    public AetherProvider() {
        this.storage = AetherStorage.createPlayerStorage();
    }
    
    /**
     * Here the capacity also caps how much a single receive or extract call can move.
     */
    public AetherProvider(long capacity) {
        this.storage = new AetherStorage(capacity);
    }
    
    @Override
    public boolean hasCapability(@Nonnull Capability<?> capability, @Nullable EnumFacing facing) {
        return capability == CapabilityAether.AETHER_STORAGE;
    }
    
    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getCapability(@Nonnull Capability<T> capability, @Nullable EnumFacing facing) {
        if (capability == CapabilityAether.AETHER_STORAGE) {
            return CapabilityAether.AETHER_STORAGE.cast(storage);
        }
        return null;
    }
    
    @Override
    public NBTBase serializeNBT() {
        if (storage instanceof AetherStorage) {
            return ((AetherStorage) storage).writeToNBT(new NBTTagCompound());
        }
        return new NBTTagCompound();
    }
    
    @Override
    public void deserializeNBT(NBTBase nbt) {
        // Replaces both the stored amount and the capacity from the tag. Tags of any other type
        // are ignored, and so is a storage that is not an AetherStorage.
        if (storage instanceof AetherStorage && nbt instanceof NBTTagCompound) {
            ((AetherStorage) storage).readFromNBT((NBTTagCompound) nbt);
        }
    }
}
