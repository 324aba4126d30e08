/*
 * Exercises the teleport commands with players placed at fixed spots in the overworld and the
 * Nether. Warmups are timed with real waits, and afterwards the player's dimension, position, chat
 * and aether are checked. Each test uses its own player names and x range. The helpers at,
 * assertAt and assertChat give a player a start spot with a cleared chat, compare the position and
 * look for reply fragments. Tests that leave a player in dimension -1 move it back to 0 at the
 * end. The /tpa expiry test ages a pending request in TeleportRequestManager by reflection instead
 * of waiting a minute.
 */
package fr.ralromex.fusioncore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.ralromex.fusioncore.TestHost;
import fr.ralromex.fusioncore.data.PlayerData;
import fr.ralromex.fusioncore.teleportation.TeleportRequestManager;
import fr.ralromex.fusioncore.teleportation.TeleportUtils;

import java.lang.reflect.Field;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.event.ClickEvent;
import org.junit.Test;

/** Homes, /spawn, /rtp, /tpa and the death waypoint with /back. Warmups run in real time. */
public class CoreTeleportTest {

    /**
     * Same PlayerData lookup as in CoreCommandsTest, used here to set and read aether and the last
     * home use.
     */
    static PlayerData data(EntityPlayerMP p) {
        return DatabaseManager.getInstance().getPlayerData(p.func_110124_au());
    }

    /** Joins the player and puts it at the given spot (dimension 0 or -1). */
    static EntityPlayerMP at(String name, int dim, double x, double y, double z) {
        EntityPlayerMP p = TestHost.join(name, false);
        // A change of dimension goes through TeleportUtils; within the current dimension
        // func_70634_a moves the player directly.
        if (p.field_71093_bK != dim) TeleportUtils.teleportToDimension(p, dim, x, y, z, 0, 0);
        else p.func_70634_a(x, y, z);
        // The join and move messages are cleared so assertChat only sees what the test triggers
        // next.
        p.receivedMessages.clear();
        return p;
    }

    static void assertAt(EntityPlayerMP p, int dim, double x, double y, double z) {
        // Every failure message shows the current dimension and coordinates. The dimension is
        // checked both on the player and on its world's provider, so the player and its world must
        // agree, and positions must match to within 1e-6.
        String where = p.field_71093_bK + " " + p.field_70165_t + " " + p.field_70163_u + " " + p.field_70161_v;
        assertEquals(where, dim, p.field_71093_bK);
        assertEquals(where, dim, p.field_70170_p.field_73011_w.getDimension());
        assertEquals(where, x, p.field_70165_t, 1e-6);
        assertEquals(where, y, p.field_70163_u, 1e-6);
        assertEquals(where, z, p.field_70161_v, 1e-6);
    }

    static void assertChat(EntityPlayerMP p, String... parts) {
        String chat = TestHost.chatText(p);
        for (String s : parts) assertTrue(s + " in:\n" + chat, chat.contains(s));
    }

    @Test
    public void homeIsSavedListedReachedAcrossDimensionsAndDeleted() throws Exception {
        EntityPlayerMP p = at("CoreHoma", -1, 1150.5, 64, 5.5);
        // The name 'Nether Cave' is stored as 'nether_cave', and /home later accepts the spaced
        // form as well.
        TestHost.run(p, "/sethome Nether Cave");
        assertChat(p, "Home 'nether_cave' has been set!");
        // Moving to the overworld first makes the later /home a trip across dimensions back to -1.
        TeleportUtils.teleportToDimension(p, 0, 1100.5, 64, 0.5, 0, 0);
        TestHost.run(p, "/homes");
        // The list shows the count against the limit of 3 and the Nether coordinates with one
        // decimal each.
        assertChat(p, "(1/3 homes)", "nether_cave - X: 1150.5, Y: 64.0, Z: 5.5 (Nether)");
        TestHost.run(p, "/home Nether Cave");
        assertChat(p, "Teleporting to 'nether_cave' in 3 seconds...");
        // 3.5 seconds covers the 3-second warmup with half a second to spare.
        TestHost.waitSeconds(3.5);
        assertAt(p, -1, 1150.5, 64, 5.5);
        assertChat(p, "Teleported to 'nether_cave'!");
        TestHost.run(p, "/home nether_cave");
        // A second /home right after arriving is refused by the cooldown.
        assertChat(p, "Cooldown active! Wait 5");
        TestHost.run(p, "/delhome nether_cave");
        assertChat(p, "Home 'nether_cave' has been deleted!");
        TestHost.run(p, "/home nether_cave");
        assertChat(p, "Home 'nether_cave' not found!");
        TeleportUtils.teleportToDimension(p, 0, 1100.5, 64, 0.5, 0, 0);
    }

