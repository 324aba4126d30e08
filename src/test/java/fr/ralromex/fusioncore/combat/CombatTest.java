/*
 * Drives the combat features end to end on the booted mod. Each test makes a fighter through
 * Arena, then lands hits directly or through the console verbs "attack" and "key". It checks chat
 * text, potion effects, Æther balance, kill streaks and the drawn HUD. Each fighter has its own
 * "Fighter" name and x/z spot in the 3000 range. Several tests wait in real time with
 * TestHost.waitSeconds, so their pauses are tied to the combo timeout, i-frames and cooldowns they
 * check.
 */
package fr.ralromex.fusioncore.combat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import fr.ralromex.fusioncore.TestHost;
import fr.ralromex.fusioncore.data.PlayerData;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.init.MobEffects;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import org.junit.After;
import org.junit.Test;

/** Combo, combo HUD, damage numbers, dodge roll, kill streak and Last Stand, through the booted mod. */
public class CombatTest {

    /**
     * Runs after every test. Arena.clear removes the mobs spawned through Arena and turns every
     * player whose name starts with "Fighter" creative. Every fighter in this class uses that
     * prefix, so none is left in survival next to a hostile mob.
     */
    @After
    public void clear() {
        Arena.clear();
    }

    private static String chat(EntityPlayerMP p) {
        return TestHost.chatText(p);
    }

    /** A zombie that gives 20 experience and dies at the first hit. */
    private static EntityZombie weakZombie(double x, double z) {
        return Arena.spawn(new EntityZombie(Arena.world()) {
            { field_70728_aV = 20; func_70606_j(1.0F); }
        }, x, z);
    }

    /**
     * A damage source whose attacker is a fresh, unspawned zombie. The tests use it wherever a hit
     * must come from a mob rather than from the environment or a player.
     */
    private static DamageSource mob() {
        return DamageSource.func_76358_a(new EntityZombie(Arena.world()));
    }

    @Test
    public void comboCountsHitsWithItsMilestonesAndEndsAfterTheTimeout() throws Exception {
        EntityPlayerMP p = Arena.fighter("FighterCombo", 3000.5, 3000.5);
        p.field_71075_bZ.field_75098_d = true; // the zombie leaves it alone
        EntityZombie z = Arena.zombie(3002.5, 3000.5, 1000);
        UUID id = p.func_110124_au();
        ComboManager combo = ComboManager.getInstance();

        // A bare-hand hit deals 1. Hits 2 to 9 build the combo with no bonus and no milestone
        // message. The tenth hit is the first to carry +25%: 1 × 1.25 = 1.25.
        assertEquals(1.0F, Arena.hit(p, z), 1e-4);
        for (int i = 2; i <= 9; i++) Arena.hit(p, z);
        assertFalse(chat(p).contains("COMBO x10!"));
        assertEquals("x10: +25% damage", 1.25F, Arena.hit(p, z), 1e-4);
        assertTrue(chat(p).contains("COMBO x10! +25% Damage Bonus!"));

        // Hits 11 to 25 reach the x25 milestone, which grants Strength and 5% lifesteal.
        for (int i = 11; i <= 25; i++) Arena.hit(p, z);
        assertTrue(chat(p).contains("COMBO x25! Berserk Mode + 5% Lifesteal!"));
        assertTrue(p.func_70644_a(MobEffects.field_76420_g));
        // Health is dropped to 10 so the lifesteal is measurable. The 26th hit deals (1 + 3 from
        // Strength) × 1.25 = 5 and heals 5% of it, 0.25, giving 10.25.
        p.func_70606_j(10.0F);
        assertEquals("strength +3, x1.25", 5.0F, Arena.hit(p, z), 1e-4);
        assertEquals("5% lifesteal", 10.25F, p.func_110143_aJ(), 1e-4);

        // Hits 27 to 50 reach x50. The 51st hit is then critical on top of the other bonuses: 5 ×
        // 1.5 = 7.5.
        for (int i = 27; i <= 50; i++) Arena.hit(p, z);
        assertTrue(chat(p).contains("COMBO x50! Next attack is a CRITICAL!"));
        assertEquals("critical x1.5", 7.5F, Arena.hit(p, z), 1e-4);
        assertEquals(51, combo.getComboCount(id));

        // A real-time wait of 3.2 s lets the combo time out. The count drops to 0, the Strength
        // from x25 goes with it, and the next hit is back to 1.
        TestHost.waitSeconds(3.2);
        assertEquals(0, combo.getComboCount(id));
        assertFalse("Strength leaves with the combo", p.func_70644_a(MobEffects.field_76420_g));
        assertEquals("a new combo starts without bonus", 1.0F, Arena.hit(p, z), 1e-4);

        // Back in survival so the 1000 out-of-world damage kills. The death must zero the combo,
        // and the 21 ticks let the death finish before the next test.
        p.field_71075_bZ.field_75098_d = false;
        p.func_70097_a(DamageSource.field_76380_i, 1000.0F);
        assertEquals("death ends the combo", 0, combo.getComboCount(id));
        TestHost.tick(21);
    }

