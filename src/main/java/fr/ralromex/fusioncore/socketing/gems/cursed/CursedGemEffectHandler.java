/*
 * Applies cursed-gem effects through static Forge event listeners, which @Mod.EventBusSubscriber
 * registers without an instance. Each listener reads socketed gem ids from a stack with
 * SocketData.getSocketedGems and tests for the same literal ids the cursed gem items pass to
 * ItemGem. The hurt and damage listeners change damage dealt by a player according to the gems in
 * that player's weapon stack. The tick listener checks that same stack against its holder's own
 * health. All chance rolls share one Random.
 */
package fr.ralromex.fusioncore.socketing.gems.cursed;

import fr.ralromex.fusioncore.socketing.SocketData;

import java.util.List;
import java.util.Random;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Handles effects for cursed gems
 */
@Mod.EventBusSubscriber
public class CursedGemEffectHandler {

    /**
     * One generator shared by every roll, kept static because every listener here is static.
     */
    private static final Random RANDOM = new Random();

    /**
     * HIGH priority means the amount is scaled before normal-priority listeners see it. The gem
     * checks run in a fixed order (ruby, sapphire, emerald), and each one reads the amount as the
     * previous one left it.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onLivingHurt(LivingHurtEvent event) {
        // Weapon curses applied when a player deals damage
        if (event.getSource().func_76346_g() instanceof EntityPlayer) {
            EntityPlayer player = (EntityPlayer) event.getSource().func_76346_g();
            ItemStack weapon = player.func_184614_ca();

            List<String> gems = SocketData.getSocketedGems(weapon);

            // Cursed Ruby - 5% self-damage chance
            if (gems.contains("cursed_ruby_gem")) {
                // Example: a 10-point hit becomes 15, and the 5% self-damage roll below then uses
                // 15, so the attacker takes 0.75.
                event.setAmount(event.getAmount() * 1.5f); // 50% bonus damage

                // Chance to hurt self
                if (RANDOM.nextFloat() < 0.05f) {
                    player.func_70097_a(DamageSource.field_76376_m, event.getAmount() * 0.05f);
                }
            }

            // Cursed Sapphire - 25% damage reduction
            if (gems.contains("cursed_sapphire_gem")) {
                // This runs after the ruby bonus, so with both gems a 10-point hit becomes 15 and
                // then 11.25.
                event.setAmount(event.getAmount() * 0.75f);
            }

            // Cursed Emerald - 10% self-crit chance
            if (gems.contains("cursed_emerald_gem")) {
                if (RANDOM.nextFloat() < 0.1f) {
                    // The self-hit equals the whole amount after the ruby and sapphire changes,
                    // for example 11.25 when both are socketed and the base hit was 10.
                    player.func_70097_a(DamageSource.field_76376_m, event.getAmount());
                }
            }
        }
    }

    /**
     * Forge fires LivingDamageEvent after armor reductions, so the amount set here replaces damage
     * that has already been reduced.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingDamage(LivingDamageEvent event) {
        if (event.getSource().func_76346_g() instanceof EntityPlayer) {
            EntityPlayer player = (EntityPlayer) event.getSource().func_76346_g();
            ItemStack weapon = player.func_184614_ca();

            List<String> gems = SocketData.getSocketedGems(weapon);

            // Cursed Void - Instant kill <20% HP
            if (gems.contains("cursed_void_gem")) {
                EntityLivingBase target = event.getEntityLiving();
                // Current health divided by maximum health as the code reads them from the target;
                // for example, 3 of 20 gives 0.15.
                float targetHealthPercent = target.func_110143_aJ() / target.func_110138_aP();

                if (targetHealthPercent < 0.2f) {
                    // Ten times maximum health (200 for a 20-health target) is far more than the
                    // under-20% health that passed the check.
                    event.setAmount(target.func_110138_aP() * 10); // Instant kill
                }
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Forge fires PlayerTickEvent in both the START and END phases of every tick, so filtering
        // to START keeps this check from running twice per tick.
        if (event.phase != TickEvent.Phase.START) return;
        if (event.player.field_70170_p.field_72995_K) return;

        EntityPlayer player = event.player;
        ItemStack weapon = player.func_184614_ca();

        List<String> gems = SocketData.getSocketedGems(weapon);

        // Cursed Void - Die if <20% HP
        if (gems.contains("cursed_void_gem")) {
            float healthPercent = player.func_110143_aJ() / player.func_110138_aP();
            // The lower bound skips a player whose ratio is already zero, so a dead holder is not
            // hit again on every tick. Example: 3 of 20 health (0.15) triggers a hit of 200.
            if (healthPercent < 0.2f && healthPercent > 0) {
                // Kill the player
                player.func_70097_a(DamageSource.field_76380_i, player.func_110138_aP() * 10);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerAttacked(LivingAttackEvent event) {
        if (!(event.getEntityLiving() instanceof EntityPlayer)) return;
        EntityPlayer player = (EntityPlayer) event.getEntityLiving();

        // Check armor for cursed gems; no effect is applied by these checks
        for (ItemStack armor : player.func_184193_aE()) {
            List<String> gems = SocketData.getSocketedGems(armor);

            // Cursed Ruby against magic damage
            if (gems.contains("cursed_ruby_gem") && event.getSource().func_82725_o()) {
            }

            // Cursed Sapphire against non-magic damage
            if (gems.contains("cursed_sapphire_gem") && !event.getSource().func_82725_o()) {
            }

            // Cursed Void against void damage
            if (gems.contains("cursed_void_gem") && event.getSource() == DamageSource.field_76380_i) {
            }
        }
    }
}
