/*
 * Connects Forge events to living-tool XP and bonuses, acting only when the stack from
 * func_184614_ca passes LivingToolData.isLivingTool. Block breaks and mob kills by server players
 * pick a usage type from LivingToolManager and pass it to awardXP. Break speed, hurt damage,
 * harvest drops and mob drops are scaled by the manager's efficiency, speed, damage and fortune
 * values. A server player-tick pass calls updateProgressBar on every living tool in three
 * inventory lists. The class holds no fields; each event reads its numbers from LivingToolData or
 * LivingToolManager.
 */
package fr.ralromex.fusioncore.livingtools;

import java.util.List;
import java.util.Random;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Event handler for Living Tools.
 * Handles XP gain, tool bonuses, and progress tracking.
 */
@Mod.EventBusSubscriber(modid = "skyzerfusioncore")
public class LivingToolEventHandler {

    /**
     * Handle XP gain from breaking blocks
     */
    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        EntityPlayer player = event.getPlayer();
        // Only EntityPlayerMP instances continue, so block XP is awarded for server-side players
        // only.
        if (!(player instanceof EntityPlayerMP)) return;

        EntityPlayerMP playerMP = (EntityPlayerMP) player;
        ItemStack heldItem = player.func_184614_ca();

        if (!LivingToolData.isLivingTool(heldItem)) return;

        LivingToolManager manager = LivingToolManager.getInstance();
        // The usage type is looked up by the stack's item from func_77973_b, so all stacks of one
        // item share a type; a null result is handled below as no block XP.
        LivingToolManager.ToolUsageType usageType = manager.getToolUsageType(heldItem.func_77973_b());

        // A null type means nothing to award, and KILL_MOB tools earn only from kills, so both
        // cases end here; every other type continues.
        if (usageType == null || usageType == LivingToolManager.ToolUsageType.KILL_MOB) {
            return; // This tool doesn't gain XP from blocks
        }

        IBlockState state = event.getState();

        // CUT_LOG tools earn their own type only on logs. The full registry name, domain included,
        // is searched for the substring log, so minecraft:log passes, while minecraft:stone is
        // downgraded to MINE_BLOCK and still earns XP.
        if (usageType == LivingToolManager.ToolUsageType.CUT_LOG) {
            // Log-cutting XP only for log blocks (simplified check)
            String blockName = state.func_177230_c().getRegistryName().toString();
            if (!blockName.contains("log")) {
                // Not a log - award as regular mining instead
                usageType = LivingToolManager.ToolUsageType.MINE_BLOCK;
            }
        }

