package fr.ralromex.fusioncore.socketing;

import java.lang.reflect.Field;
import java.util.Random;

import fr.ralromex.fusioncore.TestHost;
import fr.ralromex.fusioncore.core.DatabaseManager;
import fr.ralromex.fusioncore.data.PlayerData;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

/** Shared set-up for this area's tests: players named Gemmer*, placed at x, z 4000-4999. */
final class Gemmers {
    private Gemmers() {}

    /** The player online, acting, at (x, 64, z), with an empty inventory, full health, no Æther, standing. */
    static EntityPlayerMP gemmer(String name, int x, int z) {
        EntityPlayerMP p = TestHost.join(name, true);
        TestHost.tick(1); // this thread runs the game loop: scheduled tasks (packets) run at once
        p.func_71053_j();
        p.field_71071_by.func_174888_l();
        p.field_71071_by.field_70461_c = 0;
        p.func_70095_a(false);
        p.func_70634_a(x + 0.5, 64, z + 0.5);
        p.func_70606_j(p.func_110138_aP());
        p.field_70172_ad = 0;
        aether(p, 0);
        return p;
    }

    static PlayerData data(EntityPlayerMP p) {
        return DatabaseManager.getInstance().getPlayerData(p.func_110124_au());
    }

    static void aether(EntityPlayerMP p, long amount) {
        data(p).setAether(amount);
    }

    /** Main hand (hotbar slot 0) and off hand. */
    static void hold(EntityPlayerMP p, ItemStack main, ItemStack off) {
        p.field_71071_by.func_70299_a(0, main);
        p.field_71071_by.field_184439_c.set(0, off);
    }

    /** Runs a console line as the player and returns the chat it got. */
    static String run(EntityPlayerMP p, String line) {
        TestHost.host.setActor(p);
        p.receivedMessages.clear();
        TestHost.host.handle(line);
        return TestHost.chatText(p);
    }

    static ItemStack stack(Item item) {
        return new ItemStack(item);
    }

    /** A gem with Perfect, or Hybrid with its three sources. */
    static ItemStack perfect(Item gem) {
        ItemStack s = new ItemStack(gem);
        s.func_77982_d(new NBTTagCompound());
        s.func_77978_p().func_74757_a("Perfect", true);
        return s;
    }

    static ItemStack hybrid(Item gem, String s1, String s2, String s3) {
        ItemStack s = new ItemStack(gem);
        NBTTagCompound t = new NBTTagCompound();
        t.func_74757_a("Hybrid", true);
        t.func_74778_a("Gem1", s1);
        t.func_74778_a("Gem2", s2);
        t.func_74778_a("Gem3", s3);
        s.func_77982_d(t);
        return s;
    }

    /** An item with this many sockets holding these gems (set up through SocketData). */
    static ItemStack socketed(Item item, int sockets, ItemStack... gems) {
        ItemStack s = new ItemStack(item);
        SocketData.setSocketCount(s, sockets);
        for (ItemStack g : gems) SocketData.insertGemStack(s, g);
        return s;
    }

    static ItemStack socketed(Item item, Item... gems) {
        ItemStack[] stacks = new ItemStack[gems.length];
        for (int i = 0; i < gems.length; i++) stacks[i] = new ItemStack(gems[i]);
        return socketed(item, 3, stacks);
    }

    static EntityZombie zombie(EntityPlayerMP near) {
        EntityZombie z = new EntityZombie(near.field_70170_p);
        z.func_70012_b(near.field_70165_t + 2, 64, near.field_70161_v, 0, 0);
        near.field_70170_p.func_72838_d(z);
        return z;
    }

    /** Health a fresh zombie loses to one hit of the player's main hand. */
    static float hit(EntityPlayerMP p) {
        EntityZombie z = zombie(p);
        float before = z.func_110143_aJ();
        run(p, "attack " + z.func_145782_y());
        float lost = before - z.func_110143_aJ();
        z.func_70106_y();
        return lost;
    }

    /** Seeds the private static RANDOM of a class so its next nextFloat() falls in [lo, hi). */
    static void nextFloat(Class<?> owner, float lo, float hi) throws Exception {
        Field f = owner.getDeclaredField("RANDOM");
        f.setAccessible(true);
        ((Random) f.get(null)).setSeed(seedFor(lo, hi));
    }

    static long seedFor(float lo, float hi) {
        for (long s = 0; ; s++) {
            float v = new Random(s).nextFloat();
            if (v >= lo && v < hi) return s;
        }
    }
}
