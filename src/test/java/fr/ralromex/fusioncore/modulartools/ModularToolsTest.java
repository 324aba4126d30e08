/*
 * Builds and uses modular tools through TestHost's console verbs (give, hold, place, use, slot,
 * press, break, close) in the workbench GUI. It then checks inventories, item NBT, chat replies
 * and block changes. The helpers chain together: openBench places and opens a workbench at (x, 64,
 * Z), shiftIn gives an item and shift-clicks it into the open container, and parts fills the three
 * part slots so slot 3 shows an assembled tool. toolInSlot4 and toolInHand then move that tool
 * into the bench's slot 4 or the last hotbar slot. Each test uses its own player and x coordinate,
 * and the @After hook closes whatever screen is open.
 */
package fr.ralromex.fusioncore.modulartools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import org.junit.After;
import org.junit.Test;

import fr.ralromex.fusioncore.TestHost;
import fr.ralromex.fusioncore.blocks.BlockRegistry;
import fr.ralromex.fusioncore.core.DatabaseManager;
import fr.ralromex.fusioncore.data.PlayerData;
import fr.ralromex.fusioncore.items.ItemRegistry;
import fr.ralromex.fusioncore.modulartools.upgrades.ModularToolUpgrade;
import fr.ralromex.fusioncore.modulartools.upgrades.UpgradeData;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.Slot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.items.ItemStackHandler;

/** Modular tools through the console verbs: workbench, assembly, mining, disassembly, upgrades, guide. */
public class ModularToolsTest {
    /**
     * Common z coordinate for every bench and test block; the tests keep apart by x instead.
     */
    private static final int Z = 6000;
    /**
     * The client instance, used to inspect the open screen and press its buttons.
     */
    private static final Minecraft MC = Minecraft.func_71410_x();

    @After
    public void closeScreen() {
        TestHost.host.handle("close");
    }

    private static void h(String line) {
        TestHost.host.handle(line);
    }

    /** Places a workbench at (x, 64, Z) next to the player and opens it; returns its tile entity. */
    private static TileEntityModularWorkbench openBench(EntityPlayerMP p, int x) {
        // Standing at x + 1.5 puts the player right beside the block it places at x.
        p.func_70634_a(x + 1.5, 64, Z + 0.5);
        p.field_71075_bZ.field_75098_d = false;
        // The bench is given, held from hotbar slot 0, placed and used, which opens its container
        // and screen; the tile entity is then fetched from that spot. This relies on the given
        // bench landing in hotbar slot 0.
        h("/give " + p.func_70005_c_() + " skyzerfusioncore:modular_workbench");
        h("hold 0");
        h("place " + x + " 64 " + Z);
        h("use " + x + " 64 " + Z);
        return (TileEntityModularWorkbench) p.field_70170_p.func_175625_s(new BlockPos(x, 64, Z));
    }

    /** Gives the item, then shift-clicks it from the player's inventory into the open workbench. */
    private static void shiftIn(EntityPlayerMP p, String id, int count) {
        h("/give " + p.func_70005_c_() + " " + id + " " + count);
        shift(p, Item.func_111206_d(id));
    }

    /** Shift-clicks the item from the player's inventory into the open workbench. */
    private static void shift(EntityPlayerMP p, Item item) {
        // Walks the open container's slots and shift-clicks the first slot numbered 6 or higher,
        // the player's own slots, that holds the item. If no such slot exists the test fails.
        for (Slot s : p.field_71070_bA.field_75151_b) {
            if (s.field_75222_d >= 6 && s.func_75211_c().func_77973_b() == item) {
                h("slot " + s.field_75222_d + " shift");
                return;
            }
        }
        fail("no " + item + " in the inventory");
    }

    /** Puts diamond head, iron binding and bone handle in the workbench. */
    private static void parts(EntityPlayerMP p) {
        shiftIn(p, "skyzerfusioncore:diamond_head", 1);
        shiftIn(p, "skyzerfusioncore:iron_binding", 1);
        shiftIn(p, "skyzerfusioncore:bone_handle", 1);
    }

