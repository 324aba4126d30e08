/*
 * Loads shop categories and their items from shop.json in the quest directory into one
 * process-wide instance, then serves lookups and buy and sell transactions against player money
 * held by DatabaseManager. init must run first: it sets the file and config and calls loadShop,
 * which falls back to a built-in two-category shop when the file is absent or unreadable.
 * Categories live in a map keyed by id that reload and shutdown both clear, and shutdown writes
 * them back through QuestSaver unless the last load failed. Buying and selling find items by id
 * across all categories, check price, amount, stock and balance, then move money and items.
 */
package fr.ralromex.fusioncore.quest.shop;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import fr.ralromex.fusioncore.core.DatabaseManager;
import fr.ralromex.fusioncore.data.PlayerData;
import fr.ralromex.fusioncore.quest.core.QuestConfig;
import fr.ralromex.fusioncore.quest.storage.QuestSaver;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Manager du système de shop
 */
public class ShopManager {
    
    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");
    /**
     * Created on the first getInstance call and never replaced, so after shutdown the same object
     * can be initialised again.
     */
    private static ShopManager instance;
    
    /**
     * Keyed by category id; putting a category whose id is already present replaces the earlier
     * one.
     */
    private Map<String, ShopCategory> categories;
    private QuestConfig config;
    private File shopFile;
    /**
     * Makes a second init and a shutdown before init do nothing; reload does not touch it.
     */
    private boolean initialized = false;
    /**
     * Set when shop.json exists but could not be parsed; while true, saveShop refuses to write, so
     * the unreadable file is not overwritten by the fallback shop.
     */
    private boolean loadFailed = false;
    
    // Historique des transactions
    private List<ShopTransaction> transactionHistory;
    
    private ShopManager() {
        this.categories = new ConcurrentHashMap<>();
        this.transactionHistory = new ArrayList<>();
    }
    
    public static ShopManager getInstance() {
        if (instance == null) {
            instance = new ShopManager();
        }
        return instance;
    }
    
    /**
     * Initialise le shop manager
     */
    public void init(File questDirectory, QuestConfig config) {
        // Repeated calls return here, so the directory and config from the first call stay in
        // effect.
        if (initialized) {
            return;
        }
        
        LOGGER.info("[RalromexFusionCore] Initializing ShopManager...");
        
        this.config = config;
        this.shopFile = new File(questDirectory, "shop.json");
        
        // shopFile must be set before this call, since loadShop reads it.
        loadShop();
        
        initialized = true;
        LOGGER.info("[RalromexFusionCore] ShopManager initialized with " + categories.size() + " categories");
    }
    
    /**
     * Arrête le service
     */
    public void shutdown() {
        if (!initialized) {
            return;
        }
        
        LOGGER.info("[RalromexFusionCore] Shutting down ShopManager...");
        
        // Runs before the clear so the categories still in memory are what gets saved.
        saveShop();
        categories.clear();
        transactionHistory.clear();
        
        // Cleared so that a later init loads the file again.
        initialized = false;
        LOGGER.info("[RalromexFusionCore] ShopManager shutdown complete");
    }
    
    /**
     * Charge la configuration du shop depuis shop.json
     */
    private void loadShop() {
        LOGGER.info("[RalromexFusionCore] Loading shop data...");
        // Reset on every load, so a successful reload re-enables saving after an earlier failure.
        loadFailed = false;
        
        // A missing file is not a failure: loadFailed stays false, so the default categories will
        // be written out at shutdown.
        if (!shopFile.exists()) {
            LOGGER.info("[RalromexFusionCore] shop.json not found, creating default shop...");
            createDefaultShop();
            return;
        }
        
        try (InputStreamReader reader = new InputStreamReader(
                new FileInputStream(shopFile), StandardCharsets.UTF_8)) {
            
            Gson gson = new Gson();
            // An empty file makes Gson return null, so the has call below throws and the catch
            // treats it as a failed load.
            JsonObject json = gson.fromJson(reader, JsonObject.class);
            
            // Charge les catégories
            if (json.has("categories")) {
                // A file without a categories key loads neither categories nor defaults, leaving
                // the map empty.
                JsonArray categoriesArray = json.getAsJsonArray("categories");
                for (JsonElement elem : categoriesArray) {
                    JsonObject catJson = elem.getAsJsonObject();
                    ShopCategory category = loadCategoryFromJson(catJson);
                    // Categories that fail to parse are skipped and the remaining ones keep
                    // loading.
                    if (category != null) {
                        categories.put(category.getId(), category);
                        LOGGER.info("[RalromexFusionCore] Loaded shop category: " + category.getName());
                    }
                }
            }
            
        } catch (Exception e) {
            LOGGER.error("[RalromexFusionCore] Failed to load shop.json: " + e.getMessage());
            e.printStackTrace();
            loadFailed = true;
            // Categories already put before the exception stay in the map; the defaults are added
            // on top and replace any with id blocks or weapons.
            createDefaultShop();
        }
    }
    
