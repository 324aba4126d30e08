/*
 * Registers the IAetherStorage capability type with Forge and supplies the two pieces Forge needs
 * for it: a serializer that reuses AetherStorage's NBT methods and a factory for default
 * instances. Once register has run, Forge fills AETHER_STORAGE through the injection annotation.
 * AetherProvider and AetherHelper compare against that field to recognise the capability.
 */
package fr.ralromex.fusioncore.energy;

import java.util.concurrent.Callable;

import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityInject;
import net.minecraftforge.common.capabilities.CapabilityManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Capability registry and manager for Aether Energy.
 * Registers the IAetherStorage capability with Forge.
 */
public class CapabilityAether {
    
    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");
    
    /**
     * Stays null until Forge registers the capability, so any query made before then sees null.
     */
    @CapabilityInject(IAetherStorage.class)
    public static Capability<IAetherStorage> AETHER_STORAGE = null;
    
    /**
     * Register the Aether capability with Forge
     */
    public static void register() {
        CapabilityManager.INSTANCE.register(
            IAetherStorage.class,
            new Storage(),
            new Factory()
        );
        LOGGER.info("[RalromexFusionCore] Æther Energy capability registered");
    }
    
    /**
     * Storage implementation for NBT serialization
     */
    public static class Storage implements Capability.IStorage<IAetherStorage> {
        
        @Override
        public NBTBase writeNBT(Capability<IAetherStorage> capability, IAetherStorage instance, EnumFacing side) {
            // Only AetherStorage can write itself; any other implementation is saved as an empty
            // compound and restores nothing.
            if (instance instanceof AetherStorage) {
                return ((AetherStorage) instance).writeToNBT(new NBTTagCompound());
            }
            return new NBTTagCompound();
        }
        
        @Override
        public void readNBT(Capability<IAetherStorage> capability, IAetherStorage instance, EnumFacing side, NBTBase nbt) {
            if (instance instanceof AetherStorage && nbt instanceof NBTTagCompound) {
                ((AetherStorage) instance).readFromNBT((NBTTagCompound) nbt);
            }
        }
    }
    
    /**
     * Factory for creating default Aether storage instances
     */
    public static class Factory implements Callable<IAetherStorage> {
        
        @Override
        public IAetherStorage call() throws Exception {
            // Its per-call limits equal its capacity, unlike the unbounded player storage that
            // AetherProvider builds.
            return new AetherStorage(100000); // Default: 100k capacity
        }
    }
}
