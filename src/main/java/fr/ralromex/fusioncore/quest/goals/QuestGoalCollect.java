/*
 * Quest goal met by holding items: on each poll it recounts every matching stack in the player's
 * inventory and reports the total, capped at the required amount. matchesItem decides what counts,
 * using an ore dictionary group when one is set, and otherwise the item id, metadata and an
 * optional exact NBT tag. When consume is on, consumeItems removes up to the required amount of
 * matching items. toJson writes each optional setting only when it is set.
 */
package fr.ralromex.fusioncore.quest.goals;

import com.google.gson.JsonObject;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.oredict.OreDictionary;

public class QuestGoalCollect implements IQuestGoal {

    private String itemId;
    private int metadata;
    private int amount;
    /**
     * When false, consumeItems returns at once and removes nothing.
     */
    private boolean consume;
    private NBTTagCompound nbt; // null = ignore NBT
    private String displayName; // optional custom name
    private String oreDictionary; // e.g. "oreGold"

    public QuestGoalCollect(String itemId, int amount, boolean consume) {
        this.itemId = itemId;
        this.metadata = 0;
        this.amount = amount;
        this.consume = consume;
        this.nbt = null;
        this.displayName = null;
        this.oreDictionary = null;
    }

    @Override
    public String getType() {
        return "collect";
    }

    @Override
    public String getDisplayName() {
        // Falls back to the raw item id when no custom name is set; getDescription uses the same
        // value.
        return displayName != null ? displayName : itemId;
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
        // Progress is counted from scratch and currentProgress is ignored, so it can go down when
        // items leave the inventory; the event handler stops recounting once the goal is
        // completed.
        int count = 0;

        // Count items in inventory
        for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) {
            ItemStack stack = player.field_71071_by.func_70301_a(i);
            if (!stack.func_190926_b() && matchesItem(stack)) {
                count += stack.func_190916_E();
            }
        }

        // Example: amount 10 with matching stacks of 6 and 7 gives 13, reported as 10.
        return Math.min(count, amount);
    }

    private boolean matchesItem(ItemStack stack) {
        // An ore dictionary entry, when set, stands for the item: any item of that group counts
        if (oreDictionary != null) {
            // With a group set, itemId, metadata and nbt are not checked at all; the stack matches
            // if any of its ore IDs equals the group's ID.
            int wanted = OreDictionary.getOreID(oreDictionary);
            for (int id : OreDictionary.getOreIDs(stack)) {
                if (id == wanted) {
                    return true;
                }
            }
            return false;
        }

        // Check item
        Item item = Item.func_111206_d(itemId);
        // An itemId that resolves to no item matches nothing, so the goal cannot progress.
        if (item == null || stack.func_77973_b() != item) {
            return false;
        }

        // Check metadata
        if (stack.func_77960_j() != metadata) {
            // Metadata must be exactly equal; no value here acts as a wildcard.
            return false;
        }

        // Check NBT if specified
        if (nbt != null) {
            // With nbt set, an untagged stack fails, and a tagged stack must equal nbt as a whole,
            // so extra entries in its tag also make it fail.
            if (!stack.func_77942_o()) {
                return false;
            }
            if (!stack.func_77978_p().equals(nbt)) {
                return false;
            }
        }

        return true;
    }

    public void consumeItems(EntityPlayer player) {
        if (!consume) {
            return;
        }

        // Removes matching items slot by slot until amount are gone: with amount 10 and stacks of
        // 6 then 7, the first stack is used up and the second shrinks by 4 to 3. If fewer than
        // amount match, every matching item is removed.
        int remaining = amount;
        for (int i = 0; i < player.field_71071_by.func_70302_i_() && remaining > 0; i++) {
            ItemStack stack = player.field_71071_by.func_70301_a(i);

            if (!stack.func_190926_b() && matchesItem(stack)) {
                int toRemove = Math.min(remaining, stack.func_190916_E());
                stack.func_190918_g(toRemove);
                remaining -= toRemove;
            }
        }
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "collect");
        json.addProperty("item", itemId);
        json.addProperty("amount", amount);
        json.addProperty("consume", consume);

        // Add metadata if specified
        if (metadata != 0) {
            json.addProperty("meta", metadata);
        }

        // Add NBT if present
        if (nbt != null) {
            // NBT is stored in its string form.
            json.addProperty("nbt", nbt.toString());
        }

        // Add display name if custom
        if (displayName != null) {
            json.addProperty("display_name", displayName);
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

        // Add ore dictionary if specified
        if (oreDictionary != null) {
            json.addProperty("ore_dict", oreDictionary);
        }

        return json;
    }

    @Override
    public String getDescription() {
        return String.format("Collect %d %s",
                amount,
                getDisplayName());
    }

    // Getters & Setters
    public String getItemId() { return itemId; }
    public void setItemId(String itemId) { this.itemId = itemId; }

    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }

    public boolean isConsume() { return consume; }
    public void setConsume(boolean consume) { this.consume = consume; }

    public NBTTagCompound getNbt() { return nbt; }
    public void setNbt(NBTTagCompound nbt) { this.nbt = nbt; }

    public void setDisplayName(String displayName) { this.displayName = displayName; }

    public String getOreDictionary() { return oreDictionary; }
    public void setOreDictionary(String oreDictionary) { this.oreDictionary = oreDictionary; }

    public int getMetadata() { return metadata; }
    public void setMetadata(int metadata) { this.metadata = metadata; }
}
