// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.tileentity;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.block.state.IBlockState;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.Capability;

public abstract class TileEntity {
    private static final Map<ResourceLocation, Class<? extends TileEntity>> BY_ID = new HashMap<>();
    private static final Map<Class<? extends TileEntity>, ResourceLocation> IDS = new HashMap<>();

    protected World field_145850_b;
    protected BlockPos field_174879_c = BlockPos.field_177992_a;
    protected boolean field_145846_f;

    /** Called by GameRegistry.registerTileEntity: maps the id (saved as "id") to the class. */
    public static void register(ResourceLocation id, Class<? extends TileEntity> cls) {
        BY_ID.put(id, cls);
        IDS.put(cls, id);
    }

    @Nullable
    public static ResourceLocation getKey(Class<? extends TileEntity> cls) {
        return IDS.get(cls);
    }

    /** create: a tile entity of the saved "id", read from the compound; null if unknown or failing. */
    @Nullable
    public static TileEntity func_190200_a(World world, NBTTagCompound tag) {
        Class<? extends TileEntity> cls = BY_ID.get(new ResourceLocation(tag.func_74779_i("id")));
        if (cls == null) return null;
        try {
            TileEntity te = cls.newInstance();
            te.func_145834_a(world);
            te.func_145839_a(tag);
            return te;
        } catch (Exception e) {
            return null;
        }
    }

    /** getWorld */
    public World func_145831_w() { return field_145850_b; }

    /** setWorld */
    public void func_145834_a(World world) { this.field_145850_b = world; }

    /** getPos */
    public BlockPos func_174877_v() { return field_174879_c; }

    /** setPos */
    public void func_174878_a(BlockPos pos) { this.field_174879_c = pos.func_185334_h(); }

    /** readFromNBT */
    public void func_145839_a(NBTTagCompound compound) {
        // Only the position is read; Forge's readFromNBT also restores ForgeData and attached
        // capability data.
        this.field_174879_c = new BlockPos(compound.func_74762_e("x"), compound.func_74762_e("y"), compound.func_74762_e("z"));
    }

    /** writeToNBT */
    public NBTTagCompound func_189515_b(NBTTagCompound compound) {
        ResourceLocation id = IDS.get(getClass());
        // An unregistered class simply gets no "id" here, where the game throws a RuntimeException
        // for a class missing its mapping.
        if (id != null) compound.func_74778_a("id", id.toString());
        compound.func_74768_a("x", field_174879_c.func_177958_n());
        compound.func_74768_a("y", field_174879_c.func_177956_o());
        compound.func_74768_a("z", field_174879_c.func_177952_p());
        return compound;
    }

    /** markDirty */
    public void func_70296_d() { }

    /** getUpdatePacket */
    @Nullable
    public SPacketUpdateTileEntity func_189518_D_() { return null; }

    /** getUpdateTag */
    public NBTTagCompound func_189517_E_() { return func_189515_b(new NBTTagCompound()); }

    public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity pkt) {
    }

    /**
     * Both always answer no here, ignoring capabilities attached by events, which Forge's defaults
     * consult.
     */
    public boolean hasCapability(Capability<?> capability, @Nullable EnumFacing facing) { return false; }

    @Nullable
    public <T> T getCapability(Capability<T> capability, @Nullable EnumFacing facing) { return null; }

    /** Called once the tile entity is in a world. */
    public void onLoad() {
    }

    /** Whether a state change at its position replaces it: when the block changes. */
    public boolean shouldRefresh(World world, BlockPos pos, IBlockState oldState, IBlockState newState) {
        // Every class compares blocks here; Forge does so only for vanilla tile entities and
        // replaces others on any state change.
        return oldState.func_177230_c() != newState.func_177230_c();
    }

    /** invalidate */
    public void func_145843_s() { this.field_145846_f = true; }

    /** validate */
    public void func_145829_t() { this.field_145846_f = false; }

    /** isInvalid */
    public boolean func_145837_r() { return field_145846_f; }
}
