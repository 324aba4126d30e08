/*
 * Turns tool use into Living Tool experience and converts a tool's level into stat bonuses, using
 * tuning values read once from ConfigManager when the single shared instance is first built.
 * Callers map an item to a usage type with getToolUsageType and pass it to awardXP. awardXP
 * updates the tool's counters and XP through LivingToolData and announces level-ups in chat. The
 * getter methods read the stored level and return bonuses that switch on at levels 10, 25, 50, 75
 * and 100. Stacks that are not Living Tools get neutral values: 1.0 for multipliers and zero for
 * bonuses.
 */
package fr.ralromex.fusioncore.livingtools;

import fr.ralromex.fusioncore.core.ConfigManager;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemAxe;
import net.minecraft.item.ItemPickaxe;
import net.minecraft.item.ItemSpade;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Manages Living Tools progression, XP gain, and stat bonuses
 * Singleton pattern for global access
 */
public class LivingToolManager {

    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Created on the first getInstance call and reused afterwards, so the configuration is read
     * only at that point.
     */
    private static LivingToolManager instance;

    // Configuration values
    private int xpPerBlock;
    private int xpPerKill;
    private int xpPerLog;
    private int xpPerDig;
    /**
     * The efficiency and damage/speed values are fractions added to 1.0 (0.10 means +10%),
     * level50XPMultiplier is a direct factor, and level100FortuneBonus is a whole number of
     * levels.
     */
    private float level10EfficiencyBonus;
    private float level25DamageSpeedBonus;
    private float level50XPMultiplier;
    private float level75EfficiencyBonus;
    private int level100FortuneBonus;

    private LivingToolManager() {
        loadConfig();
    }

    public static LivingToolManager getInstance() {
        if (instance == null) {
            instance = new LivingToolManager();
        }
        return instance;
    }

    /**
     * Load configuration values from ConfigManager
     */
    private void loadConfig() {
        ConfigManager config = ConfigManager.getInstance();

        this.xpPerBlock = config.getInt("livingTools.xpPerBlock", 1);
        this.xpPerKill = config.getInt("livingTools.xpPerKill", 10);
        this.xpPerLog = config.getInt("livingTools.xpPerLog", 2);
        this.xpPerDig = config.getInt("livingTools.xpPerDig", 1);

        this.level10EfficiencyBonus = (float) config.getDouble("livingTools.level10EfficiencyBonus", 0.10);
        this.level25DamageSpeedBonus = (float) config.getDouble("livingTools.level25DamageSpeedBonus", 0.10);
        this.level50XPMultiplier = (float) config.getDouble("livingTools.level50XPMultiplier", 1.5);
        this.level75EfficiencyBonus = (float) config.getDouble("livingTools.level75EfficiencyBonus", 0.50);
        this.level100FortuneBonus = config.getInt("livingTools.level100FortuneBonus", 1);

        LOGGER.info("[RalromexFusionCore] LivingToolManager initialized");
    }

    /**
     * Award XP to a Living Tool based on usage type
     */
    public void awardXP(EntityPlayerMP player, ItemStack tool, ToolUsageType usageType) {
        // Plain tools return here before any counter is touched, so they never accumulate stats.
        if (!LivingToolData.isLivingTool(tool)) {
            return;
        }

        int xpGain = 0;

        // usageType must not be null, because a switch on a null enum throws NullPointerException,
        // and getToolUsageType returns null for items it does not recognise.
        switch (usageType) {
            // Pickaxe, axe and shovel use all feed the shared block counter, and only KILL_MOB
            // updates the kill counter. Counters advance even when the configured XP for that type
            // is zero.
            case MINE_BLOCK:
                xpGain = xpPerBlock;
                LivingToolData.incrementTotalBlocks(tool);
                break;
            case KILL_MOB:
                xpGain = xpPerKill;
                LivingToolData.incrementTotalKills(tool);
                break;
            case CUT_LOG:
                xpGain = xpPerLog;
                LivingToolData.incrementTotalBlocks(tool);
                break;
            case DIG_BLOCK:
                xpGain = xpPerDig;
                LivingToolData.incrementTotalBlocks(tool);
                break;
        }

        if (xpGain > 0) {
            // The level is read before the XP is added, so the level 50 multiplier depends on the
            // level the tool had before this gain.
            int level = LivingToolData.getLevel(tool);

            // Apply XP multiplier bonus at level 50+
            if (level >= 50) {
                // The product is truncated to an int: with a factor of 1.5, a gain of 1 becomes
                // (int) 1.5 = 1, and a gain of 10 becomes 15.
                xpGain = (int) (xpGain * level50XPMultiplier);
            }

            boolean leveledUp = LivingToolData.addXP(tool, xpGain);

            if (leveledUp) {
                // The level is read again after addXP, so the message names the level the tool
                // holds now, even if the gain moved it past more than one level.
                int newLevel = LivingToolData.getLevel(tool);
                sendLevelUpMessage(player, tool, newLevel);
            }
        }
    }

