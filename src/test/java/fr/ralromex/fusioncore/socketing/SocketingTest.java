/*
 * Drives socketing from the console. A socket punch in the off hand adds sockets to the main-hand
 * item for Æther. A gem in the main hand fills a free socket of the off-hand item. The item's
 * tooltip shows its sockets and the bonuses they give. Items that already have sockets or gems are
 * built with Gemmers.socketed. Æther is set directly on the player's data, so costs can be read
 * back from the balance.
 */
package fr.ralromex.fusioncore.socketing;

import static fr.ralromex.fusioncore.socketing.Gemmers.*;
import static org.junit.Assert.*;

import java.util.List;

import fr.ralromex.fusioncore.items.ItemRegistry;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import org.junit.Test;

/** Socket punch, gem insertion and the socket tooltip, played from the console. */
public class SocketingTest {

    @Test
    public void sneakUsePunchAddsSocketsForTheirCostUpToTheWeaponLimit() {
        EntityPlayerMP p = gemmer("GemmerPunch", 4000, 4000);
        ItemStack sword = stack(Items.field_151040_l), punch = stack(ItemRegistry.SOCKET_PUNCH);
        // The sword is in the main hand and the punch in the off hand; each sneaking use punches
        // the sword.
        hold(p, sword, punch);
        // 10000 Æther pays for exactly two sockets at 5000 each, leaving 0 for the third try.
        aether(p, 10000);
        run(p, "sneak on");
        assertTrue(run(p, "use").contains("Socket added! (1/3)"));
        String second = run(p, "use");
        assertTrue(second, second.contains("Socket added! (2/3)") && second.contains("New balance: 0 Æ"));
        String poor = run(p, "use");
        assertTrue(poor, poor.contains("Not enough Æther! Need: 5000 Æ"));
        // The refused use added no socket.
        assertEquals(2, SocketData.getSocketCount(p.func_184614_ca()));
        aether(p, 5000);
        assertTrue(run(p, "use").contains("(3/3)"));
        String full = run(p, "use");
        assertTrue(full, full.contains("Item already has maximum sockets (3)!"));
        assertEquals(0, data(p).getAether());
        // The punch's damage value is 3: one per socket added, and none for the two refused uses.
        assertEquals(3, p.func_184592_cb().func_77952_i());
    }

    @Test
    public void punchAloneTellsHowToUseIt() {
        EntityPlayerMP p = gemmer("GemmerPunch", 4000, 4000);
        hold(p, stack(ItemRegistry.SOCKET_PUNCH), ItemStack.field_190927_a);
        String chat = run(p, "use");
        assertTrue(chat, chat.contains("Socket Punch Usage:") && chat.contains("3. Shift+Right-click to add socket"));
    }

    @Test
    public void socketLimitsFollowTheItemType() {
        EntityPlayerMP p = gemmer("GemmerPunch", 4000, 4000);
        aether(p, 100000);
        run(p, "sneak on");
        hold(p, stack(Items.field_151030_Z), stack(ItemRegistry.SOCKET_PUNCH));
        // field_151030_Z takes at most 2 sockets, the pickaxe 2 and field_151031_f 3.
        assertEquals(2, punchUntilFull(p));
        hold(p, stack(Items.field_151035_b), stack(ItemRegistry.SOCKET_PUNCH));
        assertEquals(2, punchUntilFull(p));
        hold(p, stack(Items.field_151031_f), stack(ItemRegistry.SOCKET_PUNCH));
        assertEquals(3, punchUntilFull(p));
        hold(p, stack(Items.field_151055_y), stack(ItemRegistry.SOCKET_PUNCH));
        assertTrue(run(p, "use").contains("This item cannot have sockets!"));
        // Seven sockets were bought (2 + 2 + 3) at 5000 each, so 100000 − 35000 = 65000 remains;
        // the refused item cost nothing.
        assertEquals(100000 - 7 * 5000, data(p).getAether());
    }

    /**
     * Uses the punch until it reports the limit, then returns the socket count at that point. An
     * item with a limit of n needs n + 1 uses, so five tries cover limits up to 4; -1 means the
     * message never came.
     */
    private static int punchUntilFull(EntityPlayerMP p) {
        for (int i = 0; i < 5; i++) {
            if (run(p, "use").contains("maximum sockets")) return SocketData.getSocketCount(p.func_184614_ca());
        }
        return -1;
    }

