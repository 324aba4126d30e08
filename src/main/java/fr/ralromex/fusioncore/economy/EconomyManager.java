/*
 * Moves Æther between two online players and shows balances in chat. The limits and the cooldown
 * are read once from ConfigManager, when the shared instance is first built, so later config
 * changes are not picked up here. transferAether runs its checks in a fixed order: players,
 * self-payment, minimum, maximum, cooldown, loaded data, then balance. Each failed check messages
 * the sender and returns false. Only a full pass moves the amount, stamps the cooldown, saves both
 * records through DatabaseManager and messages both players.
 */
package fr.ralromex.fusioncore.economy;

import fr.ralromex.fusioncore.core.ConfigManager;
import fr.ralromex.fusioncore.core.DatabaseManager;
import fr.ralromex.fusioncore.data.PlayerData;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Manages the Æther economy system.
 * Handles currency transfers between players with validation and feedback.
 */
public class EconomyManager {
    
    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");
    private static EconomyManager instance;
    
    /**
     * Seconds a sender must wait between successful payments; it is multiplied by 1000 for the
     * millisecond comparison.
     */
    private int paymentCooldownSeconds;
    /**
     * The minimum and maximum are inclusive, so an amount equal to either limit passes. Both are
     * read through getInt, so the configured values stay within int range.
     */
    private long minTransactionAmount;
    private long maxTransactionAmount;
    
    /**
     * Millisecond time of each sender's last successful payment. Entries are only added or
     * overwritten here, never removed.
     */
    private final Map<UUID, Long> paymentCooldowns = new ConcurrentHashMap<>();
    
    private EconomyManager() {
        loadConfig();
    }
    
    public static EconomyManager getInstance() {
        if (instance == null) {
            instance = new EconomyManager();
        }
        return instance;
    }
    
    /**
     * Load economy configuration from ConfigManager
     */
    private void loadConfig() {
        ConfigManager config = ConfigManager.getInstance();
        this.paymentCooldownSeconds = config.getInt("economy.paymentCooldown", 5);
        this.minTransactionAmount = config.getInt("economy.minTransaction", 1);
        this.maxTransactionAmount = config.getInt("economy.maxTransaction", 1000000);
        
        LOGGER.info("[RalromexFusionCore] EconomyManager initialized - cooldown: " + paymentCooldownSeconds + 
                    "s, min: " + minTransactionAmount + ", max: " + maxTransactionAmount);
    }
    
    /**
     * Get player's Æther balance
     */
    public long getBalance(EntityPlayerMP player) {
        PlayerData data = DatabaseManager.getInstance().getPlayerData(player.func_110124_au());
        // A player with no stored record reads as 0 instead of failing.
        return data != null ? data.getAether() : 0;
    }
    
    /**
     * Display player's balance with formatted output
     */
    public void displayBalance(EntityPlayerMP player) {
        long balance = getBalance(player);
        
        sendMessage(player, TextFormatting.AQUA + "═══════════════════════════");
        sendMessage(player, TextFormatting.GOLD + "Your Æther Balance:");
        sendMessage(player, TextFormatting.LIGHT_PURPLE + "✦ " + TextFormatting.WHITE + formatAmount(balance) + TextFormatting.AQUA + " Æ");
        sendMessage(player, TextFormatting.AQUA + "═══════════════════════════");
    }
    
