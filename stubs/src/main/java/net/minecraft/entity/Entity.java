// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.entity;

import java.util.Random;
import java.util.UUID;

import net.minecraft.command.ICommandSender;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

/** Base of everything in a world: position, rotation, motion, id, UUID, a simple tick. */
public abstract class Entity implements ICommandSender, ICapabilityProvider {
    private static int nextEntityId = 1;
    private int entityId = nextEntityId++;
    protected UUID field_96093_i = UUID.randomUUID();
    public World field_70170_p;
    public double field_70165_t, field_70163_u, field_70161_v;
    public double field_70142_S, field_70137_T, field_70136_U;
    public double field_70159_w, field_70181_x, field_70179_y;
    public float field_70177_z, field_70125_A, field_70759_as;
    public float field_70130_N = 0.6F, field_70131_O = 1.8F;
    public boolean field_70122_E, field_70133_I, field_70128_L;
    public int field_70173_aa;
    public int field_71093_bK;
    protected Random field_70146_Z = new Random();
    protected EntityDataManager field_70180_af;
    private String customName = "";
    private boolean alwaysRenderName, sneaking;

    public Entity(World worldIn) {
        this.field_70170_p = worldIn;
        if (worldIn != null) this.field_71093_bK = worldIn.field_73011_w.getDimension();
        this.field_70180_af = new EntityDataManager(this);
        this.func_70088_a();
    }

    /** entityInit: register data parameters. */
    protected void func_70088_a() { }

    public int func_145782_y() { return entityId; }
    public UUID func_110124_au() { return field_96093_i; }

    /**
     * Without a custom name, this stub capitalises each underscore-separated word of the registry
     * key ("foo_bar" gives "Foo Bar") and falls back to the class name; Minecraft translates
     * "entity.KEY.name" and uses "generic" for a missing key.
     */
    public String func_70005_c_() {
        if (func_145818_k_()) return customName;
        String key = EntityList.func_75621_b(this);
        if (key == null) return getClass().getSimpleName();
        StringBuilder b = new StringBuilder();
        for (String w : key.split("_")) {
            if (w.isEmpty()) continue;
            if (b.length() > 0) b.append(' ');
            b.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        }
        return b.toString();
    }
    public void func_145747_a(ITextComponent component) { }
    public boolean func_70003_b(int permLevel, String commandName) { return false; }
    public World func_130014_f_() { return field_70170_p; }
    public void func_70029_a(World worldIn) { field_70170_p = worldIn; }
    /** No capabilities are attached to entities (the mod attaches none). */
    public boolean hasCapability(Capability<?> capability, EnumFacing facing) { return false; }
    public <T> T getCapability(Capability<T> capability, EnumFacing facing) { return null; }
    public Entity func_174793_f() { return this; }
    public MinecraftServer func_184102_h() { return MinecraftServer.current(); }
    public BlockPos func_180425_c() {
        return new BlockPos((int) Math.floor(field_70165_t), (int) Math.floor(field_70163_u), (int) Math.floor(field_70161_v));
    }

    public void func_96094_a(String name) { customName = name == null ? "" : name; }
    public String func_95999_t() { return customName; }
    public boolean func_145818_k_() { return !customName.isEmpty(); }
    public void func_174805_g(boolean alwaysRender) { alwaysRenderName = alwaysRender; }
    public boolean func_70093_af() { return sneaking; }
    public void func_70095_a(boolean sneak) { sneaking = sneak; }