        manager.awardXP(playerMP, heldItem, usageType);
    }

    /**
     * Handle XP gain from killing mobs
     */
    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void onMobKill(LivingDeathEvent event) {
        if (!(event.getSource().func_76346_g() instanceof EntityPlayerMP)) return;

        EntityPlayerMP player = (EntityPlayerMP) event.getSource().func_76346_g();
        // Only EntityLiving victims count. Players extend EntityLivingBase rather than
        // EntityLiving, so killing another player awards nothing.
        if (!(event.getEntity() instanceof EntityLiving)) return;

        ItemStack heldItem = player.func_184614_ca();

        if (!LivingToolData.isLivingTool(heldItem)) return;

        LivingToolManager manager = LivingToolManager.getInstance();
        LivingToolManager.ToolUsageType usageType = manager.getToolUsageType(heldItem.func_77973_b());

        // This mirrors onBlockBreak: only KILL_MOB tools earn from kills, and a null type earns
        // nothing.
        if (usageType == LivingToolManager.ToolUsageType.KILL_MOB) {
            manager.awardXP(player, heldItem, usageType);
        }
    }

    /**
     * Apply Living Tool bonuses: efficiency and speed
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        EntityPlayer player = event.getEntityPlayer();
        ItemStack heldItem = player.func_184614_ca();

        if (!LivingToolData.isLivingTool(heldItem)) return;

        LivingToolManager manager = LivingToolManager.getInstance();

        // Get efficiency bonus
        float efficiencyMultiplier = manager.getEfficiencyMultiplier(heldItem);

        // Get speed bonus
        float speedBonus = manager.getSpeedBonus(heldItem);

        // Apply both bonuses to breaking speed
        float totalMultiplier = efficiencyMultiplier + speedBonus;

        // If total multiplier > 1.0, boost mining speed
        if (totalMultiplier > 1.0f) {
            // Efficiency and speed are summed, not multiplied, and only the part above 1.0 is
            // applied. For example, 1.2 plus 0.3 gives 1.5, so an original speed of 4.0 gains 2.0
            // and becomes 6.0. A total of 1.0 or less leaves the speed untouched. Because the new
            // value is built from getOriginalSpeed, it replaces any new speed set by handlers that
            // ran earlier.
            float originalSpeed = event.getOriginalSpeed();
            float bonusSpeed = originalSpeed * (totalMultiplier - 1.0f);
            event.setNewSpeed(originalSpeed + bonusSpeed);
        }
    }

    /**
     * Apply Living Tool bonuses: damage bonus
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onAttackDamage(LivingHurtEvent event) {
        // Unlike onMobKill, any EntityPlayer counts here, with no side check, and the victim may
        // be any living entity, players included.
        if (!(event.getSource().func_76346_g() instanceof EntityPlayer)) return;

        EntityPlayer player = (EntityPlayer) event.getSource().func_76346_g();
        ItemStack heldItem = player.func_184614_ca();

        if (!LivingToolData.isLivingTool(heldItem)) return;

        LivingToolManager manager = LivingToolManager.getInstance();

        // Get damage bonus
        float damageBonus = manager.getDamageBonus(heldItem);

        // Apply bonus to damage
        if (damageBonus > 0) {
            // damageBonus is a fraction of the current amount: 0.25 on 8.0 adds 2.0, giving 10.0.
            // Reading getAmount keeps changes made by handlers that ran earlier.
            float originalDamage = event.getAmount();
            float bonusDamage = originalDamage * damageBonus;
            event.setAmount(originalDamage + bonusDamage);
        }
    }

    /**
     * Update progress bar when player ticks (for items in inventory)
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only run on END phase
        if (event.phase != TickEvent.Phase.END) return;

        // Only run on server
        if (!(event.player instanceof EntityPlayerMP)) return;

        // Runs once per server player per tick, in the END phase. updateProgressBar rewrites
        // damage from XP progress, so any wear a use adds to these stacks is overwritten on the
        // next pass.
        EntityPlayerMP player = (EntityPlayerMP) event.player;

        // Update progress bars for all Living Tools in inventory
        for (ItemStack stack : player.field_71071_by.field_70462_a) {
            if (LivingToolData.isLivingTool(stack)) {
                LivingToolData.updateProgressBar(stack);
            }
        }

        // Also update armor slots and offhand
        for (ItemStack stack : player.field_71071_by.field_70460_b) {
            // The same check repeats for field_70460_b and field_184439_c, so a living tool in any
            // of the three lists is kept in step.
            if (LivingToolData.isLivingTool(stack)) {
                LivingToolData.updateProgressBar(stack);
            }
        }

        for (ItemStack stack : player.field_71071_by.field_184439_c) {
            if (LivingToolData.isLivingTool(stack)) {
                LivingToolData.updateProgressBar(stack);
            }
        }
    }

    /**
     * Apply Living Tool bonuses: fortune
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onBlockHarvest(BlockEvent.HarvestDropsEvent event) {
        EntityPlayer player = event.getHarvester();
        // getHarvester can return null, which ends the handler here, as does a harvester that is
        // not a server player.
        if (player == null || !(player instanceof EntityPlayerMP)) return;

        ItemStack heldItem = player.func_184614_ca();
        if (!LivingToolData.isLivingTool(heldItem)) return;

        LivingToolManager manager = LivingToolManager.getInstance();

        // Get fortune bonus
        int fortuneBonus = manager.getFortuneBonus(heldItem);

        // Apply fortune bonus manually
        if (fortuneBonus > 0 && event.getDrops().size() > 0) {
            Random rand = event.getWorld().field_73012_v;
            List<ItemStack> drops = event.getDrops();

            // Every non-empty entry is rolled separately, so a block that drops two stacks can
            // gain extra items on both.
            for (int i = 0; i < drops.size(); i++) {
                ItemStack drop = drops.get(i);
                if (!drop.func_190926_b()) {
                    // Each point of fortune gives a 50% chance of one extra item
                    int bonusCount = 0;
                    // Each fortune point is an independent 50% roll, giving 0 to fortuneBonus
                    // extra items per stack; with fortune 3 the expected gain is 1.5 per stack.
                    for (int j = 0; j < fortuneBonus; j++) {
                        if (rand.nextFloat() < 0.5f) {
                            bonusCount++;
                        }
                    }
                    if (bonusCount > 0) {
                        // The stack is changed in place inside the list, so the number of drop
                        // entries stays the same.
                        drop.func_190917_f(bonusCount);
                    }
                }
            }
        }
    }

    /**
     * Apply Living Tool bonuses: Looting
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onMobDrops(LivingDropsEvent event) {
        if (!(event.getSource().func_76346_g() instanceof EntityPlayerMP)) return;

        EntityPlayerMP player = (EntityPlayerMP) event.getSource().func_76346_g();
        ItemStack heldItem = player.func_184614_ca();

        if (!LivingToolData.isLivingTool(heldItem)) return;

        LivingToolManager manager = LivingToolManager.getInstance();

        // Apply manual looting bonus
        // We use fortune bonus for looting as well
        int lootingBonus = manager.getFortuneBonus(heldItem);

        // getFortuneBonus also serves as the looting amount, so both rise together. With a value
        // of 2, each stack gains 0, 1 or 2 items with chances of 25%, 50% and 25%.
        if (lootingBonus > 0 && event.getDrops().size() > 0) {
            Random rand = event.getEntity().field_70170_p.field_73012_v;
            List<EntityItem> drops = event.getDrops();

            for (EntityItem entityItem : drops) {
                ItemStack drop = entityItem.func_92059_d();
                if (!drop.func_190926_b()) {
                    // Add looting bonus multiplier
                    int bonusCount = 0;
                    for (int j = 0; j < lootingBonus; j++) {
                        if (rand.nextFloat() < 0.5f) {
                            bonusCount++;
                        }
                    }
                    if (bonusCount > 0) {
                        // The change is made to the stack held by each EntityItem already in the
                        // event's list; no new drop entities are added.
                        drop.func_190917_f(bonusCount);
                    }
                }
            }
        }
    }
}
