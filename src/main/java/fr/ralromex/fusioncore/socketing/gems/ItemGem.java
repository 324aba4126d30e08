/*
 * Forms the base for gem items: each keeps one GemType, builds its tooltip from that type plus
 * four abstract strings, glows when its tag marks it Perfect or Hybrid, and sockets itself into
 * another item on use. Socketing runs only on the server and from the main hand. The player must
 * be sneaking and must hold a target in the offhand that has at least one empty socket, and
 * SocketData.insertGemStack performs the insertion. After success the offhand slot is written
 * back, the container is synced and one gem is consumed, in that order. Subclasses supply only a
 * name for super and the display strings.
 */
package fr.ralromex.fusioncore.socketing.gems;

import fr.ralromex.fusioncore.items.ItemBase;
import fr.ralromex.fusioncore.socketing.SocketData;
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
 * Base class for all gems
 */
public abstract class ItemGem extends ItemBase {

    /**
     * Fixed per subclass; it supplies the color and display name for the tooltip header and the
     * socket success message.
     */
    private final GemType gemType;

    public ItemGem(String name, GemType gemType) {
        super(name);
        this.gemType = gemType;
        this.setMaxStackSize(64);
    }

    public String getGemId() {
        return getRegistryName().func_110623_a();
    }

    public GemType getGemType() {
        return gemType;
    }

    /**
     * Subclasses return fixed text: the first names the gem in the socket success message, the
     * other three fill the Weapon, Armor and Tool tooltip lines.
     */
    public abstract String getGemDisplayName();
    public abstract String getWeaponEffect();
    public abstract String getArmorEffect();
    public abstract String getToolEffect();

    @Override
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
        super.func_77624_a(stack, world, tooltip, flag);

        // Both flags test func_77942_o first, so an untagged stack reads as neither; when both are
        // set, Perfect wins in the prefix and in the power line below.
        boolean isPerfect = stack.func_77942_o() && stack.func_77978_p().func_74767_n("Perfect");
        boolean isHybrid = stack.func_77942_o() && stack.func_77978_p().func_74767_n("Hybrid");

        String prefix = isPerfect ? ChatUtils.GOLD + "Perfect " : isHybrid ? ChatUtils.PURPLE + "Hybrid " : "";
        // The header runs prefix, then the type's color and display name, so a perfect ruby shows
        // the gold "Perfect " prefix before the red "Ruby".
        tooltip.add(ChatUtils.DARK_PURPLE + "\u00c6ther Gem - " + prefix + gemType.getColor() + gemType.getDisplayName());

        if (isPerfect) {
            tooltip.add(ChatUtils.GOLD + "" + ChatUtils.ITALIC + "2x Effect Power!");
        } else if (isHybrid) {
            tooltip.add(ChatUtils.PURPLE + "" + ChatUtils.ITALIC + "Combined Effects (70% power)");
        }

        tooltip.add("");
        tooltip.add(ChatUtils.GRAY + "Socket into items for bonuses:");
        tooltip.add(ChatUtils.RED + "  \u2694 Weapon: " + ChatUtils.WHITE + getWeaponEffect());
        tooltip.add(ChatUtils.AQUA + "  \u25c8 Armor: " + ChatUtils.WHITE + getArmorEffect());
        tooltip.add(ChatUtils.GOLD + "  \u26cf Tool: " + ChatUtils.WHITE + getToolEffect());
        tooltip.add("");
        tooltip.add(ChatUtils.GRAY + "" + ChatUtils.ITALIC + "Shift+Right-click to socket");
    }

    @Override
    public boolean func_77636_d(ItemStack stack) {
        // An untagged stack returns false before func_77978_p is read; either boolean being set
        // gives true.
        if (!stack.func_77942_o()) return false;
        // Glow for Perfect or Hybrid gems
        return stack.func_77978_p().func_74767_n("Perfect") || stack.func_77978_p().func_74767_n("Hybrid");
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        // Every path returns this same gemStack; only the server success path changes it, by
        // consuming one.
        ItemStack gemStack = player.func_184586_b(hand);

        // Only process on main hand
        if (hand != EnumHand.MAIN_HAND) {
            // A gem used from the offhand does nothing and yields PASS.
            return new ActionResult<>(EnumActionResult.PASS, gemStack);
        }

        // All checks and changes happen only here; a client call or a player that is not an
        // EntityPlayerMP falls through to SUCCESS with nothing changed.
        if (!world.field_72995_K && player instanceof EntityPlayerMP) {
            EntityPlayerMP playerMP = (EntityPlayerMP) player;

            // Check if player is sneaking
            if (!player.func_70093_af()) {
                player.func_145747_a(new TextComponentString(
                    ChatUtils.YELLOW + "Hold the item to socket in your offhand, then Shift+Right-click!"
                ));
                // Not sneaking returns SUCCESS after sending only the hint, unlike the FAIL
                // results of the checks below.
                return new ActionResult<>(EnumActionResult.SUCCESS, gemStack);
            }

            // Get item in offhand
            ItemStack targetStack = player.func_184592_cb();

            if (targetStack.func_190926_b()) {
                player.func_145747_a(new TextComponentString(
                    ChatUtils.RED + "\u2717 Hold the item to socket in your offhand!"
                ));
                return new ActionResult<>(EnumActionResult.FAIL, gemStack);
            }

            // Check socket count
            int socketCount = SocketData.getSocketCount(targetStack);
            // Checks run in order: no sockets, then no empty socket, then the insert itself, each
            // with its own message and a FAIL result.
            if (socketCount == 0) {
                player.func_145747_a(new TextComponentString(
                    ChatUtils.RED + "\u2717 This item has no sockets! Use a Socket Punch first."
                ));
                return new ActionResult<>(EnumActionResult.FAIL, gemStack);
            }

            // Check empty sockets
            int emptySlots = SocketData.getEmptySocketCount(targetStack);
            if (emptySlots == 0) {
                player.func_145747_a(new TextComponentString(
                    ChatUtils.RED + "\u2717 All sockets are filled!"
                ));
                return new ActionResult<>(EnumActionResult.FAIL, gemStack);
            }

            // Insert gem
            boolean success = SocketData.insertGemStack(targetStack, gemStack);

            // On a false return, this method does not reduce gemStack.
            if (!success) {
                player.func_145747_a(new TextComponentString(
                    ChatUtils.RED + "\u2717 Failed to socket gem!"
                ));
                return new ActionResult<>(EnumActionResult.FAIL, gemStack);
            }

            // Update offhand
            player.field_71071_by.field_184439_c.set(0, targetStack);

            // Sync inventory changes to the client
            playerMP.field_71069_bz.func_75142_b();

            // Consume gem
            gemStack.func_190918_g(1);

            // By the time this message is sent, the offhand write-back, the sync and the one-gem
            // reduction have already run.
            player.func_145747_a(new TextComponentString(
                ChatUtils.GREEN + "\u2713 Socketed " + gemType.getColor() + getGemDisplayName() + ChatUtils.GREEN + "!"
            ));

            // Both counts were read before insertion, so 1 is added for the new gem: 3 sockets
            // with 2 empty shows 2/3.
            player.func_145747_a(new TextComponentString(
                ChatUtils.GRAY + "Sockets: " + (socketCount - emptySlots + 1) + "/" + socketCount
            ));

            return new ActionResult<>(EnumActionResult.SUCCESS, gemStack);
        }

        return new ActionResult<>(EnumActionResult.SUCCESS, gemStack);
    }
}
