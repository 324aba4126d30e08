/*
 * Runs the paid tattoo system: it charges Æther from the player's stored data to set or clear the
 * tattoo name, saves that data, gives or takes the matching potion effect, and reports each
 * outcome in chat. A single lazily created instance holds the switch and remove costs, read once
 * from ConfigManager when it is built. applyTattoo and removeTattoo check the data, the current
 * tattoo and the balance before changing anything, so a refused request changes neither balance
 * nor tattoo. showTattooInfo and hasTattoo only read.
 */
package fr.ralromex.fusioncore.tattoo;

import fr.ralromex.fusioncore.core.ConfigManager;
import fr.ralromex.fusioncore.core.DatabaseManager;
import fr.ralromex.fusioncore.data.PlayerData;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.MobEffects;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Manager for tattoo system
 * Handles application, removal, and effects
 */
public class TattooManager {
    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Built on the first getInstance call; the costs are read only in the constructor, so config
     * changes made afterwards are not seen by this instance.
     */
    private static TattooManager instance;
    
    private long switchCost;
    private long removeCost;
    
    private TattooManager() {
        loadConfig();
    }
    
    public static TattooManager getInstance() {
        if (instance == null) {
            instance = new TattooManager();
        }
        return instance;
    }
    
    private void loadConfig() {
        ConfigManager config = ConfigManager.getInstance();
        this.switchCost = config.getLong("tattoo.switchCost", 50000L);
        this.removeCost = config.getLong("tattoo.removeCost", 10000L);
        
        LOGGER.info("[RalromexFusionCore] TattooManager initialized - switch cost: " + switchCost + " Æ, remove cost: " + removeCost + " Æ");
    }
    
    public long getSwitchCost() { return switchCost; }
    public long getRemoveCost() { return removeCost; }
    
    /**
     * Apply a tattoo to the player
     */
    public boolean applyTattoo(EntityPlayerMP player, TattooType tattoo) {
        PlayerData data = DatabaseManager.getInstance().getPlayerData(player.func_110124_au());
        // Without stored data the request fails with no chat message.
        if (data == null) return false;
        
        // Check if already has this tattoo
        if (data.hasTattoo() && data.getCurrentTattoo().equals(tattoo.getName())) {
            player.func_145747_a(new TextComponentString(TextFormatting.RED + "You already have the " + tattoo.getDisplayName() + TextFormatting.RED + " tattoo active!"));
            return false;
        }
        
        // Check cost
        long cost = data.hasTattoo() ? switchCost : switchCost; // Same cost either way
        
        // The balance check comes before any change, so a player who cannot pay keeps the old
        // tattoo and its effect.
        if (data.getAether() < cost) {
            player.func_145747_a(new TextComponentString(TextFormatting.RED + "Not enough Æther! Cost: " + TextFormatting.GOLD + cost + " Æ " + TextFormatting.GRAY + "(You have: " + data.getAether() + " Æ)"));
            return false;
        }
        
        // Remove old tattoo effects
        if (data.hasTattoo()) {
            // The old effect is cleared first so that switching away from EXPLORER does not leave
            // its speed effect behind; an unknown stored name gives null here, which
            // removeTattooEffects ignores.
            removeTattooEffects(player, TattooType.fromName(data.getCurrentTattoo()));
        }
        
        // Apply new tattoo
        data.removeAether(cost);
        data.setCurrentTattoo(tattoo.getName());
        // The new balance and tattoo name are saved together before the new effect is given.
        DatabaseManager.getInstance().savePlayerData(data);
        
        // Apply effects
        applyTattooEffects(player, tattoo);
        
        player.func_145747_a(new TextComponentString(TextFormatting.GREEN + "✦ Tattoo Applied! " + tattoo.getDisplayName()));
        player.func_145747_a(new TextComponentString(TextFormatting.GRAY + "Effect: " + tattoo.getDescription()));
        player.func_145747_a(new TextComponentString(TextFormatting.GOLD + "-" + cost + " Æ"));
        
        return true;
    }
    
