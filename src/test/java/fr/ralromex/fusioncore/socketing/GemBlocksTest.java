/*
 * Tests the three socketing blocks by placing each one at coordinates far from the other tests and
 * driving a test player through text actions passed to run, such as use, break, press, slot and
 * close. Small helpers set a block, list the item entities in one block's space, and fetch the
 * pedestal tile entity at a position. altar builds a ring of eight pedestals around a fusion altar
 * and fills the first ones with gems. fuse opens the altar screen, presses its first button and
 * returns the screen text together with the chat, so one string can be searched for both. The
 * extractor tests pass a roll range to nextFloat for the extractor class before each job to check
 * every outcome boundary.
 */
package fr.ralromex.fusioncore.socketing;

import static fr.ralromex.fusioncore.socketing.Gemmers.*;
import static org.junit.Assert.*;

import java.util.List;

import fr.ralromex.fusioncore.TestHost;
import fr.ralromex.fusioncore.blocks.BlockRegistry;
import fr.ralromex.fusioncore.items.ItemRegistry;
import fr.ralromex.fusioncore.network.PacketExtractGem;
import fr.ralromex.fusioncore.network.PacketHandler;
import fr.ralromex.fusioncore.socketing.extractor.GuiGemExtractor;
import fr.ralromex.fusioncore.socketing.extractor.TileEntityGemExtractor;
import fr.ralromex.fusioncore.socketing.fusion.GuiGemFusion;
import fr.ralromex.fusioncore.socketing.fusion.TileEntityGemPedestal;
import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import org.junit.Test;

/** The gem pedestal, the fusion altar and the gem extractor. */
public class GemBlocksTest {

    private static void set(EntityPlayerMP p, BlockPos pos, Block block) {
        p.field_70170_p.func_175656_a(pos, block.func_176223_P());
    }

    /**
     * An AxisAlignedBB built from a single BlockPos covers that one block, so only drops at that
     * position are returned.
     */
    private static List<EntityItem> itemsAt(EntityPlayerMP p, BlockPos pos) {
        return p.field_70170_p.func_72872_a(EntityItem.class, new AxisAlignedBB(pos));
    }

    private static TileEntityGemPedestal pedestal(EntityPlayerMP p, BlockPos pos) {
        return (TileEntityGemPedestal) p.field_70170_p.func_175625_s(pos);
    }

    @Test
    public void pedestalHoldsOneGemGivesItBackAndDropsItWhenBroken() {
        EntityPlayerMP p = gemmer("GemmerPedestal", 4100, 4000);
        BlockPos pos = new BlockPos(4100, 64, 4004);
        set(p, pos, BlockRegistry.GEM_PEDESTAL);
        ItemStack rubies = stack(ItemRegistry.RUBY_GEM);
        // Three rubies are held and the pedestal is used twice. The pedestal holds one gem, so 2
        // stay in hand.
        rubies.func_190920_e(3);
        hold(p, rubies, ItemStack.field_190927_a);
        run(p, "use 4100 64 4004");
        run(p, "use 4100 64 4004");
        assertEquals(2, p.func_184614_ca().func_190916_E());
        assertEquals(ItemRegistry.RUBY_GEM, pedestal(p, pos).getGem().func_77973_b());
        // With the inventory cleared, a third use takes the ruby back: the pedestal ends up empty
        // and slot 0 holds the ruby.
        p.field_71071_by.func_174888_l();
        run(p, "use 4100 64 4004");
        assertTrue(pedestal(p, pos).getGem().func_190926_b());
        assertEquals(ItemRegistry.RUBY_GEM, p.field_71071_by.func_70301_a(0).func_77973_b());
        // A vanilla item is refused, so the pedestal stays empty.
        hold(p, stack(Items.field_151055_y), ItemStack.field_190927_a);
        run(p, "use 4100 64 4004");
        assertTrue(pedestal(p, pos).getGem().func_190926_b());
        hold(p, stack(ItemRegistry.OPAL_GEM), ItemStack.field_190927_a);
        run(p, "use 4100 64 4004");
        // Breaking the pedestal while it holds the opal must drop the opal. The drops are then
        // removed so later runs do not find them.
        run(p, "break 4100 64 4004");
        List<EntityItem> drops = itemsAt(p, pos);
        assertTrue(drops.stream().anyMatch(e -> e.func_92059_d().func_77973_b() == ItemRegistry.OPAL_GEM));
        drops.forEach(EntityItem::func_70106_y);
    }

