/*
 * Turns server-side Forge events into quest goal progress for the acting player. Each handler
 * passes a goal class and the event's object (broken or placed block state, killed entity, crafted
 * or smelted stack, or a count of whole blocks walked) to updateAllQuestsForPlayer. That method
 * goes over every quest from QuestManager, starts any quest the player may start, and lets each
 * goal of that class compute its new value through IQuestGoal.updateProgress. It then marks
 * finished quests completed and saves the PlayerData through DatabaseManager when anything
 * changed. The player tick also measures movement for walking goals and, when the player's tick
 * counter is a multiple of 20, polls biome, dimension and collect goals; respawn, dimension change
 * and ender teleport clear the stored position through forgetPosition.
 */
package fr.ralromex.fusioncore.quest.events;

import fr.ralromex.fusioncore.core.DatabaseManager;
import fr.ralromex.fusioncore.data.PlayerData;
import fr.ralromex.fusioncore.quest.core.Quest;
import fr.ralromex.fusioncore.quest.core.QuestManager;
import fr.ralromex.fusioncore.quest.goals.IQuestGoal;
import fr.ralromex.fusioncore.quest.goals.QuestGoalBreak;
import fr.ralromex.fusioncore.quest.goals.QuestGoalCollect;
import fr.ralromex.fusioncore.quest.goals.QuestGoalCraft;
import fr.ralromex.fusioncore.quest.goals.QuestGoalExploreBiome;
import fr.ralromex.fusioncore.quest.goals.QuestGoalExploreDimension;
import fr.ralromex.fusioncore.quest.goals.QuestGoalKill;
import fr.ralromex.fusioncore.quest.goals.QuestGoalPlace;
import fr.ralromex.fusioncore.quest.goals.QuestGoalSmelt;
import fr.ralromex.fusioncore.quest.goals.QuestGoalWalking;
import fr.ralromex.fusioncore.quest.progress.GoalProgress;
import fr.ralromex.fusioncore.quest.progress.QuestProgress;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.event.entity.living.EnderTeleportEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Event handler for quest progress tracking
 */
public class QuestEventHandler {

    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");

