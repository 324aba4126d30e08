/*
 * Exercises living tools through the console. Crafting a tool with a core converts it; the tool
 * then gains XP from mining and kills, levels along a fixed curve, and earns speed, damage and
 * fortune bonuses plus a stats panel. The living helper builds a tool at a chosen XP with the
 * matching level. The mine and kill helpers each perform one XP-earning action and return the
 * chat, so tests can check both the stored values and the messages sent. Players are placed near x
 * 4200, away from the other socketing tests.
 */
package fr.ralromex.fusioncore.socketing;

import static fr.ralromex.fusioncore.socketing.Gemmers.*;
import static org.junit.Assert.*;

import java.util.Random;

import fr.ralromex.fusioncore.items.ItemRegistry;
import fr.ralromex.fusioncore.livingtools.LivingToolData;
import net.minecraft.block.Block;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import org.junit.Test;

/** Living tools: conversion by crafting, XP and levels from use, bonuses, the stats panel. */
public class LivingToolTest {

    /** A living tool of this item, at this XP and the level it gives. */
    private static ItemStack living(Item item, int xp) {
        ItemStack s = new ItemStack(item);
        LivingToolData.makeLivingTool(s);
        LivingToolData.setXP(s, xp);
        // The level comes from calculateLevel rather than being passed in, so XP and level always
        // agree here. For example, xp 3161 gives level 9, one point short of the 3162 that level
        // 10 needs.
        LivingToolData.setLevel(s, LivingToolData.calculateLevel(xp));
        LivingToolData.updateProgressBar(s);
        return s;
    }

    /** Breaks a fresh block of this kind at (x, 64, z + 3) with the held item; returns the chat. */
    private static String mine(EntityPlayerMP p, Block block) {
        // The block goes three blocks along z from the block the player stands in, at the player's
        // height of 64.
        BlockPos pos = new BlockPos((int) Math.floor(p.field_70165_t), 64, (int) Math.floor(p.field_70161_v) + 3);
        p.field_70170_p.func_175656_a(pos, block.func_176223_P());
        String chat = run(p, "break " + pos.func_177958_n() + " 64 " + pos.func_177952_p());
        // Drops inside the broken block's box are removed so they don't pile up for later breaks
        // at the same spot.
        for (EntityItem e : p.field_70170_p.func_72872_a(EntityItem.class, new AxisAlignedBB(pos))) e.func_70106_y();
        return chat;
    }

    private static String kill(EntityPlayerMP p) {
        EntityZombie z = zombie(p);
        // Health 1 makes a single hit lethal, so the attack counts as a kill; the assertion after
        // the attack guards that.
        z.func_70606_j(1);
        String chat = run(p, "attack " + z.func_145782_y());
        assertFalse(z.func_70089_S());
        return chat;
    }

    @Test
    public void craftingAToolWithACoreMakesItLiving() {
        EntityPlayerMP p = gemmer("GemmerCrafter", 4200, 4000);
        // Four tools are converted the same way, each by crafting it with a core from slot 1.
        for (Item tool : new Item[] {Items.field_151035_b, Items.field_151036_c, Items.field_151037_a, Items.field_151040_l}) {
            p.field_71071_by.func_70299_a(0, stack(tool));
            p.field_71071_by.func_70299_a(1, stack(ItemRegistry.LIVING_TOOL_CORE));
            run(p, "craft 0 - - 1");
            ItemStack made = p.field_71071_by.func_70301_a(0);
            assertTrue(LivingToolData.isLivingTool(made));
            // The converted tool is renamed to the coloured "Living " prefix followed by the
            // item's normal name.
            assertEquals("§dLiving " + new ItemStack(tool).func_82833_r(), made.func_82833_r());
            assertTrue(p.field_71071_by.func_70301_a(1).func_190926_b());
            // The converted tool's damage must stay more than one below its maximum, so a fresh
            // tool survives its first use (see the next test).
            assertTrue(made.func_77952_i() < made.func_77958_k() - 1);
        }
        // Three refusals follow, and each leaves its cores unused: a tool that is already living,
        // the item field_151019_K, and a sword with two cores in the grid.
        p.field_71071_by.func_70299_a(1, stack(ItemRegistry.LIVING_TOOL_CORE));
        run(p, "craft 0 - - 1");
        p.field_71071_by.func_70299_a(0, stack(Items.field_151019_K));
        run(p, "craft 0 - - 1");
        p.field_71071_by.func_70299_a(0, stack(Items.field_151040_l));
        p.field_71071_by.func_70299_a(2, stack(ItemRegistry.LIVING_TOOL_CORE));
        run(p, "craft 0 2 - 1");
        // Both cores remain: the one kept in slot 1 through the refusals above and the one added
        // to slot 2 for the last craft.
        assertEquals(2, p.field_71071_by.func_70301_a(1).func_190916_E() + p.field_71071_by.func_70301_a(2).func_190916_E());
        assertFalse(LivingToolData.isLivingTool(p.field_71071_by.func_70301_a(0)));
    }

