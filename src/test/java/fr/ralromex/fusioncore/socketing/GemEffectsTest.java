/*
 * Checks what socketed and cursed gems do in play, using a separate test player and area for each
 * effect. Each test first measures a baseline, such as hit damage or dig speed with an unsocketed
 * item, then equips socketed items and compares the results with multiples of that baseline.
 * Chance effects are checked on both sides of their threshold by passing a roll range to nextFloat
 * for the handler class: GemEffectHandler for normal gems and CursedGemEffectHandler for cursed
 * ones.
 */
package fr.ralromex.fusioncore.socketing;

import static fr.ralromex.fusioncore.socketing.Gemmers.*;
import static org.junit.Assert.*;

import fr.ralromex.fusioncore.TestHost;
import fr.ralromex.fusioncore.items.ItemRegistry;
import fr.ralromex.fusioncore.socketing.gems.GemEffectHandler;
import fr.ralromex.fusioncore.socketing.gems.cursed.CursedGemEffectHandler;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.init.MobEffects;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import org.junit.Test;

/** What socketed gems and cursed gems do in play. */
public class GemEffectsTest {

    @Test
    public void weaponGemsAddDamageScaledByPerfectAndHybrid() {
        EntityPlayerMP p = gemmer("GemmerFighter", 4010, 4000);
        hold(p, stack(Items.field_151040_l), ItemStack.field_190927_a);
        // The base damage of the unsocketed item is the yardstick for every ratio below.
        float base = hit(p);
        assertTrue(base > 1);
        hold(p, socketed(Items.field_151040_l, ItemRegistry.RUBY_GEM), ItemStack.field_190927_a);
        // One ruby adds 15%, and a perfect ruby doubles that to 30%.
        assertEquals(base * 1.15f, hit(p), 0.01f);
        hold(p, socketed(Items.field_151040_l, 1, perfect(ItemRegistry.RUBY_GEM)), ItemStack.field_190927_a);
        assertEquals(base * 1.30f, hit(p), 0.01f);
        // a hybrid counts as each source at 70%: ruby 15%, diamond 10%, onyx 25% against the undead
        hold(p, socketed(Items.field_151040_l, 1, hybrid(ItemRegistry.SAPPHIRE_GEM, "ruby_gem", "diamond_gem", "onyx_gem")), ItemStack.field_190927_a);
        // 0.7 x (15 + 10 + 25)% = 35%, so the hybrid deals 1.35 times base.
        assertEquals(base * 1.35f, hit(p), 0.01f);
        hold(p, socketed(Items.field_151040_l, ItemRegistry.COSMIC_GEM, ItemRegistry.BLOOD_GEM, ItemRegistry.VOID_GEM), ItemStack.field_190927_a);
        // The three gems together add 105%, giving 2.05 times base.
        assertEquals(base * 2.05f, hit(p), 0.01f);
    }

    @Test
    public void amethystStealsLifeAndEmeraldForcesCrits() throws Exception {
        EntityPlayerMP p = gemmer("GemmerStealer", 4015, 4000);
        hold(p, stack(Items.field_151040_l), ItemStack.field_190927_a);
        float base = hit(p);
        // Health is set to 10 so the heal can be seen. A perfect amethyst heals 5% of the damage
        // dealt, doubled, so health becomes 10 + base x 0.1.
        p.func_70606_j(10);
        hold(p, socketed(Items.field_151040_l, 1, perfect(ItemRegistry.AMETHYST_GEM)), ItemStack.field_190927_a);
        hit(p);
        assertEquals(10 + base * 0.05f * 2, p.func_110143_aJ(), 0.01f);
        hold(p, socketed(Items.field_151040_l, ItemRegistry.EMERALD_GEM), ItemStack.field_190927_a);
        // Rolls just below 0.2 give a 1.5x crit and rolls starting at 0.2 give plain base damage,
        // so the emerald triggers only on rolls under 0.2.
        nextFloat(GemEffectHandler.class, 0.199f, 0.2f);
        assertEquals(base * 1.5f, hit(p), 0.01f);
        nextFloat(GemEffectHandler.class, 0.2f, 0.201f);
        assertEquals(base, hit(p), 0.01f);
    }