    /** Assembles a tool at the workbench, takes it and puts it into slot 4. */
    private static void toolInSlot4(EntityPlayerMP p) {
        // With the three parts in, slot 3 shows the tool. Shift-clicking it moves the tool to the
        // player, and shift-clicking the tool again sends it back into the bench, where the tests
        // find it in slot 4.
        parts(p);
        h("slot 3 shift");
        shift(p, ItemRegistry.MODULAR_TOOL);
    }

    /** A fresh tool in the player's hand, built at a workbench at (x, 64, Z). */
    private static ItemStack toolInHand(EntityPlayerMP p, int x) {
        openBench(p, x);
        parts(p);
        h("slot 3 shift"); // into the last hotbar slot
        h("close");
        // Holding hotbar slot 8 makes the new tool the main-hand item, and the returned stack is
        // the hand's own. The tests change it and then read the hand again.
        h("hold 8");
        assertSame(ItemRegistry.MODULAR_TOOL, p.func_184614_ca().func_77973_b());
        return p.func_184614_ca();
    }

    private static boolean has(EntityPlayerMP p, Item item) {
        for (ItemStack s : p.field_71071_by.field_70462_a) if (s.func_77973_b() == item) return true;
        return false;
    }

    /** Presses a workbench button (its packet is handled on the next tick); returns the chat it gave. */
    private static String press(EntityPlayerMP p, int button) {
        // TestHost.chat is called first so the text returned afterwards is the reply to this press
        // alone.
        TestHost.chat(p);
        h("press " + button);
        TestHost.tick(1);
        return TestHost.chatText(p);
    }

    private static NBTTagCompound tag(ItemStack s) {
        return s.func_77978_p();
    }

    private static String screenText() {
        return String.join("\n", MC.describeScreen());
    }

    private static void set(World w, int x, int y, int z, IBlockState state) {
        w.func_175656_a(new BlockPos(x, y, z), state);
    }

    private static boolean air(World w, int x, int y, int z) {
        return w.func_175623_d(new BlockPos(x, y, z));
    }

    @Test
    public void workbenchOpensGui10AndKeepsItsContentsOverSaveAndReload() throws Exception {
        EntityPlayerMP p = TestHost.join("Smith1", true);
        TileEntityModularWorkbench te = openBench(p, 6000);
        assertTrue(p.field_71070_bA instanceof ContainerModularWorkbench);
        assertTrue(MC.field_71462_r instanceof GuiModularWorkbench);
        shiftIn(p, "skyzerfusioncore:diamond_head", 1);
        shiftIn(p, "minecraft:obsidian", 10);
        assertSame(ItemRegistry.DIAMOND_HEAD, te.getInventory().getStackInSlot(0).func_77973_b());

        // World 0 is saved and a second WorldServer is loaded from the same directory. The block
        // and the bench's contents are then read from that copy, so they must have survived on
        // disk.
        TestHost.server.func_71218_a(0).saveWorld();
        WorldServer reloaded = new WorldServer(TestHost.server, 0, TestHost.worldDir);
        reloaded.loadWorld();
        BlockPos pos = new BlockPos(6000, 64, Z);
        assertSame(BlockRegistry.MODULAR_WORKBENCH, reloaded.func_180495_p(pos).func_177230_c());
        TileEntity again = reloaded.func_175625_s(pos);
        assertTrue(again instanceof TileEntityModularWorkbench);
        ItemStackHandler inv = ((TileEntityModularWorkbench) again).getInventory();
        assertSame(ItemRegistry.DIAMOND_HEAD, inv.getStackInSlot(0).func_77973_b());
        // The 10 obsidian went to material slot 5, while the head took slot 0.
        assertEquals(10, inv.getStackInSlot(5).func_190916_E());
    }

