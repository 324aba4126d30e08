package fr.ralromex.fusioncore.blocks;

import java.util.List;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ITickable;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * TileEntity that manages entity killing logic.
 * Kills one entity of the targeted type per second when powered,
 * only if the count in range is at least the target count.
 */
public class TileEntityKiller extends TileEntity implements ITickable {
    
    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");
    
    // Entity type to kill (in "minecraft:zombie" format)
    private String targetEntityType = "minecraft:zombie";
    
    // Minimum number of entities to trigger killing (setter keeps it >= 3)
    private int targetCount = 3;
    
    // Search radius in blocks (cubic box)
    private int radius = 16;
    
    // Whether the killer is powered by redstone
    private boolean powered = false;
    
    // Cooldown timer (20 ticks = 1 second between kills)
    private int cooldown = 0;
    
    @Override
    public void func_73660_a() {
        if (field_145850_b == null || field_145850_b.field_72995_K) {
            return; // Only run on server side
        }
        
        // Cooldown timer
        if (cooldown > 0) {
            cooldown--;
            return;
        }
        
        // If powered, try to kill one entity
        if (powered) {
            tryKillEntity();
            cooldown = 20; // 20 ticks = 1 second cooldown
        }
    }
    
    /**
     * Tries to kill one entity of the targeted type if count >= targetCount.
     */
    private void tryKillEntity() {
        // Convert entity type string to ResourceLocation
        ResourceLocation entityKey = new ResourceLocation(targetEntityType);
        
        // Search for entities in a cubic box
        AxisAlignedBB searchBox = new AxisAlignedBB(
            field_174879_c.func_177958_n() - radius, field_174879_c.func_177956_o() - radius, field_174879_c.func_177952_p() - radius,
            field_174879_c.func_177958_n() + radius, field_174879_c.func_177956_o() + radius, field_174879_c.func_177952_p() + radius
        );
        
        // Get all living entities of the targeted type in range
        List<Entity> entities = field_145850_b.func_175647_a(Entity.class, searchBox, entity -> {
            if (entity == null || !entity.func_70089_S()) return false;
            
            // Check if entity type matches
            ResourceLocation entityType = EntityList.func_191301_a(entity);
            return entityType != null && entityType.equals(entityKey);
        });
        
        int count = entities.size();
        
        // Only kill if count >= targetCount
        if (count >= targetCount) {
            // Kill the first entity
            Entity entityToKill = entities.get(0);
            entityToKill.func_70106_y();
            
            LOGGER.info("[RalromexFusionCore] EntityKiller at " + field_174879_c + 
                       " killed " + targetEntityType + " (count: " + count + 
                       " >= target: " + targetCount + ")");
        }
    }
    
    private void sync() {
        if (field_145850_b != null && !field_145850_b.field_72995_K) {
            func_70296_d();
            IBlockState state = field_145850_b.func_180495_p(field_174879_c);
            field_145850_b.func_184138_a(field_174879_c, state, state, 3);
        }
    }
    
    public void setPowered(boolean powered) {
        this.powered = powered;
        sync();
    }
    
    public boolean isPowered() {
        return powered;
    }
    
    /**
     * Sets the entity type to target for killing.
     * @param entityKey The entity key in "namespace:path" format (e.g., "minecraft:zombie")
     */
    public void setTargetEntityType(String entityKey) {
        this.targetEntityType = entityKey;
        sync();
    }
    
    public String getTargetEntityType() {
        return targetEntityType;
    }
    
    /**
     * Sets the target count (minimum 3).
     */
    public void setTargetCount(int count) {
        this.targetCount = Math.max(3, count);
        sync();
    }
    
    public int getTargetCount() {
        return targetCount;
    }
    
    /**
     * Sets the search radius in blocks.
     */
    public void setRadius(int radius) {
        this.radius = Math.max(1, Math.min(64, radius)); // Limit between 1 and 64 blocks
        sync();
    }
    
    public int getRadius() {
        return radius;
    }
    
    @Override
    public void func_145839_a(NBTTagCompound compound) {
        super.func_145839_a(compound);
        targetEntityType = compound.func_74779_i("TargetEntityType");
        targetCount = compound.func_74762_e("TargetCount");
        radius = compound.func_74762_e("Radius");
        powered = compound.func_74767_n("Powered");
    }
    
    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound compound) {
        super.func_189515_b(compound);
        compound.func_74778_a("TargetEntityType", targetEntityType);
        compound.func_74768_a("TargetCount", targetCount);
        compound.func_74768_a("Radius", radius);
        compound.func_74757_a("Powered", powered);
        return compound;
    }
    
    @Override
    public SPacketUpdateTileEntity func_189518_D_() {
        NBTTagCompound tag = new NBTTagCompound();
        func_189515_b(tag);
        return new SPacketUpdateTileEntity(field_174879_c, 0, tag);
    }
    
    @Override
    public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity pkt) {
        func_145839_a(pkt.func_148857_g());
    }
    
    @Override
    public NBTTagCompound func_189517_E_() {
        return func_189515_b(new NBTTagCompound());
    }
}
