/*
 * Lists the tattoo types, each pairing the lowercase name kept in player data with a chat color,
 * an icon and a short description, and builds chat text from them. fromName is the reverse lookup
 * from a stored name.
 */
package fr.ralromex.fusioncore.tattoo;

import net.minecraft.util.text.TextFormatting;

/**
 * Available tattoo types with their bonus effects
 */
public enum TattooType {
    WARRIOR("warrior", TextFormatting.RED, "⚔", "+20% Melee Damage"),
    MINER("miner", TextFormatting.GRAY, "⛏", "+30% Mining Speed"),
    FARMER("farmer", TextFormatting.GREEN, "🌾", "2x Crop Growth Speed"),
    EXPLORER("explorer", TextFormatting.AQUA, "👣", "+50% Movement Speed"),
    SCHOLAR("scholar", TextFormatting.LIGHT_PURPLE, "📚", "+100% XP Gain"),
    MERCHANT("merchant", TextFormatting.GOLD, "💰", "-25% Shop Prices");
    
    /**
     * This lowercase value is what TattooManager stores as the current tattoo and what fromName
     * matches against.
     */
    private final String name;
    private final TextFormatting color;
    private final String icon;
    private final String description;
    
    TattooType(String name, TextFormatting color, String icon, String description) {
        this.name = name;
        this.color = color;
        this.icon = icon;
        this.description = description;
    }
    
    public String getName() { return name; }
    public TextFormatting getColor() { return color; }
    public String getIcon() { return icon; }
    public String getDescription() { return description; }
    
    public String getDisplayName() {
        // For WARRIOR this gives the red color code followed by "⚔ WARRIOR".
        return color + icon + " " + name.toUpperCase();
    }
    
    public String getFullDescription() {
        return getDisplayName() + TextFormatting.GRAY + " - " + description;
    }
    
    public static TattooType fromName(String name) {
        for (TattooType type : values()) {
            // Matching ignores case; a null or unknown name matches nothing, and the method then
            // returns null.
            if (type.getName().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }
}