    @Test
    public void assemblyShowsTheToolWithItsStatsAndTakingItUsesThePart() {
        EntityPlayerMP p = TestHost.join("Smith2", true);
        TileEntityModularWorkbench te = openBench(p, 6010);
        ItemStackHandler inv = te.getInventory();
        parts(p);
        ItemStack out = inv.getStackInSlot(3);
        assertSame(ItemRegistry.MODULAR_TOOL, out.func_77973_b());
        // diamond 1500 x bone 0.8 x iron binding 1.15; speed 1.3 x 1.2 x 1.0
        assertEquals(1380, tag(out).func_74762_e("maxDurability"));
        assertEquals(1380, tag(out).func_74762_e("durability"));
        assertEquals(1.56f, tag(out).func_74760_g("speed"), 1e-4);
        assertEquals("diamond", tag(out).func_74779_i("head"));
        assertEquals("iron", tag(out).func_74779_i("binding"));
        assertEquals("bone", tag(out).func_74779_i("handle"));
        // ModularToolData.getHandle gives back the bone handle part from the assembled tool.
        assertSame(ItemRegistry.BONE_HANDLE, ModularToolData.getHandle(out).func_77973_b());
        assertEquals("Modular Tool", out.func_82833_r());

        h("slot 1"); // the binding goes back to the inventory
        // Taking out any part clears the output in slot 3, and putting the part back brings the
        // output back.
        assertTrue(inv.getStackInSlot(3).func_190926_b());
        shiftIn(p, "skyzerfusioncore:iron_binding", 1);
        assertFalse(inv.getStackInSlot(3).func_190926_b());

        // Taking the output uses up all three parts, leaving slots 0 to 3 empty, and puts the tool
        // in the player's inventory.
        h("slot 3 shift");
        for (int i = 0; i < 4; i++) assertTrue("slot " + i, inv.getStackInSlot(i).func_190926_b());
        assertTrue(has(p, ItemRegistry.MODULAR_TOOL));
    }

    @Test
    public void partsGoOnlyIntoTheirOwnSlots() {
        EntityPlayerMP p = TestHost.join("Smith8", true);
        TileEntityModularWorkbench te = openBench(p, 6080);
        ContainerModularWorkbench c = (ContainerModularWorkbench) p.field_71070_bA;
        // The slot checks refuse a binding in head slot 0, and a head in handle slot 2, output
        // slot 3 and tool slot 4.
        assertFalse(c.func_75139_a(0).func_75214_a(new ItemStack(ItemRegistry.IRON_BINDING)));
        assertFalse(c.func_75139_a(2).func_75214_a(new ItemStack(ItemRegistry.DIAMOND_HEAD)));
        assertFalse(c.func_75139_a(3).func_75214_a(new ItemStack(ItemRegistry.DIAMOND_HEAD)));
        assertFalse(c.func_75139_a(4).func_75214_a(new ItemStack(ItemRegistry.DIAMOND_HEAD)));

        shiftIn(p, "skyzerfusioncore:diamond_head", 1);
        shiftIn(p, "skyzerfusioncore:end_head", 1); // the head slot is taken: it stays in the inventory
        assertSame(ItemRegistry.DIAMOND_HEAD, te.getInventory().getStackInSlot(0).func_77973_b());
        assertTrue(has(p, ItemRegistry.END_HEAD));
        shiftIn(p, "minecraft:flint", 5); // not a part: the material slot
        assertEquals(5, te.getInventory().getStackInSlot(5).func_190916_E());
        // Flint in the material slot alone makes no output.
        assertTrue(te.getInventory().getStackInSlot(3).func_190926_b());
    }

