package fr.ralromex.fusioncore.socketing;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

/**
 * Manages socket data stored in item NBT
 *
 * NBT Structure:
 * - SocketCount: Number of sockets (int)
 * - Gems: List of gem data (NBT list)
 * - SocketMax: Maximum sockets for this item (int)
 */
public class SocketData {

    /**
     * These key strings are what is stored on existing items. Changing them leaves saved sockets
     * and gems unread.
     */
    private static final String NBT_SOCKET_COUNT = "SocketCount";
    private static final String NBT_SOCKET_MAX = "SocketMax";
    public static final String NBT_GEMS = "Gems";

    /**
     * Get socket count from item
     *
     * @param stack Item to check
     * @return Number of active sockets (0 if none)
     */
    public static int getSocketCount(ItemStack stack) {
        // An empty stack, or one without a tag, has 0 sockets. The tag is only read after both
        // checks pass.
        if (stack.func_190926_b() || !stack.func_77942_o()) {
            return 0;
        }

        return stack.func_77978_p().func_74762_e(NBT_SOCKET_COUNT);
    }

    /**
     * Get maximum sockets allowed for this item
     *
     * @param stack Item to check
     * @return Max sockets
     */
    public static int getMaxSockets(ItemStack stack) {
        if (stack.func_190926_b() || !stack.func_77942_o()) {
            return SocketManager.getInstance().getMaxSocketsForItem(stack);
        }

        // A stored SocketMax takes priority. Once setSocketCount has written it, later changes to
        // SocketManager's per-item value no longer affect this item.
        if (stack.func_77978_p().func_74764_b(NBT_SOCKET_MAX)) {
            return stack.func_77978_p().func_74762_e(NBT_SOCKET_MAX);
        }

        return SocketManager.getInstance().getMaxSocketsForItem(stack);
    }

    /**
     * Set socket count on item
     *
     * @param stack Item to modify
     * @param count Number of sockets
     */
    public static void setSocketCount(ItemStack stack, int count) {
        if (stack.func_190926_b()) {
            return;
        }

        if (!stack.func_77942_o()) {
            stack.func_77982_d(new NBTTagCompound());
        }

        // Ensure we don't exceed max
        int maxSockets = getMaxSockets(stack);
        // Requests above the limit are clamped: asking for 5 with a max of 3 stores 3.
        int actualCount = Math.min(count, maxSockets);

        stack.func_77978_p().func_74768_a(NBT_SOCKET_COUNT, actualCount);
        // Writing the max next to the count pins it on the item for later getMaxSockets calls.
        stack.func_77978_p().func_74768_a(NBT_SOCKET_MAX, maxSockets);
    }

    /**
     * Add a socket to an item
     *
     * @param stack Item to modify
     * @return true if socket was added, false if max reached
     */
    public static boolean addSocket(ItemStack stack) {
        int current = getSocketCount(stack);
        int max = getMaxSockets(stack);

        // At the limit nothing is written, so the item stays untouched.
        if (current >= max) {
            return false; // Max sockets reached
        }

        // setSocketCount creates the tag when missing, so the first socket on a plain item works.
        setSocketCount(stack, current + 1);
        return true;
    }

    /**
     * Check if item can have more sockets
     *
     * @param stack Item to check
     * @return true if can add socket
     */
    public static boolean canAddSocket(ItemStack stack) {
        return getSocketCount(stack) < getMaxSockets(stack);
    }

    /**
     * Get list of socketed gems
     *
     * @param stack Item to check
     * @return List of gem IDs/items
     */
    public static List<String> getSocketedGems(ItemStack stack) {
        List<String> gems = new ArrayList<>();

        if (stack.func_190926_b() || !stack.func_77942_o()) {
            return gems;
        }

        NBTTagCompound nbt = stack.func_77978_p();
        if (!nbt.func_74764_b(NBT_GEMS)) {
            return gems;
        }

        NBTTagList gemList = nbt.func_150295_c(NBT_GEMS, 10); // 10 = NBTTagCompound

        // Entries without a gem key are skipped, so the list size counts only entries that carry
        // an id.
        for (int i = 0; i < gemList.func_74745_c(); i++) {
            NBTTagCompound gemTag = gemList.func_150305_b(i);
            if (gemTag.func_74764_b("gem")) {
                gems.add(gemTag.func_74779_i("gem"));
            }
        }

        return gems;
    }

    /**
     * Insert a gem into a socket
     *
     * @param stack Item to modify
     * @param gemId Gem ID to insert
     * @return true if inserted, false if no empty socket
     */
    public static boolean insertGem(ItemStack stack, String gemId) {
        // Check if there are empty sockets
        List<String> gems = getSocketedGems(stack);
        int socketCount = getSocketCount(stack);

        // Gems are limited by the current socket count, not the max. With 2 sockets and 2 gems,
        // nothing is inserted.
        if (gems.size() >= socketCount) {
            return false; // All sockets filled
        }

        // Save back to NBT
        if (!stack.func_77942_o()) {
            stack.func_77982_d(new NBTTagCompound());
        }

        // The new entry is appended to the stored list, so existing entries keep all their keys.
        NBTTagList gemList = stack.func_77978_p().func_150295_c(NBT_GEMS, 10);
        NBTTagCompound gemTag = new NBTTagCompound();
        gemTag.func_74778_a("gem", gemId);
        gemList.func_74742_a(gemTag);

        stack.func_77978_p().func_74782_a(NBT_GEMS, gemList);
        return true;
    }

