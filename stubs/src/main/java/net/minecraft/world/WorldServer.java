// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.world;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.nbt.JsonToNBT;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraft.util.EnumParticleTypes;

/** The server's world of one dimension; all three share one save folder. */
public class WorldServer extends World {
    private final MinecraftServer field_73061_a;

    public WorldServer(MinecraftServer server, int dimension, File saveDir) {
        super(dimension, saveDir, false);
        this.field_73061_a = server;
    }

    private File blocksFile() { return new File(func_72860_G().func_75765_b(), "blocks.snbt"); }

    /** Saves the blocks changed from the flat terrain (id and meta) and every tile entity's NBT, as SNBT. */
    public void saveWorld() throws IOException {
        NBTTagList blocks = new NBTTagList();
        for (Map.Entry<BlockPos, IBlockState> e : getChangedBlocks().entrySet()) {
            Block block = e.getValue().func_177230_c();
            if (block.getRegistryName() == null) continue;
            NBTTagCompound b = new NBTTagCompound();
            b.func_74772_a("pos", e.getKey().func_177986_g());
            b.func_74778_a("id", block.getRegistryName().toString());
            b.func_74768_a("meta", block.func_176201_c(e.getValue()));
            blocks.func_74742_a(b);
        }
        NBTTagList tiles = new NBTTagList();
        for (TileEntity te : getTileEntityMap().values()) {
            tiles.func_74742_a(te.func_189515_b(new NBTTagCompound()));
        }
        NBTTagCompound root = new NBTTagCompound();
        root.func_74782_a("Blocks", blocks);
        root.func_74782_a("TileEntities", tiles);
        blocksFile().getParentFile().mkdirs();
        Files.write(blocksFile().toPath(), root.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Loads what saveWorld wrote: the blocks as they were, then the tile entities through TileEntity.create. */
    public void loadWorld() throws Exception {
        if (!blocksFile().isFile()) return;
        NBTTagCompound root = JsonToNBT.func_180713_a(new String(Files.readAllBytes(blocksFile().toPath()), StandardCharsets.UTF_8));
        NBTTagList blocks = root.func_150295_c("Blocks", 10);
        for (int i = 0; i < blocks.func_74745_c(); i++) {
            NBTTagCompound b = blocks.func_150305_b(i);
            Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(b.func_74779_i("id")));
            if (block != null) getChangedBlocks().put(BlockPos.func_177969_a(b.func_74763_f("pos")), block.func_176203_a(b.func_74762_e("meta")));
        }
        NBTTagList tiles = root.func_150295_c("TileEntities", 10);
        for (int i = 0; i < tiles.func_74745_c(); i++) {
            TileEntity te = TileEntity.func_190200_a(this, tiles.func_150305_b(i));
            if (te != null) func_175690_a(te.func_174877_v(), te);
        }
    }

    /** addScheduledTask: runs on the server's main loop. */
    public void func_152344_a(Runnable task) {
        field_73061_a.func_152344_a(task);
    }

    /** isCallingFromMinecraftThread */
    public boolean func_152345_ab() {
        return field_73061_a.func_152345_ab();
    }

    /** spawnParticle (server form, count and speed); a no-op. */
    public void func_175739_a(EnumParticleTypes type, double x, double y, double z, int count,
                              double ox, double oy, double oz, double speed, int... params) {
    }
}