    @Test
    public void theToolMinesWhatAnIronPickaxeCanAtItsSpeedWearsAndShowsItsTooltip() {
        EntityPlayerMP p = TestHost.join("Smith3", true);
        ItemStack tool = toolInHand(p, 6020);
        World w = p.field_70170_p;
        IBlockState stone = Blocks.field_150348_b.func_176223_P();
        // Matching the test's name, stone mines at the tool's 1.56 speed, dirt at a plain 1.0, and
        // obsidian cannot be harvested.
        assertEquals(1.56f, tool.func_150997_a(stone), 1e-4);
        assertEquals(1.0f, tool.func_150997_a(Blocks.field_150346_d.func_176223_P()), 0);
        assertFalse(tool.func_150998_b(Blocks.field_150343_Z.func_176223_P()));

        set(w, 6020, 64, Z + 3, stone);
        // Breaking stone costs one durability, 1380 to 1379, and leaves exactly one dropped item
        // at the spot.
        h("break 6020 64 " + (Z + 3));
        assertTrue(air(w, 6020, 64, Z + 3));
        assertEquals(1379, tag(p.func_184614_ca()).func_74762_e("durability"));
        assertEquals(1, w.func_72872_a(EntityItem.class, new net.minecraft.util.math.AxisAlignedBB(new BlockPos(6020, 64, Z + 3))).size());
        set(w, 6021, 64, Z + 3, Blocks.field_150343_Z.func_176223_P());
        h("break 6021 64 " + (Z + 3)); // obsidian needs diamond: removed, no drops
        assertTrue(w.func_72872_a(EntityItem.class, new net.minecraft.util.math.AxisAlignedBB(new BlockPos(6021, 64, Z + 3))).isEmpty());

        // The magnetic upgrade is written directly onto the held stack so the tooltip has an
        // upgrade to list.
        UpgradeData.setUpgrade1(p.func_184614_ca(), ModularToolUpgrade.MAGNETIC);
        // Formatting codes are stripped before matching. Durability reads 1378 because the stone
        // and the obsidian each took one point.
        String tip = TextFormatting.func_110646_a(String.join("\n",
                p.func_184614_ca().func_82840_a(p, ITooltipFlag.TooltipFlags.NORMAL)));
        assertTrue(tip, tip.contains("Head: diamond\nBinding: iron\nHandle: bone"));
        assertTrue(tip, tip.contains("Durability: 1378/1380"));
        // The speed line is built with the same %.1f format, so 1.56 matches whatever form the
        // default locale gives it.
        assertTrue(tip, tip.contains(String.format("Mining Speed: %.1fx", 1.56f)));
        assertTrue(tip, tip.contains("Upgrades:\n  Magnetic Auto-pickup drops"));
    }

    @Test
    public void disButtonPutsThePartsBackOnlyIntoEmptyPartSlots() {
        EntityPlayerMP p = TestHost.join("Smith4", true);
        TileEntityModularWorkbench te = openBench(p, 6030);
        ItemStackHandler inv = te.getInventory();
        toolInSlot4(p);
        // A disassembly press while head slot 0 already holds an end head changes nothing: the end
        // head and the tool both stay where they are.
        shiftIn(p, "skyzerfusioncore:end_head", 1);
        press(p, 0);
        assertSame(ItemRegistry.END_HEAD, inv.getStackInSlot(0).func_77973_b());
        assertSame(ItemRegistry.MODULAR_TOOL, inv.getStackInSlot(4).func_77973_b());

        // Clicking slot 0 takes the end head out. The same press then returns head, binding and
        // handle to slots 0 to 2 and empties slot 4.
        h("slot 0");
        press(p, 0);
        assertSame(ItemRegistry.DIAMOND_HEAD, inv.getStackInSlot(0).func_77973_b());
        assertSame(ItemRegistry.IRON_BINDING, inv.getStackInSlot(1).func_77973_b());
        assertSame(ItemRegistry.BONE_HANDLE, inv.getStackInSlot(2).func_77973_b());
        assertTrue(inv.getStackInSlot(4).func_190926_b());
    }

    @Test
    public void upgradeButtonsTakeAetherAndMaterialAndChangeTheStats() {
        EntityPlayerMP p = TestHost.join("Smith5", true);
        TileEntityModularWorkbench te = openBench(p, 6040);
        ItemStackHandler inv = te.getInventory();
        PlayerData data = DatabaseManager.getInstance().getPlayerData(p.func_110124_au());
        data.setAether(1000);
        toolInSlot4(p);
        // Reinforced on button 1 costs 500 aether and 8 obsidian (10 down to 2). It raises
        // durability by a quarter, 1380 × 1.25 = 1725, for both the maximum and the current value.
        shiftIn(p, "minecraft:obsidian", 10);
        assertEquals("Applied upgrade: Reinforced", press(p, 1));
        assertEquals(500, data.getAether());
        assertEquals(2, inv.getStackInSlot(5).func_190916_E());
        ItemStack tool = inv.getStackInSlot(4);
        assertEquals("reinforced", tag(tool).func_74779_i("Upgrade1"));
        assertEquals(1725, tag(tool).func_74762_e("maxDurability"));
        assertEquals(1725, tag(tool).func_74762_e("durability"));

        // The 2 leftover obsidian are picked out so the flint goes into an empty material slot.
        h("slot 5");
        shiftIn(p, "minecraft:flint", 4);
        // Sharpened on button 2 takes the other 500 aether and all 4 flint, and multiplies speed
        // by 1.15; being the second upgrade, it is stored under Upgrade2.
        assertEquals("Applied upgrade: Sharpened", press(p, 2));
        tool = inv.getStackInSlot(4);
        assertEquals("sharpened", tag(tool).func_74779_i("Upgrade2"));
        assertEquals(1.56f * 1.15f, tag(tool).func_74760_g("speed"), 1e-4);
        assertEquals(0, data.getAether());
        assertTrue(inv.getStackInSlot(5).func_190926_b());
    }

