/*
 * Shows a Living Tool's level, XP progress, usage count and milestone status in chat when a player
 * sneaks and right-clicks while holding it. onRightClickItem passes on only server-side players
 * holding a Living Tool. displayStats reads each value from LivingToolData once, then sends a
 * fixed sequence of chat lines, using displayMilestone for each milestone row and
 * createProgressBar for a 20-cell bar. Clicks without sneaking are left alone, so the item behaves
 * normally.
 */
package fr.ralromex.fusioncore.livingtools;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Displays detailed Living Tool stats when Shift+Right Click
 */
@Mod.EventBusSubscriber(modid = "skyzerfusioncore")
public class LivingToolStatsDisplay {

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        EntityPlayer player = event.getEntityPlayer();

        // Only EntityPlayerMP instances continue, so client-side events return here before
        // anything is cancelled.
        if (!(player instanceof EntityPlayerMP)) {
            return;
        }

        ItemStack stack = event.getItemStack();

        if (!LivingToolData.isLivingTool(stack)) {
            return;
        }

        // Check if player is sneaking (Shift+Right Click)
        if (player.func_70093_af()) {
            // Chat output depends on the world's field_72995_K flag being false, while the
            // cancellation below runs either way.
            if (!event.getWorld().field_72995_K) {
                displayStats((EntityPlayerMP) player, stack);
            }
            // Cancelling with a SUCCESS result keeps the item's normal right-click behaviour from
            // also running on a sneaking click.
            event.setCanceled(true);
            event.setCancellationResult(EnumActionResult.SUCCESS);
        }
    }

    private static void displayStats(EntityPlayerMP player, ItemStack tool) {
        int xp = LivingToolData.getXP(tool);
        int level = LivingToolData.getLevel(tool);
        // progress is treated as a 0 to 1 fraction, since it is scaled by 100 for the percentage
        // and by the bar length below.
        float progress = LivingToolData.getLevelProgress(tool);
        int totalBlocks = LivingToolData.getTotalBlocks(tool);
        int totalKills = LivingToolData.getTotalKills(tool);
        String toolName = tool.func_82833_r();

        // Header
        player.func_145747_a(new TextComponentString(
                TextFormatting.GOLD + "" + TextFormatting.BOLD + "═════ " +
                        TextFormatting.LIGHT_PURPLE + toolName +
                        TextFormatting.GOLD + "" + TextFormatting.BOLD + " ═════"
        ));

        // Level and XP
        player.func_145747_a(new TextComponentString(
                TextFormatting.YELLOW + "Level: " + TextFormatting.WHITE + level + "/100"
        ));

        // Below the cap, XP is shown relative to the current level. With xp 150 and level
        // thresholds of 100 and 250, this prints 50/150. The percentage is truncated, so a
        // progress of 0.337 shows as 33%.
        if (level < 100) {
            int currentLevelXP = LivingToolData.getXPForCurrentLevel(level);
            int nextLevelXP = LivingToolData.getXPForNextLevel(level);
            int xpIntoLevel = xp - currentLevelXP;
            int xpNeeded = nextLevelXP - currentLevelXP;

            player.func_145747_a(new TextComponentString(
                    TextFormatting.AQUA + "XP: " + TextFormatting.WHITE +
                            xpIntoLevel + "/" + xpNeeded +
                            " (" + (int)(progress * 100) + "%)"
            ));

            // Progress bar
            String progressBar = createProgressBar(progress, 20);
            player.func_145747_a(new TextComponentString("  " + progressBar));
        } else {
            player.func_145747_a(new TextComponentString(
                    TextFormatting.GOLD + "" + TextFormatting.BOLD + "MAX LEVEL!"
            ));
        }

        // Statistics
        Item item = tool.func_77973_b();
        // Swords show the kill counter and every other tool shows the block counter, matching the
        // counter that awardXP increments for each usage type.
        if (item instanceof ItemSword) {
            player.func_145747_a(new TextComponentString(
                    TextFormatting.RED + "Total Kills: " + TextFormatting.WHITE + totalKills
            ));
        } else {
            player.func_145747_a(new TextComponentString(
                    TextFormatting.GREEN + "Total Blocks: " + TextFormatting.WHITE + totalBlocks
            ));
        }

        // Milestones
        player.func_145747_a(new TextComponentString(""));
        player.func_145747_a(new TextComponentString(
                TextFormatting.YELLOW + "" + TextFormatting.BOLD + "Milestones:"
        ));

        // The milestone levels and texts are fixed here and follow the same thresholds as the
        // LivingToolManager getters.
        displayMilestone(player, level, 10, "+10% Efficiency");
        displayMilestone(player, level, 25, "+10% Damage/Speed");
        displayMilestone(player, level, 50, "+50% XP Gain");
        displayMilestone(player, level, 75, "+50% Efficiency");
        displayMilestone(player, level, 100, "+1 Fortune/Looting");

        // Footer
        player.func_145747_a(new TextComponentString(
                TextFormatting.GOLD + "" + TextFormatting.BOLD + "═══════════════════════"
        ));
    }

    private static void displayMilestone(EntityPlayerMP player, int currentLevel, int milestoneLevel, String description) {
        String status;
        // A milestone counts as reached once the level is equal to or above it, so level 30 ticks
        // 10 and 25 only.
        if (currentLevel >= milestoneLevel) {
            status = TextFormatting.GREEN + "✓ ";
        } else {
            status = TextFormatting.GRAY + "✗ ";
        }

        player.func_145747_a(new TextComponentString(
                status + TextFormatting.YELLOW + "Level " + milestoneLevel + ": " +
                        TextFormatting.WHITE + description
        ));
    }

    private static String createProgressBar(float progress, int length) {
        // With length 20 and progress 0.43, filled = (int) 8.6 = 8, so cells 0 to 7 are green,
        // cell 8 is a yellow partial marker, and cells 9 to 19 are dark gray. At 0 every cell is
        // gray, and at 1.0 all 20 are filled.
        int filled = (int)(progress * length);
        StringBuilder bar = new StringBuilder(TextFormatting.GREEN + "[");

        for (int i = 0; i < length; i++) {
            if (i < filled) {
                bar.append("█");
            } else if (i == filled && progress > 0 && progress < 1.0f) {
                bar.append(TextFormatting.YELLOW + "█");
            } else {
                bar.append(TextFormatting.DARK_GRAY + "░");
            }
        }

        // The closing bracket sets green again because the last cells may have switched the colour
        // to yellow or dark gray.
        bar.append(TextFormatting.GREEN + "]");
        return bar.toString();
    }
}
