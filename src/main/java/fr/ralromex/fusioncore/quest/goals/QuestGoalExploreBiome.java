/*
 * Quest goal met by standing in the biome whose registry name string equals biomeId, with progress
 * going from 0 to 1. The event handler polls it with the other location goals rather than on an
 * event, passing no context.
 */
package fr.ralromex.fusioncore.quest.goals;

import com.google.gson.JsonObject;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.biome.Biome;

public class QuestGoalExploreBiome implements IQuestGoal {

    private String biomeId;

    public QuestGoalExploreBiome(String biomeId) {
        this.biomeId = biomeId;
    }

    @Override
    public String getType() {
        return "explore_biome";
    }

    @Override
    public String getDisplayName() {
        return "Explore Biome";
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
        Biome currentBiome = player.field_70170_p.func_180494_b(player.func_180425_c());

        // The biome is looked up at the player's current position on each poll.
        if (currentBiome.getRegistryName() != null &&
                currentBiome.getRegistryName().toString().equals(biomeId)) {
            return 1;
        }

        // Outside the biome the current value is returned, so once it reaches 1 the goal stays
        // complete after leaving.
        return currentProgress;
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "explore_biome");
        json.addProperty("biome", biomeId);
        return json;
    }

    @Override
    public String getDescription() {
        return String.format("Explore biome: %s", biomeId);
    }

    // Getters & Setters
    public String getBiomeId() { return biomeId; }
    public void setBiomeId(String biomeId) { this.biomeId = biomeId; }
}
