/*
 * Lets a quest's rewards be edited on the client. The constructor copies each reward into a
 * mutable RewardData row, and the mouse and key handlers select, add, remove and change rows
 * through four shared text fields. saveAndClose turns the rows back into rewards and sends the
 * quest to the server. The fields hold only the selected row's values: updateFieldsFromSelection
 * writes a row into them and syncSelectionFromFields reads them back. Selecting another row,
 * adding a row and saving each sync first, so typed values aren't lost. The draw and click methods
 * repeat the same layout arithmetic, so a position changed in one must be changed in the other.
 */
package fr.ralromex.fusioncore.quest.gui;

import fr.ralromex.fusioncore.quest.core.Quest;
import fr.ralromex.fusioncore.quest.network.PacketQuestEdit;
import fr.ralromex.fusioncore.quest.network.QuestPacketHandler;
import fr.ralromex.fusioncore.quest.rewards.IQuestReward;
import fr.ralromex.fusioncore.quest.rewards.QuestRewardItem;
import fr.ralromex.fusioncore.quest.rewards.QuestRewardMoney;
import fr.ralromex.fusioncore.quest.rewards.QuestRewardXP;
import fr.ralromex.fusioncore.quest.rewards.QuestRewardXPLevel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.renderer.GlStateManager;

/**
 * GUI for editing quest rewards
 * Supports: Money, XP, XP Level, Item rewards
 */
public class GuiEditRewards extends GuiScreen {

    /**
     * The quest being edited; its reward list is changed only in saveAndClose, so leaving by
     * Annuler or key code 1 leaves it as it was.
     */
    private final Quest quest;
    /**
     * Working copy with one RewardData per reward, in the quest's order; new rows are appended at
     * the end and removed by index.
     */
    private List<RewardData> rewards;
    /**
     * Index into rewards of the row shown in the edit panel, or -1 for none; it is reset to -1
     * after a removal.
     */
    private int selectedIndex = -1;

    /**
     * The four text fields are shared by all rows: only the selected row's values are in them, and
     * which ones are drawn depends on its type and useRange.
     */
    private GuiTextField itemField;
    private GuiTextField amountField;
    private GuiTextField minField;
    private GuiTextField maxField;
    /**
     * While true, the type menu is drawn on top and the next click goes to it alone, whatever it
     * hits.
     */
    private boolean showAddMenu = false;

    /**
     * Menu labels in display order. Each is lowercased with spaces turned to underscores before
     * addReward gets it, which yields the type strings that the switches in RewardData match.
     */
    private static final String[] REWARD_TYPES = {
            "Money", "XP", "XP Level", "Item"
    };

    /**
     * Editable form of one reward. Money uses the Double fields and both xp kinds share the
     * Integer ones. A null value means unset, and useRange picks between the fixed value and the
     * min/max pair.
     */
    private static class RewardData {
        String type;
        Double fixedAmount;
        Double minAmount, maxAmount;
        Integer fixedXp;
        Integer minXp, maxXp;
        String itemId;
        int itemAmount;
        boolean useRange = false;
        // The reward as loaded (null for a new one)
        IQuestReward original;