    @Test
    public void upgradeChecksTheLimitThenAetherThenMaterial() {
        EntityPlayerMP p = TestHost.join("Smith6", true);
        TileEntityModularWorkbench te = openBench(p, 6050);
        ItemStackHandler inv = te.getInventory();
        PlayerData data = DatabaseManager.getInstance().getPlayerData(p.func_110124_au());
        data.setAether(400);
        toolInSlot4(p);
        // On button 4 the aether check comes first and refuses 400 against the 500 needed. With
        // 5000, the 7 glowstone are the wrong material. Neither failure charges aether, uses
        // material or writes Upgrade1.
        shiftIn(p, "minecraft:glowstone", 7);
        assertEquals("Not enough Æther! Need 500 Æ", press(p, 4));
        data.setAether(5000);
        assertEquals("Invalid materials!", press(p, 4));
        assertEquals(5000, data.getAether());
        assertEquals(7, inv.getStackInSlot(5).func_190916_E());
        assertFalse(tag(inv.getStackInSlot(4)).func_74764_b("Upgrade1"));

        // Two upgrades written directly fill both places. The limit is then reported before aether
        // or material are looked at, and the 8 glowstone and 5000 aether stay untouched.
        UpgradeData.setUpgrade1(inv.getStackInSlot(4), ModularToolUpgrade.MAGNETIC);
        UpgradeData.setUpgrade2(inv.getStackInSlot(4), ModularToolUpgrade.EXPANDED);
        shiftIn(p, "minecraft:glowstone", 1);
        assertEquals("Tool already has 2 upgrades!", press(p, 4));
        assertEquals(5000, data.getAether());
        assertEquals(8, inv.getStackInSlot(5).func_190916_E());
    }

    @Test
    public void magneticAndIlluminatedActWhenTheToolBreaksABlock() {
        EntityPlayerMP p = TestHost.join("Smith7", true);
        ItemStack tool = toolInHand(p, 6060);
        UpgradeData.setUpgrade1(tool, ModularToolUpgrade.MAGNETIC);
        UpgradeData.setUpgrade2(tool, ModularToolUpgrade.ILLUMINATED);
        World w = p.field_70170_p;
        // A dirt item is spawned about 4 blocks east of the player, for the magnetic upgrade to
        // pull in when the stone breaks.
        EntityItem lying = new EntityItem(w, 6065.5, 64, Z + 3.5, new ItemStack(Blocks.field_150346_d));
        lying.func_174867_a(40);
        w.func_72838_d(lying);
        set(w, 6061, 64, Z + 3, Blocks.field_150348_b.func_176223_P());
        h("break 6061 64 " + (Z + 3));
        BlockPos at = new BlockPos(6061, 64, Z + 3);
        TestHost.tick(1);
        // At the end of the tick, so the stone's own drop comes to the player too.
        assertEquals(p.field_70165_t, lying.field_70165_t, 0);
        assertEquals(p.field_70161_v, lying.field_70161_v, 0);
        assertTrue(w.field_72996_f.stream().anyMatch(e -> e instanceof EntityItem && e != lying
                && e.field_70165_t == p.field_70165_t && e.field_70161_v == p.field_70161_v));
        // Illuminated leaves an invisible light block where the stone was. It is still there after
        // 1199 ticks and gone after 1200, counted from the break.
        assertSame(BlockRegistry.INVISIBLE_LIGHT, w.func_180495_p(at).func_177230_c());
        TestHost.tick(1198);
        assertSame(BlockRegistry.INVISIBLE_LIGHT, w.func_180495_p(at).func_177230_c());
        TestHost.tick(1);
        assertTrue(w.func_175623_d(at));
    }

