/*
 * Pedestal tile entity holding one gem stack, empty by default. The stack is written under the
 * "Gem" key only when present, and an absent key reads back as empty. The same NBT serves as the
 * chunk update tag and the update packet, so clients rebuild the gem through the normal read path.
 */
package fr.ralromex.fusioncore.socketing.fusion;

import javax.annotation.Nullable;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;

/**
 * Tile Entity for Gem Pedestal
 * Stores and displays a placed gem
 */
public class TileEntityGemPedestal extends TileEntity {
    
    private ItemStack gem = ItemStack.field_190927_a;
    
    public ItemStack getGem() {
        return gem;
    }
    
    public void setGem(ItemStack gem) {
        this.gem = gem;
        // Marks the tile entity dirty so the changed gem is saved with the chunk.
        func_70296_d();
    }
    
    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound compound) {
        super.func_189515_b(compound);
        
        if (!gem.func_190926_b()) {
            NBTTagCompound gemTag = new NBTTagCompound();
            gem.func_77955_b(gemTag);
            compound.func_74782_a("Gem", gemTag);
        }
        
        return compound;
    }
    
    @Override
    public void func_145839_a(NBTTagCompound compound) {
        super.func_145839_a(compound);
        
        if (compound.func_74764_b("Gem")) {
            gem = new ItemStack(compound.func_74775_l("Gem"));
        } else {
            gem = ItemStack.field_190927_a;
        }
    }
    
    @Nullable
    @Override
    public SPacketUpdateTileEntity func_189518_D_() {
        // Type 0 packet carrying the full saved tag. onDataPacket passes it back to the read
        // method on the client.
        return new SPacketUpdateTileEntity(field_174879_c, 0, func_189517_E_());
    }
    
    @Override
    public NBTTagCompound func_189517_E_() {
        return func_189515_b(new NBTTagCompound());
    }
    
    @Override
    public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity packet) {
        func_145839_a(packet.func_148857_g());
    }
}
