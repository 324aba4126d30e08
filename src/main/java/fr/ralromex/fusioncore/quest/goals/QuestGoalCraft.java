/*
 * Quest goal that counts crafted items of one registry name and metadata value, adding the size of
 * each crafted stack up to the required amount. The event handler passes the crafted ItemStack as
 * the first context value. Matching compares registry name and metadata only; nbt appears only in
 * toJson output and on the stack used for the localized name.
 */
package fr.ralromex.fusioncore.quest.goals;

import com.google.gson.JsonObject;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class QuestGoalCraft implements IQuestGoal {

    private String itemId;
    private int metadata;
    private int amount;
    private NBTTagCompound nbt;

    public QuestGoalCraft(String itemId, int amount) {
        this.itemId = itemId;
        // A goal built here matches only stacks whose func_77960_j value is 0, until setMetadata
        // changes it.
        this.metadata = 0;
        this.amount = amount;
        this.nbt = null;
    }

    @Override
    public String getType() {
        return "craft";
    }

    @Override
    public String getDisplayName() {
        return "Craft Items";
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
        // With no context, or a first value that is not an ItemStack, progress is returned
        // unchanged.
        if (context.length > 0 && context[0] instanceof ItemStack) {
            ItemStack crafted = (ItemStack) context[0];

            if (crafted.func_77973_b().getRegistryName() != null &&
                    crafted.func_77973_b().getRegistryName().toString().equals(itemId) &&
                    crafted.func_77960_j() == metadata) {
                // Example: amount 16 at progress 12, crafting a stack of 8 gives min(20, 16) = 16.
                return Math.min(currentProgress + crafted.func_190916_E(), amount);
            }
        }
        return currentProgress;
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "craft");
        json.addProperty("item", itemId);
        json.addProperty("amount", amount);

        // Add metadata if specified
        if (metadata != 0) {
            // meta is written only when non-zero, so a missing key stands for 0.
            json.addProperty("meta", metadata);
        }

        // Add NBT if present
        if (nbt != null) {
            json.addProperty("nbt", nbt.toString());
        }

        // Add localized name for proper display
        Item item = Item.func_111206_d(itemId);
        // localized_name is left out when itemId resolves to no item.
        if (item != null) {
            ItemStack stack = new ItemStack(item, 1, metadata);
            if (nbt != null) {
                stack.func_77982_d(nbt.func_74737_b());
            }
            json.addProperty("localized_name", stack.func_82833_r());
        }

        return json;
    }

    @Override
    public String getDescription() {
        return String.format("Craft %d %s",
                amount,
                itemId);
    }

    // Getters & Setters
    public String getItemId() { return itemId; }
    public void setItemId(String itemId) { this.itemId = itemId; }

    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }

    public int getMetadata() { return metadata; }
    public void setMetadata(int metadata) { this.metadata = metadata; }

    public NBTTagCompound getNbt() { return nbt; }
    public void setNbt(NBTTagCompound nbt) { this.nbt = nbt; }
}
