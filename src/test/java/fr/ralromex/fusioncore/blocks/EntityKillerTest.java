/*
 * Tests the entity killer block on the shared test server. Redstone power switches it on, and
 * while powered it kills one matching zombie per second only while enough stay in range. Its
 * settings screen edits the target type, count and radius, and the server keeps only accepted
 * values. Settings sent from too far away leave the block unchanged.
 */
package fr.ralromex.fusioncore.blocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.ralromex.fusioncore.TestHost;
import fr.ralromex.fusioncore.network.PacketHandler;
import fr.ralromex.fusioncore.network.PacketUpdateEntityKiller;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import org.junit.Test;

/** The entity killer: redstone power, killing rule, and its settings screen (GUI 11, PacketUpdateEntityKiller). */
public class EntityKillerTest {

    /**
     * Counts only zombies near the killer that pass the func_70089_S filter. The skeleton summoned
     * in the first test is never counted.
     */
    private static int zombiesAlive(BlockPos k) {
        return Site.world().func_175647_a(EntityZombie.class, new AxisAlignedBB(k).func_186662_g(8), z -> z.func_70089_S()).size();
    }

    /**
     * Four zombies and one skeleton are summoned beside the killer, then the player is moved far
     * off.
     */
    @Test
    public void poweredKillerKillsOneTargetASecondWhileEnoughAreInRange() {
        BlockPos k = new BlockPos(2100, 64, 2100);
        EntityPlayerMP p = Site.builder("Builder7", 2100, 2102);
        TileEntityKiller killer = (TileEntityKiller) Site.place(p, "entity_killer", 0, k);
        for (int i = 0; i < 4; i++) TestHost.run(p, "/summon minecraft:zombie 2103 64 " + (2098 + i));
        TestHost.run(p, "/summon minecraft:skeleton 2103 64 2097");
        p.func_70634_a(2100.5, 64, 2400.5);
        // Without redstone the killer stays unpowered and all 4 zombies live.
        TestHost.tick(25);
        assertFalse(killer.isPowered());
        assertEquals(4, zombiesAlive(k));

        // Powering it kills one zombie on the next tick and another 21 ticks later, so kills are
        // 20 ticks apart.
        Site.place(p, "minecraft:redstone_block", 0, k.func_177974_f());
        assertTrue(killer.isPowered());
        TestHost.tick(1);
        assertEquals(3, zombiesAlive(k));
        TestHost.tick(21);
        assertEquals(2, zombiesAlive(k));
        // With 2 zombies left, below the default count of 3, 42 more ticks kill nothing.
        TestHost.tick(42);
        assertEquals("fewer than the target count stay", 2, zombiesAlive(k));

        // Removing the redstone block at 2101 64 2100 turns the killer's power off again.
        Site.verb("break 2101 64 2100");
        assertFalse(killer.isPowered());
    }

    /**
     * Clicks the field that shows the given text, erases it with one backspace per character and
     * then types the new value.
     */
    private static void field(String shown, String typed) {
        Site.verb("click [" + shown + "]");
        StringBuilder keys = new StringBuilder();
        for (int i = 0; i < shown.length(); i++) keys.append("\\b");
        Site.verb("type " + keys + typed);
    }

    /**
     * The screen opens showing the defaults: zombie target, count 3 and radius 16.
     */
    @Test
    public void settingsScreenSavesTypeCountAndRadiusWithinBounds() {
        BlockPos k = new BlockPos(2100, 64, 2140);
        EntityPlayerMP p = Site.builder("Builder8", 2100, 2142);
        TileEntityKiller killer = (TileEntityKiller) Site.place(p, "entity_killer", 0, k);
        Site.use(k);
        String screen = Site.screen();
        assertTrue(screen, screen.contains("GuiEntityKiller") && screen.contains("[minecraft:zombie]") && screen.contains("[16]"));
        field("minecraft:zombie", "minecraft:skeleton");
        field("3", "1");
        field("16", "9x9");
        // Button 0 saves and closes the screen. The values only reach the block after a tick.
        Site.verb("press 0");
        assertNull(Minecraft.func_71410_x().field_71462_r);
        TestHost.tick(1);
        assertEquals("minecraft:skeleton", killer.getTargetEntityType());
        // The count stays at 3 because 1 is refused, and the text "9x9" leaves the radius at 64.
        assertEquals(3, killer.getTargetCount());
        assertEquals(64, killer.getRadius());

        Site.use(k);
        field("3", "7");
        // The count 7 is accepted, and a radius of 0 is saved as 1.
        field("64", "0");
        Site.verb("press 0");
        TestHost.tick(1);
        assertEquals(7, killer.getTargetCount());
        assertEquals(1, killer.getRadius());

        // Out of the screen's reach, the settings message changes nothing
        p.func_70634_a(2100.5, 64, 2160.5);
        // The player is now out of reach, so this message with cow, 9 and 9 must leave the count
        // at 7.
        PacketHandler.INSTANCE.sendToServer(new PacketUpdateEntityKiller(k, "minecraft:cow", 9, 9));
        TestHost.tick(1);
        assertEquals(7, killer.getTargetCount());
    }
}
