// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.world;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.block.Block;
import net.minecraft.block.BlockLever;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ITickable;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.storage.ISaveHandler;
import net.minecraft.world.storage.WorldInfo;

/**
 * A world of one dimension: block states and tile entities by position over flat terrain
 * (bedrock at 0, stone to 59, dirt to 62, grass at 63, air above), and its entities.
 */
public abstract class World implements IBlockAccess {
    public static final int GROUND_Y = 63;

    public final boolean field_72995_K;
    public final Random field_73012_v = new Random();
    public final WorldProvider field_73011_w;
    public final List<Entity> field_72996_f = new ArrayList<>();
    public final List<EntityPlayer> field_73010_i = new ArrayList<>();
    public final List<TileEntity> field_147482_g = new ArrayList<>();

    private final Map<BlockPos, IBlockState> blocks = new HashMap<>();
    private final Map<BlockPos, TileEntity> tiles = new LinkedHashMap<>();
    private final ISaveHandler saveHandler;
    private final WorldInfo worldInfo;
    private BlockPos spawnPoint = new BlockPos(0, GROUND_Y + 1, 0);
    private long totalTime;

    protected World(int dimension, File saveDir, boolean isRemote) {
        Blocks.init();
        this.field_72995_K = isRemote;
        this.field_73011_w = new WorldProvider(DimensionType.func_186069_a(dimension));
        this.saveHandler = () -> saveDir;
        this.worldInfo = new WorldInfo();
        Biome.forDimension(dimension);
    }

    // ---- blocks ----

    /** The untouched flat terrain at a position. */
    protected IBlockState terrain(BlockPos pos) {
        int y = pos.func_177956_o();
        if (y < 0 || y > GROUND_Y) return Blocks.field_150350_a.func_176223_P();
        if (y == 0) return Blocks.field_150357_h.func_176223_P();
        if (y < GROUND_Y - 3) return Blocks.field_150348_b.func_176223_P();
        if (y < GROUND_Y) return Blocks.field_150346_d.func_176223_P();
        return Blocks.field_150349_c.func_176223_P();
    }

    @Override
    public IBlockState func_180495_p(BlockPos pos) {
        IBlockState s = blocks.get(pos);
        return s != null ? s : terrain(pos);
    }

    /** setBlockState with flags (1 = notify neighbours, 2 = send to clients). */
    public boolean func_180501_a(BlockPos pos, IBlockState state, int flags) {
        if (pos.func_177956_o() < 0 || pos.func_177956_o() >= 256) return false;
        pos = pos.func_185334_h();
        IBlockState old = func_180495_p(pos);
        if (old == state) return false;
        blocks.put(pos, state);
        Block oldBlock = old.func_177230_c(), newBlock = state.func_177230_c();
        if (oldBlock != newBlock && !field_72995_K) oldBlock.func_180663_b(this, pos, old);
        TileEntity te = tiles.get(pos);
        if (te != null && te.shouldRefresh(this, pos, old, state)) func_175713_t(pos);
        if (newBlock.hasTileEntity(state) && tiles.get(pos) == null) {
            TileEntity created = newBlock.createTileEntity(this, state);
            if (created != null) func_175690_a(pos, created);
        }
        if (oldBlock != newBlock && !field_72995_K) newBlock.func_176213_c(this, pos, state);
        // Flag 2 is ignored and neighbours are notified on the client too; the real world updates
        // clients for flag 2 and notifies only on the server.
        if ((flags & 1) != 0) func_175685_c(pos, newBlock);
        return true;
    }

    /** setBlockState */
    public boolean func_175656_a(BlockPos pos, IBlockState state) {
        return func_180501_a(pos, state, 3);
    }