    @Test
    public void freshAndJustLevelledToolsSurviveTheirNextUse() {
        EntityPlayerMP p = gemmer("GemmerGrower", 4201, 4000);
        p.field_71071_by.func_70299_a(0, stack(Items.field_151035_b));
        p.field_71071_by.func_70299_a(1, stack(ItemRegistry.LIVING_TOOL_CORE));
        // The tool is crafted through the console rather than built with living, so it starts from
        // the conversion's own state.
        run(p, "craft 0 1 - -");
        hit(p); // a pickaxe hitting wears 2, and gains nothing
        mine(p, Blocks.field_150348_b);
        // The single mined block gave 1; the hit before it added nothing.
        assertEquals(1, LivingToolData.getXP(p.func_184614_ca()));
        // At 99 XP, one more block reaches 100, the level-1 threshold in the curve below.
        LivingToolData.setXP(p.func_184614_ca(), 99);
        assertTrue(mine(p, Blocks.field_150348_b).contains("leveled up to Level 1!"));
        assertEquals(1, LivingToolData.getLevel(p.func_184614_ca()));
        // Both breaks count toward the block total: the one that levelled the tool and the one
        // before it.
        assertEquals(2, LivingToolData.getTotalBlocks(p.func_184614_ca()));

        hold(p, living(Items.field_151040_l, 0), ItemStack.field_190927_a);
        // A fresh zombie survives one sword hit, so this hit adds no kill, and the kill total
        // below stays at 1.
        hit(p);
        // A kill is worth 10 XP to the sword, so 90 reaches exactly 100.
        LivingToolData.setXP(p.func_184614_ca(), 90);
        assertTrue(kill(p).contains("leveled up to Level 1!"));
        assertEquals(1, LivingToolData.getTotalKills(p.func_184614_ca()));
    }

    @Test
    public void xpFollowsToolKindAndLevelsFollowTheCurve() {
        EntityPlayerMP p = gemmer("GemmerGrower", 4201, 4000);
        hold(p, living(Items.field_151036_c, 0), ItemStack.field_190927_a);
        mine(p, Blocks.field_150364_r);
        mine(p, Blocks.field_150348_b);
        // The log earns 2 and the other block 1, giving 3. The log's 2 times 1.5 is the 3 seen at
        // level 50 below.
        assertEquals(3, LivingToolData.getXP(p.func_184614_ca()));
        kill(p);
        // Kills give this tool nothing.
        assertEquals(3, LivingToolData.getXP(p.func_184614_ca()));
        hold(p, living(Items.field_151037_a, 0), ItemStack.field_190927_a);
        mine(p, Blocks.field_150346_d);
        assertEquals(1, LivingToolData.getXP(p.func_184614_ca()));
        hold(p, living(Items.field_151040_l, 0), ItemStack.field_190927_a);
        mine(p, Blocks.field_150346_d);
        kill(p);
        // The sword earns nothing from the block and 10 from the kill.
        assertEquals(10, LivingToolData.getXP(p.func_184614_ca()));
        // from level 50 XP is worth 1.5 (truncated): a log gives 3, a block still 1
        hold(p, living(Items.field_151036_c, 35356), ItemStack.field_190927_a);
        mine(p, Blocks.field_150364_r);
        // 35356 is past the level-50 threshold of 35355, so the log's 2 becomes 3.
        assertEquals(35359, LivingToolData.getXP(p.func_184614_ca()));
        hold(p, living(Items.field_151035_b, 35356), ItemStack.field_190927_a);
        mine(p, Blocks.field_150348_b);
        // The block's 1 becomes 1.5, which truncates to 1.
        assertEquals(35357, LivingToolData.getXP(p.func_184614_ca()));
        hold(p, living(Items.field_151035_b, 3161), ItemStack.field_190927_a);
        assertEquals(9, LivingToolData.getLevel(p.func_184614_ca()));
        // At 3161 the tool is level 9; the block's 1 XP brings it to 3162, the level-10 threshold,
        // which announces the milestone.
        assertTrue(mine(p, Blocks.field_150348_b).contains("Milestone: +10% Efficiency"));
        // Each pair is an XP value and its expected level. Thresholds are 100 times the level to
        // the power 1.5, truncated: 282 for level 2, 35355 for level 50, 100000 for level 100. The
        // level stops at 100.
        int[][] curve = {{99, 0}, {100, 1}, {281, 1}, {282, 2}, {35354, 49}, {35355, 50}, {99999, 99}, {100000, 100}, {1000000, 100}};
        for (int[] c : curve) assertEquals("xp " + c[0], c[1], LivingToolData.calculateLevel(c[0]));
    }

