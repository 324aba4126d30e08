package fr.ralromex.fusioncore.socketing;

import fr.ralromex.fusioncore.utils.ChatUtils;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Event handler for socket punch usage
 */
@Mod.EventBusSubscriber(modid = "skyzerfusioncore")
public class SocketEventHandler {

    /**
     * Listen for right-click item events to handle socket punch usage
     * Player must crouch (sneak) while holding the socket punch in their off-hand
     * The item to socket must be in the main hand
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        // HIGH priority makes this run before normal-priority listeners of the same event. Those
        // listeners can then see the cancellation.
        EntityPlayer player = event.getEntityPlayer();

        // Only run on server side
        if (player.field_70170_p.field_72995_K) return;
        // The cast to EntityPlayerMP below relies on this check. A player that is not an
        // EntityPlayerMP returns here instead of throwing.
        if (!(player instanceof EntityPlayerMP)) return;

        // Only handle main hand interaction
        if (event.getHand() != EnumHand.MAIN_HAND) return;

        // Player must be crouching to use the socket punch
        if (!player.func_70093_af()) return;

        EntityPlayerMP playerMP = (EntityPlayerMP) player;
        ItemStack mainHand = player.func_184614_ca();
        ItemStack offHand = player.func_184592_cb();

        // Check if off-hand has socket punch
        if (offHand.func_190926_b() || !(offHand.func_77973_b() instanceof ItemSocketPunch)) return;

        // Validate main hand item
        if (mainHand.func_190926_b()) {
            // Player needs to hold an item to socket
            player.func_145747_a(new TextComponentString(
                    ChatUtils.YELLOW + "Hold the item to socket in your main hand!"));
            // Cancel here as well as after socketing. The held item's normal right-click use then
            // never runs while the punch is in the off-hand and the player crouches.
            event.setCanceled(true);
            return;
        }

        // Try to add a socket
        ItemSocketPunch.tryAddSocket(playerMP, mainHand, offHand);

        // Prevent normal item use and cancel the event
        event.setCanceled(true);
    }

    /**
     * Server-side player tick hook; performs no work after its checks
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof EntityPlayerMP)) return;
    }
}
