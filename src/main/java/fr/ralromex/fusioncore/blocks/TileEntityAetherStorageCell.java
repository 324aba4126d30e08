/*
 * Holds an amount of Aether bounded by its tier's capacity, and accepts or releases it in steps
 * capped by the tier's transfer rate. The condenser pushes into it with a simulate-then-commit
 * pair of receiveAether calls; cables call it once with the amount they hold.
 * withdrawAetherAsCrystal turns a configured amount of Aether into one crystal in a single-slot
 * output inventory. The amount, tier and inventory are all saved to NBT.
 */
package fr.ralromex.fusioncore.blocks;

import fr.ralromex.fusioncore.core.ConfigManager;
import fr.ralromex.fusioncore.items.ItemRegistry;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ITickable;
import net.minecraftforge.items.ItemStackHandler;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Storage Cell TileEntity - Stores Aether and can hand it out as crystals
 */
public class TileEntityAetherStorageCell extends TileEntityBase implements ITickable {
    
    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");
    
    private long aetherStored = 0L;
    /**
     * The cell stays BASIC until setTier is called or a saved tier is read.
     */
    private StorageCellTier tier = StorageCellTier.BASIC;
    
    // Output inventory for crystal extraction
    private final ItemStackHandler outputInventory = new ItemStackHandler(1) {
        @Override
        protected void onContentsChanged(int slot) {
            // Slot changes made through the handler mark the cell dirty so crystals get saved.
            TileEntityAetherStorageCell.this.func_70296_d();
        }
    };

    @Override
    public void func_73660_a() {
        // The tick does no work beyond this side check.
        if (field_145850_b.field_72995_K) return;
    }

    /**
     * Set the tier of this storage cell
     */
    public void setTier(StorageCellTier tier) {
        this.tier = tier;
        // Ensure stored energy doesn't exceed new capacity
        if (aetherStored > tier.getCapacity()) {
            // Lowering the tier discards the excess. For example, 500000 stored in an ELITE cell
            // becomes 100000 when set to ADVANCED.
            aetherStored = tier.getCapacity();
        }
    }

    /**
     * Receive Aether from external source (cable or condenser)
     */
    public long receiveAether(long maxReceive, boolean simulate) {
        // For example, an ADVANCED cell holding 95000 asked for 20000 returns min(5000, min(20000,
        // 10000)) = 5000. With simulate set, the same number is returned and nothing changes.
        long aetherReceived = Math.min(tier.getCapacity() - aetherStored, Math.min(maxReceive, tier.getTransferRate()));
        
        if (!simulate && aetherReceived > 0) {
            aetherStored += aetherReceived;
            func_70296_d();
            LOGGER.debug("[RalromexFusionCore] Storage Cell received " + aetherReceived + " Æther, total: " + aetherStored + "/" + tier.getCapacity());
        }
        
        return aetherReceived;
    }

    /**
     * Extract Aether for output (withdrawal)
     */
    public long extractAether(long maxExtract, boolean simulate) {
        // This is capped by the transfer rate in the same way, so a BASIC cell releases at most
        // 1000 per call.
        long aetherExtracted = Math.min(aetherStored, Math.min(maxExtract, tier.getTransferRate()));
        
        if (!simulate && aetherExtracted > 0) {
            aetherStored -= aetherExtracted;
            func_70296_d();
            LOGGER.debug("[RalromexFusionCore] Storage Cell extracted " + aetherExtracted + " Æther, remaining: " + aetherStored + "/" + tier.getCapacity());
        }
        
        return aetherExtracted;
    }

    /**
     * Get stored Aether amount
     */
    public long getAetherStored() {
        return aetherStored;
    }

    /**
     * Get capacity of this cell
     */
    public long getCapacity() {
        return tier.getCapacity();
    }

    /**
     * Get transfer rate per operation
     */
    public long getTransferRate() {
        return tier.getTransferRate();
    }

    public StorageCellTier getTier() {
        return tier;
    }

    /**
     * Get fill percentage (0.0 to 1.0)
     */
    public float getFillPercentage() {
        // Every tier has a positive capacity; the guard only keeps the division from being by
        // zero.
        return tier.getCapacity() > 0 ? (float)aetherStored / (float)tier.getCapacity() : 0f;
    }

    /**
     * Withdraw as Aether Crystal Item
     * Uses config: aether.crystalToMachineAether (default: 1000 → 1 crystal)
     */
    public boolean withdrawAetherAsCrystal() {
        // The rate is read from config on every call, so a config change affects the next
        // withdrawal.
        long conversionRate = ConfigManager.getInstance().getLong("aether.crystalToMachineAether", 1000L);
        
        if (aetherStored < conversionRate) {
            return false;
        }

        ItemStack currentOutput = outputInventory.getStackInSlot(0);

        // Check if we can add more crystals
        if (!currentOutput.func_190926_b() && currentOutput.func_190916_E() >= currentOutput.func_77976_d()) {
            return false;
        }

        // Consume Aether
        aetherStored -= conversionRate;
        // grow() below changes the held stack in place without going through onContentsChanged, so
        // this explicit call is what marks the change.
        func_70296_d();

        // Add crystal to output
        if (currentOutput.func_190926_b()) {
            outputInventory.setStackInSlot(0, new ItemStack(ItemRegistry.AETHER_CRYSTAL, 1));
        } else {
            currentOutput.func_190917_f(1);
        }

        LOGGER.info("[RalromexFusionCore] Withdrew " + conversionRate + " Æther as 1 crystal");
        return true;
    }

    public ItemStackHandler getOutputInventory() {
        return outputInventory;
    }

    // --- NBT Serialization ---

    @Override
    public void writeCustomNBT(NBTTagCompound compound) {
        compound.func_74772_a("aetherStored", aetherStored);
        // The tier is saved as its ordinal; fromMeta maps the ordinal back, and any value outside
        // the range becomes BASIC.
        compound.func_74768_a("tier", tier.ordinal());
        compound.func_74782_a("outputInventory", outputInventory.serializeNBT());
    }

    @Override
    public void readCustomNBT(NBTTagCompound compound) {
        aetherStored = compound.func_74763_f("aetherStored");
        // Loading does not clamp the amount to the restored tier's capacity, unlike setTier.
        tier = StorageCellTier.fromMeta(compound.func_74762_e("tier"));
        
        if (compound.func_74764_b("outputInventory")) {
            // When the key is absent, the inventory is left as it was.
            outputInventory.deserializeNBT(compound.func_74775_l("outputInventory"));
        }
    }
}
