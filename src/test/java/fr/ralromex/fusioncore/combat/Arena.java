package fr.ralromex.fusioncore.combat;

import java.util.ArrayList;
import java.util.List;

import fr.ralromex.fusioncore.TestHost;
import fr.ralromex.fusioncore.core.DatabaseManager;
import fr.ralromex.fusioncore.data.PlayerData;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.World;

/** Shared setup of the combat tests: fighters and zombies placed at x/z 3000-3999. */
final class Arena {
    private static final List<Entity> spawned = new ArrayList<>();

    private Arena() {}

    static World world() {
        return TestHost.server.func_71218_a(0);
    }

    /** Joins (or finds) the player, makes it the actor, back to life at full health, survival, no effects, at (x, 64, z). */
    static EntityPlayerMP fighter(String name, double x, double z) {
        EntityPlayerMP p = TestHost.join(name, false);
        p.field_71075_bZ.field_75098_d = false;
        p.func_70674_bp();
        p.func_70606_j(p.func_110138_aP());
        p.field_70172_ad = 0;
        p.field_70159_w = p.field_70181_x = p.field_70179_y = 0;
        p.func_70012_b(x, 64, z, 0, 0);
        return p;
    }

    static PlayerData data(EntityPlayerMP p) {
        return DatabaseManager.getInstance().getPlayerData(p.func_110124_au());
    }

    /** A zombie at (x, 64, z) with the given health (max raised to it). */
    static EntityZombie zombie(double x, double z, float health) {
        EntityZombie zombie = new EntityZombie(world());
        zombie.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(health);
        zombie.func_70606_j(health);
        return spawn(zombie, x, z);
    }

    static <T extends Entity> T spawn(T e, double x, double z) {
        e.func_70012_b(x, 64, z, 0, 0);
        world().func_72838_d(e);
        spawned.add(e);
        return e;
    }

    /** Removes what the tests spawned and makes the fighters creative, so no mob goes after them (call from @After). */
    static void clear() {
        for (Entity e : spawned) e.func_70106_y();
        for (EntityPlayerMP p : world().func_175661_b(EntityPlayerMP.class, q -> q.func_70005_c_().startsWith("Fighter"))) {
            p.field_71075_bZ.field_75098_d = true;
        }
        spawned.clear();
        TestHost.tick(1);
    }

    /** The player's melee attack, with the target's hurt cooldown cleared first; returns the damage dealt. */
    static float hit(EntityPlayerMP p, EntityLivingBase target) {
        target.field_70172_ad = 0;
        float before = target.func_110143_aJ();
        p.func_71059_n(target);
        return before - target.func_110143_aJ();
    }
}