    /**
     * Get number of empty sockets
     *
     * @param stack Item to check
     * @return Number of empty sockets
     */
    public static int getEmptySocketCount(ItemStack stack) {
        // Example: 3 sockets holding 1 gem give 2 empty sockets.
        return getSocketCount(stack) - getSocketedGems(stack).size();
    }

    /**
     * Get number of filled sockets
     *
     * @param stack Item to check
     * @return Number of filled sockets
     */
    public static int getFilledSocketCount(ItemStack stack) {
        return getSocketedGems(stack).size();
    }

    /**
     * Insert a gem ItemStack into an empty socket
     * Preserves gem NBT data (Hybrid, Perfect status)
     *
     * @param targetItem Item to socket into
     * @param gemStack Gem item stack
     * @return true if inserted successfully
     */
    public static boolean insertGemStack(ItemStack targetItem, ItemStack gemStack) {
        // Check if there are available sockets
        List<String> gems = getSocketedGems(targetItem);
        int socketCount = getSocketCount(targetItem);

        if (gems.size() >= socketCount) {
            return false; // No empty sockets
        }

        // Create gem data
        NBTTagCompound gemData = new NBTTagCompound();
        // The stored id comes from the gem item's registry name, not from any key in the gem's own
        // tag.
        gemData.func_74778_a("gem", gemStack.func_77973_b().getRegistryName().func_110623_a());

        // Preserve NBT data from gem itemstack
        if (gemStack.func_77942_o()) {
            NBTTagCompound gemNBT = gemStack.func_77978_p();

            // Preserve Perfect status
            if (gemNBT.func_74767_n("Perfect")) {
                // The gem's own tag uses capitalised keys, while socket entries use lower case,
                // which is what getSocketedGemData reads.
                gemData.func_74757_a("perfect", true);
            }

            // Preserve Hybrid status and sources
            if (gemNBT.func_74767_n("Hybrid")) {
                // Sources are copied only for hybrid gems, and always all three.
                gemData.func_74757_a("hybrid", true);
                gemData.func_74778_a("source1", gemNBT.func_74779_i("Gem1"));
                gemData.func_74778_a("source2", gemNBT.func_74779_i("Gem2"));
                gemData.func_74778_a("source3", gemNBT.func_74779_i("Gem3"));
            }
        }

        // Add to item
        if (!targetItem.func_77942_o()) {
            targetItem.func_77982_d(new NBTTagCompound());
        }

        NBTTagList gemList = targetItem.func_77978_p().func_150295_c(NBT_GEMS, 10);
        gemList.func_74742_a(gemData);
        // The list is written back under Gems after appending, so the new entry is stored whether
        // or not the fetched list was already part of the tag.
        targetItem.func_77978_p().func_74782_a(NBT_GEMS, gemList);

        return true;
    }

    /**
     * Get detailed gem data for tooltips/stat calculation
     *
     * @param stack Item to check
     * @return List of detailed gem data
     */
    public static List<GemData> getSocketedGemData(ItemStack stack) {
        List<GemData> gemDataList = new ArrayList<>();

        if (stack.func_190926_b() || !stack.func_77942_o()) {
            return gemDataList;
        }

        NBTTagCompound nbt = stack.func_77978_p();
        if (!nbt.func_74764_b(NBT_GEMS)) {
            return gemDataList;
        }

        NBTTagList gemList = nbt.func_150295_c(NBT_GEMS, 10);

        for (int i = 0; i < gemList.func_74745_c(); i++) {
            NBTTagCompound gemTag = gemList.func_150305_b(i);
            if (gemTag.func_74764_b("gem")) {
                String gemId = gemTag.func_74779_i("gem");
                boolean isPerfect = gemTag.func_74767_n("perfect");
                boolean isHybrid = gemTag.func_74767_n("hybrid");

                // Sources stay null for non-hybrid gems, and GemData turns that into an empty
                // array.
                String[] sources = null;
                if (isHybrid) {
                    sources = new String[] {
                        gemTag.func_74779_i("source1"),
                        gemTag.func_74779_i("source2"),
                        gemTag.func_74779_i("source3")
                    };
                }

                gemDataList.add(new GemData(gemId, isPerfect, isHybrid, sources));
            }
        }

        return gemDataList;
    }

    /**
     * Gem data container for stat calculations
     */
    public static class GemData {
        public final String gemId;
        public final boolean isPerfect;
        public final boolean isHybrid;
        public final String[] hybridSources;

        public GemData(String gemId, boolean isPerfect, boolean isHybrid, String[] hybridSources) {
            this.gemId = gemId;
            this.isPerfect = isPerfect;
            this.isHybrid = isHybrid;
            // hybridSources is never null, so callers can loop over it without a check.
            this.hybridSources = hybridSources != null ? hybridSources : new String[0];
        }

        /**
         * Only perfect changes the value: a perfect gem gives 2.0 and any other gives 1.0. Hybrid
         * has no effect here.
         */
        public float getMultiplier() {
            float mult = 1.0f;
            if (isPerfect) mult *= 2.0f;
            return mult;
        }
    }
}