    /**
     * Charge une catégorie depuis JSON
     */
    private ShopCategory loadCategoryFromJson(JsonObject json) {
        try {
            // A missing id or name makes get return null and this call throw, so the whole
            // category is rejected through the catch.
            String id = json.get("id").getAsString();
            String name = json.get("name").getAsString();
            
            ShopCategory category = new ShopCategory(id, name);
            
            // Icône de la catégorie
            if (json.has("icon")) {
                String iconId = json.get("icon").getAsString();
                
                // Extrait les métadonnées si présentes dans le format namespace:item:meta
                int metadata = 0;
                // For example minecraft:wool:14 gives id minecraft:wool and metadata 14, while
                // minecraft:stone has two parts and keeps metadata 0.
                String[] iconParts = iconId.split(":");
                if (iconParts.length == 3) {
                    // If the third part is not a number, the id is kept whole with its three parts
                    // and metadata stays 0.
                    try {
                        metadata = Integer.parseInt(iconParts[2]);
                        iconId = iconParts[0] + ":" + iconParts[1]; // Recompose sans la meta
                    } catch (NumberFormatException e) {
                        // Pas un nombre, on ignore
                    }
                }
                
                Item iconItem = Item.func_111206_d(iconId);
                // An unknown icon id leaves the category without an icon instead of rejecting it.
                if (iconItem != null) {
                    category.setIcon(new ItemStack(iconItem, 1, metadata));
                }
            }
            
            // Ordre d'affichage
            if (json.has("display_order")) {
                category.setOrder(json.get("display_order").getAsInt());
            }
            
            // Items de la catégorie
            if (json.has("items")) {
                JsonArray itemsArray = json.getAsJsonArray("items");
                for (JsonElement itemElem : itemsArray) {
                    JsonObject itemJson = itemElem.getAsJsonObject();
                    // Items that fail are dropped one by one; the category is still returned with
                    // the rest.
                    ShopItem item = loadItemFromJson(itemJson);
                    if (item != null) {
                        category.addItem(item);
                    }
                }
            }
            
            return category;
            
        } catch (Exception e) {
            LOGGER.error("[RalromexFusionCore] Failed to load category: " + e.getMessage());
            return null;
        }
    }
    
