/*
 * Holds an auto-seller's owner, its running sales totals and a one-slot inventory that hoppers and
 * pipes reach through Forge's item-handler capability. On each server tick it tries to sell the
 * whole stack in the slot to the shop and credits the owner's player data through the database
 * manager. It clears the slot only if that sale went through. Owner, totals and inventory are
 * written to and read from NBT so they survive reloads.
 */
package fr.ralromex.fusioncore.quest.blocks;

import fr.ralromex.fusioncore.core.DatabaseManager;
import fr.ralromex.fusioncore.data.PlayerData;
import fr.ralromex.fusioncore.quest.shop.ShopItem;
import fr.ralromex.fusioncore.quest.shop.ShopManager;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ITickable;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.ItemStackHandler;

/**
 * TileEntity for Auto-Seller block
 */
public class TileEntityAutoSell extends TileEntity implements ITickable {
    
    /**
     * A null owner disables selling; the block sets the owner on placement.
     */
    private UUID ownerUUID;
    private String ownerName;
    
    private double totalMoneyEarned;
    private long itemsSold;
    private long lastSaleTime;
    
    // Single slot for automation (Hopper/Pipe)
    private ItemStackHandler inventory = new ItemStackHandler(1) {
        @Override
        protected void onContentsChanged(int slot) {
            // Any change to the slot marks the tile entity dirty so the world saves the new
            // contents.
            TileEntityAutoSell.this.func_70296_d();
        }
    };
    
    public TileEntityAutoSell() {
        this.ownerUUID = null;
        this.ownerName = "Unknown";
        this.totalMoneyEarned = 0.0;
        this.itemsSold = 0;
        this.lastSaleTime = 0;
    }
    
    @Override
    public void func_73660_a() {
        if (field_145850_b.field_72995_K) {
            return;
        }
        
        // Process item in slot
        ItemStack stack = inventory.getStackInSlot(0);
        // The whole stack is sold at once. With no owner, the item just sits in the slot.
        if (!stack.func_190926_b() && ownerUUID != null) {
            // Attempt to sell
            if (sellItem(stack)) {
                // On success, clear the slot
                inventory.setStackInSlot(0, ItemStack.field_190927_a);
            }
        }
    }
    
    // Items without a sell price are consumed for nothing
    private boolean sellItem(ItemStack stack) {
        // Until the shop is ready this returns false, so the stack stays in the slot and is
        // retried on the next tick.
        if (!ShopManager.getInstance().isInitialized()) return false;
        
        String itemRegistryName = stack.func_77973_b().getRegistryName().toString();
        ShopItem shopItem = ShopManager.getInstance().findItem(itemRegistryName);
        
        double price = 0;
        
        if (shopItem != null && shopItem.canSell()) {
            // The unit price is multiplied by the stack size, so a sell price of 2.5 for 64 items
            // gives 160.
            price = shopItem.getSellPrice() * stack.func_190916_E();
        }
        
        // Giving immediately to player account.
        PlayerData data = DatabaseManager.getInstance().getPlayerData(ownerUUID);
        // If the owner's data cannot be found, nothing is credited and returning false keeps the
        // stack in the slot, so it is retried every tick.
        if (data != null) {
            data.addMoney(price);
            // Player data is saved on every sale rather than batched.
            DatabaseManager.getInstance().savePlayerData(data);
            
            totalMoneyEarned += price;
            itemsSold += stack.func_190916_E();
            lastSaleTime = System.currentTimeMillis();
            
            func_70296_d();
            return true;
        }
        return false;
    }
    
    public void setOwner(UUID uuid, String name) {
        this.ownerUUID = uuid;
        this.ownerName = name;
        func_70296_d();
    }
    
    public ItemStack getStackInSlot(int slot) {
        return inventory.getStackInSlot(slot);
    }
    
    public ItemStack insertItem(ItemStack stack) {
        // Inserts into slot 0 for real rather than as a simulation, and returns whatever did not
        // fit.
        return inventory.insertItem(0, stack, false);
    }
    
    public UUID getOwnerUUID() {
        return ownerUUID;
    }
    
    public String getOwnerName() {
        return ownerName;
    }
    
    public double getTotalMoneyEarned() {
        return totalMoneyEarned;
    }
    
    public long getItemsSold() {
        return itemsSold;
    }
    
    public long getLastSaleTime() {
        return lastSaleTime;
    }
    
    public ItemStackHandler getInventory() {
        return inventory;
    }
    
    // The slot is exposed to hoppers and pipes as Forge's item handler
    @Override
    public boolean hasCapability(Capability<?> capability, @Nullable EnumFacing facing) {
        // The capability is offered on every side; the facing is not checked.
        return capability == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY || super.hasCapability(capability, facing);
    }
    
    @Override
    public <T> T getCapability(Capability<T> capability, @Nullable EnumFacing facing) {
        if (capability == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY) {
            return CapabilityItemHandler.ITEM_HANDLER_CAPABILITY.cast(inventory);
        }
        return super.getCapability(capability, facing);
    }
    
    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound compound) {
        super.func_189515_b(compound);
        
        // The owner id key is written only when an owner is set, so a missing key on load leaves
        // the owner null.
        if (ownerUUID != null) {
            compound.func_74778_a("OwnerUUID", ownerUUID.toString());
        }
        compound.func_74778_a("OwnerName", ownerName);
        compound.func_74780_a("TotalMoneyEarned", totalMoneyEarned);
        compound.func_74772_a("ItemsSold", itemsSold);
        compound.func_74772_a("LastSaleTime", lastSaleTime);
        compound.func_74782_a("Inventory", inventory.serializeNBT());
        
        return compound;
    }
    
    @Override
    public void func_145839_a(NBTTagCompound compound) {
        super.func_145839_a(compound);
        
        if (compound.func_74764_b("OwnerUUID")) {
            try {
                ownerUUID = UUID.fromString(compound.func_74779_i("OwnerUUID"));
            } catch (IllegalArgumentException e) {
                ownerUUID = null;
            }
        }
        ownerName = compound.func_74779_i("OwnerName");
        totalMoneyEarned = compound.func_74769_h("TotalMoneyEarned");
        itemsSold = compound.func_74763_f("ItemsSold");
        lastSaleTime = compound.func_74763_f("LastSaleTime");
        
        // The inventory is restored only when its key is present; data without it keeps the
        // current slot contents.
        if (compound.func_74764_b("Inventory")) {
            inventory.deserializeNBT(compound.func_74775_l("Inventory"));
        }
    }
}
