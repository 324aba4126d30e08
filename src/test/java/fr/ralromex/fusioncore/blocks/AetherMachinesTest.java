/*
 * Drives the Aether machines end to end on the shared test server: each test builds its own site
 * at separate coordinates, places blocks through Site, steps the game with TestHost.tick and then
 * checks stored amounts, block states, drops and the open screen. The tests share one world and
 * one server, so each uses its own area and player name to keep their blocks apart. Several
 * expected numbers are worked figures (transfer rates, costs per Aether, crystal sizes) that pin
 * down the machines' rules.
 */
package fr.ralromex.fusioncore.blocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.ralromex.fusioncore.TestHost;
import fr.ralromex.fusioncore.core.DatabaseManager;
import fr.ralromex.fusioncore.data.PlayerData;
import fr.ralromex.fusioncore.gui.ContainerAetherStorageCell;
import fr.ralromex.fusioncore.items.ItemRegistry;

import java.util.List;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.ClickType;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.energy.IEnergyStorage;
import org.junit.Test;

/** The Aether condenser, frames, injector, cables, storage cells (GUI 7, withdraw) and the Aether Crystal. */
public class AetherMachinesTest {

    /**
     * A whole condenser with an injector passes its Aether on as fast as it makes it. Ten ticks
     * raise the cell by exactly 10 while the master stays at 0, so the cell receives one Aether
     * per tick and nothing builds up in the condenser.
     */
    @Test
    public void condenserFedThroughAFrameFillsATouchingCellAndShowsItsGui() {
        BlockPos c = new BlockPos(2010, 65, 2010);
        EntityPlayerMP p = Site.builder("Builder1", 2010, 2014);
        TileEntityAetherCondenser master = Site.condenser(p, c, null);
        Site.place(p, "energy_injector", 0, c.func_177982_a(2, 0, 0));
        TileEntityAetherStorageCell cell = (TileEntityAetherStorageCell) Site.place(p, "aether_storage_cell", 2, c.func_177982_a(-2, 0, 0));
        // Twenty ticks give the multiblock time to report itself valid before the cell's starting
        // level is read.
        TestHost.tick(20);
        assertTrue(master.isMultiblockValid());
        long before = cell.getAetherStored();
        TestHost.tick(10);
        assertEquals(before + 10, cell.getAetherStored());
        assertEquals(0, master.getAetherStored());

        Site.use(c.func_177984_a());
        String screen = Site.screen();
        assertTrue(screen, screen.contains("GuiAetherCondenser") && screen.contains("Multiblock: Valid"));
        // The screen is read again at 160, 80, and that text shows the RF store full at 1,000,000
        // of 1,000,000.
        String rf = String.join("\n", Minecraft.func_71410_x().describeScreen(160, 80));
        assertTrue(rf, rf.contains("RF Storage\n1,000,000 / 1,000,000"));
        Site.verb("close");
    }

    /**
     * The gap position is left empty when the condenser is built, so the structure starts
     * incomplete.
     */
    @Test
    public void condenserWorksOnlyWhileWholeAndConvertsRfWithMana() {
        BlockPos c = new BlockPos(2010, 65, 2030);
        BlockPos gap = c.func_177982_a(1, 1, 1);
        EntityPlayerMP p = Site.builder("Builder2", 2010, 2034);
        TileEntityAetherCondenser master = Site.condenser(p, c, gap);
        TileEntityCondenserFrame frame = (TileEntityCondenserFrame) Site.world().func_175625_s(c.func_177976_e());
        IEnergyStorage energy = frame.getCapability(CapabilityEnergy.ENERGY, EnumFacing.WEST);
        TestHost.tick(20);
        assertFalse(master.isMultiblockValid());
        // While the structure is incomplete the frame takes no RF, and the 5000 mana sent in is
        // also dropped: RF and mana together stay at 0.
        assertEquals(0, energy.receiveEnergy(50000, false));
        frame.recieveMana(5000);
        assertEquals(0, master.getRFStored() + master.getManaStored());

        Site.place(p, "condenser_frame", 0, gap);
        TestHost.tick(20);
        assertTrue(master.isMultiblockValid());
        // Once the gap is filled, the frame takes the full 25000 RF.
        assertEquals(25000, energy.receiveEnergy(25000, false));
        TestHost.tick(2);
        // Two ticks with RF but no mana must produce nothing, so RF alone never makes Aether.
        assertEquals("no mana, no Aether", 0, master.getAetherStored());
        frame.recieveMana(2500);
        TestHost.tick(3);
        // These figures fit a cost of 10000 RF and 1000 mana per Aether. Two Aether use 25000 −
        // 5000 = 20000 RF and 2500 − 500 = 2000 mana. The 500 mana left is too little for a third
        // Aether during the three ticks.
        assertEquals(2, master.getAetherStored());
        assertEquals(5000, master.getRFStored());
        assertEquals(500, master.getManaStored());

        // Breaking the filled gap again makes the structure invalid, and the frame then stops
        // accepting energy, not just ignoring it.
        Site.verb("break " + gap.func_177958_n() + " " + gap.func_177956_o() + " " + gap.func_177952_p());
        TestHost.tick(20);
        assertFalse(master.isMultiblockValid());
        assertFalse(energy.canReceive());
    }

