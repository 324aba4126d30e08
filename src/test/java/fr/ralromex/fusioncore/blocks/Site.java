package fr.ralromex.fusioncore.blocks;

import fr.ralromex.fusioncore.TestHost;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** Shared setup of the block tests: builders and blocks at x/z 2000-2999, placed through console verbs. */
final class Site {
    private Site() {}

    static World world() {
        return TestHost.server.func_71218_a(0);
    }

    /** Joins (or finds) the builder as the actor: op, survival, empty inventory, standing at (x, 64, z). */
    static EntityPlayerMP builder(String name, int x, int z) {
        EntityPlayerMP p = TestHost.join(name, true);
        p.field_71075_bZ.field_75098_d = false;
        p.field_71071_by.func_174888_l();
        p.field_71071_by.field_70461_c = 0;
        p.func_70634_a(x + 0.5, 64, z + 0.5);
        return p;
    }

    static void verb(String line) {
        TestHost.host.handle(line);
    }

    /** Gives the actor COUNT of a mod item with META into an empty inventory and holds it. */
    static void hold(EntityPlayerMP p, String item, int count, int meta) {
        p.field_71071_by.func_174888_l();
        p.field_71071_by.field_70461_c = 0;
        TestHost.run(p, "/give " + p.func_70005_c_() + " " + (item.contains(":") ? item : "skyzerfusioncore:" + item) + " " + count + " " + meta);
    }

    /** Places one mod block (item meta META) at pos with the console's place verb; returns its tile entity. */
    static TileEntity place(EntityPlayerMP p, String item, int meta, BlockPos pos) {
        hold(p, item, 1, meta);
        verb("place " + pos.func_177958_n() + " " + pos.func_177956_o() + " " + pos.func_177952_p());
        return world().func_175625_s(pos);
    }

    /** A condenser at c and its 26 frames; missing one frame at skip (or null for none). */
    static TileEntityAetherCondenser condenser(EntityPlayerMP p, BlockPos c, BlockPos skip) {
        TileEntityAetherCondenser master = (TileEntityAetherCondenser) place(p, "aether_condenser", 0, c);
        hold(p, "condenser_frame", 26, 0);
        for (BlockPos f : MultiblockValidator.getFramePositions(c)) {
            if (!f.equals(skip)) verb("place " + f.func_177958_n() + " " + f.func_177956_o() + " " + f.func_177952_p());
        }
        return master;
    }

    static void use(BlockPos pos) {
        verb("use " + pos.func_177958_n() + " " + pos.func_177956_o() + " " + pos.func_177952_p());
    }

    /** The open screen's drawn text, one line. */
    static String screen() {
        return String.join("\n", Minecraft.func_71410_x().describeScreen());
    }

    static List<EntityItem> dropsAt(BlockPos pos) {
        return new ArrayList<>(world().func_72872_a(EntityItem.class, new AxisAlignedBB(pos).func_186662_g(1.5)));
    }
}