    @Test
    public void sneakUseGemFillsAFreeSocketKeepingPerfectAndHybridData() {
        EntityPlayerMP p = gemmer("GemmerInsert", 4001, 4000);
        // Two hybrid gems go in the main hand, and a sword with two empty sockets goes in the off
        // hand.
        ItemStack gems = hybrid(ItemRegistry.SAPPHIRE_GEM, "sapphire_gem", "ruby_gem", "onyx_gem");
        gems.func_190920_e(2);
        hold(p, gems, socketed(Items.field_151040_l, 2));
        run(p, "sneak on");
        String chat = run(p, "use");
        assertTrue(chat, chat.contains("Socketed Sapphire!") && chat.contains("Sockets: 1/2"));
        // Socketing used up one gem of the stack.
        assertEquals(1, p.func_184614_ca().func_190916_E());
        p.field_71071_by.func_70299_a(0, perfect(ItemRegistry.RUBY_GEM));
        run(p, "use");
        // A single perfect gem leaves the hand empty once socketed.
        assertTrue(p.func_184614_ca().func_190926_b());
        // Gem data comes back in insertion order, so index 0 is the hybrid sapphire and index 1
        // the perfect ruby.
        List<SocketData.GemData> in = SocketData.getSocketedGemData(p.func_184592_cb());
        assertEquals(2, in.size());
        assertTrue(in.get(0).isHybrid && !in.get(0).isPerfect);
        assertArrayEquals(new String[] {"sapphire_gem", "ruby_gem", "onyx_gem"}, in.get(0).hybridSources);
        assertTrue(in.get(1).isPerfect && in.get(1).gemId.equals("ruby_gem"));
    }

    @Test
    public void gemInsertionRefusesWithoutSneakOrFreeSocket() {
        EntityPlayerMP p = gemmer("GemmerInsert", 4001, 4000);
        hold(p, stack(ItemRegistry.RUBY_GEM), stack(Items.field_151040_l));
        // Without sneaking, the gem is not used and a hint is sent instead.
        assertTrue(run(p, "use").contains("Hold the item to socket in your offhand, then Shift+Right-click!"));
        run(p, "sneak on");
        assertTrue(run(p, "use").contains("This item has no sockets! Use a Socket Punch first."));
        // One socket that already holds an opal leaves the item with no free socket.
        p.field_71071_by.field_184439_c.set(0, socketed(Items.field_151040_l, 1, stack(ItemRegistry.OPAL_GEM)));
        assertTrue(run(p, "use").contains("All sockets are filled!"));
        hold(p, stack(ItemRegistry.RUBY_GEM), ItemStack.field_190927_a);
        // With nothing in the off hand, the message differs from the no-sneak hint.
        assertTrue(run(p, "use").contains("Hold the item to socket in your offhand!"));
        // After all four refusals, the single gem is still in hand.
        assertEquals(1, p.func_184614_ca().func_190916_E());
    }

    @Test
    public void tooltipListsSocketsAndTheBonusesForTheItemType() {
        EntityPlayerMP p = gemmer("GemmerTooltip", 4002, 4000);
        // Three sockets, two of them filled: ruby first, then amethyst.
        ItemStack sword = socketed(Items.field_151040_l, 3, stack(ItemRegistry.RUBY_GEM), stack(ItemRegistry.AMETHYST_GEM));
        List<String> lines = sword.func_82840_a(p, ITooltipFlag.TooltipFlags.NORMAL);
        assertEquals("§c◆ §d◆ §8◇", lines.get(1));
        assertTrue(lines.toString(), lines.contains("§c⚔ Weapon Bonuses:") && lines.contains("§7  • §cRuby§f: +15% Damage")
                && lines.contains("§7  • §dAmethyst§f: Life Steal 5%") && lines.contains("§8§o(1 empty socket)"));
        ItemStack pick = socketed(Items.field_151035_b, 2, stack(ItemRegistry.RUBY_GEM));
        // The same ruby gives mining speed on a pickaxe instead of damage, so the bonus follows
        // the item type.
        assertTrue(pick.func_82840_a(p, ITooltipFlag.TooltipFlags.NORMAL).contains("§7  • §cRuby§f: +10% Mining Speed"));
        ItemStack empty = socketed(Items.field_151030_Z, 2);
        // Sockets with no gems get a note about adding gems instead of a bonus list.
        assertTrue(empty.func_82840_a(p, ITooltipFlag.TooltipFlags.NORMAL).contains("§8§o(Empty - socket gems to add bonuses)"));
    }
}