    @Test
    public void armourGemsDodgeAndReduceDamage() throws Exception {
        EntityPlayerMP p = gemmer("GemmerTank", 4011, 4000);
        p.field_71071_by.field_70460_b.set(2, socketed(Items.field_151030_Z, ItemRegistry.DIAMOND_GEM, ItemRegistry.DIAMOND_GEM));
        p.field_71071_by.field_70460_b.set(1, socketed(Items.field_151165_aa, ItemRegistry.OPAL_GEM));
        // A roll at 0.05 does not dodge. 10 damage brings health from 20 to 12, so the armour gems
        // cut the hit to 8.
        nextFloat(GemEffectHandler.class, 0.05f, 0.051f);
        p.func_70097_a(DamageSource.field_76377_j, 10);
        assertEquals(12, p.func_110143_aJ(), 0.01f);
        p.func_70606_j(20);
        p.field_70172_ad = 0;
        // A roll just under 0.05 dodges: the attack call still returns true, but health stays at
        // 20.
        nextFloat(GemEffectHandler.class, 0.049f, 0.05f);
        assertTrue(p.func_70097_a(DamageSource.field_76377_j, 10));
        assertEquals(20, p.func_110143_aJ(), 0.01f);
    }

    @Test
    public void toolGemsSpeedMiningSmeltOreAndDuplicateDrops() throws Exception {
        EntityPlayerMP p = gemmer("GemmerMiner", 4012, 4000);
        BlockPos ore = new BlockPos(4012, 64, 4005), stone = new BlockPos(4012, 64, 4007);
        hold(p, stack(Items.field_151035_b), ItemStack.field_190927_a);
        // The baseline is the dig speed at the stone position with an unsocketed tool. Ruby and
        // blood together raise it by 60%.
        float base = p.getDigSpeed(Blocks.field_150348_b.func_176223_P(), stone);
        hold(p, socketed(Items.field_151035_b, ItemRegistry.RUBY_GEM, ItemRegistry.BLOOD_GEM), ItemStack.field_190927_a);
        assertEquals(base * 1.6f, p.getDigSpeed(Blocks.field_150348_b.func_176223_P(), stone), 0.001f);
        // With these two gems, the ore drops a single iron_ingot even on a roll at 0.05, and a
        // roll just under 0.05 doubles the stone's drop to two item entities.
        hold(p, socketed(Items.field_151035_b, ItemRegistry.ONYX_GEM, ItemRegistry.OPAL_GEM), ItemStack.field_190927_a);
        p.field_70170_p.func_175656_a(ore, Blocks.field_150366_p.func_176223_P());
        p.field_70170_p.func_175656_a(stone, Blocks.field_150348_b.func_176223_P());
        nextFloat(GemEffectHandler.class, 0.05f, 0.051f);
        run(p, "break 4012 64 4005");
        assertEquals("[minecraft:iron_ingot]", drops(p, ore));
        nextFloat(GemEffectHandler.class, 0.049f, 0.05f);
        run(p, "break 4012 64 4007");
        assertEquals(2, p.field_70170_p.func_72872_a(EntityItem.class, new AxisAlignedBB(stone)).size());
    }

    /**
     * Gathers the registry names of the items in one block's space and removes each entity, so
     * later checks and tests do not count them.
     */
    private static String drops(EntityPlayerMP p, BlockPos pos) {
        StringBuilder out = new StringBuilder();
        for (EntityItem e : p.field_70170_p.func_72872_a(EntityItem.class, new AxisAlignedBB(pos))) {
            out.append(e.func_92059_d().func_77973_b().getRegistryName());
            e.func_70106_y();
        }
        return "[" + out + "]";
    }

