package fr.ralromex.fusioncore.livingtools;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

/**
 * Utility class to manage Living Tool NBT data.
 * Provides easy access to XP, levels, and statistics.
 */
public class LivingToolData {

    /**
     * These strings are the keys stored in each stack's NBT. Renaming one makes existing tools
     * lose that value or stop counting as Living Tools.
     */
    private static final String NBT_LIVING = "LivingTool";
    private static final String NBT_XP = "XP";
    private static final String NBT_LEVEL = "Level";
    private static final String NBT_TOTAL_BLOCKS = "TotalBlocks";
    private static final String NBT_TOTAL_KILLS = "TotalKills";

    /**
     * Check if an item stack is a Living Tool
     */
    public static boolean isLivingTool(ItemStack stack) {
        if (stack.func_190926_b()) return false;
        NBTTagCompound nbt = stack.func_77978_p();
        // The key must be present and also set to true. A stack with the key set to false is
        // treated as an ordinary item.
        return nbt != null && nbt.func_74764_b(NBT_LIVING) && nbt.func_74767_n(NBT_LIVING);
    }

    /**
     * Make an item a Living Tool and reset its stats
     */
    public static void makeLivingTool(ItemStack stack) {
        // Calling this on an existing Living Tool wipes its XP, level and both counters back to 0.
        if (stack.func_190926_b()) return;

        NBTTagCompound nbt = stack.func_77978_p();
        if (nbt == null) {
            nbt = new NBTTagCompound();
            stack.func_77982_d(nbt);
        }

        nbt.func_74757_a(NBT_LIVING, true);
        nbt.func_74768_a(NBT_XP, 0);
        nbt.func_74768_a(NBT_LEVEL, 0);
        nbt.func_74768_a(NBT_TOTAL_BLOCKS, 0);
        nbt.func_74768_a(NBT_TOTAL_KILLS, 0);
    }

    // ===== XP Management =====

    public static int getXP(ItemStack stack) {
        if (!isLivingTool(stack)) return 0;
        NBTTagCompound nbt = stack.func_77978_p();
        return nbt.func_74762_e(NBT_XP);
    }

    public static void setXP(ItemStack stack, int xp) {
        if (!isLivingTool(stack)) return;
        NBTTagCompound nbt = stack.func_77978_p();
        nbt.func_74768_a(NBT_XP, xp);
    }

    /**
     * Returns true only when the computed level is higher than the stored one. A negative amount
     * lowers XP but never lowers the level.
     */
    public static boolean addXP(ItemStack stack, int amount) {
        if (!isLivingTool(stack)) return false;

        int currentXP = getXP(stack);
        int currentLevel = getLevel(stack);
        // Plain int addition, so a sum past Integer.MAX_VALUE wraps to a negative XP value.
        int newXP = currentXP + amount;

        setXP(stack, newXP);

        // Check for level up
        int newLevel = calculateLevel(newXP);
        boolean leveledUp = false;
        if (newLevel > currentLevel) {
            setLevel(stack, newLevel);
            leveledUp = true;
        }

        // Update progress bar
        updateProgressBar(stack);

        return leveledUp;
    }

    // ===== Level Management =====

    public static int getLevel(ItemStack stack) {
        if (!isLivingTool(stack)) return 0;
        NBTTagCompound nbt = stack.func_77978_p();
        return nbt.func_74762_e(NBT_LEVEL);
    }

    public static void setLevel(ItemStack stack, int level) {
        if (!isLivingTool(stack)) return;
        NBTTagCompound nbt = stack.func_77978_p();
        nbt.func_74768_a(NBT_LEVEL, level);
    }

    // ===== Statistics =====

    public static int getTotalBlocks(ItemStack stack) {
        if (!isLivingTool(stack)) return 0;
        NBTTagCompound nbt = stack.func_77978_p();
        return nbt.func_74762_e(NBT_TOTAL_BLOCKS);
    }