    // --- position and rotation ---
    public void func_70105_a(float width, float height) { field_70130_N = width; field_70131_O = height; }
    public void func_70107_b(double x, double y, double z) { field_70165_t = x; field_70163_u = y; field_70161_v = z; }
    public void func_70080_a(double x, double y, double z, float yaw, float pitch) {
        func_70107_b(x, y, z);
        field_70177_z = yaw; field_70125_A = pitch;
    }
    public void func_70012_b(double x, double y, double z, float yaw, float pitch) {
        func_70080_a(x, y, z, yaw, pitch);
        field_70142_S = x; field_70137_T = y; field_70136_U = z;
    }
    public void func_70634_a(double x, double y, double z) { func_70012_b(x, y, z, field_70177_z, field_70125_A); }
    public void func_70034_d(float yawHead) { field_70759_as = yawHead; }
    public float func_70047_e() { return field_70131_O * 0.85F; }
    public AxisAlignedBB func_174813_aQ() {
        double w = field_70130_N / 2.0D;
        return new AxisAlignedBB(field_70165_t - w, field_70163_u, field_70161_v - w, field_70165_t + w, field_70163_u + field_70131_O, field_70161_v + w);
    }
    public Vec3d func_70040_Z() {
        double yaw = Math.toRadians(-field_70177_z) - Math.PI, pitch = Math.toRadians(-field_70125_A);
        double h = -Math.cos(pitch);
        return new Vec3d(Math.sin(yaw) * h, Math.sin(pitch), Math.cos(yaw) * h);
    }
    public EnumFacing func_174811_aO() {
        int i = (int) Math.floor(field_70177_z * 4.0F / 360.0F + 0.5D) & 3;
        return i == 0 ? EnumFacing.SOUTH : i == 1 ? EnumFacing.WEST : i == 2 ? EnumFacing.NORTH : EnumFacing.EAST;
    }
    public double func_70092_e(double x, double y, double z) {
        double dx = field_70165_t - x, dy = field_70163_u - y, dz = field_70161_v - z;
        return dx * dx + dy * dy + dz * dz;
    }
    public double func_70011_f(double x, double y, double z) { return Math.sqrt(func_70092_e(x, y, z)); }
    public double func_70068_e(Entity e) { return func_70092_e(e.field_70165_t, e.field_70163_u, e.field_70161_v); }
    public float func_70032_d(Entity e) { return (float) Math.sqrt(func_70068_e(e)); }
    public double func_174818_b(BlockPos pos) { return func_70092_e(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p()); }

    // --- life ---
    public void func_70106_y() { field_70128_L = true; }
    public boolean func_70089_S() { return !field_70128_L; }
    public boolean func_70097_a(DamageSource source, float amount) { return false; }
    public void func_184185_a(SoundEvent sound, float volume, float pitch) { }
    /** processInitialInteract: a player right-clicked this entity; true when it reacted. */
    public boolean func_184230_a(net.minecraft.entity.player.EntityPlayer player, net.minecraft.util.EnumHand hand) { return false; }

    /** changeDimension: leaves this world and joins the world of the other dimension. */
    public Entity func_184204_a(int dimension) {
        // This stub moves the same object to the target world without changing its position or its
        // dimension field, and gives null when that world is absent or is the current one;
        // Minecraft instead spawns a copy there through the teleporter and marks this entity dead.
        MinecraftServer server = func_184102_h();
        World target = server == null ? null : server.func_71218_a(dimension);
        if (target == null || target == field_70170_p) return null;
        field_70170_p.func_72973_f(this);
        target.func_72838_d(this);
        return this;
    }

    /** onUpdate: one tick. */
    public void func_70071_h_() { func_70030_z(); }

    /** onEntityUpdate: remembers the last position and counts the tick. */
    public void func_70030_z() {
        // Only the last-tick position and the tick count change here; Minecraft's version also
        // handles fire, water, lava, portals and falling out of the world.
        field_70142_S = field_70165_t;
        field_70137_T = field_70163_u;
        field_70136_U = field_70161_v;
        field_70173_aa++;
    }

    /** Moves by the motion; with gravity, stops on the first solid block below. */
    protected void moveByMotion(double gravity, float drag) {
        // Minecraft's Entity has no such method; its own movement tests every colliding box rather
        // than the single block under the landing point.
        field_70165_t += field_70159_w;
        field_70161_v += field_70179_y;
        double y = field_70163_u + field_70181_x;
        field_70122_E = false;
        if (field_70181_x <= 0 && field_70170_p != null) {
            BlockPos below = new BlockPos((int) Math.floor(field_70165_t), (int) Math.floor(y - 1.0E-4D), (int) Math.floor(field_70161_v));
            if (below.func_177956_o() >= 0 && !field_70170_p.func_175623_d(below)) {
                y = below.func_177956_o() + 1.0D;
                field_70181_x = 0;
                field_70122_E = true;
            }
        }
        field_70163_u = y;
        float friction = field_70122_E ? drag * 0.6F : drag;
        field_70159_w *= friction;
        field_70179_y *= friction;
        if (!field_70122_E) field_70181_x = (field_70181_x - gravity) * 0.98D;
    }

    private NBTTagCompound customEntityData;

    /** Forge's free-form data for other mods, made on first use. */
    public NBTTagCompound getEntityData() {
        if (customEntityData == null) customEntityData = new NBTTagCompound();
        return customEntityData;
    }

    /** writeEntityToNBT / readEntityFromNBT: subclasses store their own data. */
    public void func_70014_b(NBTTagCompound compound) { }
    public void func_70037_a(NBTTagCompound compound) { }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + func_70005_c_() + "'/" + entityId + ", x=" + Math.round(field_70165_t * 100) / 100.0
            + ", y=" + Math.round(field_70163_u * 100) / 100.0 + ", z=" + Math.round(field_70161_v * 100) / 100.0 + "]";
    }
}
