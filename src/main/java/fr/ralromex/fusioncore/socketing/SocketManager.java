/*
 * Sorts item stacks by their item class into weapon, armor, tool or other, and derives a socket
 * limit and a display category name from that sort. It also gives a fixed socket cost and builds a
 * diamond-string socket summary from counts read through SocketData. Limits and cost are static
 * constants; the instance methods are reached through one lazily created instance.
 */
package fr.ralromex.fusioncore.socketing;

import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemAxe;
import net.minecraft.item.ItemBow;
import net.minecraft.item.ItemHoe;
import net.minecraft.item.ItemPickaxe;
import net.minecraft.item.ItemSpade;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.item.ItemTool;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Manager for socket system configuration and utility methods
 */
public class SocketManager {

    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");

    /**
     * Created on the first getInstance call; the private constructor leaves getInstance as the
     * only way to obtain it, and it logs once at that moment.
     */
    private static SocketManager instance;

    // Socket limits
    public static final int MAX_SOCKETS_WEAPON = 3;
    public static final int MAX_SOCKETS_ARMOR = 2;
    public static final int MAX_SOCKETS_TOOL = 2;
    /**
     * Zero for anything outside the three categories is what makes canHaveSockets return false for
     * such items.
     */
    public static final int MAX_SOCKETS_DEFAULT = 0;

    // Socket punch cost
    public static final long SOCKET_COST = 5000;

    private SocketManager() {
        LOGGER.info("[RalromexFusionCore] SocketManager initialized");
    }

    public static SocketManager getInstance() {
        if (instance == null) {
            instance = new SocketManager();
        }
        return instance;
    }

    /**
     * Get maximum sockets allowed for an item type
     */
    public int getMaxSocketsForItem(ItemStack stack) {
        // An empty stack returns 0 before its item is read.
        if (stack.func_190926_b()) return 0;

        Item item = stack.func_77973_b();

        // Checks run weapon, then armor, then tool, and the first match wins; an item of none of
        // these classes falls through to MAX_SOCKETS_DEFAULT.
        if (item instanceof ItemSword || item instanceof ItemBow) {
            return MAX_SOCKETS_WEAPON;
        }

        if (item instanceof ItemArmor) {
            return MAX_SOCKETS_ARMOR;
        }

        if (item instanceof ItemTool || item instanceof ItemPickaxe ||
            item instanceof ItemAxe || item instanceof ItemSpade || item instanceof ItemHoe) {
            return MAX_SOCKETS_TOOL;
        }

        return MAX_SOCKETS_DEFAULT;
    }

    /**
     * Check if an item can have sockets added
     */
    public boolean canHaveSockets(ItemStack stack) {
        return getMaxSocketsForItem(stack) > 0;
    }

    /**
     * Get the cost to add a socket
     */
    public long getSocketCost() {
        return SOCKET_COST;
    }

    /**
     * Get tooltip for socket status
     */
    public String getSocketTooltip(ItemStack stack) {
        int totalSockets = SocketData.getSocketCount(stack);
        int filledSockets = SocketData.getFilledSocketCount(stack);

        // An empty string signals that the stack has no sockets to show.
        if (totalSockets == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        sb.append("Sockets: ");

        // Filled marks come before empty ones: 3 sockets with 1 filled gives "Sockets: ◆ ◇ ◇" once
        // trim removes the trailing space.
        for (int i = 0; i < filledSockets; i++) {
            sb.append("◆ ");
        }

        for (int i = 0; i < totalSockets - filledSockets; i++) {
            sb.append("◇ ");
        }

        return sb.toString().trim();
    }

    /**
     * Get item type name for display
     */
    public String getItemTypeName(ItemStack stack) {
        if (stack.func_190926_b()) return "Unknown";

        Item item = stack.func_77973_b();

        // Uses the same check order as getMaxSocketsForItem, so an item's category name matches
        // the limit it gets.
        if (item instanceof ItemSword || item instanceof ItemBow) {
            return "Weapon";
        }
        if (item instanceof ItemArmor) {
            return "Armor";
        }
        if (item instanceof ItemTool || item instanceof ItemPickaxe ||
            item instanceof ItemAxe || item instanceof ItemSpade || item instanceof ItemHoe) {
            return "Tool";
        }

        return "Item";
    }
}