    /**
     * The cell sits two cables away from the frame. After 40 ticks it must hold some Aether, so
     * the Aether crossed both cables.
     */
    @Test
    public void cablesCarryAetherFromAFrameToACell() {
        BlockPos c = new BlockPos(2010, 65, 2050);
        EntityPlayerMP p = Site.builder("Builder3", 2010, 2054);
        Site.condenser(p, c, null);
        Site.place(p, "energy_injector", 0, c.func_177982_a(0, 0, 2));
        Site.place(p, "aether_cable", 0, c.func_177982_a(-2, 0, 0));
        Site.place(p, "aether_cable", 0, c.func_177982_a(-3, 0, 0));
        TileEntityAetherStorageCell cell = (TileEntityAetherStorageCell) Site.place(p, "aether_storage_cell", 0, c.func_177982_a(-4, 0, 0));
        TestHost.tick(40);
        assertTrue(cell.getAetherStored() > 0);

        BlockPos first = c.func_177982_a(-2, 0, 0);
        // The state is resolved against the world before its sides are read. The first cable must
        // link on EAST and WEST, toward its neighbours in the line, and must not link on NORTH or
        // UP.
        IBlockState s = Site.world().func_180495_p(first);
        s = s.func_177230_c().func_176221_a(s, Site.world(), first);
        assertTrue(s.func_177229_b(BlockAetherCable.EAST) && s.func_177229_b(BlockAetherCable.WEST));
        assertFalse(s.func_177229_b(BlockAetherCable.NORTH) || s.func_177229_b(BlockAetherCable.UP));
    }

    /**
     * Tier index t runs from 0 to 3. Capacity grows tenfold per tier, from 10000 up to 10000000,
     * and StorageCellTier.values() must follow the same order.
     */
    @Test
    public void eachCellTierPlacesAndDropsAsItself() {
        EntityPlayerMP p = Site.builder("Builder4", 2030, 2014);
        long[] capacity = {10000L, 100000L, 1000000L, 10000000L};
        for (int t = 0; t < 4; t++) {
            BlockPos pos = new BlockPos(2030 + 3 * t, 64, 2010);
            TileEntityAetherStorageCell cell = (TileEntityAetherStorageCell) Site.place(p, "aether_storage_cell", t, pos);
            assertEquals(StorageCellTier.values()[t], cell.getTier());
            assertEquals(capacity[t], cell.getCapacity());
            // Each cell is broken while holding an iron pickaxe, and must drop exactly one stack.
            // That stack is the storage cell item, and it carries the tier index t.
            Site.hold(p, "minecraft:iron_pickaxe", 1, 0);
            Site.verb("break " + pos.func_177958_n() + " 64 2010");
            List<EntityItem> drops = Site.dropsAt(pos);
            assertEquals(1, drops.size());
            ItemStack drop = drops.get(0).func_92059_d();
            assertEquals(Item.func_150898_a(BlockRegistry.AETHER_STORAGE_CELL), drop.func_77973_b());
            assertEquals(t, drop.func_77960_j());
            // The drop is handled before the next tier is placed, so each dropsAt count only sees
            // the current cell's stack.
            drops.get(0).func_70106_y();
        }
    }

