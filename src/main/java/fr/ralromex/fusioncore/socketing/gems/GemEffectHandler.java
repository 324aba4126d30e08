/*
 * Applies socketed-gem effects by reacting to Forge events. Each static @SubscribeEvent method
 * reads gem IDs from one ItemStack through SocketData and then changes the event, the player or
 * the drop list. Combat handlers use the func_184614_ca stack of the attacking or hurt player.
 * Defensive handlers walk field_70460_b of the player's field_71071_by, and break speed requires
 * an ItemTool while harvest drops accept any held item. Only outgoing weapon damage goes through
 * hasGem and calculateDamageBonus, so only there do hybrid sources and perfect or hybrid scaling
 * count; the other handlers compare plain ID strings. Shared state is the static RANDOM and a
 * CosmicGemFlight boolean in the player's entity data that persists between ticks.
 */
package fr.ralromex.fusioncore.socketing.gems;

import fr.ralromex.fusioncore.socketing.SocketData;

import java.util.List;
import java.util.Random;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.monster.EntitySkeleton;
import net.minecraft.entity.monster.EntityWitherSkeleton;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.init.MobEffects;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemTool;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraftforge.event.entity.living.EnderTeleportEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Handles gem effects on items
 */
@Mod.EventBusSubscriber(modid = "skyzerfusioncore")
public class GemEffectHandler {

    /**
     * One generator serves every probability roll in this class, and each check draws its own
     * nextFloat, so two gems on one item roll independently.
     */
    private static final Random RANDOM = new Random();

    /**
     * Check if a gem is present (direct or in hybrid sources)
     */
    private static boolean hasGem(SocketData.GemData gemData, String gemId) {
        // Matches the entry's own gemId or, for hybrids, any ID in hybridSources, so a hybrid
        // whose sources hold "ruby_gem" and "onyx_gem" passes for either ID; hybridSources is read
        // only when isHybrid is true.
        if (gemData.gemId.equals(gemId)) {
            return true;
        }
        if (gemData.isHybrid) {
            for (String source : gemData.hybridSources) {
                if (source.equals(gemId)) return true;
            }
        }
        return false;
    }

    /**
     * Calculate bonus damage with gem level multiplier
     */
    private static float calculateDamageBonus(SocketData.GemData gemData, String gemId, float baseBonus, float originalDamage) {
        // Returns a fraction of the incoming damage, not a flat amount: with originalDamage 8 and
        // baseBonus 0.15 the bonus is 1.2, doubled to 2.4 for a perfect gem or cut to 0.84 for a
        // hybrid. Perfect is tested first, so an entry flagged both ways gets 2x. Returning 0 on a
        // miss lets callers add the result unconditionally.
        if (!hasGem(gemData, gemId)) return 0f;

        float bonus = originalDamage * baseBonus;

        // Apply level bonus for perfect gems
        if (gemData.isPerfect) {
            bonus *= 2.0f;
        } else if (gemData.isHybrid) {
            bonus *= 0.7f; // Hybrid penalty
        }

        return bonus;
    }

