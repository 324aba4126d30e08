/*
 * Tracks progress toward placing a number of one block type. The caller keeps the progress count
 * and passes it into updateProgress. That method returns the count plus one, capped at amount,
 * when the placed state's block has a registry name equal to blockId and its func_176201_c value
 * equals metadata. isCompleted and getRequiredProgress measure against that same amount. toJson
 * writes the settings back out with an optional meta key and a display name built from the block.
 */
package fr.ralromex.fusioncore.quest.goals;

import com.google.gson.JsonObject;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

/**
 * Goal type: Place blocks.
 * 
 * <p>JSON format:</p>
 * <pre>
 * {
 *   "type": "place",
 *   "block": "minecraft:stone",
 *   "amount": 64
 * }
 * </pre>
 */
public class QuestGoalPlace implements IQuestGoal {
    
    /**
     * Compared as an exact, case-sensitive string with the full registry name, so it must include
     * the namespace, as in "minecraft:stone".
     */
    private String blockId;
    /**
     * Only setMetadata changes this after construction; a placement counts only when its value
     * equals this one exactly.
     */
    private int metadata;
    private int amount;
    
    public QuestGoalPlace(String blockId, int amount) {
        this.blockId = blockId;
        this.metadata = 0; // Default metadata
        this.amount = amount;
    }
    
    @Override
    public String getType() {
        return "place";
    }
    
    @Override
    public String getDisplayName() {
        return "Place Blocks";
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
        // context[0] should be the placed IBlockState
        if (context.length > 0 && context[0] instanceof IBlockState) {
            IBlockState state = (IBlockState) context[0];
            Block placedBlock = state.func_177230_c();
            
            // A block with a null registry name never matches.
            if (placedBlock.getRegistryName() != null &&
                placedBlock.getRegistryName().toString().equals(blockId)) {
                
                // Metadata must match
                int blockMeta = placedBlock.func_176201_c(state);
                if (blockMeta == metadata) {
                    // Capped at amount: with amount 64, progress 63 becomes 64, and 64 stays 64.
                    return Math.min(currentProgress + 1, amount);
                }
            }
        }
        // Missing context, an argument that is not a block state, or a different block or metadata
        // returns progress unchanged.
        return currentProgress;
    }
    
    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "place");
        json.addProperty("block", blockId);
        json.addProperty("amount", amount);
        
        // Zero, the constructor's default, is left out of the JSON.
        if (metadata != 0) {
            json.addProperty("meta", metadata);
        }
        
        // Auto-generate localized name
        Block block = Block.func_149684_b(blockId);
        // If the lookup gives null, no localized_name key is written at all.
        if (block != null) {
            try {
                net.minecraft.item.ItemStack stack = new net.minecraft.item.ItemStack(block, 1, metadata);
                String localizedName = stack.func_82833_r();
                json.addProperty("localized_name", localizedName);
            } catch (Exception e) {
                // If building or naming the stack throws, the raw block id is used as the name
                // instead.
                json.addProperty("localized_name", blockId);
            }
        }
        
        return json;
    }
    
    @Override
    public String getDescription() {
        return String.format("Place %d %s", amount, blockId);
    }
    
    // Getters/Setters
    public String getBlockId() { return blockId; }
    public void setBlockId(String blockId) { this.blockId = blockId; }
    
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    
    public int getMetadata() { return metadata; }
    public void setMetadata(int metadata) { this.metadata = metadata; }
}