    /**
     * A tier 2 cell is charged with 2500 Aether, and one crystal is withdrawn before it is broken.
     */
    @Test
    public void aBrokenCellDropsOnceWithItsAetherAndTierAndItsCrystal() {
        BlockPos pos = new BlockPos(2070, 64, 2010);
        EntityPlayerMP p = Site.builder("Builder7", 2070, 2012);
        TileEntityAetherStorageCell cell = (TileEntityAetherStorageCell) Site.place(p, "aether_storage_cell", 2, pos);
        cell.receiveAether(2500, false);
        cell.withdrawAetherAsCrystal();
        Site.hold(p, "minecraft:iron_pickaxe", 1, 0);
        Site.verb("break 2070 64 2010");
        List<EntityItem> drops = Site.dropsAt(pos);
        // Breaking it gives two drops, in order: the cell first, then the crystal still in its
        // output.
        assertEquals(2, drops.size());
        assertEquals(ItemRegistry.AETHER_CRYSTAL, drops.get(1).func_92059_d().func_77973_b());
        for (EntityItem e : drops) e.func_70106_y();
        // The dropped cell goes back into the player's first slot and is placed again. It comes
        // back as ELITE with 1500 Aether, which is 2500 minus the 1000 taken by the one crystal,
        // so the item keeps both tier and Aether.
        p.field_71071_by.func_70299_a(0, drops.get(0).func_92059_d());
        Site.verb("place 2070 64 2010");
        cell = (TileEntityAetherStorageCell) Site.world().func_175625_s(pos);
        assertEquals(StorageCellTier.ELITE, cell.getTier());
        assertEquals(1500, cell.getAetherStored());
    }

    /**
     * A tier 1 cell holds 100000 and moves at most 10000 per call. Offering 20000 stores 10000.
     * Nine more calls of 10000 fill it, after which even 1 is refused. Asking for 50000 out gives
     * only 10000, leaving 90000.
     */
    @Test
    public void cellsMoveAtMostTheirTransferRateUpToCapacity() {
        EntityPlayerMP p = Site.builder("Builder4", 2030, 2034);
        TileEntityAetherStorageCell cell = (TileEntityAetherStorageCell) Site.place(p, "aether_storage_cell", 1, new BlockPos(2030, 64, 2030));
        assertEquals(10000, cell.receiveAether(20000, false));
        for (int i = 0; i < 9; i++) cell.receiveAether(10000, false);
        assertEquals(100000, cell.getAetherStored());
        assertEquals(0, cell.receiveAether(1, false));
        assertEquals(10000, cell.extractAether(50000, false));
        assertEquals(90000, cell.getAetherStored());
    }

    /**
     * A BASIC cell holding 3000 shows "3.0K / 10.0K Æ" on its screen.
     */
    @Test
    public void withdrawTurnsStoredAetherIntoCrystalsThePlayerTakes() {
        BlockPos pos = new BlockPos(2050, 64, 2010);
        EntityPlayerMP p = Site.builder("Builder5", 2050, 2012);
        TileEntityAetherStorageCell cell = (TileEntityAetherStorageCell) Site.place(p, "aether_storage_cell", 0, pos);
        for (int i = 0; i < 3; i++) cell.receiveAether(1000, false);
        p.field_71071_by.func_174888_l();
        Site.use(pos);
        String screen = Site.screen();
        assertTrue(screen, screen.contains("Aether Storage Cell (BASIC)") && screen.contains("3.0K / 10.0K \u00c6"));
        // Each press of button 0, followed by a tick, turns 1000 Aether into one crystal. The
        // fourth press finds nothing left, so the output stays at 3.
        for (int i = 0; i < 4; i++) {
            Site.verb("press 0");
            TestHost.tick(1);
        }
        assertEquals(0, cell.getAetherStored());
        ItemStack out = cell.getOutputInventory().getStackInSlot(0);
        assertEquals(ItemRegistry.AETHER_CRYSTAL, out.func_77973_b());
        assertEquals(3, out.func_190916_E());

        assertTrue(p.field_71070_bA instanceof ContainerAetherStorageCell);
        // A quick move on container slot 0 empties the cell's output. The three crystals end up as
        // a stack of 3 in player slot 8.
        p.field_71070_bA.func_184996_a(0, 0, ClickType.QUICK_MOVE, p);
        assertTrue(cell.getOutputInventory().getStackInSlot(0).func_190926_b());
        assertEquals(3, p.field_71071_by.func_70301_a(8).func_190916_E());
        Site.verb("close");
        assertNull(Minecraft.func_71410_x().field_71462_r);
    }

    /**
     * Using one of two held crystals adds 1000 to a balance of 500, giving 1500. It uses up
     * exactly one crystal and reports the amount and the new balance in chat.
     */
    @Test
    public void aetherCrystalAddsToTheBalanceAndIsUsedUp() {
        EntityPlayerMP p = Site.builder("Builder6", 2050, 2030);
        PlayerData data = DatabaseManager.getInstance().getPlayerData(p.func_110124_au());
        data.setAether(500);
        Site.hold(p, "aether_crystal", 2, 0);
        Site.verb("use");
        assertEquals(1500, data.getAether());
        assertEquals(1, p.func_184614_ca().func_190916_E());
        String chat = TestHost.chatText(p);
        assertTrue(chat, chat.contains("1000") && chat.contains("New balance: 1500"));
    }
}