    @Test
    public void levelBonusesSpeedDamageAndFortune() {
        EntityPlayerMP p = gemmer("GemmerBonus", 4202, 4000);
        BlockPos at = new BlockPos(4202, 64, 4003);
        hold(p, stack(Items.field_151035_b), ItemStack.field_190927_a);
        // The dig speed of a plain tool on this block is the baseline that the living levels are
        // compared against.
        float speed = p.getDigSpeed(Blocks.field_150348_b.func_176223_P(), at);
        // Each pair is a level and its expected speed as a percentage of the baseline: no gain at
        // level 9, then 110 at level 10, 120 at level 25 and 170 at level 75.
        int[][] levels = {{9, 100}, {10, 110}, {25, 120}, {75, 170}};
        for (int[] l : levels) {
            // The XP given is each level's threshold; for example, 100 × 25^1.5 = 12500 for level
            // 25.
            hold(p, living(Items.field_151035_b, (int) (100 * Math.pow(l[0], 1.5))), ItemStack.field_190927_a);
            assertEquals("level " + l[0], speed * l[1] / 100f, p.getDigSpeed(Blocks.field_150348_b.func_176223_P(), at), 0.001f);
        }
        hold(p, stack(Items.field_151040_l), ItemStack.field_190927_a);
        float base = hit(p);
        hold(p, living(Items.field_151040_l, 12500), ItemStack.field_190927_a);
        // 12500 XP is level 25, where hits deal 10% more than the plain sword does.
        assertEquals(base * 1.1f, hit(p), 0.01f);
        // 100000 XP is level 100, whose fortune bonus the drop count below checks.
        hold(p, living(Items.field_151035_b, 100000), ItemStack.field_190927_a);
        p.field_70170_p.func_175656_a(at, Blocks.field_150348_b.func_176223_P());
        // The world's random is seeded with seedFor(0, 0.5), so the drop count is the same on
        // every run; two items are expected.
        p.field_70170_p.field_73012_v.setSeed(seedFor(0f, 0.5f));
        run(p, "break 4202 64 4003");
        int count = 0;
        for (EntityItem e : p.field_70170_p.func_72872_a(EntityItem.class, new AxisAlignedBB(at))) {
            // Only items still alive are counted, and each one is removed afterwards so later
            // breaks don't see it.
            count += e.func_70089_S() ? e.func_92059_d().func_190916_E() : 0;
            e.func_70106_y();
        }
        assertEquals(2, count);
    }

    @Test
    public void sneakUseShowsTheStatsPanel() {
        EntityPlayerMP p = gemmer("GemmerStats", 4203, 4000);
        // 150 XP is level 1. That is 50 past the level-1 threshold of 100, out of 182 to the next
        // threshold at 282; 50/182 truncates to 27%.
        hold(p, living(Items.field_151035_b, 150), ItemStack.field_190927_a);
        run(p, "sneak on");
        String chat = run(p, "use");
        assertTrue(chat, chat.contains("Level: 1/100") && chat.contains("XP: 50/182 (27%)") && chat.contains("Total Blocks: 0")
                && chat.contains("✗ Level 10: +10% Efficiency"));
        // 100000 XP is level 100, the cap, where the panel reports max level and shows the
        // level-100 reward as earned.
        hold(p, living(Items.field_151040_l, 100000), ItemStack.field_190927_a);
        chat = run(p, "use");
        assertTrue(chat, chat.contains("MAX LEVEL!") && chat.contains("Total Kills: 0") && chat.contains("✓ Level 100: +1 Fortune/Looting"));
        run(p, "sneak off");
        // Without sneaking, using the tool sends no chat at all.
        assertEquals("", run(p, "use"));
    }
}