        // Constructeur à partir d'un reward existant
        RewardData(IQuestReward reward) {
            // Every switch below matches on this string. A type other than money, xp, xp_level or
            // item (reward_table, command) gets no edit fields, shows its raw type in the list,
            // and is saved back as loaded.
            this.type = reward.getType();
            // Kept so toReward can return an unhandled type unchanged and carry an item's meta,
            // NBT and name across.
            this.original = reward;

            if (reward instanceof QuestRewardMoney) {
                QuestRewardMoney m = (QuestRewardMoney) reward;
                this.fixedAmount = m.getFixedAmount();
                this.minAmount = m.getMinAmount();
                this.maxAmount = m.getMaxAmount();
                // Range mode only when both bounds were loaded; a single bound alone falls back to
                // the fixed value.
                this.useRange = (minAmount != null && maxAmount != null);
            }
            else if (reward instanceof QuestRewardXP) {
                QuestRewardXP xp = (QuestRewardXP) reward;
                this.fixedXp = xp.getFixedAmount();
                this.minXp = xp.getMinAmount();
                this.maxXp = xp.getMaxAmount();
                this.useRange = (minXp != null && maxXp != null);
            }
            else if (reward instanceof QuestRewardXPLevel) {
                QuestRewardXPLevel xp = (QuestRewardXPLevel) reward;
                this.fixedXp = xp.getFixedAmount();
                this.minXp = xp.getMinAmount();
                this.maxXp = xp.getMaxAmount();
                // Set here so this row matches the "xp_level" cases in the switches whatever
                // getType returned.
                this.type = "xp_level"; // identifiant interne
                this.useRange = (minXp != null && maxXp != null);
            }
            else if (reward instanceof QuestRewardItem) {
                QuestRewardItem item = (QuestRewardItem) reward;
                this.itemId = item.getItemId();
                // Meta, NBT and display name aren't copied into the row; toReward reads them from
                // original.
                this.itemAmount = item.getAmount();
            }
        }

        // Constructeur à partir d'un type de base
        RewardData(String type) {
            this.type = type;
            // Defaults for a row made from the add menu, e.g. "item" starts as one
            // minecraft:diamond; a type not listed leaves every value null.
            switch (type) {
                case "money":
                    fixedAmount = 100.0;
                    break;
                case "xp":
                    fixedXp = 50;
                    break;
                case "xp_level":
                    fixedXp = 1;
                    break;
                case "item":
                    itemId = "minecraft:diamond";
                    itemAmount = 1;
                    break;
            }
            this.useRange = false;
        }

        /**
         * Builds a fresh reward from the row. The range form is used only when useRange is set and
         * both bounds are non-null; otherwise the fixed value is used, with null saved as zero.
         * For example, an xp row with useRange false and fixedXp null becomes new
         * QuestRewardXP(0).
         */
        IQuestReward toReward() {
            switch (type) {
                case "money":
                    if (useRange && minAmount != null && maxAmount != null) {
                        return new QuestRewardMoney(minAmount, maxAmount);
                    } else {
                        return new QuestRewardMoney(fixedAmount != null ? fixedAmount : 0.0);
                    }
                case "xp":
                    if (useRange && minXp != null && maxXp != null) {
                        return new QuestRewardXP(minXp, maxXp);
                    } else {
                        return new QuestRewardXP(fixedXp != null ? fixedXp : 0);
                    }
                case "xp_level":
                    if (useRange && minXp != null && maxXp != null) {
                        return new QuestRewardXPLevel(minXp, maxXp);
                    } else {
                        return new QuestRewardXPLevel(fixedXp != null ? fixedXp : 0);
                    }
                case "item":
                    // An amount of zero or less is saved as 1, so a row listed as "Item: -3x ..."
                    // is stored with amount 1.
                    QuestRewardItem item = new QuestRewardItem(itemId, itemAmount > 0 ? itemAmount : 1);
                    // Meta, NBT and name belong to the item: kept while its id is unchanged
                    if (original instanceof QuestRewardItem && itemId.equals(((QuestRewardItem) original).getItemId())) {
                        item.setMetadata(((QuestRewardItem) original).getMetadata());
                        item.setNbt(((QuestRewardItem) original).getNbt());
                        item.setDisplayName(((QuestRewardItem) original).getDisplayName());
                    }
                    return item;
            }
            // Other types are kept as loaded; a new one of an unknown type gives null, which
            // saveAndClose skips.
            return original;
        }

        /**
         * One-line text used in the list and the preview. For money and both xp kinds the same
         * range test as toReward picks the form shown, so the preview shows the form that would be
         * saved. Money gets two decimals, e.g. fixedAmount 100.0 gives "Money: $100.00".
         */
        String getSummary() {
            switch (type) {
                case "money":
                    if (useRange && minAmount != null && maxAmount != null)
                        return String.format("Money: $%.2f - $%.2f", minAmount, maxAmount);
                    else
                        return String.format("Money: $%.2f", fixedAmount != null ? fixedAmount : 0.0);
                case "xp":
                    if (useRange && minXp != null && maxXp != null)
                        return String.format("XP: %d - %d", minXp, maxXp);
                    else
                        return String.format("XP: %d", fixedXp != null ? fixedXp : 0);
                case "xp_level":
                    if (useRange && minXp != null && maxXp != null)
                        return String.format("XP Level: %d - %d", minXp, maxXp);
                    else
                        return String.format("XP Level: %d", fixedXp != null ? fixedXp : 0);
                case "item":
                    return "Item: " + itemAmount + "x " + itemId;
                default:
                    return type;
            }
        }