    @Test
    public void passiveGemsGiveEffectsFlightAndMaxHealth() {
        EntityPlayerMP p = gemmer("GemmerPassive", 4013, 4000);
        p.field_71071_by.field_70460_b.set(2, socketed(Items.field_151030_Z, ItemRegistry.TOPAZ_GEM, ItemRegistry.SOUL_GEM));
        p.field_71071_by.field_70460_b.set(3, socketed(Items.field_151028_Y, ItemRegistry.COSMIC_GEM));
        hold(p, socketed(Items.field_151035_b, ItemRegistry.TOPAZ_GEM, ItemRegistry.COSMIC_GEM), ItemStack.field_190927_a);
        // After twenty ticks, the armour and tool together must give three potion effects, the
        // checked capability flag and 24 max health.
        TestHost.tick(20);
        assertTrue(p.func_70644_a(MobEffects.field_76424_c) && p.func_70644_a(MobEffects.field_76439_r) && p.func_70644_a(MobEffects.field_76428_l));
        assertTrue(p.field_71075_bZ.field_75101_c);
        assertEquals(24, p.func_110138_aP(), 0.01f);
        // With the armour gone and only a blood gem held, the flag is off and max health is 18.
        // That is 2 under the 20 seen once the inventory is cleared.
        p.field_71071_by.field_70460_b.clear();
        hold(p, socketed(Items.field_151040_l, ItemRegistry.BLOOD_GEM), ItemStack.field_190927_a);
        TestHost.tick(20);
        assertFalse(p.field_71075_bZ.field_75101_c);
        assertEquals(18, p.func_110138_aP(), 0.01f);
        p.field_71071_by.func_174888_l();
        TestHost.tick(20);
        assertEquals(20, p.func_110138_aP(), 0.01f);
    }

    @Test
    public void cursedGemsScaleDamageAndHurtTheirWielder() throws Exception {
        EntityPlayerMP p = gemmer("GemmerCursed", 4014, 4000);
        hold(p, stack(Items.field_151040_l), ItemStack.field_190927_a);
        float base = hit(p);
        hold(p, socketed(Items.field_151040_l, ItemRegistry.CURSED_RUBY_GEM, ItemRegistry.CURSED_SAPPHIRE_GEM), ItemStack.field_190927_a);
        // Cursed ruby and sapphire scale damage by 1.5 x 0.75 = 1.125. On a roll at 0.05 the
        // wielder is unhurt and stays at 20.
        nextFloat(CursedGemEffectHandler.class, 0.05f, 0.051f);
        assertEquals(base * 1.5f * 0.75f, hit(p), 0.01f);
        assertEquals(20, p.func_110143_aJ(), 0.01f);
        hold(p, socketed(Items.field_151040_l, ItemRegistry.CURSED_RUBY_GEM), ItemStack.field_190927_a);
        // On a roll just under 0.05 the cursed ruby hurts its wielder for 5% of its 1.5x damage.
        nextFloat(CursedGemEffectHandler.class, 0.049f, 0.05f);
        hit(p);
        assertEquals(20 - base * 1.5f * 0.05f, p.func_110143_aJ(), 0.01f);
        p.func_70606_j(20);
        p.field_70172_ad = 0;
        hold(p, socketed(Items.field_151040_l, ItemRegistry.CURSED_EMERALD_GEM), ItemStack.field_190927_a);
        // On a roll just under 0.1 the cursed emerald deals base damage, and the wielder loses the
        // same amount.
        nextFloat(CursedGemEffectHandler.class, 0.099f, 0.1f);
        assertEquals(base, hit(p), 0.01f);
        assertEquals(20 - base, p.func_110143_aJ(), 0.01f);
    }

    @Test
    public void cursedVoidFinishesWeakTargetsAndItsWeakWielder() {
        EntityPlayerMP p = gemmer("GemmerVoid", 4016, 4000);
        // a pickaxe hits for 1
        hold(p, socketed(Items.field_151035_b, ItemRegistry.CURSED_VOID_GEM), ItemStack.field_190927_a);
        // A target at 4 health survives one hit of 1, while one at 3.9 is finished off, so the
        // limit lies between the two.
        EntityZombie strong = zombie(p), weak = zombie(p);
        strong.func_70606_j(4);
        weak.func_70606_j(3.9f);
        run(p, "attack " + strong.func_145782_y());
        run(p, "attack " + weak.func_145782_y());
        assertTrue(strong.func_70089_S() && !weak.func_70089_S());
        // The wielder follows the same rule on the next tick: alive at 4 health, dead at 3.9.
        p.func_70606_j(4);
        TestHost.tick(1);
        assertTrue(p.func_70089_S());
        p.func_70606_j(3.9f);
        TestHost.tick(1);
        assertFalse(p.func_70089_S());
        TestHost.tick(25);
        // The surviving zombie is removed by hand.
        strong.func_70106_y();
        gemmer("GemmerVoid", 4016, 4000); // respawned at the world spawn: back here, empty-handed
    }
}
