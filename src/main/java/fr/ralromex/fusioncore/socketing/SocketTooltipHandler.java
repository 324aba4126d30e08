/*
 * Client-side tooltip listener that adds socket information to any item with at least one socket.
 * It reads the socket count and the ordered gem id list from SocketData. It inserts a line of
 * coloured diamonds directly under the first tooltip entry, then appends one bonus line per gem.
 * The bonus text comes from lookup tables keyed by gem id and chosen by the item's weapon, armor
 * or tool category. All tables are filled once in the static block and are only read afterwards.
 */
package fr.ralromex.fusioncore.socketing;

import fr.ralromex.fusioncore.utils.ChatUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Handler for displaying socket gem info on item tooltips
 */
@Mod.EventBusSubscriber(modid = "skyzerfusioncore", value = Side.CLIENT)
public class SocketTooltipHandler {

    // Gem ID to color mapping
    private static final Map<String, String> GEM_COLORS = new HashMap<>();

    // Gem ID to name mapping (more readable names)
    private static final Map<String, String> GEM_NAMES = new HashMap<>();

    // Effect descriptions per gem type and item type
    private static final Map<String, String> WEAPON_EFFECTS = new HashMap<>();
    /**
     * Each effect table uses the same twelve gem ids as GEM_COLORS, and onTooltip reads only the
     * table for the item's category.
     */
    private static final Map<String, String> ARMOR_EFFECTS = new HashMap<>();
    private static final Map<String, String> TOOL_EFFECTS = new HashMap<>();