    @Test
    public void homeLimitAndMovingDuringTheWarmupCancelsIt() throws Exception {
        EntityPlayerMP p = at("CoreHomb", 0, 1200.5, 64, 0.5);
        for (String h : new String[] {"a", "b", "c"}) TestHost.run(p, "/sethome " + h);
        // With a, b and c set, a fourth name is refused at the limit of 3. Setting an existing
        // name again still works because it adds no home.
        TestHost.run(p, "/sethome d");
        assertChat(p, "You have reached your max homes limit (3)!");
        TestHost.run(p, "/sethome a");
        assertChat(p, "Home 'a' has been set!");
        // The player is moved to a start spot before /home and then 2 blocks away during the
        // warmup; one tick is enough for the warmup to notice the move.
        p.func_70634_a(1210.5, 64, 0.5);
        TestHost.run(p, "/home a");
        p.func_70634_a(1212.5, 64, 0.5);
        TestHost.tick(1);
        assertChat(p, "Teleport cancelled - you moved!");
        // Waiting past the 3-second warmup shows the cancelled teleport never fires. The player
        // stays where it moved, and the last home use stays 0, so no cooldown was started.
        TestHost.waitSeconds(3.3);
        assertAt(p, 0, 1212.5, 64, 0.5);
        assertEquals(0, data(p).getLastHomeUse());
    }

    @Test
    public void spawnWarmupLandsAtWorldSpawnWithTimedInvulnerability() throws Exception {
        EntityPlayerMP p = at("CoreSpawn", -1, 1300.5, 64, 0.5);
        BlockPos roof = new BlockPos(0, 66, 0); // a roof over the spawn is no landing
        TestHost.server.func_71218_a(0).func_175656_a(roof, Blocks.field_150348_b.func_176223_P());
        TestHost.run(p, "/spawn");
        assertChat(p, "Teleporting to spawn in 5 seconds...");
        TestHost.waitSeconds(5.5);
        // The landing is still block centre 0.5, 64, 0.5 in dimension 0 despite the stone, which
        // is removed right after so it does not affect later tests.
        assertAt(p, 0, 0.5, 64, 0.5);
        TestHost.server.func_71218_a(0).func_175698_g(roof);
        assertChat(p, "Teleported to spawn!", "Invulnerable for 5 seconds");
        float health = p.func_110143_aJ();
        // A 4-point hit is refused during the 5-second invulnerability and health stays exactly
        // the same.
        assertFalse(p.func_70097_a(DamageSource.field_76377_j, 4));
        assertEquals(health, p.func_110143_aJ(), 0);
        TestHost.run(p, "/spawn");
        assertChat(p, "Cooldown active! Wait 11");
        // After another 5 seconds the invulnerability is over: the same 4-point hit lands, health
        // drops by exactly 4, and then it is restored.
        TestHost.waitSeconds(5);
        assertTrue(p.func_70097_a(DamageSource.field_76377_j, 4));
        assertEquals(health - 4, p.func_110143_aJ(), 0);
        p.func_70606_j(health);
    }

    @Test
    public void rtpLandsOnSafeGroundWithinTheRadiusAndCharges() throws Exception {
        EntityPlayerMP poor = at("CoreRtpPoor", 0, 1400.5, 64, 0.5);
        data(poor).setAether(100);
        TestHost.run(poor, "/rtp");
        // A player with 100 is refused because /rtp costs 500.
        assertChat(poor, "Insufficient \u00c6ther! Need 500, have 100");
        EntityPlayerMP p = at("CoreRtp", 0, 1400.5, 64, 0.5);
        data(p).setAether(800);
        TestHost.run(p, "/rtp");
        assertChat(p, "Safe location found!", "Teleporting in 3 seconds...");
        TestHost.waitSeconds(3.5);
        // The horizontal distance from (1400, 0), next to the start spot, must lie between 998 and
        // 10001 blocks, with a little margin each side of the expected range.
        double d = Math.hypot(p.field_70165_t - 1400, p.field_70161_v);
        assertTrue("distance " + d, d >= 998 && d <= 10001);
        assertEquals(64, p.field_70163_u, 0);
        // 800 minus the 500 cost leaves 300.
        assertEquals(300, data(p).getAether());
        assertChat(p, "Random teleport successful!");
        TestHost.run(p, "/rtp");
        assertChat(p, "Cooldown active!");
    }