    @Test
    public void comboHudShowsTheCountAndProgressToTheNextMilestone() {
        EntityPlayerMP p = Arena.fighter("FighterHud", 3000.5, 3010.5);
        p.field_71075_bZ.field_75098_d = true;
        EntityZombie z = Arena.zombie(3002.5, 3010.5, 1000);
        // Hits go through the console "attack" verb so the client HUD reflects them. After 7 hits
        // it shows "7" and a 20 px bar filled 7/10 of the way to x10, which is 14 px.
        for (int i = 0; i < 7; i++) TestHost.host.handle("attack " + z.func_145782_y());
        List<String> hud = Minecraft.func_71410_x().drawHud();
        assertTrue(hud.toString(), hud.contains("7"));
        assertTrue("7 of 10: 14 of 20 px " + hud, hud.stream().anyMatch(l -> l.startsWith("[rect 14x2 ")));
        // Eight more hits make 15. The bar is measured from the last milestone: (15 − 10) / (25 −
        // 10) × 20 ≈ 6.67. The assertion expects 6 px, so the width is truncated rather than
        // rounded.
        for (int i = 0; i < 8; i++) Arena.hit(p, z);
        hud = Minecraft.func_71410_x().drawHud();
        assertTrue(hud.toString(), hud.contains("15"));
        assertTrue("15 between 10 and 25: 6 of 20 px " + hud, hud.stream().anyMatch(l -> l.startsWith("[rect 6x2 ")));
    }

    @Test
    public void hurtEntitiesShowDamageNumbersColouredByKind() {
        EntityPlayerMP p = Arena.fighter("FighterNumbers", 3000.5, 3020.5);
        EntityZombie z = Arena.zombie(3002.5, 3020.5, 1000);
        DamageNumbersManager numbers = DamageNumbersManager.getInstance();
        // The manager is shared, so its list is emptied first; only this test's hits are then
        // recorded, in order.
        numbers.clear();

        // The first damage is shown on the HUD as "2.5".
        z.func_70097_a(DamageSource.field_76372_a, 2.5F);
        List<String> hud = Minecraft.func_71410_x().drawHud();
        assertTrue(hud.toString(), hud.contains("2.5"));

        // The hurt cooldown is cleared before each hit so every one registers and adds a number.
        // The expected tags, in order, are FIRE, NORMAL for the player's melee, MAGIC, and
        // CRITICAL for the 12-damage mob hit.
        z.field_70172_ad = 0;
        TestHost.host.handle("attack " + z.func_145782_y());
        z.field_70172_ad = 0;
        z.func_70097_a(DamageSource.field_76376_m, 3.0F);
        z.field_70172_ad = 0;
        z.func_70097_a(mob(), 12.0F);
        List<DamageNumber.DamageType> kinds = new ArrayList<>();
        for (DamageNumber n : numbers.getDamageNumbers()) kinds.add(n.type);
        assertEquals("[FIRE, NORMAL, MAGIC, CRITICAL]", kinds.toString());
    }

    @Test
    public void keyVDodgesAlongTheLookForAetherWithIFramesAndCooldown() throws Exception {
        EntityPlayerMP p = Arena.fighter("FighterDodge", 3010.5, 3000.5);
        PlayerData data = Arena.data(p);
        // 60 Æther covers one roll. The roll spends 50, leaving 10, which is too little for a
        // second.
        data.setAether(60);
        // Clears any leftover cooldown for this fighter so it cannot block the first roll.
        DodgeRollManager.getInstance().clearCooldown(p.func_110124_au());

        // The fighter faces yaw 0, which is +z, so the roll carries it past z 3001.5. During its
        // i-frames a 4-damage mob hit returns false and health stays at 20.
        TestHost.host.handle("key dodge_roll");
        TestHost.tick(2);
        assertEquals(10, data.getAether());
        assertTrue("thrown along the look (+z): " + p.field_70161_v, p.field_70161_v > 3001.5);
        assertFalse("i-frames", p.func_70097_a(mob(), 4.0F));
        assertEquals(20.0F, p.func_110143_aJ(), 1e-4);

        // A second press inside the cooldown is refused in chat and spends nothing.
        TestHost.host.handle("key dodge_roll");
        TestHost.tick(2);
        assertTrue(chat(p).contains("Dodge on cooldown!"));
        assertEquals(10, data.getAether());

        // After 0.6 s the i-frames are over, so the same hit lands: 20 − 4 = 16.
        TestHost.waitSeconds(0.6);
        assertTrue("i-frames over", p.func_70097_a(mob(), 4.0F));
        assertEquals(16.0F, p.func_110143_aJ(), 1e-4);

        // With the cooldown cleared, only the Æther check remains. 10 is short of the 50 cost, so
        // nothing is spent.
        DodgeRollManager.getInstance().clearCooldown(p.func_110124_au());
        TestHost.host.handle("key dodge_roll");
        TestHost.tick(2);
        assertTrue(chat(p).contains("Not enough Æther for dodge roll!"));
        assertEquals(10, data.getAether());
    }

