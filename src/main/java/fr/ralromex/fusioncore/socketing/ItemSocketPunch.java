/*
 * An item that adds sockets to other items in exchange for Aether and wears down with each use.
 * Right-clicking it only sends usage instructions; the real work is the static tryAddSocket, which
 * other code must call with the server player, the target stack and the punch stack. tryAddSocket
 * loads the player's data from DatabaseManager and checks the target with SocketManager and
 * SocketData. Only after every check passes does it add the socket, deduct the cost, save the
 * player data and damage the punch. The tooltip shows fixed cost and limit figures plus the
 * remaining uses.
 */
package fr.ralromex.fusioncore.socketing;

import fr.ralromex.fusioncore.core.DatabaseManager;
import fr.ralromex.fusioncore.data.PlayerData;
import fr.ralromex.fusioncore.items.ItemBase;
import fr.ralromex.fusioncore.utils.ChatUtils;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;

/**
 * Item Socket Punch - Creates sockets on items
 *
 * Functionality:
 * - Add socket to weapons, armor, or gear
 * - Requires Aether cost
 * - Some items may have socket limits
 * - Uses the items durability on use
 */
public class ItemSocketPunch extends ItemBase {

    public ItemSocketPunch() {
        super("socket_punch");
        // A stack size of one keeps durability tracked per punch rather than shared across a
        // stack.
        this.setMaxStackSize(1);
        this.func_77656_e(16); // 16 uses per punch tool
    }

    @Override
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
        super.func_77624_a(stack, world, tooltip, flag);
        tooltip.add(ChatUtils.GRAY + "Adds sockets to items");
        tooltip.add("");
        tooltip.add(ChatUtils.AQUA + "Right-click: Open socketing interface");
        // The cost and per-category limits in this tooltip are literal text and are not read from
        // SocketManager, so they do not change when the values tryAddSocket uses change.
        tooltip.add(ChatUtils.GOLD + "Cost: " + 5000L + " Æ per socket");
        tooltip.add("");
        tooltip.add(ChatUtils.GRAY + "Max sockets:");
        tooltip.add(ChatUtils.WHITE + "  Weapons: " + 3);
        tooltip.add(ChatUtils.WHITE + "  Armor: " + 2);
        tooltip.add(ChatUtils.WHITE + "  Tools: " + 2);
        tooltip.add("");
        // Remaining uses are max damage minus current damage, so a punch with 3 damage out of 16
        // shows "Uses: 13/16".
        tooltip.add(ChatUtils.DARK_GRAY + "Uses: " + (getMaxDamage(stack) - stack.func_77952_i()) + "/" + getMaxDamage(stack));
    }

    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        ItemStack heldStack = player.func_184586_b(hand);

        // Instructions are sent only when the world flag is false and the player is a server
        // player. The punch is not consumed or damaged here.
        if (!world.field_72995_K && player instanceof EntityPlayerMP) {
            EntityPlayerMP playerMP = (EntityPlayerMP) player;

            // Explain how to use the punch
            player.func_145747_a(new TextComponentString(
                    ChatUtils.AQUA + "Socket Punch Usage:" ));
            player.func_145747_a(new TextComponentString(
                    ChatUtils.WHITE + "1. Hold item to socket in main hand"));
            player.func_145747_a(new TextComponentString(
                    ChatUtils.WHITE + "2. Hold Socket Punch in offhand"));
            player.func_145747_a(new TextComponentString(
                    ChatUtils.WHITE + "3. Shift+Right-click to add socket"));
        }

        // SUCCESS is returned with the held stack unchanged even when no message was sent.
        return new ActionResult<>(EnumActionResult.SUCCESS, heldStack);
    }

    /**
     * Try to add a socket to the target item
     *
     * @param player Player
     * @param targetStack Item to socket
     * @param punchStack Socket punch item
     * @return Success
     */
    public static boolean tryAddSocket(EntityPlayerMP player, ItemStack targetStack, ItemStack punchStack) {
        // Get player data
        PlayerData data = DatabaseManager.getInstance().getPlayerData(player.func_110124_au());

        // Every failure branch returns before any change, so a refused attempt leaves the item,
        // the balance and the punch untouched.
        if (data == null) {
            player.func_145747_a(new TextComponentString(
                    ChatUtils.RED + "Failed to load player data!"));
            return false;
        }

        // Check if item can be socketed
        if (!SocketManager.getInstance().canHaveSockets(targetStack)) {
            player.func_145747_a(new TextComponentString(
                    ChatUtils.RED + "✗ This item cannot have sockets!"));
            return false;
        }

        // Check if item already has max sockets
        if (!SocketData.canAddSocket(targetStack)) {
            int max = SocketData.getMaxSockets(targetStack);
            player.func_145747_a(new TextComponentString(
                    ChatUtils.RED + "✗ Item already has maximum sockets (" + max + ")!"));
            return false;
        }

        // Check if player has enough Aether
        long cost = SocketManager.getInstance().getSocketCost();
        // The balance must be at least the cost. For example, 4000 against a cost of 5000 is
        // refused, while exactly 5000 passes.
        if (data.getAether() < cost) {
            player.func_145747_a(new TextComponentString(
                    ChatUtils.RED + "✗ Not enough Æther! Need: " + cost + " Æ"));
            player.func_145747_a(new TextComponentString(
                    ChatUtils.GRAY + "Current balance: " + data.getAether() + " Æ"));
            return false;
        }

        // Add socket
        boolean success = SocketData.addSocket(targetStack);
        // addSocket can still refuse if the count reached its max after the earlier check, and
        // nothing has been charged at this point.
        if (!success) {
            player.func_145747_a(new TextComponentString(
                    ChatUtils.RED + "✗ Failed to add socket!"));
            return false;
        }

        // Remove Aether cost
        data.addAether(-cost);
        // The charge is persisted right after the socket is added. With a balance of 12000 and a
        // cost of 5000, the saved balance is 7000.
        DatabaseManager.getInstance().savePlayerData(data);

        // Damage the socket punch
        punchStack.func_77972_a(1, player);

        // Success feedback
        int currentSockets = SocketData.getSocketCount(targetStack);
        // Read after the add, so a target that had 1 of 3 sockets reports "(2/3)".
        int maxSockets = SocketData.getMaxSockets(targetStack);

        player.func_145747_a(new TextComponentString(
                ChatUtils.GREEN + "✓ Socket added! (" + currentSockets + "/" + maxSockets + ")"));
        player.func_145747_a(new TextComponentString(
                ChatUtils.GRAY + "Cost: " + ChatUtils.RED + "-" + cost + " Æ"));
        player.func_145747_a(new TextComponentString(
                ChatUtils.GRAY + "New balance: " + ChatUtils.AQUA + data.getAether() + " Æ"));

        return true;
    }

    public boolean func_77636_d(ItemStack stack) {
        return true; // Always shows the enchantment glint
    }
}