    @Test
    public void tpaAcceptMovesTheRequesterAcrossDimensionsRefuseTellsBoth() throws Exception {
        EntityPlayerMP target = at("CoreTpTarget", -1, 1500.5, 64, 3.5);
        EntityPlayerMP asker = at("CoreTpAsker", 0, 1510.5, 64, 0.5);
        // An unknown name and the asker's own name are both refused before any request is made.
        TestHost.run(asker, "/tpa CoreNobody");
        TestHost.run(asker, "/tpa CoreTpAsker");
        assertChat(asker, "Joueur introuvable.", "Impossible de s'auto-t\u00e9l\u00e9porter.");
        TestHost.run(asker, "/tpa CoreTpTarget");
        ITextComponent prompt = target.receivedMessages.get(0);
        assertTrue(prompt.func_150260_c(), prompt.func_150260_c().contains("CoreTpAsker demande \u00e0 se t\u00e9l\u00e9porter \u00e0 toi. [ACCEPTER] [REFUSER]"));
        // The prompt's components at index 0 and 1 carry run-command click events for /tpyes and
        // /tpno, so clicking either button sends the answer.
        assertEquals("/tpyes", prompt.func_150253_a().get(0).func_150256_b().func_150235_h().func_150668_b());
        assertEquals("/tpno", prompt.func_150253_a().get(1).func_150256_b().func_150235_h().func_150668_b());
        assertEquals(ClickEvent.Action.RUN_COMMAND, prompt.func_150253_a().get(1).func_150256_b().func_150235_h().func_150669_a());
        TestHost.run(target, "/tpyes");
        // Accepting moves the asker from the overworld to the target's exact Nether spot.
        assertAt(asker, -1, 1500.5, 64, 3.5);
        assertChat(asker, "T\u00e9l\u00e9portation vers CoreTpTarget");

        TestHost.run(asker, "/tpa CoreTpTarget");
        // The refusal is reported to the asker. The later /tpyes finds nothing pending, which
        // shows the refusal removed the request.
        TestHost.run(target, "/tpno");
        assertChat(asker, "CoreTpTarget a refus\u00e9 ta demande.");
        TestHost.run(target, "/tpyes");
        assertChat(target, "Demande /tpa refus\u00e9e.", "Aucune demande /tpa en attente.");
        TeleportUtils.teleportToDimension(asker, 0, 1510.5, 64, 0.5, 0, 0);
        TeleportUtils.teleportToDimension(target, 0, 1500.5, 64, 0.5, 0, 0);
    }

    @Test
    public void tpaRequestExpiresAfterSixtySeconds() throws Exception {
        EntityPlayerMP target = at("CoreTpOld", 0, 1520.5, 64, 0.5);
        EntityPlayerMP asker = at("CoreTpLate", 0, 1530.5, 64, 0.5);
        TestHost.run(asker, "/tpa CoreTpOld");
        // The pending request is looked up in the private requests map under the target's id. Its
        // createdAt is set 61 seconds back, one second past the 60-second lifetime, so /tpyes
        // treats it as expired.
        Field requests = TeleportRequestManager.class.getDeclaredField("requests");
        requests.setAccessible(true);
        Object request = ((Map<?, ?>) requests.get(TeleportRequestManager.getInstance())).get(target.func_110124_au());
        Field createdAt = request.getClass().getDeclaredField("createdAt");
        createdAt.setAccessible(true);
        createdAt.setLong(request, System.currentTimeMillis() - 61_000L);
        TestHost.run(target, "/tpyes");
        assertChat(target, "Aucune demande /tpa en attente.");
        // The expired request moves no one, so the asker is still at its start spot.
        assertAt(asker, 0, 1530.5, 64, 0.5);
    }

    @Test
    public void deathIsRecordedAndBackReturnsThereForItsCost() throws Exception {
        EntityPlayerMP p = at("CoreDead", -1, 1600.5, 64, 0.5);
        // Before any death /back has nothing to return to.
        TestHost.run(p, "/back");
        assertChat(p, "You have no recorded death location.");
        data(p).setAether(0);
        // 1000 damage kills the player, and the death message shows whole-block coordinates, so
        // 1600.5 and 0.5 become 1600 and 0.
        p.func_70097_a(DamageSource.field_76380_i, 1000);
        assertChat(p, "You died at X: 1600, Y: 64, Z: 0 (Nether)", "Use /back to return there (cost: 1000 \u00c6)");
        // After 25 ticks the player is alive again at world spawn in dimension 0.
        TestHost.tick(25);
        assertTrue(p.func_70089_S());
        assertAt(p, 0, 0.5, 64, 0.5);
        TestHost.run(p, "/back");
        // With 0 aether /back is refused and nothing moves; with 1500 it costs 1000 and leaves
        // 500.
        assertChat(p, "Insufficient \u00c6ther! /back costs 1000 \u00c6, you have 0 \u00c6.");
        data(p).setAether(1500);
        TestHost.run(p, "/back");
        assertAt(p, -1, 1600.5, 64, 0.5);
        assertEquals(500, data(p).getAether());
        assertChat(p, "Teleported to your last death location!", "Cost: 1000 \u00c6, remaining: 500 \u00c6");
        // One /back uses up the recorded death location.
        TestHost.run(p, "/back");
        assertChat(p, "You have no recorded death location.");
        TeleportUtils.teleportToDimension(p, 0, 1600.5, 64, 0.5, 0, 0);
    }
}
