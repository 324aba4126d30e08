/*
 * Lists the gem kinds. Each kind pairs a display name with a ChatUtils color string that ItemGem
 * puts in its tooltip header and socket success message. Sixteen constants fall into basic,
 * special and cursed groups, and some colors repeat across kinds.
 */
package fr.ralromex.fusioncore.socketing.gems;

import fr.ralromex.fusioncore.utils.ChatUtils;

/**
 * Enum of all available gem types
 */
public enum GemType {
    // Basic Gems
    RUBY("Ruby", ChatUtils.RED),
    SAPPHIRE("Sapphire", ChatUtils.BLUE),
    EMERALD("Emerald", ChatUtils.GREEN),
    TOPAZ("Topaz", ChatUtils.YELLOW),
    AMETHYST("Amethyst", ChatUtils.PURPLE),
    ONYX("Onyx", ChatUtils.DARK_GRAY),
    OPAL("Opal", ChatUtils.WHITE),

    // Special Gems
    DIAMOND("Diamond Gem", ChatUtils.AQUA),
    VOID("Void Gem", ChatUtils.DARK_PURPLE),
    BLOOD("Blood Gem", ChatUtils.DARK_RED),
    SOUL("Soul Gem", ChatUtils.GOLD),
    COSMIC("Cosmic Gem", ChatUtils.PURPLE),

    // Cursed Gems
    CURSED_RUBY("Cursed Ruby", ChatUtils.DARK_RED),
    CURSED_SAPPHIRE("Cursed Sapphire", ChatUtils.DARK_BLUE),
    CURSED_EMERALD("Cursed Emerald", ChatUtils.DARK_GREEN),
    CURSED_VOID("Cursed Void", ChatUtils.DARK_PURPLE);

    private final String displayName;
    private final String color;

    GemType(String displayName, String color) {
        this.displayName = displayName;
        this.color = color;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getColor() {
        return color;
    }
}