    /**
     * Remove the player's tattoo
     */
    public boolean removeTattoo(EntityPlayerMP player) {
        PlayerData data = DatabaseManager.getInstance().getPlayerData(player.func_110124_au());
        if (data == null) return false;
        
        if (!data.hasTattoo()) {
            player.func_145747_a(new TextComponentString(TextFormatting.RED + "You don't have any tattoo active!"));
            return false;
        }
        
        if (data.getAether() < removeCost) {
            player.func_145747_a(new TextComponentString(TextFormatting.RED + "Not enough Æther! Cost: " + TextFormatting.GOLD + removeCost + " Æ " + TextFormatting.GRAY + "(You have: " + data.getAether() + " Æ)"));
            return false;
        }
        
        // The type is read while the stored name is still in the data, because the effect removal
        // below needs it after the data has changed.
        TattooType currentTattoo = TattooType.fromName(data.getCurrentTattoo());
        
        // Remove tattoo
        data.removeAether(removeCost);
        data.removeTattoo();
        DatabaseManager.getInstance().savePlayerData(data);
        
        // Remove effects
        if (currentTattoo != null) {
            // A stored name that matches no type leaves no effect to remove.
            removeTattooEffects(player, currentTattoo);
        }
        
        player.func_145747_a(new TextComponentString(TextFormatting.YELLOW + "Tattoo removed!"));
        player.func_145747_a(new TextComponentString(TextFormatting.GOLD + "-" + removeCost + " Æ"));
        
        return true;
    }
    
    /**
     * Apply potion effects based on tattoo type
     */
    private void applyTattooEffects(EntityPlayerMP player, TattooType tattoo) {
        // Only EXPLORER gets a potion effect; it has duration Integer.MAX_VALUE and amplifier 1,
        // so it lasts until removeTattooEffects takes it off.
        switch (tattoo) {
            case EXPLORER:
                // Speed II permanent
                player.func_70690_d(new PotionEffect(MobEffects.field_76424_c, Integer.MAX_VALUE, 1, false, false));
                break;
            default:
                // Other tattoos have no potion effect
                break;
        }
    }
    
    /**
     * Remove potion effects based on tattoo type
     */
    private void removeTattooEffects(EntityPlayerMP player, TattooType tattoo) {
        // fromName gives null for unknown stored names, so null is accepted here and does nothing.
        if (tattoo == null) return;
        
        switch (tattoo) {
            case EXPLORER:
                // Removal goes by effect type alone, so any effect of that type goes, whatever
                // gave it.
                player.func_184589_d(MobEffects.field_76424_c);
                break;
            default:
                // Other tattoos have no potion effect
                break;
        }
    }
    
    /**
     * Show available tattoos to player
     */
    public void showTattooInfo(EntityPlayerMP player) {
        PlayerData data = DatabaseManager.getInstance().getPlayerData(player.func_110124_au());
        // Without stored data nothing is shown at all.
        if (data == null) return;
        
        player.func_145747_a(new TextComponentString(TextFormatting.GOLD + "" + TextFormatting.BOLD + "=== Æther Tattoos ==="));
        
        // Current tattoo
        if (data.hasTattoo()) {
            TattooType current = TattooType.fromName(data.getCurrentTattoo());
            // A stored name matching no type prints no current-tattoo line, and not "No tattoo
            // active" either.
            if (current != null) {
                player.func_145747_a(new TextComponentString(TextFormatting.GREEN + "Current: " + current.getDisplayName()));
                player.func_145747_a(new TextComponentString(TextFormatting.GRAY + "Effect: " + current.getDescription()));
            }
        } else {
            player.func_145747_a(new TextComponentString(TextFormatting.GRAY + "No tattoo active"));
        }
        
        player.func_145747_a(new TextComponentString(""));
        player.func_145747_a(new TextComponentString(TextFormatting.YELLOW + "Available Tattoos:"));
        
        // Every type is listed in declaration order, the current one included.
        for (TattooType type : TattooType.values()) {
            player.func_145747_a(new TextComponentString("  " + type.getFullDescription()));
        }
        
        player.func_145747_a(new TextComponentString(""));
        player.func_145747_a(new TextComponentString(TextFormatting.GOLD + "Costs: " + 
            TextFormatting.WHITE + "Switch: " + TextFormatting.AQUA + switchCost + " Æ " + TextFormatting.GRAY + "| " +
            TextFormatting.WHITE + "Remove: " + TextFormatting.AQUA + removeCost + " Æ"));
    }
    
    /**
     * Check if player has a specific tattoo type
     */
    public boolean hasTattoo(EntityPlayerMP player, TattooType tattoo) {
        PlayerData data = DatabaseManager.getInstance().getPlayerData(player.func_110124_au());
        if (data == null || !data.hasTattoo()) return false;
        // Unlike fromName this comparison is case-sensitive, so a stored name that differs only in
        // case does not count as this tattoo.
        return tattoo.getName().equals(data.getCurrentTattoo());
    }
}