    /**
     * Send level up notification to player
     */
    private void sendLevelUpMessage(EntityPlayerMP player, ItemStack tool, int newLevel) {
        String toolName = tool.func_82833_r();

        player.func_145747_a(new TextComponentString(
                TextFormatting.GOLD + "✦ " + TextFormatting.LIGHT_PURPLE + toolName +
                        TextFormatting.GOLD + " leveled up to " +
                        TextFormatting.YELLOW + "Level " + newLevel + "!"
        ));

        // Milestone notifications
        if (newLevel == 10) {
            player.func_145747_a(new TextComponentString(
                    TextFormatting.GREEN + "  Milestone: +10% Efficiency"
            ));
        } else if (newLevel == 25) {
            player.func_145747_a(new TextComponentString(
                    TextFormatting.GREEN + "  Milestone: +10% Damage/Speed"
            ));
        } else if (newLevel == 50) {
            player.func_145747_a(new TextComponentString(
                    TextFormatting.GREEN + "  Milestone: +50% XP Gain"
            ));
        } else if (newLevel == 75) {
            player.func_145747_a(new TextComponentString(
                    TextFormatting.GREEN + "  Milestone: +50% Efficiency"
            ));
        } else if (newLevel == 100) {
            player.func_145747_a(new TextComponentString(
                    TextFormatting.GOLD + "" + TextFormatting.BOLD + "  ULTIMATE: +1 Fortune/Looting!"
            ));
        }
    }

    /**
     * Get efficiency multiplier for mining speed
     */
    public float getEfficiencyMultiplier(ItemStack tool) {
        if (!LivingToolData.isLivingTool(tool)) {
            return 1.0f;
        }

        int level = LivingToolData.getLevel(tool);
        // Bonuses stack: at level 80, with values of 0.10 and 0.50, the result is 1.0 + 0.10 +
        // 0.50 = 1.60. Below level 10 it stays at 1.0.
        float multiplier = 1.0f;

        if (level >= 10) {
            multiplier += level10EfficiencyBonus;
        }
        if (level >= 75) {
            multiplier += level75EfficiencyBonus;
        }

        return multiplier;
    }

    /**
     * Get damage bonus as a fraction
     */
    public float getDamageBonus(ItemStack tool) {
        if (!LivingToolData.isLivingTool(tool)) {
            return 0.0f;
        }

        int level = LivingToolData.getLevel(tool);
        // getDamageBonus and getSpeedBonus return the same level 25 config value, so changing that
        // value changes both.
        if (level >= 25) {
            return level25DamageSpeedBonus;
        }

        return 0.0f;
    }

    /**
     * Get attack speed bonus as a fraction
     */
    public float getSpeedBonus(ItemStack tool) {
        if (!LivingToolData.isLivingTool(tool)) {
            return 0.0f;
        }

        int level = LivingToolData.getLevel(tool);
        if (level >= 25) {
            return level25DamageSpeedBonus;
        }

        return 0.0f;
    }

    /**
     * Get fortune/looting bonus level
     */
    public int getFortuneBonus(ItemStack tool) {
        if (!LivingToolData.isLivingTool(tool)) {
            return 0;
        }

        int level = LivingToolData.getLevel(tool);
        // From level 100 onward this is a flat bonus that does not grow with the level. Below 100
        // it is zero.
        if (level >= 100) {
            return level100FortuneBonus;
        }

        return 0;
    }

    /**
     * Get XP multiplier
     */
    public float getXPMultiplier(ItemStack tool) {
        if (!LivingToolData.isLivingTool(tool)) {
            return 1.0f;
        }

        int level = LivingToolData.getLevel(tool);
        // This is the same factor that awardXP applies to each gain.
        if (level >= 50) {
            return level50XPMultiplier;
        }

        return 1.0f;
    }

    /**
     * Determine tool usage type from item
     */
    public ToolUsageType getToolUsageType(Item item) {
        // The first matching instanceof check decides the type, and any other item yields null.
        if (item instanceof ItemPickaxe) {
            return ToolUsageType.MINE_BLOCK;
        } else if (item instanceof ItemAxe) {
            return ToolUsageType.CUT_LOG;
        } else if (item instanceof ItemSpade) {
            return ToolUsageType.DIG_BLOCK;
        } else if (item instanceof ItemSword) {
            return ToolUsageType.KILL_MOB;
        }
        return null;
    }

    /**
     * Tool usage types for XP awarding
     */
    public enum ToolUsageType {
        MINE_BLOCK,
        KILL_MOB,
        CUT_LOG,
        DIG_BLOCK
    }
}
