/*
 * Quest goal met when the player's field_71093_bK equals dimensionId, polled by the event handler
 * with the other location goals. Progress moves from 0 to 1 and never back, because a mismatch
 * returns the current value.
 */
package fr.ralromex.fusioncore.quest.goals;

import com.google.gson.JsonObject;

import net.minecraft.entity.player.EntityPlayer;

public class QuestGoalExploreDimension implements IQuestGoal {

    private int dimensionId;

    public QuestGoalExploreDimension(int dimensionId) {
        this.dimensionId = dimensionId;
    }

    @Override
    public String getType() {
        return "explore_dimension";
    }

    @Override
    public String getDisplayName() {
        return "Explore Dimension";
    }

    @Override
    public boolean isCompleted(EntityPlayer player, int currentProgress) {
        return currentProgress >= 1;
    }

    @Override
    public int getRequiredProgress() {
        return 1;
    }

    @Override
    public int updateProgress(EntityPlayer player, int currentProgress, Object... context) {
        if (player.field_71093_bK == dimensionId) {
            return 1;
        }
        return currentProgress;
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "explore_dimension");
        json.addProperty("dimension", dimensionId);
        return json;
    }

    @Override
    public String getDescription() {
        // IDs other than 0, -1 and 1 get a generic label: 7 gives "Travel to Dimension 7".
        String dimName = dimensionId == 0 ? "Overworld" :
                dimensionId == -1 ? "Nether" :
                        dimensionId == 1 ? "End" : "Dimension " + dimensionId;
        return String.format("Travel to %s", dimName);
    }

    // Getters & Setters
    public int getDimensionId() { return dimensionId; }
    public void setDimensionId(int dimensionId) { this.dimensionId = dimensionId; }
}