    /** Altar at (x, 64, z), the ring of pedestals around it, these gems on the first of them. */
    private static void altar(EntityPlayerMP p, int x, int z, Item... gems) {
        set(p, new BlockPos(x, 64, z), BlockRegistry.GEM_FUSION_ALTAR);
        // n walks the gems array; the pedestals after its last entry stay empty.
        int n = 0;
        // The loops cover the 3x3 square around the altar and skip the centre, placing eight
        // pedestals. Because z is the outer loop, the first one filled is at (x-1, z-1), for
        // example (4109, 3999) for an altar at (4110, 4000).
        for (int dz = -1; dz <= 1; dz++) {
            for (int dx = -1; dx <= 1; dx++) {
                if (dx == 0 && dz == 0) continue;
                BlockPos pos = new BlockPos(x + dx, 64, z + dz);
                set(p, pos, BlockRegistry.GEM_PEDESTAL);
                if (n < gems.length) pedestal(p, pos).setGem(stack(gems[n++]));
            }
        }
    }

    /**
     * The screen text is captured before button 0 is pressed. One tick after the press lets the
     * outcome reach the chat, which is appended after the screen text.
     */
    private static String fuse(EntityPlayerMP p, int x, int z) {
        run(p, "use " + x + " 64 " + z);
        assertTrue(Minecraft.func_71410_x().field_71462_r instanceof GuiGemFusion);
        String screen = String.join("\n", Minecraft.func_71410_x().describeScreen());
        run(p, "press 0");
        TestHost.tick(1);
        return screen + "\n" + TestHost.chatText(p);
    }

    @Test
    public void fusionAltarFusesThreeAlikeIntoAPerfectGemForItsCost() {
        EntityPlayerMP p = gemmer("GemmerFusion", 4110, 4003);
        // Three rubies with 25000 aether: the fusion leaves 15000, so it costs 10000. Before the
        // press, the screen reports the ring complete, 3/3 gems and the full balance.
        altar(p, 4110, 4000, ItemRegistry.RUBY_GEM, ItemRegistry.RUBY_GEM, ItemRegistry.RUBY_GEM);
        aether(p, 25000);
        String screen = fuse(p, 4110, 4000);
        assertTrue(screen, screen.contains("Multiblock OK") && screen.contains("Gemmes: 3/3") && screen.contains("Disponible: 25000 Æ"));
        ItemStack got = p.field_71071_by.func_70301_a(0);
        assertEquals(ItemRegistry.RUBY_GEM, got.func_77973_b());
        assertTrue(got.func_77978_p().func_74767_n("Perfect"));
        assertEquals("§6Perfect Ruby Gem", got.func_82833_r());
        assertEquals(15000, data(p).getAether());
        // The first pedestal is emptied by the fusion, so the gems used are consumed.
        assertTrue(pedestal(p, new BlockPos(4109, 64, 3999)).getGem().func_190926_b());
        assertNull(Minecraft.func_71410_x().field_71462_r);
    }

