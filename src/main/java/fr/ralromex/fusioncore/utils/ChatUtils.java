package fr.ralromex.fusioncore.utils;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

/**
 * Utility for chat message formatting
 */
public class ChatUtils {
    
    // Pre-built formatting constants
    public static final String GRAY = TextFormatting.GRAY.toString();
    public static final String DARK_GRAY = TextFormatting.DARK_GRAY.toString();
    public static final String DARK_PURPLE = TextFormatting.DARK_PURPLE.toString();
    /**
     * PURPLE maps to LIGHT_PURPLE. The darker shade is DARK_PURPLE.
     */
    public static final String PURPLE = TextFormatting.LIGHT_PURPLE.toString();
    public static final String AQUA = TextFormatting.AQUA.toString();
    public static final String BLUE = TextFormatting.BLUE.toString();
    public static final String DARK_BLUE = TextFormatting.DARK_BLUE.toString();
    public static final String GREEN = TextFormatting.GREEN.toString();
    public static final String DARK_GREEN = TextFormatting.DARK_GREEN.toString();
    public static final String RED = TextFormatting.RED.toString();
    public static final String DARK_RED = TextFormatting.DARK_RED.toString();
    public static final String YELLOW = TextFormatting.YELLOW.toString();
    public static final String GOLD = TextFormatting.GOLD.toString();
    public static final String WHITE = TextFormatting.WHITE.toString();
    public static final String BLACK = TextFormatting.BLACK.toString();
    
    public static final String BOLD = TextFormatting.BOLD.toString();
    public static final String ITALIC = TextFormatting.ITALIC.toString();
    public static final String UNDERLINE = TextFormatting.UNDERLINE.toString();
    public static final String RESET = TextFormatting.RESET.toString();
    
    /**
     * Sends a simple message to a player
     */
    public static void sendMessage(EntityPlayer player, String message) {
        // The text is sent as given, with no & translation, unlike sendColoredMessage.
        player.func_145747_a(new TextComponentString(message));
    }
    
    /**
     * Sends a formatted message to a player
     */
    public static void sendMessage(EntityPlayer player, String message, TextFormatting color) {
        TextComponentString textComponent = new TextComponentString(message);
        textComponent.func_150255_a(new Style().func_150238_a(color));
        player.func_145747_a(textComponent);
    }
    
    /**
     * Sends a success message (green)
     */
    public static void sendSuccess(EntityPlayer player, String message) {
        sendMessage(player, message, TextFormatting.GREEN);
    }
    
    /**
     * Sends an error message (red)
     */
    public static void sendError(EntityPlayer player, String message) {
        sendMessage(player, message, TextFormatting.RED);
    }
    
    /**
     * Sends a warning message (yellow)
     */
    public static void sendWarning(EntityPlayer player, String message) {
        sendMessage(player, message, TextFormatting.YELLOW);
    }
    
    /**
     * Sends an informational message (aqua)
     */
    public static void sendInfo(EntityPlayer player, String message) {
        sendMessage(player, message, TextFormatting.AQUA);
    }
    
    /**
     * Translates color codes (&format) to Minecraft codes (§format)
     * Supports codes 0-9, a-f, k-o, r
     */
    public static String translateColorCodes(String text) {
        // Only lowercase codes match, so "&A" or "&z" stay literal. "&aHi&r" becomes "§aHi§r", and
        // $1 keeps the matched code character.
        return text.replaceAll("&([0-9a-fk-or])", "§$1");
    }
    
    /**
     * Sends a formatted message with color codes to a player
     */
    public static void sendColoredMessage(EntityPlayer player, String message) {
        // Codes are translated before the component is built, so they travel inside the plain
        // text.
        String translated = translateColorCodes(message);
        player.func_145747_a(new TextComponentString(translated));
    }
    
    /**
     * Formats a number with group separators
     */
    public static String formatNumber(long number) {
        // "%,d" uses the default locale's grouping, so 1234567 may print as "1,234,567" or with
        // another separator.
        return String.format("%,d", number);
    }
    
    /**
     * Formats playtime in ticks to a readable format
     */
    public static String formatPlaytime(long ticks) {
        // Integer division drops leftover seconds. 90000 ticks = 4500 s = 75 min, which prints "1h
        // 15m", and anything under 1200 ticks prints "0m".
        long seconds = ticks / 20; // 20 ticks per second
        long minutes = seconds / 60;
        long hours = minutes / 60;
        minutes = minutes % 60;
        
        // Hours are not wrapped at 24, so long playtimes show as large hour counts.
        if (hours > 0) {
            return String.format("%dh %dm", hours, minutes);
        } else {
            return String.format("%dm", minutes);
        }
    }
}