    @Test
    public void killsCountTowardTheStreakWithItsXpBonus() {
        EntityPlayerMP p = Arena.fighter("FighterStreak", 3020.5, 3000.5);
        PlayerData data = Arena.data(p);
        // Starting from 3 makes this kill the 4th, one below the 5-kill bonus.
        data.setCurrentKillStreak(3);
        EntityZombie first = weakZombie(3021.5, 3000.5);
        TestHost.host.handle("attack " + first.func_145782_y());
        assertEquals(4, data.getCurrentKillStreak());
        // XP is sampled right after the kill and again 21 ticks later, when the gain has arrived:
        // 20 at streak 4, and 20 × 1.1 = 22 at streak 5.
        int xp = p.field_71067_cb;
        TestHost.tick(21);
        assertEquals("no bonus below 5", 20, p.field_71067_cb - xp);

        EntityZombie fifth = weakZombie(3021.5, 3001.5);
        TestHost.host.handle("attack " + fifth.func_145782_y());
        assertEquals(5, data.getCurrentKillStreak());
        assertTrue(chat(p).contains("5 KILL STREAK! +10% XP Gain!"));
        xp = p.field_71067_cb;
        TestHost.tick(21);
        assertEquals("+10% XP", 22, p.field_71067_cb - xp);
    }

    @Test
    public void streakMilestonesDropBonusBroadcastAndDeathReset() {
        EntityPlayerMP witness = Arena.fighter("FighterWitness", 3030.5, 3010.5);
        EntityPlayerMP p = Arena.fighter("FighterLegend", 3030.5, 3000.5);
        PlayerData data = Arena.data(p);

        // Each milestone is reached the same way. The streak is set one below it, then a weak
        // zombie is killed with damage attributed to the player.
        data.setCurrentKillStreak(9);
        weakZombie(3031.5, 3000.5).func_70097_a(DamageSource.func_76365_a(p), 5.0F);
        assertTrue(chat(p).contains("10 KILL STREAK! +25% Drop Chance!"));
        List<EntityItem> drops = new ArrayList<>();
        // 40 item drops are posted in a drops event for a kill by the player. At +25%, each drop
        // may be doubled, so the count must land strictly between 40 and 70, a band around the
        // expected 50.
        for (int i = 0; i < 40; i++) drops.add(new EntityItem(Arena.world(), 3031, 64, 3000, new ItemStack(Items.field_151032_g)));
        EntityZombie dead = new EntityZombie(Arena.world());
        MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(dead, DamageSource.func_76365_a(p), drops, 0, true));
        assertTrue("25% of drops doubled: " + drops.size(), drops.size() > 40 && drops.size() < 70);

        data.setCurrentKillStreak(24);
        weakZombie(3031.5, 3001.5).func_70097_a(DamageSource.func_76365_a(p), 5.0F);
        // At 25 the milestone effect has amplifier 1, and at 50 another effect has amplifier 4.
        // Reaching 100 broadcasts to the other player and records 100 as the best streak.
        assertEquals(1, p.func_70660_b(MobEffects.field_76428_l).func_76458_c());
        data.setCurrentKillStreak(49);
        weakZombie(3031.5, 3002.5).func_70097_a(DamageSource.func_76365_a(p), 5.0F);
        assertEquals(4, p.func_70660_b(MobEffects.field_76429_m).func_76458_c());
        data.setCurrentKillStreak(99);
        weakZombie(3031.5, 3003.5).func_70097_a(DamageSource.func_76365_a(p), 5.0F);
        assertTrue(chat(p).contains("LEGENDARY!"));
        assertTrue(chat(witness).contains("FighterLegend achieved a 100 KILL STREAK!"));
        assertEquals(100, data.getBestKillStreak());