    public static void incrementTotalBlocks(ItemStack stack) {
        if (!isLivingTool(stack)) return;
        NBTTagCompound nbt = stack.func_77978_p();
        int total = nbt.func_74762_e(NBT_TOTAL_BLOCKS);
        nbt.func_74768_a(NBT_TOTAL_BLOCKS, total + 1);
    }

    public static int getTotalKills(ItemStack stack) {
        if (!isLivingTool(stack)) return 0;
        NBTTagCompound nbt = stack.func_77978_p();
        return nbt.func_74762_e(NBT_TOTAL_KILLS);
    }

    public static void incrementTotalKills(ItemStack stack) {
        if (!isLivingTool(stack)) return;
        NBTTagCompound nbt = stack.func_77978_p();
        int total = nbt.func_74762_e(NBT_TOTAL_KILLS);
        nbt.func_74768_a(NBT_TOTAL_KILLS, total + 1);
    }

    // ===== Helper Methods =====

    /**
     * Calculate level from XP (exponential curve)
     */
    public static int calculateLevel(int xp) {
        // Level L requires 100 * L^1.5 XP, levels 0-100
        for (int level = 100; level >= 0; level--) {
            // Scans from 100 downward and returns the first level whose threshold xp reaches.
            // Examples: level 1 needs 100, level 4 needs 800, level 100 needs 100000. Level 0
            // needs 0, so a negative xp falls through to the final return 0.
            int requiredXP = (int)(100 * Math.pow(level, 1.5));
            if (xp >= requiredXP) {
                return level;
            }
        }
        return 0;
    }

    /**
     * Get XP required for next level
     */
    public static int getXPForNextLevel(int currentLevel) {
        // At the cap there is no next level. MAX_VALUE keeps the gap non-zero.
        if (currentLevel >= 100) return Integer.MAX_VALUE;
        return (int)(100 * Math.pow(currentLevel + 1, 1.5));
    }

    /**
     * Get XP required for current level
     */
    public static int getXPForCurrentLevel(int currentLevel) {
        if (currentLevel <= 0) return 0;
        return (int)(100 * Math.pow(currentLevel, 1.5));
    }

    /**
     * Get progress to next level (0.0 to 1.0)
     */
    public static float getLevelProgress(ItemStack stack) {
        if (!isLivingTool(stack)) return 0.0f;

        int xp = getXP(stack);
        int level = getLevel(stack);

        if (level >= 100) return 1.0f;

        int currentLevelXP = getXPForCurrentLevel(level);
        int nextLevelXP = getXPForNextLevel(level);

        int xpIntoLevel = xp - currentLevelXP;
        int xpNeededForLevel = nextLevelXP - currentLevelXP;

        // Example: level 1 with 150 XP. The current level needs 100 and the next needs (int)282.84
        // = 282, so progress is 50 / 182 ≈ 0.27. If XP was changed through setXP without updating
        // the level, the result can fall outside 0..1.
        return (float) xpIntoLevel / (float) xpNeededForLevel;
    }

    /**
     * Update item damage to show progress bar (higher damage = less progress)
     */
    public static void updateProgressBar(ItemStack stack) {
        if (!isLivingTool(stack)) return;

        int maxDamage = stack.func_77958_k();
        // Items without durability have no damage bar to drive, so nothing is written.
        if (maxDamage <= 0) return;

        float progress = getLevelProgress(stack);
        int level = getLevel(stack);

        // If max level (100), keep bar full
        if (level >= 100) {
            // At level 100 the bar is forced full.
            stack.func_77964_b(0);
            return;
        }

        // Calculate damage value (inverse of progress)
        // 0% progress = max damage less 2 (empty bar; a use wears at most 2, so the tool never breaks)
        // 100% progress = 0 damage (full bar)
        int damage = (int)(maxDamage * (1.0f - progress));
        // Clamps the damage value when progress fell outside 0..1. Example: maxDamage 250 and
        // progress 0.27 give (int)182.5 = 182.
        if (damage < 0) damage = 0;
        if (damage > maxDamage - 2) damage = maxDamage - 2;

        stack.func_77964_b(damage);
    }
}
