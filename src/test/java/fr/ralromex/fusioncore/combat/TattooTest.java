/*
 * Tests the /tattoo command and the effects of the warrior, miner, scholar and explorer tattoos
 * with fighters at x 3100-3110. Commands run through TestHost.run. The effects are checked by
 * hitting zombies, posting a Forge break-speed event, killing a weak zombie for XP and reading
 * potion effects. The tattoo and the Æther live in PlayerData, which the tests also set directly
 * when payment is not the point.
 */
package fr.ralromex.fusioncore.combat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.ralromex.fusioncore.TestHost;
import fr.ralromex.fusioncore.data.PlayerData;
import fr.ralromex.fusioncore.tattoo.TattooType;

import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.MobEffects;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.junit.After;
import org.junit.Test;

/** /tattoo and the tattoos' effects. */
public class TattooTest {

    @After
    public void clear() {
        Arena.clear();
    }

    @Test
    public void tattooCommandShowsAppliesAndRemovesForItsCosts() {
        EntityPlayerMP p = Arena.fighter("FighterInk", 3100.5, 3000.5);
        PlayerData data = Arena.data(p);
        // 60000 Æther pays 50000 for warrior and leaves 10000, which is short of explorer's 50000.
        // Neither that failed purchase nor an unknown name replaces warrior. Removal then takes
        // the remaining 10000, leaving 0.
        data.setAether(60000);

        TestHost.run(p, "/tattoo");
        String info = TestHost.chatText(p);
        assertTrue(info, info.contains("=== Æther Tattoos ===") && info.contains("No tattoo active") && info.contains("Costs:"));
        for (TattooType t : TattooType.values()) assertTrue(info, info.contains(t.getDescription()));

        TestHost.run(p, "/tattoo warrior");
        assertTrue(TestHost.chatText(p).contains("Tattoo Applied!"));
        assertEquals("warrior", data.getCurrentTattoo());
        assertEquals(10000, data.getAether());

        TestHost.run(p, "/tattoo explorer");
        assertTrue("short balance", TestHost.chatText(p).contains("Not enough Æther! Cost: 50000"));
        TestHost.run(p, "/tattoo dragon");
        assertTrue(TestHost.chatText(p).contains("Unknown tattoo 'dragon'!"));
        assertEquals("warrior", data.getCurrentTattoo());

        TestHost.run(p, "/tattoo remove");
        assertTrue(TestHost.chatText(p).contains("Tattoo removed!"));
        assertNull(data.getCurrentTattoo());
        assertEquals(0, data.getAether());
        TestHost.run(p, "/tattoo remove");
        assertTrue(TestHost.chatText(p).contains("You don't have any tattoo active!"));
    }

    @Test
    public void tattooEffectsWarriorMinerScholarExplorer() {
        EntityPlayerMP p = Arena.fighter("FighterTattooed", 3110.5, 3000.5);
        PlayerData data = Arena.data(p);

        // The tattoo is set directly, without paying, and turns a bare-hand hit of 1 into 1.2.
        data.setCurrentTattoo("warrior");
        EntityZombie z = Arena.zombie(3112.5, 3000.5, 100);
        assertEquals("+20% damage", 1.2F, Arena.hit(p, z), 1e-4);

        data.setCurrentTattoo("miner");
        // A break-speed event with an original speed of 4 is posted on the bus, and miner raises
        // the new speed by 30%, to 5.2.
        PlayerEvent.BreakSpeed speed = new PlayerEvent.BreakSpeed(p, Blocks.field_150348_b.func_176223_P(), 4.0F, new BlockPos(3110, 63, 3000));
        MinecraftForge.EVENT_BUS.post(speed);
        assertEquals("+30% break speed", 5.2F, speed.getNewSpeed(), 1e-4);

        // Scholar doubles kill XP. A zombie worth 7, killed with player damage, yields 14 counted
        // 21 ticks later.
        data.setCurrentTattoo("scholar");
        EntityZombie weak = Arena.spawn(new EntityZombie(Arena.world()) {
            { field_70728_aV = 7; func_70606_j(1.0F); }
        }, 3112.5, 3001.5);
        weak.func_70097_a(DamageSource.func_76365_a(p), 5.0F);
        int xp = p.field_71067_cb;
        TestHost.tick(21);
        assertEquals("double XP", 14, p.field_71067_cb - xp);

        // Explorer bought through the command grants Speed at amplifier 1. Removing the tattoo,
        // with 10000 Æther on hand, takes the Speed away.
        data.setAether(50000);
        TestHost.run(p, "/tattoo explorer");
        assertEquals(1, p.func_70660_b(MobEffects.field_76424_c).func_76458_c());
        data.setAether(10000);
        TestHost.run(p, "/tattoo remove");
        assertFalse("Speed goes with the tattoo", p.func_70644_a(MobEffects.field_76424_c));
    }
}