    /**
     * Weapon gems - bonus damage dealt by the attacking player
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onLivingHurt(LivingHurtEvent event) {
        DamageSource source = event.getSource();
        // Only damage whose func_76346_g is an EntityPlayer is boosted; a null result fails
        // instanceof and exits here too.
        if (!(source.func_76346_g() instanceof EntityPlayer)) return;

        EntityPlayer attacker = (EntityPlayer) source.func_76346_g();
        ItemStack weapon = attacker.func_184614_ca();

        if (weapon.func_190926_b()) return;

        // Get all gem data (supports multiple gems)
        List<SocketData.GemData> gems = SocketData.getSocketedGemData(weapon);
        // A stack with no socketed gems gets no bonus and the event is left untouched.
        if (gems.isEmpty()) return;

        // Every percentage is taken from this amount as captured before the loop, so bonuses add
        // rather than compound: ruby 15% and cosmic 50% on 10 damage give 1.5 + 5 = 6.5, for 16.5
        // in total.
        float originalDamage = event.getAmount();
        float bonusDamage = 0f;
        EntityLivingBase target = event.getEntityLiving();

        // Each entry is tested against every gem ID, so one hybrid entry can add several bonuses
        // and two entries of the same gem both count.
        for (SocketData.GemData gemData : gems) {
            // Ruby Gem - +15% damage
            bonusDamage += calculateDamageBonus(gemData, "ruby_gem", 0.15f, originalDamage);

            // Onyx Gem - +25% damage vs undead
            if (target instanceof EntityZombie || target instanceof EntitySkeleton || target instanceof EntityWitherSkeleton || target.func_70662_br()) {
                // Onyx adds only when the target is one of the three listed mob classes or passes
                // func_70662_br; otherwise it contributes nothing on this hit.
                bonusDamage += calculateDamageBonus(gemData, "onyx_gem", 0.25f, originalDamage);
            }

            // Topaz Gem - 10% chance for flat bonus damage
            if (hasGem(gemData, "topaz_gem") && RANDOM.nextFloat() < 0.10f) {
                // Topaz is a flat 3 scaled by getMultiplier rather than a share of the hit, so it
                // does not grow with the weapon's damage.
                bonusDamage += 3.0f * gemData.getMultiplier();
            }

            // Opal Gem - 5% chance for +20% damage
            if (hasGem(gemData, "opal_gem") && RANDOM.nextFloat() < 0.05f) {
                // The hasGem guard comes before the roll, so RANDOM is drawn only for opal
                // entries; calculateDamageBonus repeats the check and applies 20% with the usual
                // perfect or hybrid factor.
                bonusDamage += calculateDamageBonus(gemData, "opal_gem", 0.20f, originalDamage);
            }

            // Diamond Gem - +10% all damage
            bonusDamage += calculateDamageBonus(gemData, "diamond_gem", 0.10f, originalDamage);

            // Void Gem - +25% damage
            bonusDamage += calculateDamageBonus(gemData, "void_gem", 0.25f, originalDamage);

            // Blood Gem - +30% damage
            bonusDamage += calculateDamageBonus(gemData, "blood_gem", 0.30f, originalDamage);

            // Cosmic Gem - +50% all damage!
            bonusDamage += calculateDamageBonus(gemData, "cosmic_gem", 0.50f, originalDamage);
        }

        // A positive total replaces the event amount with original plus bonus; with no
        // contribution setAmount is not called at all.
        if (bonusDamage > 0) {
            event.setAmount(originalDamage + bonusDamage);
        }
    }

    /**
     * Amethyst Gem - Life Steal 5%
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onLivingDamage(LivingDamageEvent event) {
        // LOW priority on LivingDamageEvent means higher-priority listeners have already run, so
        // the amount read below includes their changes.
        DamageSource source = event.getSource();
        if (!(source.func_76346_g() instanceof EntityPlayer)) return;

        EntityPlayer attacker = (EntityPlayer) source.func_76346_g();
        ItemStack weapon = attacker.func_184614_ca();

        if (weapon.func_190926_b()) return;

        List<SocketData.GemData> gems = SocketData.getSocketedGemData(weapon);
        if (gems.isEmpty()) return;

        for (SocketData.GemData gemData : gems) {
            if (hasGem(gemData, "amethyst_gem")) {
                float damage = event.getAmount();
                // Heal is 5% of the damage times getMultiplier: 10 damage with multiplier 2 gives
                // 1.0. The amount is re-read per entry and func_70691_i is called once for each
                // amethyst-bearing entry, so two such entries heal twice.
                float baseHeal = damage * 0.05f;
                float healAmount = baseHeal * gemData.getMultiplier();
                attacker.func_70691_i(healAmount);
            }
        }
    }

    /**
     * OPAL GEM - Chance to avoid damage + DIAMOND GEM - Damage reduction + VOID GEM - Immune to ender pearl damage
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onPlayerHurt(LivingHurtEvent event) {
        // Works on the same LivingHurtEvent as onLivingHurt but keys on the hurt player, not the
        // attacker, and uses plain ID strings, so hybrid sources and multipliers play no part
        // here.
        if (!(event.getEntityLiving() instanceof EntityPlayer)) return;

        EntityPlayer player = (EntityPlayer) event.getEntityLiving();

        // Check all armor pieces for gems
        boolean hasOpal = false;
        boolean hasDiamond = false;
        boolean hasVoid = false;
        // Summed once per diamond ID across all armor pieces: two diamonds give 0.20, so 10 damage
        // becomes 10 * 0.80 = 8.
        float damageReduction = 0f;

        for (ItemStack armorPiece : player.field_71071_by.field_70460_b) {
            if (armorPiece.func_190926_b()) continue;

            List<String> gems = SocketData.getSocketedGems(armorPiece);
            for (String gemId : gems) {
                if (gemId.equals("opal_gem")) hasOpal = true;
                if (gemId.equals("diamond_gem")) damageReduction += 0.10f;
                if (gemId.equals("void_gem")) {
                    // Void - cancel ender pearl damage
                    if (event.getSource().func_76355_l().equals("ender_pearl")) {
                        event.setCanceled(true);
                        return;
                    }
                }
            }
        }

        // Opal dodge chance
        if (hasOpal && RANDOM.nextFloat() < 0.05f) {
            // Opal is one flag, so several opal gems still give a single 5% roll, and a dodge
            // returns before the diamond reduction applies.
            event.setCanceled(true);
            return;
        }

        // Diamond damage reduction
        if (damageReduction > 0) {
            float originalDamage = event.getAmount();
            event.setAmount(originalDamage * (1f - damageReduction));
        }
    }

    /**
     * VOID GEM - No ender pearl landing damage
     */
    @SubscribeEvent
    public static void onEnderTeleport(EnderTeleportEvent event) {
        // The first armor piece whose ID list contains "void_gem" sets the damage to 0 and ends
        // the scan; pieces for which func_190926_b is true are skipped.
        if (!(event.getEntityLiving() instanceof EntityPlayer)) return;

        EntityPlayer player = (EntityPlayer) event.getEntityLiving();
        for (ItemStack armorPiece : player.field_71071_by.field_70460_b) {
            if (armorPiece.func_190926_b()) continue;
            if (SocketData.getSocketedGems(armorPiece).contains("void_gem")) {
                event.setAttackDamage(0f);
                return;
            }
        }
    }

