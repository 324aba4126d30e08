/*
 * Holds the quest, shop, auto-sell and UI settings as mutable fields that start from fixed
 * defaults in the constructor and can be changed through the getter and setter pairs. toJson reads
 * the current field values and builds one Gson object. That object has a version string and the
 * general quest keys at the top level, with the shop, auto-sell and UI values each in their own
 * nested object. The setters assign values as given, so any range or format a caller relies on has
 * to be ensured before calling them.
 */
package fr.ralromex.fusioncore.quest.core;

import com.google.gson.JsonObject;

/**
 * Quest configuration settings
 */
public class QuestConfig {
    /**
     * Together with currencyName below, this starts as "$" and "Dollars" and is written under
     * currency_symbol and currency_name at the top level of toJson's output.
     */
    private String currencySymbol;
    private String currencyName;
    private boolean enableQuestNotifications;
    private boolean enableQuestSounds;
    private boolean enableRewardClaimGui;
    /**
     * Defaults to 100 and is serialised as quest_log_size; whatever int a setter stores is written
     * unchanged.
     */
    private int questLogSize;
    
    // Shop settings
    private boolean enableShop;
    /**
     * Starts at 0.0 and is written inside shop_settings as shop_transaction_fee, so toJson emits
     * whichever double the setter last stored.
     */
    private double shopTransactionFee;
    private boolean allowSellWithoutBuyPrice;
    /**
     * Defaults to 0.0 and, like allowSellWithoutBuyPrice above (default true), is written only
     * inside the nested shop_settings object.
     */
    private double defaultNoPriceValue;
    
    // AutoSellBlock settings
    private boolean enableOfflineSelling;
    /**
     * Defaults to 1 and goes into auto_sell_block_settings as max_items_per_tick, next to the
     * offline-selling and statistics flags.
     */
    private int maxItemsPerTick;
    private boolean enableStatistics;
    
    // UI settings
    private String theme;
    /**
     * The UI strings start as colour values such as #7dd3fc and the names dark and square, and are
     * written as plain strings into ui_settings with no format check.
     */
    private String accentColor;
    private String defaultQuestShape;
    private String defaultQuestBgColor;
    private String defaultQuestBorderColor;
    /**
     * gridSnap defaults to true and gridSize to 20; both end up in ui_settings as grid_snap and
     * grid_size.
     */
    private boolean gridSnap;
    private int gridSize;

    /**
     * Every field is assigned here, so toJson on a freshly built instance has a non-null value for
     * each key; only a later setter call can replace one of these strings with null.
     */
    public QuestConfig() {
        // Default values
        this.currencySymbol = "$";
        this.currencyName = "Dollars";
        this.enableQuestNotifications = true;
        this.enableQuestSounds = true;
        this.enableRewardClaimGui = true;
        this.questLogSize = 100;
        
        // Shop defaults
        this.enableShop = true;
        this.shopTransactionFee = 0.0;
        this.allowSellWithoutBuyPrice = true;
        this.defaultNoPriceValue = 0.0;
        
        // AutoSellBlock defaults
        this.enableOfflineSelling = true;
        this.maxItemsPerTick = 1;
        this.enableStatistics = true;
        
        // UI defaults
        this.theme = "dark";
        this.accentColor = "#7dd3fc";
        this.defaultQuestShape = "square";
        this.defaultQuestBgColor = "#667eea";
        this.defaultQuestBorderColor = "#7dd3fc";
        this.gridSnap = true;
        this.gridSize = 20;
    }

    /**
     * Builds a new object on each call from the current field values, so a setter call is
     * reflected only in objects built after it. The top-level keys come first, then the three
     * nested objects are filled and attached under shop_settings, auto_sell_block_settings and
     * ui_settings.
     */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        // The version value is a constant rather than a field, so no setter can change it.
        json.addProperty("version", "1.0.0");
        json.addProperty("currency_symbol", currencySymbol);
        json.addProperty("currency_name", currencyName);
        json.addProperty("enable_quest_notifications", enableQuestNotifications);
        json.addProperty("enable_quest_sounds", enableQuestSounds);
        json.addProperty("enable_reward_claim_gui", enableRewardClaimGui);
        json.addProperty("quest_log_size", questLogSize);
        
        // Shop settings
        JsonObject shopSettings = new JsonObject();
        shopSettings.addProperty("enable_shop", enableShop);
        shopSettings.addProperty("shop_transaction_fee", shopTransactionFee);
        shopSettings.addProperty("allow_sell_without_buy_price", allowSellWithoutBuyPrice);
        shopSettings.addProperty("default_no_price_value", defaultNoPriceValue);
        json.add("shop_settings", shopSettings);
        
        // AutoSellBlock settings
        JsonObject autoSellSettings = new JsonObject();
        autoSellSettings.addProperty("enable_offline_selling", enableOfflineSelling);
        autoSellSettings.addProperty("max_items_per_tick", maxItemsPerTick);
        autoSellSettings.addProperty("enable_statistics", enableStatistics);
        json.add("auto_sell_block_settings", autoSellSettings);
        
