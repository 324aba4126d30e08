/*
 * Exercises the guards on the booted mod. Fighters at x 3200-3290 summon guards by holding a
 * spawner and sending the console "use" verb. Ticks then advance the world, and the assertions
 * check modes, targets, damage per hit, chat and drops. Guards are not in Arena's spawned list, so
 * the @After step removes them itself before Arena.clear. The last test fills a renderer map from
 * the client rendering registry.
 */
package fr.ralromex.fusioncore.combat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fr.ralromex.fusioncore.TestHost;
import fr.ralromex.fusioncore.guards.EntityGuard;
import fr.ralromex.fusioncore.guards.GuardType;
import fr.ralromex.fusioncore.guards.GuardWhitelistManager;
import fr.ralromex.fusioncore.guards.client.ModelGuard;
import fr.ralromex.fusioncore.guards.client.RenderGuard;
import fr.ralromex.fusioncore.items.ItemRegistry;

import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.EntitySkeleton;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import org.junit.After;
import org.junit.Test;

/** Guard spawners, guard behaviour, modes, death and renderer registration. */
public class GuardTest {

    @After
    public void clear() {
        for (Entity e : Arena.world().field_72996_f) {
            // Only guards and item entities with x in the 3000-3999 band are removed, which also
            // clears spawners dropped by dead guards.
            if ((e instanceof EntityGuard || e instanceof EntityItem) && e.field_70165_t >= 3000 && e.field_70165_t < 4000) e.func_70106_y();
        }
        Arena.clear();
    }