    /**
     * EMERALD GEM - Critical strike chance
     */
    @SubscribeEvent
    public static void onCriticalHit(net.minecraftforge.event.entity.player.CriticalHitEvent event) {
        // Each emerald entry gets its own 20% roll until one succeeds, and none roll once the
        // result is ALLOW. A success forces ALLOW with modifier 1.5 and returns, so later entries
        // cannot roll again.
        EntityPlayer player = event.getEntityPlayer();
        ItemStack weapon = player.func_184614_ca();

        if (weapon.func_190926_b()) return;

        List<String> gems = SocketData.getSocketedGems(weapon);
        if (gems.isEmpty()) return;

        for (String gemId : gems) {
            if (gemId.equals("emerald_gem")) {
                if (event.getResult() != net.minecraftforge.fml.common.eventhandler.Event.Result.ALLOW) {
                    if (RANDOM.nextFloat() < 0.20f) {
                        event.setResult(net.minecraftforge.fml.common.eventhandler.Event.Result.ALLOW);
                        event.setDamageModifier(1.5f);
                        return;
                    }
                }
            }
        }
    }

    /**
     * RUBY GEM - +10% speed
     * DIAMOND GEM - +10% efficiency
     * BLOOD GEM - +50% speed
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        // Builds an additive multiplier from 1.0: ruby plus blood on one tool gives 1.6, so an
        // original speed of 4 becomes 6.4. Scaling getOriginalSpeed means any new speed set by
        // listeners that ran earlier is replaced.
        EntityPlayer player = event.getEntityPlayer();
        ItemStack tool = player.func_184614_ca();

        if (tool.func_190926_b() || !(tool.func_77973_b() instanceof ItemTool)) return;

        List<String> gems = SocketData.getSocketedGems(tool);
        if (gems.isEmpty()) return;

        float speedMultiplier = 1.0f;

        for (String gemId : gems) {
            if (gemId.equals("ruby_gem")) {
                speedMultiplier += 0.10f;
            }
            if (gemId.equals("diamond_gem")) {
                speedMultiplier += 0.10f;
            }
            if (gemId.equals("blood_gem")) {
                speedMultiplier += 0.50f;
            }
        }

        // The event is left alone when none of the three gems was found.
        if (speedMultiplier > 1.0f) {
            float originalSpeed = event.getOriginalSpeed();
            event.setNewSpeed(originalSpeed * speedMultiplier);
        }
    }

    /**
     * ONYX GEM - Auto-smelt (iron/gold ore drop ingots)
     * OPAL GEM - Lucky (chance for bonus drops)
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onBlockHarvest(BlockEvent.HarvestDropsEvent event) {
        // A null harvester ends the handler; unlike onBreakSpeed, any held item counts here, with
        // no ItemTool check.
        EntityPlayer player = event.getHarvester();
        if (player == null) return;

        ItemStack tool = player.func_184614_ca();
        if (tool.func_190926_b()) return;

        List<String> gems = SocketData.getSocketedGems(tool);
        if (gems.isEmpty()) return;

        boolean hasOnyx = false;
        boolean hasOpal = false;
        boolean hasSoul = false;

        for (String gemId : gems) {
            if (gemId.equals("onyx_gem")) hasOnyx = true;
            if (gemId.equals("opal_gem")) hasOpal = true;
            if (gemId.equals("soul_gem")) hasSoul = true;
        }

        IBlockState state = event.getState();
        List<ItemStack> drops = event.getDrops();

        // Onyx - replace iron/gold ore drops with ingots
        if (hasOnyx) {
            // Onyx clears the whole list before adding one ingot, so every drop from
            // field_150366_p or field_150352_o, however many, becomes exactly one item.
            if (state.func_177230_c() == Blocks.field_150366_p) {
                drops.clear();
                drops.add(new ItemStack(Items.field_151042_j, 1));
            } else if (state.func_177230_c() == Blocks.field_150352_o) {
                drops.clear();
                drops.add(new ItemStack(Items.field_151043_k, 1));
            }
        }

        // Opal Lucky - 5% chance for bonus drop
        if (hasOpal && RANDOM.nextFloat() < 0.05f && !drops.isEmpty()) {
            // Runs after the onyx swap, so the bonus is the func_77946_l result of the first entry
            // as it then stands, such as the ingot; the isEmpty test keeps get(0) off an empty
            // list.
            ItemStack bonusDrop = drops.get(0).func_77946_l();
            drops.add(bonusDrop);
        }
    }

    /**
     * TOPAZ GEM - Speed on armor, Night Vision on tools
     * BLOOD GEM - Regeneration on armor, reduced max health on weapon
     * SOUL GEM - Increased max health
     * COSMIC GEM - Regeneration on armor, flight on tools
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Acts only in the END phase; nothing below checks field_72995_K except the max-health
        // block.
        if (event.phase != TickEvent.Phase.END) return;

        EntityPlayer player = event.player;

        boolean hasTopazArmor = false;
        boolean hasTopazTool = false;
        boolean hasCosmicArmor = false;
        boolean hasCosmicTool = false;
        boolean hasBloodArmor = false;
        boolean hasBloodWeapon = false;
        boolean hasSoulArmor = false;

        // Check armor gems
        for (ItemStack armorPiece : player.field_71071_by.field_70460_b) {
            // Armor flags count only stacks in field_70460_b that are ItemArmor, while the
            // blood-weapon and tool checks below both read the func_184614_ca stack.
            if (armorPiece.func_190926_b() || !(armorPiece.func_77973_b() instanceof ItemArmor)) continue;

            List<String> gems = SocketData.getSocketedGems(armorPiece);
            for (String gemId : gems) {
                if (gemId.equals("topaz_gem")) hasTopazArmor = true;
                if (gemId.equals("cosmic_gem")) hasCosmicArmor = true;
                if (gemId.equals("blood_gem")) hasBloodArmor = true;
                if (gemId.equals("soul_gem")) hasSoulArmor = true;
            }
        }

        // Check weapon gems
        ItemStack weapon = player.func_184614_ca();
        // Blood on the held stack counts whatever its item type, whereas topaz and cosmic below
        // count only on an ItemTool.
        if (!weapon.func_190926_b()) {
            List<String> weaponGems = SocketData.getSocketedGems(weapon);
            for (String gemId : weaponGems) {
                if (gemId.equals("blood_gem")) hasBloodWeapon = true;
            }
        }

        // Check tool gems
        ItemStack heldItem = player.func_184614_ca();
        if (!heldItem.func_190926_b() && heldItem.func_77973_b() instanceof ItemTool) {
            List<String> gems = SocketData.getSocketedGems(heldItem);
            for (String gemId : gems) {
                if (gemId.equals("topaz_gem")) hasTopazTool = true;
                if (gemId.equals("cosmic_gem")) hasCosmicTool = true;
            }
        }

        // Apply Speed (Topaz armor)
        if (hasTopazArmor) {
            // Each effect sits behind a negated func_70644_a check on the same effect, so a new
            // PotionEffect is built only when that check is false.
            if (!player.func_70644_a(MobEffects.field_76424_c)) {
                player.func_70690_d(new PotionEffect(MobEffects.field_76424_c, 40, 0, false, false));
            }
        }

        // Apply Night Vision (Topaz tool)
        if (hasTopazTool) {
            if (!player.func_70644_a(MobEffects.field_76439_r)) {
                player.func_70690_d(new PotionEffect(MobEffects.field_76439_r, 240, 0, false, false));
            }
        }

        // Cosmic Armor - Regeneration
        if (hasCosmicArmor) {
            if (!player.func_70644_a(MobEffects.field_76428_l)) {
                player.func_70690_d(new PotionEffect(MobEffects.field_76428_l, 240, 0, false, false));
            }
        }

        // Blood Armor - Regeneration
        if (hasBloodArmor) {
            // Shares the effect and guard with the Cosmic branch and runs after it, so when both
            // flags are set the Cosmic 240-tick effect is applied first in the tick.
            if (!player.func_70644_a(MobEffects.field_76428_l)) {
                player.func_70690_d(new PotionEffect(MobEffects.field_76428_l, 100, 0, false, false));
            }
        }

        // Cosmic Tool - Flight; revoked when the tool is no longer held (except in creative)
        if (hasCosmicTool) {
            // The CosmicGemFlight tag is written only when this branch sets field_75101_c itself;
            // if it was already true when the tool was first held, no tag is written and the else
            // branch never revokes it. func_71016_p follows each change.
            if (!player.field_71075_bZ.field_75101_c) {
                player.field_71075_bZ.field_75101_c = true;
                player.getEntityData().func_74757_a("CosmicGemFlight", true);
                player.func_71016_p();
            }
        } else {
            // Without a cosmic tool, a non-creative, non-spectator player loses flight permission
            // and flying state, but only when the cosmic tool granted them.
            if (!player.func_184812_l_() && !player.func_175149_v() && player.getEntityData().func_74767_n("CosmicGemFlight")) {
                // Removing the tag first makes the revoke happen once; later ticks fail the tag
                // test, and flight set by anything else stays.
                player.getEntityData().func_82580_o("CosmicGemFlight");
                player.field_71075_bZ.field_75101_c = false;
                player.field_71075_bZ.field_75100_b = false;
                player.func_71016_p();
            }
        }

        // Soul Armor - +4 max health (+2 hearts)
        // Blood Weapon - -2 max health (drawback)
        if (!player.field_70170_p.field_72995_K && player.field_70173_aa % 20 == 0) {
            // Runs only when field_72995_K is false and field_70173_aa is a multiple of 20. The
            // target is a fixed base of 20, plus 4 for soul armor, minus 2 for a blood weapon:
            // both give 22, blood alone 18.
            float baseMaxHealth = 20.0f;
            float bonusHealth = 0f;

            if (hasSoulArmor) {
                bonusHealth += 4.0f;
            }

            if (hasBloodWeapon) {
                bonusHealth -= 2.0f;
            }

            float targetMaxHealth = baseMaxHealth + bonusHealth;

            // Writes through func_111128_a only when func_110138_aP differs from the target, so a
            // matching value is not rewritten every 20 counts.
            if (player.func_110138_aP() != targetMaxHealth) {
                player.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(targetMaxHealth);
            }
        }
    }
}