        private boolean useRange(Double min, Double max) {
            return min != null && max != null;
        }
        private boolean useRangeD(Integer min, Integer max) {
            return min != null && max != null;
        }
    }

    /**
     * Rows are built once, here, from the quest's rewards as they are at construction.
     */
    public GuiEditRewards(Quest quest) {
        this.quest = quest;
        this.rewards = new ArrayList<>();
        for (IQuestReward r : quest.getRewards()) {
            rewards.add(new RewardData(r));
        }
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();

        // Starting values only: the draw method overwrites field_146209_f and field_146210_g of
        // each field it shows with values computed from editX and editY of the panel.
        int editX = this.field_146294_l / 2 + 30;
        int fieldY = 120;

        // The field ids 0 to 3 are distinct, one per field.
        itemField = new GuiTextField(0, this.field_146289_q, editX, fieldY, 180, 18);
        itemField.func_146203_f(100);

        amountField = new GuiTextField(1, this.field_146289_q, editX, fieldY + 30, 80, 18);
        amountField.func_146203_f(10);

        minField = new GuiTextField(2, this.field_146289_q, editX, fieldY, 80, 18);
        minField.func_146203_f(10);

        maxField = new GuiTextField(3, this.field_146289_q, editX + 90, fieldY, 80, 18);
        maxField.func_146203_f(10);

        // Must run after all four fields exist, since it writes into them; with no selection it
        // blanks every one.
        updateFieldsFromSelection();
    }

    /**
     * Writes the selected row into the fields its type and mode use. Money and xp modes also blank
     * the numeric fields they don't use, while item rows and other types leave the unused fields
     * as they were. Numbers go through String.valueOf, e.g. fixedAmount 100.0 becomes "100.0", and
     * a null value shows as "0".
     */
    private void updateFieldsFromSelection() {
        if (selectedIndex < 0 || selectedIndex >= rewards.size()) {
            itemField.func_146180_a("");
            amountField.func_146180_a("");
            minField.func_146180_a("");
            maxField.func_146180_a("");
            return;
        }

        RewardData r = rewards.get(selectedIndex);
        switch (r.type) {
            case "item":
                itemField.func_146180_a(r.itemId != null ? r.itemId : "");
                amountField.func_146180_a(String.valueOf(r.itemAmount));
                break;
            case "money":
                if (r.useRange) {
                    // A Double shows as e.g. "5.0", which parseDouble in the sync reads back to
                    // the same value.
                    minField.func_146180_a(r.minAmount != null ? String.valueOf(r.minAmount) : "0");
                    maxField.func_146180_a(r.maxAmount != null ? String.valueOf(r.maxAmount) : "0");
                    amountField.func_146180_a("");
                } else {
                    amountField.func_146180_a(r.fixedAmount != null ? String.valueOf(r.fixedAmount) : "0");
                    minField.func_146180_a("");
                    maxField.func_146180_a("");
                }
                break;
            case "xp":
            case "xp_level":
                if (r.useRange) {
                    minField.func_146180_a(r.minXp != null ? String.valueOf(r.minXp) : "0");
                    maxField.func_146180_a(r.maxXp != null ? String.valueOf(r.maxXp) : "0");
                    amountField.func_146180_a("");
                } else {
                    amountField.func_146180_a(r.fixedXp != null ? String.valueOf(r.fixedXp) : "0");
                    minField.func_146180_a("");
                    maxField.func_146180_a("");
                }
                break;
        }
    }