    /**
     * Transfer Æther from one player to another
     * @return true if transfer successful, false otherwise
     */
    public boolean transferAether(EntityPlayerMP sender, EntityPlayerMP receiver, long amount) {
        // Validation: null checks
        if (sender == null || receiver == null) {
            // Returns without any message, since there may be no player to tell.
            return false;
        }
        
        // Validation: sender == receiver
        if (sender.func_110124_au().equals(receiver.func_110124_au())) {
            sendMessage(sender, TextFormatting.RED + "You cannot pay yourself!");
            return false;
        }
        
        // Validation: minimum amount
        if (amount < minTransactionAmount) {
            sendMessage(sender, TextFormatting.RED + "Minimum transaction amount is " + minTransactionAmount + " Æ!");
            return false;
        }
        
        // Validation: maximum amount
        if (amount > maxTransactionAmount) {
            sendMessage(sender, TextFormatting.RED + "Maximum transaction amount is " + formatAmount(maxTransactionAmount) + " Æ!");
            return false;
        }
        
        // Check cooldown
        UUID senderUUID = sender.func_110124_au();
        long currentTime = System.currentTimeMillis();
        // A sender with no entry defaults to 0, so the elapsed time is the full clock value, far
        // above any ordinary cooldown, and a first payment passes.
        long lastPayment = paymentCooldowns.getOrDefault(senderUUID, 0L);
        long cooldownMs = paymentCooldownSeconds * 1000L;
        
        if (currentTime - lastPayment < cooldownMs) {
            // Integer division truncates: with a 5 s cooldown and 2,500 ms elapsed, (5000 - 2500)
            // / 1000 reports 2 seconds.
            long remainingSeconds = (cooldownMs - (currentTime - lastPayment)) / 1000;
            sendMessage(sender, TextFormatting.RED + "Payment cooldown active! Wait " + remainingSeconds + " more seconds");
            return false;
        }
        
        // Get player data from database
        DatabaseManager dbManager = DatabaseManager.getInstance();
        PlayerData senderData = dbManager.getPlayerData(senderUUID);
        PlayerData receiverData = dbManager.getPlayerData(receiver.func_110124_au());
        
        // Checked before either balance is touched, so a missing record leaves both players
        // unchanged.
        if (senderData == null || receiverData == null) {
            sendMessage(sender, TextFormatting.RED + "Failed to load player data!");
            return false;
        }
        
        // Validation: sufficient balance
        long senderBalance = senderData.getAether();
        // The balance is compared before any change is made, so an amount above it is rejected
        // with nothing deducted.
        if (senderBalance < amount) {
            sendMessage(sender, TextFormatting.RED + "Insufficient Æther! You have " + formatAmount(senderBalance) + " Æ, need " + formatAmount(amount) + " Æ");
            return false;
        }
        
        // Transfer Æther
        senderData.removeAether(amount);
        // The cooldown is stamped right after this step, on the success path only, so rejected
        // attempts never restart it.
        receiverData.addAether(amount);
        
        // Update cooldown
        paymentCooldowns.put(senderUUID, currentTime);
        
        // Save to database
        dbManager.savePlayerData(senderData);
        // Both records are saved after the in-memory change, and the messages below read the
        // already updated balances.
        dbManager.savePlayerData(receiverData);
        
        // Send success feedback
        sendMessage(sender, TextFormatting.GREEN + "✔ Sent " + TextFormatting.LIGHT_PURPLE + formatAmount(amount) + " Æ" + TextFormatting.GREEN + " to " + TextFormatting.AQUA + receiver.func_70005_c_());
        sendMessage(sender, TextFormatting.GRAY + "New balance: " + formatAmount(senderData.getAether()) + " Æ");
        sendMessage(receiver, TextFormatting.GREEN + "✔ Received " + TextFormatting.LIGHT_PURPLE + formatAmount(amount) + " Æ" + TextFormatting.GREEN + " from " + TextFormatting.AQUA + sender.func_70005_c_());
        sendMessage(receiver, TextFormatting.GRAY + "New balance: " + formatAmount(receiverData.getAether()) + " Æ");
        
        LOGGER.info("[RalromexFusionCore] Transaction: " + sender.func_70005_c_() + " → " + receiver.func_70005_c_() + " (" + amount + " Æ)");
        return true;
    }
    
    /**
     * Format amount with thousands separator
     */
    private String formatAmount(long amount) {
        // Groups digits using the default locale, so 1234567 becomes "1,234,567" wherever commas
        // are the separator.
        return String.format("%,d", amount);
    }
    
    /**
     * Send message to player
     */
    private void sendMessage(EntityPlayerMP player, String message) {
        // Sends the string as literal text; the colours come from the TextFormatting codes joined
        // into it.
        player.func_145747_a(new TextComponentString(message));
    }
    
    /**
     * Get payment cooldown in seconds
     */
    public int getPaymentCooldown() {
        // Returns the value read when the instance was built.
        return paymentCooldownSeconds;
    }
}