    @Test
    public void fusionAltarMakesHybridsOfThreeDifferentGemsOrSaysWhyNot() {
        EntityPlayerMP p = gemmer("GemmerFusion", 4120, 4003);
        // Three different gems make a hybrid whose tag lists them as Gem1 to Gem3 in pedestal
        // order. A balance of 10000 exactly pays the cost and leaves 0.
        altar(p, 4120, 4000, ItemRegistry.RUBY_GEM, ItemRegistry.ONYX_GEM, ItemRegistry.OPAL_GEM);
        aether(p, 10000);
        fuse(p, 4120, 4000);
        NBTTagCompound tag = p.field_71071_by.func_70301_a(0).func_77978_p();
        assertTrue(tag.func_74767_n("Hybrid"));
        assertEquals("ruby_gem onyx_gem opal_gem", tag.func_74779_i("Gem1") + " " + tag.func_74779_i("Gem2") + " " + tag.func_74779_i("Gem3"));
        assertEquals(0, data(p).getAether());

        // Two alike and one different cannot fuse, even with enough aether.
        altar(p, 4120, 4000, ItemRegistry.RUBY_GEM, ItemRegistry.RUBY_GEM, ItemRegistry.OPAL_GEM);
        aether(p, 10000);
        assertTrue(fuse(p, 4120, 4000).contains("Impossible de fusionner ces gemmes."));
        // 9999 is one short of the 10000 cost.
        aether(p, 9999);
        assertTrue(fuse(p, 4120, 4000).contains("Æther insuffisant! (10,000 requis)"));
        // This empties the second pedestal filled, at (x, z-1), leaving only two gems.
        pedestal(p, new BlockPos(4121, 64, 3999)).setGem(ItemStack.field_190927_a);
        assertTrue(fuse(p, 4120, 4000).contains("Placez 3 gemmes sur les pedestals!"));
        run(p, "close");
        set(p, new BlockPos(4121, 64, 4001), Block.func_149684_b("stone"));
        String screen = fuse(p, 4120, 4000);
        assertTrue(screen, screen.contains("✗ Multiblock incomplet") && screen.contains("Multiblock incomplet!"));
        // None of the failed attempts charged anything, so the 9999 balance is unchanged.
        assertEquals(10000 - 1, data(p).getAether());
        run(p, "close");
    }

    @Test
    public void extractorTakesAHybridOutWithItsSourcesAndLeavesTheOtherGemsWhole() throws Exception {
        EntityPlayerMP p = gemmer("GemmerExtract", 4130, 4002);
        BlockPos pos = new BlockPos(4130, 64, 4000);
        set(p, pos, BlockRegistry.GEM_EXTRACTOR);
        // The held item has 3 sockets holding a sapphire hybrid with three sources and a perfect
        // ruby.
        hold(p, socketed(Items.field_151040_l, 3, hybrid(ItemRegistry.SAPPHIRE_GEM, "sapphire_gem", "ruby_gem", "onyx_gem"),
                perfect(ItemRegistry.RUBY_GEM)), ItemStack.field_190927_a);
        run(p, "use 4130 64 4000");
        assertTrue(Minecraft.func_71410_x().field_71462_r instanceof GuiGemExtractor);
        // The shift-click moves the held item into the extractor's input, as the next assertion
        // checks.
        run(p, "slot 29 shift");
        TileEntityGemExtractor te = (TileEntityGemExtractor) p.field_70170_p.func_175625_s(pos);
        assertEquals(Items.field_151040_l, te.getInputStack().func_77973_b());
        aether(p, 1000);
        // After presses 1 and 0, the chat reports the boost and the balance falls from 1000 to 0.
        run(p, "press 1");
        run(p, "press 0");
        TestHost.tick(1);
        assertTrue(TestHost.chatText(p).contains("Odds boosted! -1,000 Æther"));
        assertTrue(te.isExtracting());
        assertEquals(0, data(p).getAether());
        // A roll between 0.75 and 0.8 is below the boosted safe limit of 0.80 found by the odds
        // test, so the item should keep all its sockets.
        nextFloat(TileEntityGemExtractor.class, 0.75f, 0.8f);
        // The output is still empty 59 ticks after the start press and is filled on the 60th,
        // matching the 60 ticks that extract waits.
        TestHost.tick(58);
        assertTrue(te.getOutputStack().func_190926_b());
        TestHost.tick(1);
        run(p, "slot 1");
        run(p, "close");
        ItemStack gem = p.field_71071_by.func_70301_a(0);
        assertEquals(ItemRegistry.SAPPHIRE_GEM, gem.func_77973_b());
        // Only the hybrid was taken: the perfect ruby is still there and all 3 sockets remain.
        List<SocketData.GemData> left = SocketData.getSocketedGemData(te.getInputStack());
        assertEquals(1, left.size());
        assertTrue(left.get(0).isPerfect);
        assertEquals(3, SocketData.getSocketCount(te.getInputStack()));
        // back into a socket, the extracted hybrid still counts as its sources
        hold(p, gem, socketed(Items.field_151040_l, 1));
        run(p, "sneak on");
        run(p, "use");
        assertArrayEquals(new String[] {"sapphire_gem", "ruby_gem", "onyx_gem"}, SocketData.getSocketedGemData(p.func_184592_cb()).get(0).hybridSources);
        run(p, "sneak off");
        p.field_71071_by.func_174888_l();
        // Breaking the extractor drops the item left in its input.
        run(p, "break 4130 64 4000");
        List<EntityItem> drops = itemsAt(p, pos);
        assertTrue(drops.stream().anyMatch(e -> e.func_92059_d().func_77973_b() == Items.field_151040_l));
        drops.forEach(EntityItem::func_70106_y);
    }