    /** The owner uses a spawner: the guard it summons. */
    private static EntityGuard summon(EntityPlayerMP owner, Item spawner) {
        // setActor makes the owner the subject of the "use" verb. The entity list is then scanned
        // for a living guard whose owner UUID matches. The last match in list order is returned,
        // or null if none was summoned.
        TestHost.host.setActor(owner);
        owner.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(spawner));
        TestHost.host.handle("use");
        EntityGuard found = null;
        for (Entity e : Arena.world().field_72996_f) {
            if (e instanceof EntityGuard && e.func_70089_S() && owner.func_110124_au().equals(((EntityGuard) e).getOwnerUUID())) found = (EntityGuard) e;
        }
        return found;
    }

    private static void move(Entity e, double x, double z) {
        e.func_70012_b(x, 64, z, 0, 0);
    }

    @Test
    public void spawnerSummonsAFollowingGuardOwnedByThePlayerWithFullHealth() {
        EntityPlayerMP p = Arena.fighter("FighterLord", 3200.5, 3000.5);
        EntityGuard guard = summon(p, ItemRegistry.SWORD_GUARD_SPAWNER);
        assertTrue(TestHost.chatText(p).contains("✓ Sword Guard summoned! [Follow Mode]"));
        assertEquals(GuardType.SWORD, guard.getGuardType());
        assertEquals(EntityGuard.MODE_FOLLOW, guard.getGuardMode());
        // The guard appears at the owner's x with 120 maximum and current health, and the held
        // spawner is used up.
        assertEquals(3200.5, guard.field_70165_t, 1e-6);
        assertEquals(120.0F, guard.func_110138_aP(), 1e-4);
        assertEquals(120.0F, guard.func_110143_aJ(), 1e-4);
        assertTrue("spawner used up", p.func_184614_ca().func_190926_b());
    }

    @Test
    public void guardFollowsItsOwnerAndTeleportsWhenFar() {
        EntityPlayerMP p = Arena.fighter("FighterLeader", 3210.5, 3000.5);
        p.field_71075_bZ.field_75098_d = true;
        EntityGuard guard = summon(p, ItemRegistry.SWORD_GUARD_SPAWNER);
        // The owner moves 10 blocks away, and within 80 ticks the guard walks to within 5.5
        // blocks. The next 40-block jump is past that walking range, and after a single tick the
        // guard must be under 1 block from the owner.
        move(p, 3220.5, 3000.5);
        TestHost.tick(80);
        assertTrue("walked after the owner: " + guard.func_70032_d(p), guard.func_70032_d(p) < 5.5);
        assertTrue(guard.field_70165_t > 3214);
        move(p, 3260.5, 3000.5);
        TestHost.tick(1);
        assertTrue("teleported: " + guard.func_70032_d(p), guard.func_70032_d(p) < 1.0);
    }

    @Test
    public void rightClickTogglesPatrolAroundTheGuardAndBackOwnerOnly() throws Exception {
        EntityPlayerMP stranger = Arena.fighter("FighterStranger", 3230.5, 3010.5);
        EntityPlayerMP p = Arena.fighter("FighterPatrol", 3230.5, 3000.5);
        p.field_71075_bZ.field_75098_d = true;
        EntityGuard guard = summon(p, ItemRegistry.SWORD_GUARD_SPAWNER);
        // The owner's interact switches the guard from FOLLOW to PATROL.
        TestHost.host.handle("interact " + guard.func_145782_y());
        assertTrue(TestHost.chatText(p).contains("✓ Sword Guard switched to PATROL mode"));
        assertEquals(EntityGuard.MODE_PATROL, guard.getGuardMode());

        // The owner leaves by 100 blocks. After 100 ticks the guard must still be patrolling 2 to
        // 50 blocks from where it was summoned, and more than 50 blocks from the owner.
        move(p, 3330.5, 3000.5);
        TestHost.tick(100);
        double fromCentre = Math.hypot(guard.field_70165_t - 3230.5, guard.field_70161_v - 3000.5);
        assertTrue("patrols: " + fromCentre, fromCentre > 2 && fromCentre <= 50);
        assertTrue("does not follow", guard.func_70032_d(p) > 50);

        TestHost.host.setActor(stranger);
        // A stranger's interact leaves the mode unchanged. After a real-time pause, the owner's
        // next interact switches back to FOLLOW.
        TestHost.host.handle("interact " + guard.func_145782_y());
        assertEquals(EntityGuard.MODE_PATROL, guard.getGuardMode());
        Thread.sleep(250);
        TestHost.host.setActor(p);
        TestHost.host.handle("interact " + guard.func_145782_y());
        assertTrue(TestHost.chatText(p).contains("switched to FOLLOW mode"));
        assertEquals(EntityGuard.MODE_FOLLOW, guard.getGuardMode());
    }

    @Test
    public void keyGTogglesAggressiveAndProtectorForAllOwnedGuards() {
        EntityPlayerMP other = Arena.fighter("FighterOther", 3240.5, 3010.5);
        // A guard of another owner is summoned first. Its mode staying AGGRESSIVE shows that the
        // key only affects the presser's guards.
        EntityGuard notMine = summon(other, ItemRegistry.AXE_GUARD_SPAWNER);
        EntityPlayerMP p = Arena.fighter("FighterCaptain", 3240.5, 3000.5);
        EntityGuard a = summon(p, ItemRegistry.SWORD_GUARD_SPAWNER);
        EntityGuard b = summon(p, ItemRegistry.AXE_GUARD_SPAWNER);
        TestHost.chat(p);
        // Pressing the key flips both owned guards to PROTECTOR and reports the count of 2.
        // Pressing again flips them back to AGGRESSIVE.
        TestHost.host.handle("key guard_toggle");
        TestHost.tick(2);
        assertEquals(EntityGuard.ATTACK_PROTECTOR, a.getAttackMode());
        assertEquals(EntityGuard.ATTACK_PROTECTOR, b.getAttackMode());
        assertEquals(EntityGuard.ATTACK_AGGRESSIVE, notMine.getAttackMode());
        assertTrue(TestHost.chatText(p).contains("✓ Guards: PROTECTOR (2 guards)"));
        TestHost.host.handle("key guard_toggle");
        TestHost.tick(2);
        assertEquals(EntityGuard.ATTACK_AGGRESSIVE, a.getAttackMode());
        assertTrue(TestHost.chatText(p).contains("✓ Guards: AGGRESSIVE (2 guards)"));
    }

    @Test
    public void guardAttacksHostileMobsButNeverItsOwnerGuardsOrWhitelisted() {
        // Skeletons are whitelisted, so over 40 ticks the guard takes no target and the skeleton
        // keeps its 20 health.
        GuardWhitelistManager.addToWhitelist("minecraft:skeleton");
        EntityPlayerMP p = Arena.fighter("FighterWarden", 3250.5, 3000.5);
        p.field_71075_bZ.field_75098_d = true;
        EntityGuard guard = summon(p, ItemRegistry.SWORD_GUARD_SPAWNER);
        EntitySkeleton skeleton = Arena.spawn(new EntitySkeleton(Arena.world()), 3252.5, 3002.5);
        TestHost.tick(40);
        assertNull("whitelisted", guard.func_70638_az());

        // The 100-health zombie becomes the target within 60 ticks. Each hit deals 6, so the
        // health lost is a whole multiple of 6.
        EntityZombie zombie = Arena.zombie(3253.5, 3000.5, 100);
        TestHost.tick(60);
        assertSame(zombie, guard.func_70638_az());
        assertEquals("iron sword: 4 + 2 a hit", 0.0F, (100.0F - zombie.func_110143_aJ()) % 6.0F, 1e-4);
        assertTrue(zombie.func_110143_aJ() < 100.0F);
        assertEquals(20.0F, skeleton.func_110143_aJ(), 1e-4);

        // With the zombie gone, the owner hits the guard, and 20 ticks later the owner must not be
        // its target. Setting the owner and then another of the owner's guards as target directly
        // must end with no target.
        zombie.func_70106_y();
        TestHost.tick(1);
        Arena.hit(p, guard);
        TestHost.tick(20);
        assertNotEquals("never its owner", p, guard.func_70638_az());
        guard.func_70624_b(p);
        guard.func_70624_b(summon(p, ItemRegistry.AXE_GUARD_SPAWNER));
        assertNull(guard.func_70638_az());
    }

    @Test
    public void protectorGuardLeavesMobsAloneButTargetsWhoeverHurtsItsOwner() {
        EntityPlayerMP foe = Arena.fighter("FighterFoe", 3260.5, 3004.5);
        EntityPlayerMP p = Arena.fighter("FighterKnight", 3260.5, 3000.5);
        p.field_71075_bZ.field_75098_d = true;
        EntityGuard guard = summon(p, ItemRegistry.SWORD_GUARD_SPAWNER);
        // In PROTECTOR mode the nearby zombie is ignored for 20 ticks. Once another player damages
        // the owner, that player becomes the target within 10 ticks.
        guard.setAttackMode(EntityGuard.ATTACK_PROTECTOR);
        EntityZombie zombie = Arena.zombie(3262.5, 3000.5, 100);
        TestHost.tick(20);
        assertNull("a protector leaves mobs alone", guard.func_70638_az());
        p.field_70172_ad = 0;
        p.func_70097_a(DamageSource.func_76365_a(foe), 1.0F);
        TestHost.tick(10);
        assertSame("protects its owner", foe, guard.func_70638_az());

        // An aggressive guard defends its owner from a player too, and keeps that target.
        zombie.func_70106_y();
        guard.setAttackMode(EntityGuard.ATTACK_AGGRESSIVE);
        // The zombie is removed and the target cleared, so the assertion sees a fresh choice made
        // in AGGRESSIVE mode rather than the one kept from PROTECTOR.
        guard.func_70624_b(null);
        p.field_70172_ad = 0;
        p.func_70097_a(DamageSource.func_76365_a(foe), 1.0F);
        TestHost.tick(10);
        assertSame(foe, guard.func_70638_az());
    }

    @Test
    public void archerShootsGuardArrowsThatDealTheirDamage() {
        EntityPlayerMP p = Arena.fighter("FighterBowman", 3270.5, 3000.5);
        p.field_71075_bZ.field_75098_d = true;
        EntityGuard archer = summon(p, ItemRegistry.ARCHER_GUARD_SPAWNER);
        assertEquals(GuardType.ARCHER, archer.getGuardType());
        EntityZombie zombie = Arena.zombie(3270.5, 3010.5, 20);
        // Ticks one at a time until the zombie's health changes, or for at most 120 ticks. This
        // measures exactly the first arrow: 20 − 6 = 14.
        for (int i = 0; i < 120 && zombie.func_110143_aJ() == 20.0F; i++) TestHost.tick(1);
        assertEquals("one guard arrow: 6", 14.0F, zombie.func_110143_aJ(), 1e-4);
    }

    @Test
    public void deadGuardDropsItsSpawnerAndTellsTheOwner() {
        EntityPlayerMP p = Arena.fighter("FighterMourner", 3280.5, 3000.5);
        EntityGuard guard = summon(p, ItemRegistry.AXE_GUARD_SPAWNER);
        // The guard is moved 10 blocks from the owner, so the 2-block search around it cannot pick
        // up items near the owner. The death must drop exactly one item, the axe guard spawner,
        // and 21 ticks later the guard is marked dead.
        move(guard, 3290.5, 3000.5);
        TestHost.chat(p);
        guard.func_70097_a(DamageSource.field_76380_i, 1000.0F);
        assertTrue(TestHost.chatText(p).contains("☠ Your Axe Guard has been defeated!"));
        List<EntityItem> items = Arena.world().func_72872_a(EntityItem.class, guard.func_174813_aQ().func_186662_g(2));
        assertEquals(1, items.size());
        assertSame(ItemRegistry.AXE_GUARD_SPAWNER, items.get(0).func_92059_d().func_77973_b());
        TestHost.tick(21);
        assertTrue("removed", guard.field_70128_L);
    }

    @Test
    public void clientRegistersRenderGuardWithModelGuard() {
        Arena.world(); // boots the mod
        Map<Class<? extends Entity>, Render<? extends Entity>> renders = new HashMap<>();
        // A fresh map is filled from the rendering registry using a new RenderManager. The entry
        // for EntityGuard must be a RenderGuard, and that renderer's main model must be a
        // ModelGuard.
        RenderingRegistry.loadEntityRenderers(new RenderManager(), renders);
        Render<? extends Entity> render = renders.get(EntityGuard.class);
        assertTrue(String.valueOf(render), render instanceof RenderGuard);
        assertTrue(((RenderGuard) render).func_177087_b() instanceof ModelGuard);
    }
}
