/*
 * Quest goal that counts broken blocks of one registry name and metadata value, adding one for
 * each break event, up to the required amount. The event handler passes the broken block state as
 * the first context value. toJson writes the goal back out, adding meta only when it is non-zero
 * and a display name for the block when its id resolves to a block.
 */
package fr.ralromex.fusioncore.quest.goals;

import com.google.gson.JsonObject;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public class QuestGoalBreak implements IQuestGoal {

    /**
     * Compared with the full string of the broken block's registry name.
     */
    private String blockId;
    private int metadata;
    private int amount;

    public QuestGoalBreak(String blockId, int amount) {
        this.blockId = blockId;
        // A goal built here matches only states whose func_176201_c value is 0, until setMetadata
        // changes it.
        this.metadata = 0;
        this.amount = amount;
    }

    @Override
    public String getType() {
        return "break";
    }

    @Override
    public String getDisplayName() {
        return "Break Blocks";
    }

    @Override
    public boolean isCompleted(EntityPlayer player, int currentProgress) {
        return currentProgress >= amount;
    }

    @Override
    public int getRequiredProgress() {
        return amount;
    }

    @Override
    public int updateProgress(EntityPlayer player, int currentProgress, Object... context) {
        // With no context, or a first value that is not an IBlockState, progress is returned
        // unchanged.
        if (context.length > 0 && context[0] instanceof IBlockState) {
            IBlockState state = (IBlockState) context[0];
            Block brokenBlock = state.func_177230_c();

            if (brokenBlock.getRegistryName() != null &&
                    brokenBlock.getRegistryName().toString().equals(blockId)) {

                int blockMeta = brokenBlock.func_176201_c(state);
                if (blockMeta == metadata) {
                    // Each matching break adds exactly one and the result is capped: with amount
                    // 5, progress 5 stays 5.
                    return Math.min(currentProgress + 1, amount);
                }
            }
        }
        return currentProgress;
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "break");
        json.addProperty("block", blockId);
        json.addProperty("amount", amount);

        // Also save metadata if needed
        if (metadata != 0) {
            // meta is written only when non-zero, so a missing key stands for 0.
            json.addProperty("meta", metadata);
        }

        // Also save the localized name for display
        Block block = Block.func_149684_b(blockId);
        if (block != null) {
            // If building the stack or reading its name throws, the raw block id is stored as the
            // name; if the id resolves to no block, localized_name is left out.
            try {
                // Create a temporary ItemStack to get the localized name
                ItemStack stack = new ItemStack(block, 1, metadata);
                json.addProperty("localized_name", stack.func_82833_r());
            } catch (Exception e) {
                // Fallback if localization fails
                json.addProperty("localized_name", blockId);
            }
        }

        return json;
    }

    @Override
    public String getDescription() {
        return String.format("Break %d %s",
                amount,
                blockId);
    }

    // Getters & Setters
    public String getBlockId() { return blockId; }
    public void setBlockId(String blockId) { this.blockId = blockId; }

    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }

    public int getMetadata() { return metadata; }
    public void setMetadata(int metadata) { this.metadata = metadata; }
}