    /**
     * Reads the fields back into the selected row for its type and mode. Text that doesn't parse
     * becomes a default instead of an exception. The side the mode doesn't use is nulled, so a
     * money row in range mode ends with fixedAmount null.
     */
    private void syncSelectionFromFields() {
        if (selectedIndex < 0 || selectedIndex >= rewards.size()) return;

        RewardData r = rewards.get(selectedIndex);
        // Only the four known types are read; other types keep their loaded values, matching
        // toReward returning original for them.
        switch (r.type) {
            case "item":
                r.itemId = itemField.func_146179_b();
                try {
                    r.itemAmount = Integer.parseInt(amountField.func_146179_b());
                } catch (NumberFormatException e) {
                    // Unparsable quantity gives 1; a parsed zero or negative number is kept here
                    // and becomes 1 only in toReward.
                    r.itemAmount = 1;
                }
                break;
            case "money":
                if (r.useRange) {
                    try {
                        r.minAmount = Double.parseDouble(minField.func_146179_b());
                    } catch (NumberFormatException e) {
                        r.minAmount = 0.0;
                    }
                    try {
                        r.maxAmount = Double.parseDouble(maxField.func_146179_b());
                    } catch (NumberFormatException e) {
                        // An unparsable max copies min, e.g. min "5" with max "" gives the range
                        // 5.0 to 5.0.
                        r.maxAmount = r.minAmount;
                    }
                    r.fixedAmount = null;
                } else {
                    try {
                        r.fixedAmount = Double.parseDouble(amountField.func_146179_b());
                    } catch (NumberFormatException e) {
                        r.fixedAmount = 0.0;
                    }
                    // With the bounds nulled, toReward and getSummary stay on the fixed form even
                    // if useRange is set again before the next sync.
                    r.minAmount = r.maxAmount = null;
                }
                break;
            case "xp":
            case "xp_level":
                if (r.useRange) {
                    try {
                        // Integer.parseInt rejects decimals, so a min of "2.5" becomes 0 and an
                        // unparsable max then copies that 0.
                        r.minXp = Integer.parseInt(minField.func_146179_b());
                    } catch (NumberFormatException e) {
                        r.minXp = 0;
                    }
                    try {
                        r.maxXp = Integer.parseInt(maxField.func_146179_b());
                    } catch (NumberFormatException e) {
                        r.maxXp = r.minXp;
                    }
                    r.fixedXp = null;
                } else {
                    try {
                        // Same integer rule for the fixed value: "2.5" or an empty field gives 0.
                        r.fixedXp = Integer.parseInt(amountField.func_146179_b());
                    } catch (NumberFormatException e) {
                        r.fixedXp = 0;
                    }
                    r.minXp = r.maxXp = null;
                }
                break;
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // Draws back to front: background, panel, list, edit panel and save buttons, then the type
        // menu last so it covers the rest, then super.
        this.func_146276_q_();
        GlStateManager.func_179098_w();
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);

        int panelW = 520;
        int panelH = 320;
        // Same constants as the mouse handler: px centres the 520-wide panel horizontally and py
        // puts it 30 from the top.
        int px = (this.field_146294_l - panelW) / 2;
        int py = 30;

        // panel
        func_73734_a(px, py, px + panelW, py + panelH, 0xFF2A2A2A);
        drawHollowRect(px, py, px + panelW, py + panelH, 0xFFFFAA00, 2);
        func_73732_a(field_146289_q, "Editer Recompenses - " + quest.getTitle(), this.field_146294_l / 2, py + 8, 0xFFFFFFFF);

        // Liste des récompenses
        int listX = px + 10;
        int listY = py + 30;
        int listW = 220;
        int listH = 230;
        func_73734_a(listX, listY, listX + listW, listY + listH, 0xFF1A1A1A);
        field_146289_q.func_175063_a("Recompenses:", listX + 5, listY + 5, 0xFFFFAA00);

        int ry = listY + 20;
        for (int i = 0; i < rewards.size(); i++) {
            // Rows are 18 high at a 22 step starting 20 below listY, and drawing stops once ry
            // passes listY + 205. So nine rows fit (offsets 20 to 196), and later rewards are
            // neither drawn nor clickable.
            if (ry > listY + listH - 25) break;
            RewardData r = rewards.get(i);
            boolean selected = (i == selectedIndex);
            boolean hov = mouseX >= listX + 5 && mouseX <= listX + listW - 5 && mouseY >= ry && mouseY <= ry + 18;
            // Selection outranks hover for the row colour.
            int bg = selected ? 0xFFFFAA00 : (hov ? 0xFF3A3A3A : 0xFF2A2A2A);
            func_73734_a(listX + 5, ry, listX + listW - 5, ry + 18, bg);
            field_146289_q.func_175063_a(field_146289_q.func_78269_a(r.getSummary(), listW - 15), listX + 8, ry + 5, 0xFFFFFFFF);
            ry += 22;
        }

        // Boutons des listes
        int btnY = listY + listH + 5;
        drawButton(listX, btnY, 105, 20, "+ Ajouter", mouseX, mouseY, 0xFF4CAF50);
        drawButton(listX + 115, btnY, 105, 20, "- Supprimer", mouseX, mouseY, 0xFFF44336);

        // Panneau d'édition
        int editX = px + 240;
        int editY = py + 30;
        int editW = 270;
        int editH = 230;
        func_73734_a(editX, editY, editX + editW, editY + editH, 0xFF1A1A1A);
        field_146289_q.func_175063_a("Modifier la recompense:", editX + 5, editY + 5, 0xFFFFDD00);

        if (selectedIndex >= 0 && selectedIndex < rewards.size()) {
            RewardData r = rewards.get(selectedIndex);
            // The type is uppercased, so an xp level row reads "XP_LEVEL".
            field_146289_q.func_175063_a("Type: " + r.type.toUpperCase(), editX + 10, editY + 25, 0xFFCCCCCC);

            switch (r.type) {
                case "item":
                    field_146289_q.func_175063_a("Item ID:", editX + 10, editY + 50, 0xFFCCCCCC);
                    // field_146209_f and field_146210_g are set from editX and editY on every call
                    // before func_146194_f, so they follow the panel's current placement.
                    itemField.field_146209_f = editX + 10;
                    itemField.field_146210_g = editY + 62;
                    itemField.func_146194_f();

                    field_146289_q.func_175063_a("Quantite:", editX + 10, editY + 90, 0xFFCCCCCC);
                    amountField.field_146209_f = editX + 10;
                    amountField.field_146210_g = editY + 102;
                    amountField.func_146194_f();
                    break;

                case "money":
                    field_146289_q.func_175063_a("Mode: " + (r.useRange ? "Aleatoire (min/max)" : "Fixe"),
                            editX + 10, editY + 50, 0xFFCCCCCC);
                    if (r.useRange) {
                        field_146289_q.func_175063_a("Min:", editX + 10, editY + 70, 0xFFCCCCCC);
                        minField.field_146209_f = editX + 10;
                        minField.field_146210_g = editY + 82;
                        minField.func_146194_f();

                        field_146289_q.func_175063_a("Max:", editX + 100, editY + 70, 0xFFCCCCCC);
                        maxField.field_146209_f = editX + 100;
                        maxField.field_146210_g = editY + 82;
                        maxField.func_146194_f();
                    } else {
                        field_146289_q.func_175063_a("Montant:", editX + 10, editY + 70, 0xFFCCCCCC);
                        amountField.field_146209_f = editX + 10;
                        amountField.field_146210_g = editY + 82;
                        amountField.func_146194_f();
                    }
                    // Same rectangle (editY + 110, 120 by 18) that the mouse handler tests for the
                    // mode toggle.
                    drawButton(editX + 10, editY + 110, 120, 18,
                            r.useRange ? "Passer en fixe" : "Passer en range", mouseX, mouseY, 0xFF2196F3);
                    break;

                case "xp":
                case "xp_level":
                    field_146289_q.func_175063_a("Mode: " + (r.useRange ? "Aleatoire (min/max)" : "Fixe"),
                            editX + 10, editY + 50, 0xFFCCCCCC);
                    if (r.useRange) {
                        field_146289_q.func_175063_a("Min:", editX + 10, editY + 70, 0xFFCCCCCC);
                        minField.field_146209_f = editX + 10;
                        minField.field_146210_g = editY + 82;
                        minField.func_146194_f();

                        field_146289_q.func_175063_a("Max:", editX + 100, editY + 70, 0xFFCCCCCC);
                        maxField.field_146209_f = editX + 100;
                        maxField.field_146210_g = editY + 82;
                        maxField.func_146194_f();
                    } else {
                        field_146289_q.func_175063_a("Montant:", editX + 10, editY + 70, 0xFFCCCCCC);
                        amountField.field_146209_f = editX + 10;
                        amountField.field_146210_g = editY + 82;
                        amountField.func_146194_f();
                    }
                    drawButton(editX + 10, editY + 110, 120, 18,
                            r.useRange ? "Passer en fixe" : "Passer en range", mouseX, mouseY, 0xFF2196F3);
                    break;
            }

            // Apply and the preview appear for any selected row, including types with no edit
            // fields.
            drawButton(editX + 10, editY + 150, 120, 22, "Appliquer", mouseX, mouseY, 0xFF2196F3);
            field_146289_q.func_175063_a("Apercu:", editX + 10, editY + 185, 0xFF888888);
            field_146289_q.func_175063_a(field_146289_q.func_78269_a(r.getSummary(), 250),
                    editX + 10, editY + 200, 0xFFFFFFFF);
        } else {
            field_146289_q.func_175063_a("Selectionnez une recompense", editX + 10, editY + 50, 0xFF888888);
        }

        // Boutons de sauvegarde
        int saveBtnY = py + panelH - 35;
        drawButton(px + panelW - 180, saveBtnY, 80, 25, "Sauver", mouseX, mouseY, 0xFF4CAF50);
        drawButton(px + panelW - 90, saveBtnY, 80, 25, "Annuler", mouseX, mouseY, 0xFF666666);

        // Menu de choix du type, par-dessus le reste
        if (showAddMenu) {
            drawAddRewardMenu(mouseX, mouseY);
        }

        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    private void drawAddRewardMenu(int mouseX, int mouseY) {
        int menuW = 140;
        // Four types at 20 each plus 10 padding make the menu 90 high; it is centred using
        // field_146294_l and field_146295_m, as in the click handler.
        int menuH = REWARD_TYPES.length * 20 + 10;
        int mx = (this.field_146294_l - menuW) / 2;
        int my = (this.field_146295_m - menuH) / 2;

        func_73734_a(mx - 5, my - 5, mx + menuW + 5, my + menuH + 5, 0xCC000000);
        func_73734_a(mx, my, mx + menuW, my + menuH, 0xFF2A2A2A);
        drawHollowRect(mx, my, mx + menuW, my + menuH, 0xFFFFAA00, 1);

        int yOff = 5;
        for (String type : REWARD_TYPES) {
            // Items are 18 high at a 20 step from yOff 5, the same rectangles the click handler
            // tests.
            boolean hov = mouseX >= mx && mouseX <= mx + menuW && mouseY >= my + yOff && mouseY <= my + yOff + 18;
            if (hov) func_73734_a(mx + 2, my + yOff, mx + menuW - 2, my + yOff + 18, 0xFF3A3A3A);
            field_146289_q.func_175063_a(type, mx + 5, my + yOff + 5, 0xFFFFFFFF);
            yOff += 20;
        }
    }

    /**
     * Handles a mouse press. The text fields receive it first; then the first matching region wins
     * and returns. The order is the open add menu, a list row, the add and remove buttons, the
     * toggle and apply buttons of the selected row, then save and cancel.
     */
    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        super.func_73864_a(mouseX, mouseY, mouseButton);
        itemField.func_146192_a(mouseX, mouseY, mouseButton);
        amountField.func_146192_a(mouseX, mouseY, mouseButton);
        minField.func_146192_a(mouseX, mouseY, mouseButton);
        maxField.func_146192_a(mouseX, mouseY, mouseButton);

        int panelW = 520;
        int panelH = 320;
        int px = (this.field_146294_l - panelW) / 2;
        int py = 30;
        int listX = px + 10;
        int listY = py + 30;
        int listW = 220;
        int listH = 230;
        int editX = px + 240;
        int editY = py + 30;

        // While the menu is open, a click on an item adds that type and a click anywhere else only
        // closes it; either way nothing behind the menu reacts.
        if (showAddMenu) {
            int menuW = 140;
            int menuH = REWARD_TYPES.length * 20 + 10;
            int mx = (this.field_146294_l - menuW) / 2;
            int my = (this.field_146295_m - menuH) / 2;

            int yOff = 5;
            for (int i = 0; i < REWARD_TYPES.length; i++) {
                if (mouseX >= mx && mouseX <= mx + menuW && mouseY >= my + yOff && mouseY <= my + yOff + 18) {
                    // "XP Level" becomes "xp level" and then "xp_level"; Locale.ROOT keeps the
                    // lowercasing independent of the default locale.
                    addReward(REWARD_TYPES[i].toLowerCase(Locale.ROOT).replace(" ", "_"));
                    showAddMenu = false;
                    return;
                }
                yOff += 20;
            }
            showAddMenu = false;
            return;
        }

        // Liste
        int ry = listY + 20;
        // Uses the same row geometry and nine-row cutoff as the drawing loop.
        for (int i = 0; i < rewards.size(); i++) {
            if (ry > listY + listH - 25) break;
            if (mouseX >= listX + 5 && mouseX <= listX + listW - 5 && mouseY >= ry && mouseY <= ry + 18) {
                // Stores the previous row's edits before the fields are overwritten with the newly
                // selected row.
                syncSelectionFromFields();
                selectedIndex = i;
                updateFieldsFromSelection();
                return;
            }
            ry += 22;
        }

        int btnY = listY + listH + 5;
        // Ajouter spans listX to listX + 105 and Supprimer listX + 115 to listX + 220, matching
        // where they are drawn.
        if (mouseX >= listX && mouseX <= listX + 105 && mouseY >= btnY && mouseY <= btnY + 20) {
            showAddMenu = true;
            return;
        }

        if (mouseX >= listX + 115 && mouseX <= listX + 220 && mouseY >= btnY && mouseY <= btnY + 20) {
            if (selectedIndex >= 0 && selectedIndex < rewards.size()) {
                // No sync first: the row's typed values leave with it, and the selection is
                // cleared.
                rewards.remove(selectedIndex);
                selectedIndex = -1;
                updateFieldsFromSelection();
            }
            return;
        }

        if (selectedIndex >= 0) {
            RewardData r = rewards.get(selectedIndex);

            // Only types that draw a mode toggle test its rectangle, so on an item row a click
            // there falls through to the later checks.
            if (r.type.equals("money") || r.type.equals("xp") || r.type.equals("xp_level")) {
                if (mouseX >= editX + 10 && mouseX <= editX + 130 && mouseY >= editY + 110 && mouseY <= editY + 128) {
                    // Flipping the mode refills the fields from stored values. A money row
                    // switched to range mode with no stored bounds shows "0" in min and max until
                    // edited.
                    r.useRange = !r.useRange;
                    updateFieldsFromSelection();
                    return;
                }
            }

            if (mouseX >= editX + 10 && mouseX <= editX + 130 && mouseY >= editY + 150 && mouseY <= editY + 172) {
                // Apply only copies the fields into the row; the quest itself changes only on
                // save.
                syncSelectionFromFields();
                return;
            }
        }

        int saveBtnY = py + panelH - 35;
        // Sauver's hit box spans px + panelW - 180 to px + panelW - 100, the same 80 by 25 button
        // the draw method places.
        if (mouseX >= px + panelW - 180 && mouseX <= px + panelW - 100 && mouseY >= saveBtnY && mouseY <= saveBtnY + 25) {
            saveAndClose();
            return;
        }

        if (mouseX >= px + panelW - 90 && mouseX <= px + panelW - 10 && mouseY >= saveBtnY && mouseY <= saveBtnY + 25) {
            // Annuler opens GuiQuest without syncing, and the quest's rewards stay as loaded.
            field_146297_k.func_147108_a(new GuiQuest());
        }
    }