        TestHost.host.handle("attack " + witness.func_145782_y()); // players do not count
        assertEquals(100, data.getCurrentKillStreak());
        // Restores the fighter's health first so the fatal damage starts from a known state. The
        // death reports the lost streak and zeroes the current count, while the best stays at 100.
        Arena.fighter("FighterLegend", 3030.5, 3000.5);
        p.func_70097_a(DamageSource.field_76380_i, 1000.0F);
        assertTrue(chat(p).contains("Kill streak lost: 100 kills"));
        assertEquals(0, data.getCurrentKillStreak());
        assertEquals(100, data.getBestKillStreak());
        TestHost.tick(21);
    }

    @Test
    public void theHitThatTakesHealthBelowTheThresholdActivatesLastStand() {
        EntityPlayerMP p = Arena.fighter("FighterLast", 3040.5, 3000.5);
        PlayerData data = Arena.data(p);
        // From a full 20, a 19-damage mob hit would leave 1, below the threshold, so Last Stand
        // fires. It takes 1000 of the 1500 Æther and grants effects, among them Strength and Speed
        // at amplifier 1. Health afterwards stays above 2.
        data.setAether(1500);
        p.func_70097_a(mob(), 19.0F);
        assertTrue(chat(p).contains("LAST STAND ACTIVATED! Fight or die!"));
        assertEquals(500, data.getAether());
        assertEquals(4, p.func_70660_b(MobEffects.field_76429_m).func_76458_c());
        assertEquals(1, p.func_70660_b(MobEffects.field_76420_g).func_76458_c());
        assertEquals(1, p.func_70660_b(MobEffects.field_76424_c).func_76458_c());
        assertEquals(1, p.func_70660_b(MobEffects.field_76428_l).func_76458_c());
        assertTrue("survives the hit: " + p.func_110143_aJ(), p.func_110143_aJ() > 2.0F);
    }

    @Test
    public void aShortComboEndingKeepsLastStandStrength() throws Exception {
        EntityPlayerMP p = Arena.fighter("FighterKeep", 3060.5, 3000.5);
        Arena.data(p).setAether(1000);
        // Last Stand gives Strength at amplifier 1, that is +6 at 3 per level, so a bare-hand hit
        // deals 1 + 6 = 7.
        p.func_70097_a(mob(), 19.0F);
        EntityZombie z = Arena.zombie(3062.5, 3000.5, 100);
        assertEquals(7.0F, Arena.hit(p, z), 1e-4);
        // The combo of 1 times out after 3.3 s. Ending it must not strip Strength that belongs to
        // Last Stand, so the next hit still deals 7.
        TestHost.waitSeconds(3.3);
        assertEquals("Strength II outlives a combo of 1", 7.0F, Arena.hit(p, z), 1e-4);
    }

    @Test
    public void lastStandOncePerLifeNeedsAetherAndSkipsLethalOrLightHits() {
        EntityPlayerMP p = Arena.fighter("FighterStand", 3050.5, 3000.5);
        PlayerData data = Arena.data(p);
        data.setAether(2000);
        // Activation takes 1000 of the 2000. Arena.fighter restores health without ending the
        // life, so a second 19-damage hit leaves health at 1 with no new activation.
        p.func_70097_a(mob(), 19.0F);
        assertEquals(1000, data.getAether());
        Arena.fighter("FighterStand", 3050.5, 3000.5);
        p.func_70097_a(mob(), 19.0F);
        assertEquals("once per life", 1000, data.getAether());
        assertEquals(1.0F, p.func_110143_aJ(), 1e-4);

        // This death resets the once-per-life rule. After the respawn, 999 Æther is one short of
        // the 1000 cost.
        p.field_70172_ad = 0;
        p.func_70097_a(mob(), 5.0F); // dies: resets Last Stand
        TestHost.tick(21);
        assertTrue(p.func_70089_S());
        data.setAether(999);
        p.func_70097_a(mob(), 19.0F);
        assertFalse("short of Æther", chat(p).contains("LAST STAND"));

        // With 1000 Æther, a 10-damage hit leaves health above the threshold, and a 25-damage hit
        // is lethal. Neither activates Last Stand or spends Æther.
        data.setAether(1000);
        Arena.fighter("FighterStand", 3050.5, 3000.5);
        p.func_70097_a(mob(), 10.0F);
        assertFalse("still above 10%", chat(p).contains("LAST STAND"));
        Arena.fighter("FighterStand", 3050.5, 3000.5);
        p.func_70097_a(mob(), 25.0F);
        assertFalse("lethal", chat(p).contains("LAST STAND"));
        assertEquals(1000, data.getAether());
        TestHost.tick(21);
    }
}
