/*
 * Records one buy or sell by a player: who, which shop item, how many, the unit and total price
 * fixed at construction, and when. It starts marked unsuccessful; markSuccess or markFailed set
 * the outcome, with a reason kept only on failure.
 */
package fr.ralromex.fusioncore.quest.shop;

import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

/**
 * Représente une transaction (achat ou vente)
 */
public class ShopTransaction {
    
    public enum TransactionType {
        BUY,    // Joueur achète du shop
        SELL    // Joueur vend au shop
    }
    
    private UUID playerUUID;
    private String playerName;
    private TransactionType type;
    private String itemId;
    private ItemStack item;
    private int amount;
    private double pricePerUnit;
    private double totalPrice;
    private long timestamp;
    private boolean success;
    private String failureReason;
    
    public ShopTransaction(EntityPlayer player, TransactionType type, ShopItem shopItem, int amount) {
        this.playerUUID = player.func_110124_au();
        this.playerName = player.func_70005_c_();
        this.type = type;
        this.itemId = shopItem.getId();
        // A copy, so later edits to the shop item's stack do not change this record.
        this.item = shopItem.getItem().func_77946_l();
        this.amount = amount;
        // BUY takes the buy price and SELL the sell price; either can be -1 when that direction is
        // disabled on the item.
        this.pricePerUnit = type == TransactionType.BUY ? shopItem.getBuyPrice() : shopItem.getSellPrice();
        // For example 1.5 per unit and an amount of 32 give 48.0.
        this.totalPrice = pricePerUnit * amount;
        // Milliseconds since the epoch, taken at construction rather than when the outcome is
        // marked.
        this.timestamp = System.currentTimeMillis();
        this.success = false;
        this.failureReason = null;
    }
    
    public void markSuccess() {
        this.success = true;
        this.failureReason = null;
    }
    
    public void markFailed(String reason) {
        this.success = false;
        this.failureReason = reason;
    }
    
    // Getters
    public UUID getPlayerUUID() { return playerUUID; }
    public String getPlayerName() { return playerName; }
    public TransactionType getType() { return type; }
    public String getItemId() { return itemId; }
    public ItemStack getItem() { return item; }
    public int getAmount() { return amount; }
    public double getPricePerUnit() { return pricePerUnit; }
    public double getTotalPrice() { return totalPrice; }
    public long getTimestamp() { return timestamp; }
    public boolean isSuccess() { return success; }
    public String getFailureReason() { return failureReason; }
}
