package fr.ralromex.fusioncore.quest.goals;

import com.google.gson.JsonObject;

import net.minecraft.entity.player.EntityPlayer;

/**
 * Interface for all quest goals
 */
public interface IQuestGoal {

    /**
     * Get the type of this goal
     */
    String getType();

    /**
     * Get the display name of this goal
     */
    String getDisplayName();

    /**
     * Check if the goal is completed
     */
    boolean isCompleted(EntityPlayer player, int currentProgress);

    /**
     * Get required progress amount
     */
    int getRequiredProgress();

    /**
     * Update progress based on game event
     */
    int updateProgress(EntityPlayer player, int currentProgress, Object... context);

    /**
     * Convert goal to JSON
     */
    JsonObject toJson();

    /**
     * Get detailed description
     */
    String getDescription();
}