    @Test
    public void expandedBreaksTheHarvestablePlaneAndEcoFriendlySometimesSparesWear() {
        EntityPlayerMP p = TestHost.join("Smith9", true);
        ItemStack tool = toolInHand(p, 6090);
        UpgradeData.setUpgrade1(tool, ModularToolUpgrade.EXPANDED);
        World w = p.field_70170_p;
        p.field_70177_z = 0; // facing south: the plane across is x/y
        int z = Z + 4;
        // Builds a 3 × 3 stone wall in the x/y plane at z, with obsidian in the top corner,
        // bedrock in the bottom corner and one stone behind the centre.
        for (int x = 6090; x <= 6092; x++) for (int y = 64; y <= 66; y++) set(w, x, y, z, Blocks.field_150348_b.func_176223_P());
        set(w, 6092, 66, z, Blocks.field_150343_Z.func_176223_P());
        set(w, 6090, 64, z, Blocks.field_150357_h.func_176223_P()); // bedrock stays
        set(w, 6091, 65, z + 1, Blocks.field_150348_b.func_176223_P());
        // Breaking the centre clears the plane except the obsidian, which the tool cannot harvest,
        // and the bedrock; the stone behind the plane stays.
        h("break 6091 65 " + z);
        for (int x = 6090; x <= 6092; x++) for (int y = 64; y <= 66; y++) {
            assertEquals(x + " " + y, (x != 6092 || y != 66) && (x != 6090 || y != 64), air(w, x, y, z));
        }
        assertFalse(air(w, 6091, 65, z + 1));
        // The 7 blocks broken cost 7 durability.
        assertEquals(1380 - 7, tag(p.func_184614_ca()).func_74762_e("durability"));

        UpgradeData.setUpgrade1(tool, ModularToolUpgrade.ECO_FRIENDLY);
        int before = tag(tool).func_74762_e("durability");
        // 200 one-point hits with eco-friendly must lose more than 100 and fewer than 200, so some
        // hits cost nothing but fewer than half of them.
        for (int i = 0; i < 200; i++) tool.func_77972_a(1, p);
        int lost = before - tag(tool).func_74762_e("durability");
        assertTrue("lost " + lost, lost > 100 && lost < 200);

        UpgradeData.setUpgrade1(tool, ModularToolUpgrade.EXPANDED);
        tag(tool).func_74768_a("durability", 1);
        tool.func_77972_a(2, p); // worn past its durability, the tool breaks
        assertTrue(tool.func_190926_b());
    }

    @Test
    public void helpButtonOpensTheGuideWhosePagesTurnAndCloseReturnsToTheWorkbench() throws Exception {
        EntityPlayerMP p = TestHost.join("Smith10", true);
        openBench(p, 6100);
        GuiScreen bench = MC.field_71462_r;
        // Button 7 opens the guide on page 1 of 6, where pressing button 0 (back a page) is
        // refused.
        h("press 7");
        assertTrue(MC.field_71462_r instanceof GuiModularToolGuide);
        assertTrue(screenText().contains("Page 1/6"));
        assertFalse(MC.pressButton(0));
        // Five presses of button 1 reach page 6, where button 1 is refused; button 0 steps back to
        // page 5. Button 2 then returns to the very same workbench screen object with its
        // container still open.
        for (int i = 0; i < 5; i++) h("press 1");
        assertTrue(screenText().contains("Page 6/6"));
        assertFalse(MC.pressButton(1));
        h("press 0");
        assertTrue(screenText().contains("Page 5/6"));
        h("press 2");
        assertSame(bench, MC.field_71462_r);
        assertTrue(p.field_71070_bA instanceof ContainerModularWorkbench);
    }
}