        // UI settings
        JsonObject uiSettings = new JsonObject();
        uiSettings.addProperty("theme", theme);
        uiSettings.addProperty("accent_color", accentColor);
        uiSettings.addProperty("default_quest_shape", defaultQuestShape);
        uiSettings.addProperty("default_quest_bg_color", defaultQuestBgColor);
        uiSettings.addProperty("default_quest_border_color", defaultQuestBorderColor);
        uiSettings.addProperty("grid_snap", gridSnap);
        uiSettings.addProperty("grid_size", gridSize);
        // The returned object ends with 10 direct members: version, the six general settings and
        // the three nested objects, which hold 4, 3 and 7 keys respectively.
        json.add("ui_settings", uiSettings);
        
        return json;
    }

    // Getters and setters
    public String getCurrencySymbol() { return currencySymbol; }
    /**
     * The setters below assign the argument directly, with no null, range or format check, and
     * toJson later writes the stored value as is.
     */
    public void setCurrencySymbol(String currencySymbol) { this.currencySymbol = currencySymbol; }

    public String getCurrencyName() { return currencyName; }
    public void setCurrencyName(String currencyName) { this.currencyName = currencyName; }

    public boolean isEnableQuestNotifications() { return enableQuestNotifications; }
    public void setEnableQuestNotifications(boolean enableQuestNotifications) { 
        this.enableQuestNotifications = enableQuestNotifications; 
    }

    public boolean isEnableQuestSounds() { return enableQuestSounds; }
    public void setEnableQuestSounds(boolean enableQuestSounds) { 
        this.enableQuestSounds = enableQuestSounds; 
    }
    
    public boolean isEnableRewardClaimGui() { return enableRewardClaimGui; }
    public void setEnableRewardClaimGui(boolean enableRewardClaimGui) { 
        this.enableRewardClaimGui = enableRewardClaimGui; 
    }

    public int getQuestLogSize() { return questLogSize; }
    public void setQuestLogSize(int questLogSize) { this.questLogSize = questLogSize; }
    
    // Shop getters and setters
    public boolean isEnableShop() { return enableShop; }
    public void setEnableShop(boolean enableShop) { this.enableShop = enableShop; }
    
    public double getShopTransactionFee() { return shopTransactionFee; }
    public void setShopTransactionFee(double shopTransactionFee) { this.shopTransactionFee = shopTransactionFee; }
    
    public boolean isAllowSellWithoutBuyPrice() { return allowSellWithoutBuyPrice; }
    public void setAllowSellWithoutBuyPrice(boolean allowSellWithoutBuyPrice) { 
        this.allowSellWithoutBuyPrice = allowSellWithoutBuyPrice; 
    }
    
    public double getDefaultNoPriceValue() { return defaultNoPriceValue; }
    public void setDefaultNoPriceValue(double defaultNoPriceValue) { 
        this.defaultNoPriceValue = defaultNoPriceValue; 
    }
    
    // AutoSellBlock getters and setters
    public boolean isEnableOfflineSelling() { return enableOfflineSelling; }
    public void setEnableOfflineSelling(boolean enableOfflineSelling) { 
        this.enableOfflineSelling = enableOfflineSelling; 
    }
    
    public int getMaxItemsPerTick() { return maxItemsPerTick; }
    /**
     * Zero or negative values are stored as given; only the constructor default of 1 is fixed
     * here.
     */
    public void setMaxItemsPerTick(int maxItemsPerTick) { this.maxItemsPerTick = maxItemsPerTick; }
    
    public boolean isEnableStatistics() { return enableStatistics; }
    public void setEnableStatistics(boolean enableStatistics) { this.enableStatistics = enableStatistics; }
    
    // UI getters and setters
    public String getTheme() { return theme; }
    public void setTheme(String theme) { this.theme = theme; }
    
    public String getAccentColor() { return accentColor; }
    public void setAccentColor(String accentColor) { this.accentColor = accentColor; }
    
    public String getDefaultQuestShape() { return defaultQuestShape; }
    public void setDefaultQuestShape(String defaultQuestShape) { this.defaultQuestShape = defaultQuestShape; }
    
    public String getDefaultQuestBgColor() { return defaultQuestBgColor; }
    public void setDefaultQuestBgColor(String defaultQuestBgColor) { 
        this.defaultQuestBgColor = defaultQuestBgColor; 
    }
    
    public String getDefaultQuestBorderColor() { return defaultQuestBorderColor; }
    public void setDefaultQuestBorderColor(String defaultQuestBorderColor) { 
        this.defaultQuestBorderColor = defaultQuestBorderColor; 
    }
    
    public boolean isGridSnap() { return gridSnap; }
    public void setGridSnap(boolean gridSnap) { this.gridSnap = gridSnap; }
    
    public int getGridSize() { return gridSize; }
    public void setGridSize(int gridSize) { this.gridSize = gridSize; }
}