    /**
     * Maps the menu's type string to a new row; an unexpected string leaves r null and nothing
     * changes. On success the current row is synced first, then the new row is appended and
     * selected, e.g. with three rows the new one gets index 3.
     */
    private void addReward(String type) {
        RewardData r = null;
        switch (type) {
            case "money":
                r = new RewardData("money");
                break;
            case "xp":
                r = new RewardData("xp");
                break;
            case "xp_level":
                r = new RewardData("xp_level");
                break;
            case "item":
                r = new RewardData("item");
                break;
        }

        if (r != null) {
            syncSelectionFromFields();
            rewards.add(r);
            selectedIndex = rewards.size() - 1;
            updateFieldsFromSelection();
        }
    }

    /**
     * Syncs the selected row, then rebuilds the quest's reward list from toReward of each row in
     * list order, skipping null results. It then sends the quest in a SAVE PacketQuestEdit and
     * opens GuiQuest.
     */
    private void saveAndClose() {
        syncSelectionFromFields();

        // Remplacer les récompenses de la quête par celles éditées
        quest.getRewards().clear();
        for (RewardData r : rewards) {
            IQuestReward reward = r.toReward();
            if (reward != null) {
                quest.getRewards().add(reward);
            }
        }

        // Envoyer la quête modifiée au serveur
        QuestPacketHandler.getInstance().sendToServer(
                new PacketQuestEdit(PacketQuestEdit.Action.SAVE, quest)
        );

        // Retourner au menu principal
        field_146297_k.func_147108_a(new GuiQuest());
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // Key code 1 closes the add menu if it is open, otherwise returns to GuiQuest without
        // saving; the method returns before super sees that key.
        if (keyCode == 1) {
            if (showAddMenu) showAddMenu = false;
            else field_146297_k.func_147108_a(new GuiQuest());
            return;
        }
        // Every other key goes to all four fields, shown or not, and then to super.
        itemField.func_146201_a(typedChar, keyCode);
        amountField.func_146201_a(typedChar, keyCode);
        minField.func_146201_a(typedChar, keyCode);
        maxField.func_146201_a(typedChar, keyCode);
        super.func_73869_a(typedChar, keyCode);
    }