    // Track last position for walking goals
    private static Map<UUID, PlayerPosition> lastPositions = new HashMap<>();
    // Fraction of a block walked but not yet counted, per player
    private Map<UUID, Double> walkedRemainders = new HashMap<>();

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, so each player is processed once per tick, and only for
        // EntityPlayerMP, the server's player type.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof EntityPlayerMP)) {
            return;
        }

        EntityPlayerMP player = (EntityPlayerMP) event.player;
        UUID uuid = player.func_110124_au();

        PlayerPosition currentPos = new PlayerPosition(
                player.field_70165_t, player.field_70163_u, player.field_70161_v);

        // With no stored position (first tick, or just after forgetPosition) the tick only records
        // where the player is, so no distance is measured from an absent or stale start point.
        if (lastPositions.containsKey(uuid)) {
            PlayerPosition lastPos = lastPositions.get(uuid);
            double distance = lastPos.distanceTo(currentPos);

            // Moves of 0.1 blocks or less are ignored. Fractions of a block add up across ticks,
            // and each whole block is counted once. Vertical movement counts too.
            if (distance > 0.1) {
                // Example: a stored remainder of 0.7 plus a 0.5-block move gives 1.2; the
                // remainder becomes 0.2 and 1 block goes to walking goals.
                double walked = walkedRemainders.getOrDefault(uuid, 0.0) + distance;
                // Keeps only the fractional part; the cast truncates and the distance is never
                // negative, so the stored remainder stays between 0 and 1.
                walkedRemainders.put(uuid, walked - (int) walked);
                // Walking goals receive the whole-block count as their first context value;
                // nothing is called while the total is still under one block.
                if ((int) walked > 0) updateAllQuestsForPlayer(player, QuestGoalWalking.class, (int) walked);
            }
        }

        // The position is replaced on every tick, including ignored moves, so a drift of 0.1
        // blocks or less per tick never adds up to anything.
        lastPositions.put(uuid, currentPos);

        // Check location-based goals every second
        if (player.field_70173_aa % 20 == 0) {
            // These goals read the player's current state rather than an event, so they are
            // polled; like any event, each call may start quests, complete them and save.
            updateLocationBasedQuests(player);
            // Check collect goals against the inventory
            updateAllQuestsForPlayer(player, QuestGoalCollect.class);
        }
    }

    @SubscribeEvent
    public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        forgetPosition(event.player.func_110124_au());
    }

    @SubscribeEvent
    public void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        forgetPosition(event.player.func_110124_au());
    }

    @SubscribeEvent
    public void onEnderTeleport(EnderTeleportEvent event) {
        forgetPosition(event.getEntityLiving().func_110124_au());
    }

    /**
     * A respawn, a dimension change or a teleport (a pearl's or one of the mod's own) is not
     * walking, so the next tick only stores the new position.
     */
    public static void forgetPosition(UUID uuid) {
        // The next onPlayerTick then treats the player as new; the fractional value in
        // walkedRemainders is kept and carries over.
        lastPositions.remove(uuid);
    }

    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof EntityPlayerMP)) {
            return;
        }

        EntityPlayerMP player = (EntityPlayerMP) event.getPlayer();
        // The block state becomes context[0], which QuestGoalBreak compares by registry name and
        // metadata.
        updateAllQuestsForPlayer(player, QuestGoalBreak.class, event.getState());
    }

    @SubscribeEvent
    public void onBlockPlace(BlockEvent.PlaceEvent event) {
        if (!(event.getPlayer() instanceof EntityPlayerMP)) {
            return;
        }

        EntityPlayerMP player = (EntityPlayerMP) event.getPlayer();
        // The placed block state becomes context[0] for place goals.
        updateAllQuestsForPlayer(player, QuestGoalPlace.class, event.getPlacedBlock());
    }

    @SubscribeEvent
    public void onEntityDeath(LivingDeathEvent event) {
        // Credit goes only to an EntityPlayerMP returned by the damage source's func_76346_g; the
        // dead entity is passed as context.
        if (!(event.getSource().func_76346_g() instanceof EntityPlayerMP)) {
            return;
        }

        EntityPlayerMP player = (EntityPlayerMP) event.getSource().func_76346_g();
        updateAllQuestsForPlayer(player, QuestGoalKill.class, event.getEntity());
    }

    @SubscribeEvent
    public void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        if (!(event.player instanceof EntityPlayerMP)) {
            return;
        }

        EntityPlayerMP player = (EntityPlayerMP) event.player;
        // The crafted stack is the context; QuestGoalCraft adds its whole stack size, not 1.
        updateAllQuestsForPlayer(player, QuestGoalCraft.class, event.crafting);
    }

    @SubscribeEvent
    public void onItemSmelted(PlayerEvent.ItemSmeltedEvent event) {
        if (!(event.player instanceof EntityPlayerMP)) {
            return;
        }

        EntityPlayerMP player = (EntityPlayerMP) event.player;
        // The smelted stack is passed the same way as a crafted one.
        updateAllQuestsForPlayer(player, QuestGoalSmelt.class, event.smelting);
    }

    /**
     * Check location-based goals
     */
    private void updateLocationBasedQuests(EntityPlayerMP player) {
        // Check biome exploration
        updateAllQuestsForPlayer(player, QuestGoalExploreBiome.class);

        // Check dimension exploration
        updateAllQuestsForPlayer(player, QuestGoalExploreDimension.class);
    }

    /**
     * Update progress for all active quests of a specific goal type
     */
    private void updateAllQuestsForPlayer(EntityPlayerMP player, Class<? extends IQuestGoal> goalClass, Object... context) {
        // While quests are not loaded, every event returns here and logs a warning, and no player
        // data is read or changed.
        if (!QuestManager.getInstance().isInitialized()) {
            LOGGER.warn("[RalromexFusionCore] QuestManager not initialized - cannot update quests");
            return;
        }

        // One PlayerData object is read, changed in place through its quest collections, and saved
        // at most once at the end.
        PlayerData data = DatabaseManager.getInstance().getPlayerData(player.func_110124_au());
        boolean anyQuestProgressed = false;

        // Check all available quests
        for (Quest quest : QuestManager.getInstance().getAllQuests()) {
            // Check if quest is completed (and cannot be repeated)
            if (data.getRalromexCompletedQuests().contains(quest.getId()) && !quest.isRepeatable()) {
                // Only non-repeatable completed quests are skipped; a repeatable one goes on to
                // the checks below.
                continue;
            }

            // Check if player can start this quest
            if (!QuestManager.getInstance().canStartQuest(player, quest)) {
                // Quests the player is not allowed to start are neither created nor advanced.
                continue;
            }

            // Get or create quest progress
            QuestProgress progress = data.getRalromexActiveQuests().get(quest.getId());

            // Any startable quest without progress is started here, with one GoalProgress per goal
            // index, so an event of any goal type activates every startable quest, not only those
            // with a matching goal.
            if (progress == null) {
                // Start quest with fresh progress
                progress = new QuestProgress(quest.getId());

                // Initialize all goal progress
                for (int i = 0; i < quest.getGoals().size(); i++) {
                    int required = quest.getGoals().get(i).getRequiredProgress();
                    progress.addGoalProgress(new GoalProgress(i, required));
                }

                data.getRalromexActiveQuests().put(quest.getId(), progress);
            }

            // Update relevant goals
            for (int goalIndex = 0; goalIndex < quest.getGoals().size(); goalIndex++) {
                IQuestGoal goal = quest.getGoals().get(goalIndex);

                // isInstance also accepts subclasses of goalClass.
                if (!goalClass.isInstance(goal)) {
                    continue;
                }

                GoalProgress goalProgress = progress.getGoalProgress(goalIndex);
                // Completed goals are no longer recomputed, so a collect goal keeps its completed
                // value even if its inventory count later drops.
                if (goalProgress == null || goalProgress.isCompleted()) {
                    continue;
                }

                // Update progress
                int oldProgress = goalProgress.getCurrent();
                // The goal returns an absolute value, not an increment, and it is stored as is, so
                // a goal such as collect can lower progress.
                int newProgress = goal.updateProgress(player, oldProgress, context);

                // An unchanged value causes no log line, no notification and no save.
                if (newProgress != oldProgress) {
                    LOGGER.info("[RalromexFusionCore] Quest progress: " + quest.getId() + " - "
                            + goal.getType() + " (" + oldProgress + " -> " + newProgress + "/" + goalProgress.getRequired() + ")");

                    goalProgress.setProgress(newProgress);
                    anyQuestProgressed = true;

                    // Notify goal completion
                    if (goalProgress.isCompleted() && oldProgress < goalProgress.getRequired()) {
                        // The oldProgress check fires the message only on the update that reaches
                        // the required count: 9 -> 10 of 10 notifies, while a goal already at or
                        // above its required count does not.
                        notifyGoalCompleted(player, quest, goal);
                    }
                }
            }

            // Check if quest is now complete
            if (progress.areAllGoalsCompleted() && !progress.isCompleted()) {
                // The isCompleted check keeps an already completed quest from being counted again;
                // the id goes into the completed set and the completed-quest counter rises by one.
                progress.markCompleted();
                data.getRalromexCompletedQuests().add(quest.getId());
                data.incrementQuestsCompleted();

                notifyQuestCompleted(player, quest);
                // Completion by itself forces a save; autoStartAvailableQuests then runs for the
                // same player while this loop goes on with the remaining quests.
                anyQuestProgressed = true;

                // Auto-start next quests
                QuestManager.getInstance().autoStartAvailableQuests(player);
            }
        }

        // Save if progress was made
        if (anyQuestProgressed) {
            // The save result is only logged; a failed save is not retried here.
            boolean saved = DatabaseManager.getInstance().savePlayerData(data);
            LOGGER.info("[RalromexFusionCore] Saved quest progress for " + player.func_70005_c_() + ": " + (saved ? "SUCCESS" : "FAILED"));
        }
    }

    // ========== NOTIFICATIONS ==========

    private void notifyGoalCompleted(EntityPlayerMP player, Quest quest, IQuestGoal goal) {
        // Goal messages go out only when quest notifications are enabled in the QuestManager
        // config.
        if (QuestManager.getInstance().getConfig().isEnableQuestNotifications()) {
            player.func_145747_a(new TextComponentString(
                    TextFormatting.GREEN + "✓ " +
                            TextFormatting.GOLD + quest.getTitle() +
                            TextFormatting.GRAY + " - " +
                            TextFormatting.WHITE + goal.getDisplayName()
            ));
        }
    }

    private void notifyQuestCompleted(EntityPlayerMP player, Quest quest) {
        if (QuestManager.getInstance().getConfig().isEnableQuestNotifications()) {
            player.func_145747_a(new TextComponentString(
                    TextFormatting.GOLD + "★ Quête Complétée: " +
                            TextFormatting.GREEN + quest.getTitle()
            ));
            player.func_145747_a(new TextComponentString(
                    TextFormatting.GRAY + "Utilisez " +
                            TextFormatting.YELLOW + "/quest rewards" +
                            TextFormatting.GRAY + " pour récupérer vos récompenses!"
            ));
        }
        // The completion is logged whether or not notifications are enabled.
        LOGGER.info("[RalromexFusionCore] Player " + player.func_70005_c_() + " completed quest: " + quest.getId());
    }

    // ========== POSITION TRACKING ==========

    private static class PlayerPosition {
        double x, y, z;

        PlayerPosition(double x, double y, double z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        double distanceTo(PlayerPosition other) {
            double dx = this.x - other.x;
            double dy = this.y - other.y;
            double dz = this.z - other.z;
            return Math.sqrt(dx * dx + dy * dy + dz * dz);
        }
    }
}