    static {
        // Initialize gem colors
        GEM_COLORS.put("ruby_gem", ChatUtils.RED);
        // Amethyst and cosmic both map to PURPLE, so their diamonds look the same and only the
        // bonus-line names tell them apart.
        GEM_COLORS.put("sapphire_gem", ChatUtils.BLUE);
        GEM_COLORS.put("emerald_gem", ChatUtils.GREEN);
        GEM_COLORS.put("topaz_gem", ChatUtils.YELLOW);
        GEM_COLORS.put("amethyst_gem", ChatUtils.PURPLE);
        GEM_COLORS.put("onyx_gem", ChatUtils.DARK_GRAY);
        GEM_COLORS.put("opal_gem", ChatUtils.WHITE);
        GEM_COLORS.put("diamond_gem", ChatUtils.AQUA);
        GEM_COLORS.put("void_gem", ChatUtils.DARK_PURPLE);
        GEM_COLORS.put("blood_gem", ChatUtils.DARK_RED);
        GEM_COLORS.put("soul_gem", ChatUtils.GOLD);
        GEM_COLORS.put("cosmic_gem", ChatUtils.PURPLE);

        // Initialize gem names
        GEM_NAMES.put("ruby_gem", "Ruby");
        GEM_NAMES.put("sapphire_gem", "Sapphire");
        GEM_NAMES.put("emerald_gem", "Emerald");
        GEM_NAMES.put("topaz_gem", "Topaz");
        GEM_NAMES.put("amethyst_gem", "Amethyst");
        GEM_NAMES.put("onyx_gem", "Onyx");
        GEM_NAMES.put("opal_gem", "Opal");
        GEM_NAMES.put("diamond_gem", "Diamond");
        GEM_NAMES.put("void_gem", "Void");
        GEM_NAMES.put("blood_gem", "Blood");
        GEM_NAMES.put("soul_gem", "Soul");
        GEM_NAMES.put("cosmic_gem", "Cosmic");

        // Initialize weapon effects
        WEAPON_EFFECTS.put("ruby_gem", "+15% Damage");
        WEAPON_EFFECTS.put("sapphire_gem", "+10% Attack Speed");
        WEAPON_EFFECTS.put("emerald_gem", "+20% Critical Chance");
        WEAPON_EFFECTS.put("topaz_gem", "Lightning Damage");
        WEAPON_EFFECTS.put("amethyst_gem", "Life Steal 5%");
        WEAPON_EFFECTS.put("onyx_gem", "+25% Damage vs Undead");
        WEAPON_EFFECTS.put("opal_gem", "Random Bonus Effect");
        WEAPON_EFFECTS.put("diamond_gem", "+10% Damage");
        WEAPON_EFFECTS.put("void_gem", "Armor Piercing (25%)");
        WEAPON_EFFECTS.put("blood_gem", "+30% Damage, -10% Max HP");
        WEAPON_EFFECTS.put("soul_gem", "+50% XP from Kills");
        WEAPON_EFFECTS.put("cosmic_gem", "+50% All Damage");

        // Initialize armor effects
        ARMOR_EFFECTS.put("ruby_gem", "+10% Fire Resistance");
        ARMOR_EFFECTS.put("sapphire_gem", "+15% Magic Resistance");
        ARMOR_EFFECTS.put("emerald_gem", "+10% XP Gain");
        ARMOR_EFFECTS.put("topaz_gem", "+15% Movement Speed");
        ARMOR_EFFECTS.put("amethyst_gem", "+20% Knockback Resistance");
        ARMOR_EFFECTS.put("onyx_gem", "+10% All Resistances");
        ARMOR_EFFECTS.put("opal_gem", "+5% Dodge Chance");
        ARMOR_EFFECTS.put("diamond_gem", "+10% Defense");
        ARMOR_EFFECTS.put("void_gem", "Ender Damage Immunity");
        ARMOR_EFFECTS.put("blood_gem", "Thorns III, Regeneration");
        ARMOR_EFFECTS.put("soul_gem", "+2 Hearts");
        ARMOR_EFFECTS.put("cosmic_gem", "Regeneration I");

        // Initialize tool effects
        TOOL_EFFECTS.put("ruby_gem", "+10% Mining Speed");
        TOOL_EFFECTS.put("sapphire_gem", "+15% Durability");
        TOOL_EFFECTS.put("emerald_gem", "+20% Fortune");
        TOOL_EFFECTS.put("topaz_gem", "Night Vision");
        TOOL_EFFECTS.put("amethyst_gem", "Silk Touch");
        TOOL_EFFECTS.put("onyx_gem", "Auto-Smelt Ores");
        TOOL_EFFECTS.put("opal_gem", "Random Bonus Drops");
        TOOL_EFFECTS.put("diamond_gem", "+10% Efficiency");
        TOOL_EFFECTS.put("void_gem", "Vein Miner");
        TOOL_EFFECTS.put("blood_gem", "+50% Speed, -20% Durability");
        TOOL_EFFECTS.put("soul_gem", "+100% XP from Mining");
        TOOL_EFFECTS.put("cosmic_gem", "Creative Flight");
    }

    /**
     * Add socket information to item tooltip (client-side only)
     */
    @SideOnly(Side.CLIENT)
    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        // Empty stacks and stacks with zero sockets return before the tooltip list is touched.
        ItemStack stack = event.getItemStack();
        if (stack.func_190926_b()) return;

        int socketCount = SocketData.getSocketCount(stack);
        if (socketCount == 0) return;

        List<String> tooltip = event.getToolTip();
        List<String> gems = SocketData.getSocketedGems(stack);

        // Build socket display line
        StringBuilder socketDisplay = new StringBuilder();
        // Slot i counts as filled when a gem exists at index i. For example, 3 sockets with gems
        // [ruby_gem] give a red ◆ and then two dark gray ◇. Gems past socketCount get no diamond.
        // The finished line is inserted at index 1, which needs the tooltip list to already hold
        // at least one entry.
        for (int i = 0; i < socketCount; i++) {
            if (i < gems.size()) {
                // Filled socket - show in gem color
                String gemId = gems.get(i);
                // A gem id missing from GEM_COLORS is drawn in AQUA instead of failing.
                String color = GEM_COLORS.getOrDefault(gemId, ChatUtils.AQUA);
                socketDisplay.append(color).append("◆ ");
            } else {
                // Empty socket
                socketDisplay.append(ChatUtils.DARK_GRAY).append("◇ ");
            }
        }

        // Insert socket line at position 1 (after item name, before other stats)
        tooltip.add(1, socketDisplay.toString().trim());