    /**
     * Charge un item depuis JSON
     */
    private ShopItem loadItemFromJson(JsonObject json) {
        try {
            // Utilise la méthode fromJson() de ShopItem
            ShopItem shopItem = ShopItem.fromJson(json);
            
            // fromJson returns null when the item id is not registered or the nbt string fails to
            // parse; exceptions such as a missing item key end in the catch below instead.
            if (shopItem != null) {
                return shopItem;
            }
            
            LOGGER.warn("[RalromexFusionCore] Failed to parse shop item from JSON");
            return null;
            
        } catch (Exception e) {
            LOGGER.error("[RalromexFusionCore] Failed to load shop item: " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Sauvegarde la configuration du shop dans shop.json
     */
    private void saveShop() {
        if (loadFailed) {
            LOGGER.warn("[RalromexFusionCore] shop.json could not be loaded, keeping the existing file unchanged");
            return;
        }
        LOGGER.info("[RalromexFusionCore] Saving shop data...");
        // Passes the directory holding shop.json and the live category values, not a snapshot.
        QuestSaver.saveShop(shopFile.getParentFile(), categories.values());
    }
    
    /**
     * Crée le shop par défaut avec ses catégories
     */
    private void createDefaultShop() {
        LOGGER.info("[RalromexFusionCore] Creating default shop structure...");
        
        // Catégorie Blocs
        ShopCategory blocks = new ShopCategory("blocks", "Blocs");
        // The default categories carry only an icon and an order, with no items.
        blocks.setIcon(new ItemStack(Blocks.field_150348_b));
        blocks.setOrder(1);
        categories.put(blocks.getId(), blocks);
        
        // Catégorie Armes
        ShopCategory weapons = new ShopCategory("weapons", "Armes");
        weapons.setIcon(new ItemStack(Items.field_151048_u));
        weapons.setOrder(2);
        categories.put(weapons.getId(), weapons);
    }
    
    /**
     * Recharge le shop depuis le fichier
     */
    public void reload() {
        LOGGER.info("[RalromexFusionCore] Reloading shop...");
        // Clearing first means categories removed from the file disappear; initialized is left as
        // it is, while loadShop decides loadFailed again.
        categories.clear();
        loadShop();
    }
    
    /**
     * Vérifie si le service est initialisé
     */
    public boolean isInitialized() {
        return initialized;
    }
    
    // ==================== API SHOP ====================
    
    /**
     * Récupère toutes les catégories triées par ordre d'affichage
     */
    public List<ShopCategory> getCategoriesSorted() {
        List<ShopCategory> sorted = new ArrayList<>(categories.values());
        // List.sort is stable, so categories with equal order keep the map's iteration order,
        // which ConcurrentHashMap does not fix.
        sorted.sort(Comparator.comparingInt(ShopCategory::getOrder));
        return sorted;
    }
    
    /**
     * Récupère une catégorie par son ID
     */
    public ShopCategory getCategory(String id) {
        return categories.get(id);
    }
    
    /**
     * Cherche un item dans le shop par son ID
     */
    public ShopItem findItem(String itemId) {
        // Linear scan over every category; if two categories hold the same item id, whichever the
        // map yields first is returned.
        for (ShopCategory category : categories.values()) {
            for (ShopItem item : category.getItems()) {
                if (item.getId().equals(itemId)) {
                    return item;
                }
            }
        }
        return null;
    }
    
    /**
     * Achète un item depuis le shop
     * @return TransactionResult avec le résultat de l'achat
     */
    public TransactionResult buyItem(EntityPlayer player, String itemId, int amount) {
        // Cherche l'item dans le shop
        ShopItem shopItem = findItem(itemId);
        if (shopItem == null) {
            return new TransactionResult(false, "Item not found");
        }
        
        // Vérifie si l'item peut être acheté
        if (!shopItem.canBuy()) {
            return new TransactionResult(false, "Item not for sale");
        }
        
        // Vérifie la quantité demandée
        if (amount <= 0 || amount > shopItem.getMaxStackPerTransaction()) {
            // The amount must lie between 1 and the item's per-transaction cap, which is 64 unless
            // the JSON sets another value.
            return new TransactionResult(false, "Invalid amount");
        }
        
        // A stock of -1 means unlimited and skips this check; canBuy has already rejected a stock
        // of 0.
        if (shopItem.getStock() != -1 && amount > shopItem.getStock()) {
            return new TransactionResult(false, "Not enough stock");
        }
        
        // Calcule le prix total
        double totalCost = shopItem.getBuyPrice() * amount;
        
        // Vérifie l'argent du joueur
        PlayerData data = DatabaseManager.getInstance().getPlayerData(player.func_110124_au());
        if (data == null) {
            return new TransactionResult(false, "Player data not found");
        }
        
        // For example a buy price of 2.5 and an amount of 10 give a cost of 25.0, which the
        // balance must at least equal.
        if (data.getMoney() < totalCost) {
            return new TransactionResult(false, "Not enough money");
        }
        
        // Effectue l'achat
        data.removeMoney(totalCost);
        
        // Donne l'item au joueur
        ItemStack stack = shopItem.getItem().func_77946_l();
        // Money has already been deducted here and nothing below returns a failure, so every check
        // must stay above the deduction; the count is set on the copied stack, leaving the shop
        // template's count untouched.
        stack.func_190920_e(amount);
        
        // When the inventory call returns false, the stack is spawned as an item entity at the
        // player's coordinates.
        if (!player.field_71071_by.func_70441_a(stack)) {
            // Inventaire plein, drop l'item
            player.field_70170_p.func_72838_d(new EntityItem(
                player.field_70170_p, player.field_70165_t, player.field_70163_u, player.field_70161_v, stack
            ));
        }
        
        // Décrémente le stock (borné à 0 pour ne pas retomber sur -1 = infini)
        if (shopItem.getStock() > 0) {
            // For example a stock of 10 and an amount of 4 leave 6.
            shopItem.decreaseStock(amount);
        }
        
        // Shows the cost with two decimals, for example Bought 10x Stone for 25.00$.
        player.func_145747_a(new TextComponentString(
            TextFormatting.GREEN + "Bought " + amount + "x " + 
            shopItem.getDisplayName() + " for " + String.format("%.2f$", totalCost)
        ));
        
        return new TransactionResult(true, "Success");
    }
    
    /**
     * Vend un item du joueur au shop
     */
    public TransactionResult sellItem(EntityPlayer player, String itemId, int amount) {
        ShopItem shopItem = findItem(itemId);
        if (shopItem == null) {
            return new TransactionResult(false, "Item not found");
        }
        
        // Unlike buying, selling never reads or changes stock.
        if (!shopItem.canSell()) {
            return new TransactionResult(false, "Item cannot be sold");
        }
        
        // Vérifie la quantité demandée
        if (amount <= 0 || amount > shopItem.getMaxStackPerTransaction()) {
            return new TransactionResult(false, "Invalid amount");
        }
        
        // Vérifie si le joueur a l'item
        ItemStack required = shopItem.getItem().func_77946_l();
        // Only the item and metadata of this copy are used by countItems and removeItems; its
        // count is not read there.
        required.func_190920_e(amount);
        
        // Matching here is by item and metadata only; NBT on either side is not compared.
        int found = countItems(player, required);
        if (found < amount) {
            return new TransactionResult(false, "Not enough items");
        }
        
        // Vérifie les données du joueur avant de retirer les items
        PlayerData data = DatabaseManager.getInstance().getPlayerData(player.func_110124_au());
        if (data == null) {
            return new TransactionResult(false, "Player data not found");
        }
        
        // Retire les items
        removeItems(player, required, amount);
        
        // Donne l'argent
        double totalValue = shopItem.getSellPrice() * amount;
        // For example a sell price of 1.5 and an amount of 32 add 48.0.
        data.addMoney(totalValue);
        
        player.func_145747_a(new TextComponentString(
            TextFormatting.GREEN + "Sold " + amount + "x " + 
            shopItem.getDisplayName() + " for " + String.format("%.2f$", totalValue)
        ));
        
        return new TransactionResult(true, "Success");
    }
    
    /**
     * Compte les items similaires dans l'inventaire
     */
    private int countItems(EntityPlayer player, ItemStack target) {
        int count = 0;
        // Only the main slot list of the inventory is scanned, not armour or offhand slots.
        for (ItemStack stack : player.field_71071_by.field_70462_a) {
            if (!stack.func_190926_b() && stack.func_77973_b() == target.func_77973_b() && 
                stack.func_77960_j() == target.func_77960_j()) {
                // Adds whole stack counts, so the total can exceed the amount asked for; the
                // caller only needs it to be at least that.
                count += stack.func_190916_E();
            }
        }
        return count;
    }
    
    /**
     * Retire des items de l'inventaire
     */
    private void removeItems(EntityPlayer player, ItemStack target, int amount) {
        int remaining = amount;
        // Takes from slots in index order and stops once remaining reaches 0; for example slots
        // holding 20 and 30 with an amount of 32 lose 20 and 12.
        for (int i = 0; i < player.field_71071_by.field_70462_a.size() && remaining > 0; i++) {
            ItemStack stack = player.field_71071_by.field_70462_a.get(i);
            if (!stack.func_190926_b() && stack.func_77973_b() == target.func_77973_b() && 
                stack.func_77960_j() == target.func_77960_j()) {
                int toRemove = Math.min(remaining, stack.func_190916_E());
                // Shrinks the inventory's own stack in place rather than a copy.
                stack.func_190918_g(toRemove);
                remaining -= toRemove;
            }
        }
    }
    
    /**
     * Récupère l'argent d'un joueur
     */
    public double getPlayerMoney(EntityPlayer player) {
        PlayerData data = DatabaseManager.getInstance().getPlayerData(player.func_110124_au());
        // A player without data reads as 0, the same as an empty balance.
        return data != null ? data.getMoney() : 0;
    }
    
    /**
     * Formate une valeur en monnaie
     */
    public String formatMoney(double amount) {
        // Same two-decimal dollar format as the buy and sell messages.
        return String.format("%.2f$", amount);
    }
    
    /**
     * Résultat d'une transaction
     */
    public static class TransactionResult {
        /**
         * Success flag plus a short English reason such as Not enough money, or Success when it
         * worked.
         */
        public final boolean success;
        public final String message;
        
        public TransactionResult(boolean success, String message) {
            this.success = success;
            this.message = message;
        }
    }
}