    @Override
    public void func_73876_c() {
        // Forwarded to each of the four fields on every call, shown or not.
        itemField.func_146178_a();
        amountField.func_146178_a();
        minField.func_146178_a();
        maxField.func_146178_a();
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }

    /**
     * Hover uses inclusive bounds like the click tests. The label is centred horizontally and
     * offset (h - 8) / 2 down, which is 6 for a 20-high button.
     */
    private void drawButton(int x, int y, int w, int h, String text, int mouseX, int mouseY, int color) {
        boolean hov = mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h;
        func_73734_a(x, y, x + w, y + h, hov ? lightenColor(color, 0.2f) : color);
        func_73732_a(field_146289_q, text, x + w / 2, y + (h - 8) / 2, 0xFFFFFFFF);
    }

    /**
     * The border lies inside x1..x2 and y1..y2 and is t pixels thick, so it covers the outer edge
     * of a rectangle filled with the same bounds.
     */
    private void drawHollowRect(int x1, int y1, int x2, int y2, int color, int t) {
        func_73734_a(x1, y1, x2, y1 + t, color); // top
        func_73734_a(x1, y2 - t, x2, y2, color); // bottom
        func_73734_a(x1, y1, x1 + t, y2, color); // left
        func_73734_a(x2 - t, y1, x2, y2, color); // right
    }

    /**
     * Moves each RGB channel toward 255 by amt and forces full alpha. For example, a channel of
     * 100 with amt 0.2 becomes 100 + 155 * 0.2 = 131, and the int cast truncates any fraction.
     */
    private int lightenColor(int color, float amt) {
        int r = (color >> 16) & 0xFF, g = (color >> 8) & 0xFF, b = color & 0xFF;
        return 0xFF000000 | (int)(r + (255 - r) * amt) << 16 | (int)(g + (255 - g) * amt) << 8 | (int)(b + (255 - b) * amt);
    }
}