        // Add detailed effects in a cleaner format
        if (!gems.isEmpty()) {
            // The blank line and one category header are added only when at least one gem is
            // socketed.
            tooltip.add(""); // Empty line for spacing

            // An UNKNOWN category matches no branch, so the output is just the blank spacer and
            // the empty-socket note, with no header.
            ItemType itemType = getItemType(stack);
            if (itemType == ItemType.WEAPON) {
                tooltip.add(ChatUtils.RED + "⚔ Weapon Bonuses:");
                for (String gemId : gems) {
                    String effect = WEAPON_EFFECTS.get(gemId);
                    // An unknown gem falls back to its raw id as its name. It is still skipped
                    // entirely when the chosen table has no effect for it, so its diamond shows
                    // but no bonus line does.
                    String gemName = GEM_NAMES.getOrDefault(gemId, gemId);
                    String color = GEM_COLORS.getOrDefault(gemId, ChatUtils.AQUA);
                    if (effect != null) {
                        tooltip.add(ChatUtils.GRAY + "  • " + color + gemName + ChatUtils.WHITE + ": " + effect);
                    }
                }
            } else if (itemType == ItemType.ARMOR) {
                tooltip.add(ChatUtils.AQUA + "◈ Armor Bonuses:");
                for (String gemId : gems) {
                    String effect = ARMOR_EFFECTS.get(gemId);
                    String gemName = GEM_NAMES.getOrDefault(gemId, gemId);
                    String color = GEM_COLORS.getOrDefault(gemId, ChatUtils.AQUA);
                    if (effect != null) {
                        tooltip.add(ChatUtils.GRAY + "  • " + color + gemName + ChatUtils.WHITE + ": " + effect);
                    }
                }
            } else if (itemType == ItemType.TOOL) {
                tooltip.add(ChatUtils.GOLD + "⛏ Tool Bonuses:");
                for (String gemId : gems) {
                    String effect = TOOL_EFFECTS.get(gemId);
                    String gemName = GEM_NAMES.getOrDefault(gemId, gemId);
                    String color = GEM_COLORS.getOrDefault(gemId, ChatUtils.AQUA);
                    if (effect != null) {
                        tooltip.add(ChatUtils.GRAY + "  • " + color + gemName + ChatUtils.WHITE + ": " + effect);
                    }
                }
            }

            // Add remaining sockets info if some are empty
            int emptySockets = SocketData.getEmptySocketCount(stack);
            // The empty count comes from SocketData rather than socketCount minus gems.size(). The
            // plural "s" is added only above 1, giving "(1 empty socket)" but "(2 empty sockets)".
            if (emptySockets > 0) {
                tooltip.add("");
                tooltip.add(ChatUtils.DARK_GRAY + "" + ChatUtils.ITALIC + "(" + emptySockets + " empty socket" + (emptySockets > 1 ? "s" : "") + ")");
            }

        } else {
            // No gems socketed yet
            tooltip.add(ChatUtils.DARK_GRAY + "" + ChatUtils.ITALIC + "(Empty - socket gems to add bonuses)");
        }
    }

    /**
     * Get the type of item
     */
    private static ItemType getItemType(ItemStack stack) {
        // There is no empty-stack check here because onTooltip has already returned for empty
        // stacks. The check order matches SocketManager.getMaxSocketsForItem.
        Item item = stack.func_77973_b();

        if (item instanceof ItemSword || item instanceof ItemBow) {
            return ItemType.WEAPON;
        }
        if (item instanceof ItemArmor) {
            return ItemType.ARMOR;
        }
        if (item instanceof ItemTool || item instanceof ItemPickaxe ||
            item instanceof ItemAxe || item instanceof ItemSpade || item instanceof ItemHoe) {
            return ItemType.TOOL;
        }

        return ItemType.UNKNOWN;
    }

    /**
     * UNKNOWN covers every item class outside the three socket categories.
     */
    private enum ItemType {
        WEAPON, ARMOR, TOOL, UNKNOWN
    }
}