    @Test
    public void extractionOddsFollowTheirBoundariesAndBoostCostsAether() throws Exception {
        EntityPlayerMP p = gemmer("GemmerOdds", 4140, 4002);
        BlockPos pos = new BlockPos(4140, 64, 4000);
        set(p, pos, BlockRegistry.GEM_EXTRACTOR);
        TileEntityGemExtractor te = (TileEntityGemExtractor) p.field_70170_p.func_175625_s(pos);
        // Without the boost, rolls below 0.70 keep all sockets, rolls from 0.70 up to 0.90 lose
        // one socket, and 0.90 or more destroys the item. Each limit is tested on both sides.
        assertEquals("safe", extract(p, te, false, 0.6999f));
        assertEquals("socket lost", extract(p, te, false, 0.70f));
        assertEquals("socket lost", extract(p, te, false, 0.8999f));
        assertEquals("destroyed", extract(p, te, false, 0.90f));
        // 4000 aether pays for four boosted jobs at 1000 each and ends at 0. With the boost the
        // limits move up to 0.80 and 0.95.
        aether(p, 4000);
        assertEquals("safe", extract(p, te, true, 0.7999f));
        assertEquals("socket lost", extract(p, te, true, 0.80f));
        assertEquals("socket lost", extract(p, te, true, 0.9499f));
        assertEquals("destroyed", extract(p, te, true, 0.95f));
        assertEquals(0, data(p).getAether());
        // The ruby from the last job is still in the output, so a new request is refused with a
        // message and no job starts.
        te.setInputStack(socketed(Items.field_151040_l, ItemRegistry.RUBY_GEM));
        // The last ruby still waits in the output, so no job starts until it is taken.
        PacketHandler.INSTANCE.sendToServer(new PacketExtractGem(pos, false));
        TestHost.tick(1);
        assertTrue(TestHost.chatText(p).contains("Take the gem from the output slot first!"));
        assertFalse(te.isExtracting());
        // With the output cleared, a boosted request fails instead, because the balance is 0 and
        // the boost costs 1,000.
        te.setOutputStack(ItemStack.field_190927_a);
        PacketHandler.INSTANCE.sendToServer(new PacketExtractGem(pos, true));
        TestHost.tick(1);
        assertTrue(TestHost.chatText(p).contains("Not enough Æther! Need 1,000 Æ to boost odds."));
        assertFalse(te.isExtracting());
    }

    /**
     * Resets the input to an item holding a ruby and an opal and empties the output. It then sends
     * an extract packet for p, narrows the roll to a tiny range at roll, and waits the 60 ticks a
     * job takes. The ruby must land in the output. The outcome is read from the input: empty means
     * destroyed; otherwise the opal must remain, and 3 sockets mean safe while 2 mean one socket
     * was lost.
     */
    private static String extract(EntityPlayerMP p, TileEntityGemExtractor te, boolean boost, float roll) throws Exception {
        te.setInputStack(socketed(Items.field_151040_l, ItemRegistry.RUBY_GEM, ItemRegistry.OPAL_GEM));
        te.setOutputStack(ItemStack.field_190927_a);
        TestHost.host.setActor(p);
        PacketHandler.INSTANCE.sendToServer(new PacketExtractGem(te.func_174877_v(), boost));
        nextFloat(TileEntityGemExtractor.class, roll, roll + 0.0001f);
        TestHost.tick(60);
        assertEquals(ItemRegistry.RUBY_GEM, te.getOutputStack().func_77973_b());
        ItemStack in = te.getInputStack();
        if (in.func_190926_b()) return "destroyed";
        assertEquals("[opal_gem]", SocketData.getSocketedGems(in).toString());
        return SocketData.getSocketCount(in) == 3 ? "safe" : SocketData.getSocketCount(in) == 2 ? "socket lost" : "?";
    }
}
