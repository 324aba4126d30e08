/*
 * Checks that the mod's blocks, items and tile entities are registered under the
 * "skyzerfusioncore" namespace, and that the creative tab lists exactly the mod items assigned to
 * it, including each storage cell tier. It also checks that /give hands out a mod item. It then
 * tests the invisible light block on a real placement, and shows that a PacketOpenGui sent from
 * the client side opens the storage cell container and screen on the next tick.
 */
package fr.ralromex.fusioncore.blocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import fr.ralromex.fusioncore.TestHost;
import fr.ralromex.fusioncore.core.CreativeTabRalromex;
import fr.ralromex.fusioncore.gui.ContainerAetherStorageCell;
import fr.ralromex.fusioncore.network.PacketHandler;
import fr.ralromex.fusioncore.network.PacketOpenGui;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import org.junit.Test;

/** Registration, the creative tab and /give; the invisible light; PacketOpenGui. */
public class BlockRegistryTest {

    @Test
    public void everyBlockItemAndTileEntityIsRegisteredListedInTheTabAndGiven() {
        EntityPlayerMP p = Site.builder("Builder9", 2200, 2200);
        String[] blocks = {"aether_condenser", "condenser_frame", "energy_injector", "aether_storage_cell", "aether_cable",
                "gem_fusion_altar", "gem_pedestal", "gem_extractor", "modular_workbench", "invisible_light", "entity_killer"};
        // Every listed block needs a registry name equal to its key and an ItemBlock under the
        // same key that points back to it.
        for (String name : blocks) {
            ResourceLocation key = new ResourceLocation("skyzerfusioncore", name);
            Block block = ForgeRegistries.BLOCKS.getValue(key);
            assertEquals(key, block.getRegistryName());
            assertSame(block, ((ItemBlock) ForgeRegistries.ITEMS.getValue(key)).func_179223_d());
            // Every block except invisible_light must create a tile entity, and that tile entity's
            // class must be registered under the block's own key.
            if (!name.equals("invisible_light")) {
                TileEntity te = block.createTileEntity(Site.world(), block.func_176223_P());
                assertEquals(key, TileEntity.getKey(te.getClass()));
            }
        }
        NonNullList<ItemStack> tab = NonNullList.func_191196_a();
        CreativeTabRalromex.MAIN.func_78018_a(tab);
        Set<Item> listed = new HashSet<>();
        Set<Integer> cellTiers = new HashSet<>();
        // The tab is scanned once. It collects every listed item, and for the storage cell item
        // also each distinct tier value.
        for (ItemStack s : tab) {
            listed.add(s.func_77973_b());
            if (s.func_77973_b() == Item.func_150898_a(BlockRegistry.AETHER_STORAGE_CELL)) cellTiers.add(s.func_77960_j());
        }
        int modItems = 0;
        // For each mod item, it is in the tab exactly when its creative tab is MAIN. Items with
        // another tab must not be listed.
        for (ResourceLocation key : ForgeRegistries.ITEMS.getKeys()) {
            if (!key.func_110624_b().equals("skyzerfusioncore")) continue;
            modItems++;
            Item item = ForgeRegistries.ITEMS.getValue(key);
            assertEquals(key.toString(), item.func_77640_w() == CreativeTabRalromex.MAIN, listed.contains(item));
        }
        // 42 items plus 11 item blocks make 53, and the count may grow past that without failing.
        assertTrue("42 items and 11 item blocks", modItems >= 53);
        for (String name : blocks) {
            assertTrue(name, listed.contains(ForgeRegistries.ITEMS.getValue(new ResourceLocation("skyzerfusioncore", name))));
        }
        // The tab must list four different storage cell tiers, not one entry per block.
        assertEquals(4, cellTiers.size());

        // The player's inventory is expected to be empty here, since the given item must land in
        // slot 0.
        TestHost.run(p, "/give Builder9 skyzerfusioncore:living_tool_core 2");
        assertEquals(ForgeRegistries.ITEMS.getValue(new ResourceLocation("skyzerfusioncore:living_tool_core")),
                p.field_71071_by.func_70301_a(0).func_77973_b());
    }

    /**
     * The light block reports 15 and an INVISIBLE render type. Its other queries return null,
     * false and true. Breaking it leaves the position empty with no drops.
     */
    @Test
    public void invisibleLightShinesWithoutShapeOrDrops() {
        BlockPos pos = new BlockPos(2200, 64, 2220);
        EntityPlayerMP p = Site.builder("Builder9", 2200, 2222);
        Site.place(p, "invisible_light", 0, pos);
        IBlockState s = Site.world().func_180495_p(pos);
        Block light = s.func_177230_c();
        assertSame(BlockRegistry.INVISIBLE_LIGHT, light);
        assertEquals(15, light.func_149750_m(s));
        assertEquals(EnumBlockRenderType.INVISIBLE, light.func_149645_b(s));
        assertNull(light.func_180646_a(s, Site.world(), pos));
        assertFalse(light.func_176209_a(s, false));
        assertTrue(light.func_176200_f(Site.world(), pos));
        Site.verb("break 2200 64 2220");
        assertTrue(Site.world().func_175623_d(pos));
        assertTrue(Site.dropsAt(pos).isEmpty());
    }

    /**
     * GUI id 7 at the position of a tier 3 cell must open ContainerAetherStorageCell on the
     * server. One tick is needed for the packet to be handled. The screen then names the cell
     * ULTIMATE.
     */
    @Test
    public void openGuiPacketOpensTheGuiAtAPosition() {
        BlockPos pos = new BlockPos(2200, 64, 2240);
        EntityPlayerMP p = Site.builder("Builder10", 2200, 2242);
        Site.place(p, "aether_storage_cell", 3, pos);
        PacketHandler.INSTANCE.sendToServer(new PacketOpenGui(7, pos));
        TestHost.tick(1);
        assertTrue(p.field_71070_bA instanceof ContainerAetherStorageCell);
        assertTrue(Site.screen(), Site.screen().contains("Aether Storage Cell (ULTIMATE)"));
        Site.verb("close");
    }
}