    /** setBlockToAir */
    public boolean func_175698_g(BlockPos pos) {
        return func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3);
    }

    /** destroyBlock: drops first (while the tile entity is there), then air. */
    public boolean func_175655_b(BlockPos pos, boolean dropBlock) {
        IBlockState state = func_180495_p(pos);
        if (state.func_177230_c() == Blocks.field_150350_a) return false;
        // The real method also plays the break effect (world event 2001) before the drops; this
        // one only drops and sets air.
        if (dropBlock) state.func_177230_c().func_176226_b(this, pos, state, 0);
        return func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3);
    }

    @Override
    public boolean func_175623_d(BlockPos pos) {
        return func_180495_p(pos).func_177230_c() == Blocks.field_150350_a;
    }

    /** notifyNeighborsOfStateChange */
    public void func_175685_c(BlockPos pos, Block changed) {
        // Neighbours are visited in EnumFacing order, whereas the real world goes west, east,
        // down, up, north, south and first fires a Forge neighbour-notify event.
        for (EnumFacing f : EnumFacing.field_82609_l) {
            BlockPos n = pos.func_177972_a(f);
            IBlockState s = func_180495_p(n);
            s.func_177230_c().func_189540_a(s, this, n, changed, pos);
        }
    }

    /** notifyBlockUpdate: client and server share the objects, so nothing to send. */
    public void func_184138_a(BlockPos pos, IBlockState oldState, IBlockState newState, int flags) {
    }

    /** isBlockPowered: a redstone block or a lever that is on next to it. */
    public boolean func_175640_z(BlockPos pos) {
        // Only these two blocks power here; the real check asks every neighbour for its redstone
        // power, so wires, torches and buttons count there too.
        for (EnumFacing f : EnumFacing.field_82609_l) {
            IBlockState s = func_180495_p(pos.func_177972_a(f));
            if (s.func_177230_c() == Blocks.field_150451_bX) return true;
            if (s.func_177230_c() instanceof BlockLever && s.func_177229_b(BlockLever.field_176359_b)) return true;
        }
        return false;
    }

    public Chunk func_72964_e(int chunkX, int chunkZ) {
        // A fresh Chunk on every call, so changes to one returned chunk are not seen by the next
        // call, unlike the real world's loaded chunks.
        return new Chunk();
    }

    /** getHeight (of the world) */
    public int func_72940_L() { return 256; }

    /** getTopSolidOrLiquidBlock */
    public BlockPos func_175672_r(BlockPos pos) {
        for (int y = 255; y >= 0; y--) {
            BlockPos p = new BlockPos(pos.func_177958_n(), y, pos.func_177952_p());
            net.minecraft.block.material.Material m = func_180495_p(p).func_185904_a();
            // Leaves and foliage are not skipped here, as the real search skips them.
            if (m.func_76230_c() || m.func_76224_d()) return p.func_177984_a();
        }
        return new BlockPos(pos.func_177958_n(), 0, pos.func_177952_p());
    }

    @Override
    public Biome func_180494_b(BlockPos pos) {
        // The same biome for every position of the dimension.
        return Biome.forDimension(field_73011_w.getDimension());
    }

    public BlockPos func_175694_M() { return spawnPoint; }

    // ---- tile entities ----

    @Override
    @Nullable
    public TileEntity func_175625_s(BlockPos pos) {
        TileEntity te = tiles.get(pos);
        if (te == null) {
            IBlockState s = func_180495_p(pos);
            if (s.func_177230_c().hasTileEntity(s) && blocks.containsKey(pos)) {
                te = s.func_177230_c().createTileEntity(this, s);
                if (te != null) func_175690_a(pos.func_185334_h(), te);
            }
        }
        return te;
    }

    /** setTileEntity */
    public void func_175690_a(BlockPos pos, @Nullable TileEntity te) {
        pos = pos.func_185334_h();
        func_175713_t(pos);
        if (te == null) return;
        te.func_145834_a(this);
        te.func_174878_a(pos);
        te.func_145829_t();
        tiles.put(pos, te);
        field_147482_g.add(te);
        te.onLoad();
    }

    /** removeTileEntity */
    public void func_175713_t(BlockPos pos) {
        TileEntity te = tiles.remove(pos);
        if (te != null) {
            te.func_145843_s();
            field_147482_g.remove(te);
        }
    }

    /** All tile entities by position (for saving). */
    public Map<BlockPos, TileEntity> getTileEntityMap() { return tiles; }

    /** Blocks changed from the flat terrain (for saving). */
    public Map<BlockPos, IBlockState> getChangedBlocks() { return blocks; }

    // ---- entities ----

    /** spawnEntity */
    public boolean func_72838_d(Entity entity) {
        // No Forge entity-join event is fired, so spawning always succeeds; in the real world that
        // event can cancel it.
        entity.field_70170_p = this;
        entity.field_71093_bK = field_73011_w.getDimension();
        if (!field_72996_f.contains(entity)) field_72996_f.add(entity);
        if (entity instanceof EntityPlayer && !field_73010_i.contains(entity)) field_73010_i.add((EntityPlayer) entity);
        return true;
    }

    /** removeEntityDangerously: takes it out without killing it (dimension change, logout). */
    public void func_72973_f(Entity entity) {
        field_72996_f.remove(entity);
        field_73010_i.remove(entity);
    }

    /** getEntityByID */
    @Nullable
    public Entity func_73045_a(int id) {
        for (Entity e : field_72996_f) if (e.func_145782_y() == id) return e;
        return null;
    }

    private static boolean inBox(Entity e, AxisAlignedBB box) {
        AxisAlignedBB eb = e.func_174813_aQ();
        if (eb != null) return eb.func_72326_a(box);
        return e.field_70165_t >= box.field_72340_a && e.field_70165_t <= box.field_72336_d
                && e.field_70163_u >= box.field_72338_b && e.field_70163_u <= box.field_72337_e
                && e.field_70161_v >= box.field_72339_c && e.field_70161_v <= box.field_72334_f;
    }

    /** getEntitiesWithinAABB */
    public <T extends Entity> List<T> func_72872_a(Class<? extends T> cls, AxisAlignedBB box) {
        // No filter is passed, so spectators are included; the real two-argument form excludes
        // spectating entities.
        return func_175647_a(cls, box, null);
    }

    /** getEntitiesWithinAABB with a filter */
    public <T extends Entity> List<T> func_175647_a(Class<? extends T> cls, AxisAlignedBB box, @Nullable Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : new ArrayList<>(field_72996_f)) {
            if (!cls.isInstance(e) || !inBox(e, box)) continue;
            T t = cls.cast(e);
            if (filter == null || filter.test(t)) out.add(t);
        }
        return out;
    }

    /** getEntities: every loaded entity of the class that passes the filter */
    public <T extends Entity> List<T> func_175644_a(Class<? extends T> cls, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : new ArrayList<>(field_72996_f)) {
            if (cls.isInstance(e) && filter.test(cls.cast(e))) out.add(cls.cast(e));
        }
        return out;
    }

    /** getPlayers */
    public <T extends Entity> List<T> func_175661_b(Class<? extends T> cls, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (EntityPlayer p : new ArrayList<>(field_73010_i)) {
            if (!cls.isInstance(p)) continue;
            T t = cls.cast(p);
            if (filter == null || filter.test(t)) out.add(t);
        }
        return out;
    }

    /** getPlayerEntityByUUID */
    @Nullable
    public EntityPlayer func_152378_a(java.util.UUID id) {
        for (EntityPlayer p : field_73010_i) if (p.func_110124_au().equals(id)) return p;
        return null;
    }

    // ---- ticking ----

    /**
     * One game tick of this world: ITickable tile entities, then entities (onUpdate); dead
     * non-player entities are removed. Called by MinecraftServer.tick().
     */
    public void tickWorld() {
        totalTime++;
        // Tile entities tick before entities here; the real world updates entities first.
        for (TileEntity te : new ArrayList<>(tiles.values())) {
            if (te instanceof ITickable && !te.func_145837_r() && te.func_145831_w() == this) {
                ((ITickable) te).func_73660_a();
            }
        }
        for (Entity e : new ArrayList<>(field_72996_f)) {
            if (e.field_70170_p != this || !field_72996_f.contains(e)) continue;
            if (!e.field_70128_L) e.func_70071_h_();
            if (e.field_70128_L && !(e instanceof EntityPlayer)) field_72996_f.remove(e);
        }
    }

    /** tick (the vanilla name): same as tickWorld(). */
    public void func_72835_b() {
        tickWorld();
    }

    // ---- effects (no-ops in the stand-in) ----

    public void func_175688_a(EnumParticleTypes type, double x, double y, double z, double dx, double dy, double dz, int... params) {
    }

    public void func_184148_a(@Nullable EntityPlayer player, double x, double y, double z, SoundEvent sound,
                              SoundCategory category, float volume, float pitch) {
    }

    // ---- save and server ----

    /** getSaveHandler */
    public ISaveHandler func_72860_G() { return saveHandler; }

    /** getWorldInfo */
    public WorldInfo func_72912_H() { return worldInfo; }
}
