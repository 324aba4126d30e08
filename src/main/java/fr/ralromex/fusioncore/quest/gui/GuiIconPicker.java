/*
 * Lets the user choose an item as a quest's icon from a scrollable grid with a search box, then
 * saves the choice to the server. The constructor copies every registered item into allItems once,
 * and filterItems rebuilds displayItems from that list whenever the search field takes a key.
 * Drawing and click handling each compute the same panel and grid layout on their own, so the two
 * must change together. selectedItem starts as the quest's current icon and becomes a copy of
 * whichever cell is clicked. applyAndClose sends a SAVE edit packet and returns to GuiQuest.
 */
package fr.ralromex.fusioncore.quest.gui;

import fr.ralromex.fusioncore.quest.core.Quest;
import fr.ralromex.fusioncore.quest.core.QuestIcon;
import fr.ralromex.fusioncore.quest.network.PacketQuestEdit;
import fr.ralromex.fusioncore.quest.network.QuestPacketHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import org.lwjgl.input.Mouse;

public class GuiIconPicker extends GuiScreen {

    private final Quest quest;
    private GuiTextField searchField;
    /**
     * displayItems is the filtered list that is drawn and clicked, while allItems is the full list
     * it is rebuilt from; each holds one stack per item.
     */
    private List<ItemStack> displayItems = new ArrayList<>();
    private List<ItemStack> allItems = new ArrayList<>();

    /**
     * Counted in grid rows, not pixels, so the first visible index is scrollOffset * cols.
     */
    private int scrollOffset = 0;
    private ItemStack selectedItem;

    public GuiIconPicker(Quest quest) {
        this.quest = quest;
        // Uses the quest's existing icon stack when it has one, otherwise a fixed default item.
        this.selectedItem = quest.getIcon() != null ? quest.getIcon().getItem() : new ItemStack(Items.field_151121_aF);
        loadAllItems();
    }

    private void loadAllItems() {
        allItems.clear();
        // Entries without a registry name are skipped, because filterItems reads the registry name
        // of every stack in allItems.
        for (Item item : Item.field_150901_e) {
            if (item != null && item.getRegistryName() != null) {
                allItems.add(new ItemStack(item));
            }
        }
        // Copied rather than shared, so clearing displayItems in filterItems leaves allItems
        // intact.
        this.displayItems = new ArrayList<>(allItems);
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();

        // The field is rebuilt each time this runs, so its previous text is carried over. On the
        // first call there is no field and the text starts empty.
        String previousSearch = this.searchField != null ? this.searchField.func_146179_b() : "";
        this.searchField = new GuiTextField(0, this.field_146289_q, this.field_146294_l / 2 - 100, 55, 200, 18);
        this.searchField.func_146203_f(50);
        this.searchField.func_146180_a(previousSearch);
        this.searchField.func_146195_b(true);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.func_146276_q_();
        GlStateManager.func_179098_w();
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);

        int panelW = 400;
        int panelH = 300;
        // The panel is 400 by 300, centred horizontally, with a fixed top of 40. A screen width of
        // 480 gives px = 40.
        int px = (this.field_146294_l - panelW) / 2;
        int py = 40;

        func_73734_a(px, py, px + panelW, py + panelH, 0xFF2A2A2A);
        drawHollowRect(px, py, px + panelW, py + panelH, 0xFF667EEA, 2);

        this.func_73732_a(field_146289_q, "Choisir une Icone", this.field_146294_l / 2, py + 8, 0xFFFFFFFF);

        this.field_146289_q.func_175063_a("Rechercher:", px + 10, 58.0F, 0xFFCCCCCC);
        this.searchField.func_146194_f();

        int gridX = px + 10;
        int gridY = 85;
        int gridW = panelW - 20;
        int gridH = panelH - 100;
        int itemSize = 20;
        // With gridW 380, gridH 200 and 20-pixel cells this gives 19 columns and 10 rows, which is
        // 190 visible cells.
        int cols = gridW / itemSize;
        int rows = gridH / itemSize;

        func_73734_a(gridX, gridY, gridX + gridW, gridY + gridH, 0xFF1A1A1A);

        RenderHelper.func_74520_c();
        GlStateManager.func_179126_j();
        // Only indices from visibleStart up to visibleEnd are drawn. For example, scrollOffset 3
        // with 19 columns starts at 57 and stops at 247 or at the list size, whichever is smaller.
        int visibleStart = scrollOffset * cols;
        int visibleEnd = Math.min(visibleStart + cols * rows, displayItems.size());
        for (int i = visibleStart; i < visibleEnd; i++) {
            int idx = i - visibleStart;
            // Each 20-pixel cell holds a 16-pixel item inset by 2, which is the same box the hover
            // test below uses.
            int ix = gridX + (idx % cols) * itemSize + 2;
            int iy = gridY + (idx / cols) * itemSize + 2;
            ItemStack stack = displayItems.get(i);
            boolean hovered = mouseX >= ix && mouseX <= ix + 16 && mouseY >= iy && mouseY <= iy + 16;
            boolean selected = selectedItem != null && ItemStack.func_77989_b(stack, selectedItem);
            if (hovered || selected) {
                // When a cell is both hovered and selected, the selection colour wins.
                func_73734_a(ix - 1, iy - 1, ix + 17, iy + 17, selected ? 0xFF667EEA : 0xFF444444);
            }
            this.field_146297_k.func_175599_af().func_180450_b(stack, ix, iy);
        }
        RenderHelper.func_74518_a();
        GlStateManager.func_179097_i();

        this.field_146289_q.func_175063_a("Selection:", px + panelW - 90, gridY, 0xFFCCCCCC);
        if (selectedItem != null && !selectedItem.func_190926_b()) {
            RenderHelper.func_74520_c();
            GlStateManager.func_179126_j();
            this.field_146297_k.func_175599_af().func_180450_b(selectedItem, px + panelW - 50, gridY + 15);
            RenderHelper.func_74518_a();
            GlStateManager.func_179097_i();
        }

        // These rectangles must match the click tests: with panelW 400, Apply spans px+85 to
        // px+185 and Cancel spans px+215 to px+315, both starting at btnY = py+265.
        int btnY = py + panelH - 35;
        drawButton(px + panelW / 2 - 115, btnY, 100, 25, "Appliquer", mouseX, mouseY, 0xFF4CAF50);
        drawButton(px + panelW / 2 + 15, btnY, 100, 25, "Annuler", mouseX, mouseY, 0xFF666666);

        if (mouseX >= gridX && mouseX <= gridX + gridW && mouseY >= gridY && mouseY <= gridY + gridH) {
            // Finds the cell under the pointer the same way as the click handler. A pointer at
            // gridX+45, gridY+25 is in row 1, column 2, so idx = 21, and the list index is then
            // visibleStart + 21.
            int idx = ((mouseY - gridY) / itemSize) * cols + ((mouseX - gridX) / itemSize);
            int actualIdx = visibleStart + idx;
            if (actualIdx >= 0 && actualIdx < displayItems.size()) {
                ItemStack stack = displayItems.get(actualIdx);
                this.func_146279_a(stack.func_82833_r(), mouseX, mouseY);
            }
        }

        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        super.func_73864_a(mouseX, mouseY, mouseButton);

        this.searchField.func_146192_a(mouseX, mouseY, mouseButton);

        // This layout repeats the drawing code's values, and the two must stay identical for
        // clicks to land on the drawn cells.
        int panelW = 400;
        int panelH = 300;
        int px = (this.field_146294_l - panelW) / 2;
        int py = 40;
        int gridX = px + 10;
        int gridY = 85;
        int gridW = panelW - 20;
        int gridH = panelH - 100;
        int itemSize = 20;
        int cols = gridW / itemSize;

        if (mouseX >= gridX && mouseX < gridX + gridW && mouseY >= gridY && mouseY < gridY + gridH) {
            int idx = ((mouseY - gridY) / itemSize) * cols + ((mouseX - gridX) / itemSize);
            int actualIdx = scrollOffset * cols + idx;
            if (actualIdx >= 0 && actualIdx < displayItems.size()) {
                // The stored stack is a copy, not the list's own stack. Returning here skips the
                // button checks, which sit below the grid anyway.
                selectedItem = displayItems.get(actualIdx).func_77946_l();
                return;
            }
        }

        int btnY = py + panelH - 35;
        // Apply button: x from px+85 to px+185, y from btnY to btnY+25.
        if (mouseX >= px + panelW / 2 - 115 && mouseX <= px + panelW / 2 - 15 && mouseY >= btnY && mouseY <= btnY + 25) {
            applyAndClose();
            return;
        }
        if (mouseX >= px + panelW / 2 + 15 && mouseX <= px + panelW / 2 + 115 && mouseY >= btnY && mouseY <= btnY + 25) {
            // Cancel drops the selection and opens a new GuiQuest without sending anything.
            this.field_146297_k.func_147108_a(new GuiQuest());
            return;
        }
    }

    private void applyAndClose() {
        // With a null or empty selection no packet is sent, but the screen still closes.
        if (selectedItem != null && !selectedItem.func_190926_b()) {
            // The icon is set on the local Quest first, because the SAVE packet carries the whole
            // quest object.
            quest.setIcon(new QuestIcon(selectedItem));
            QuestPacketHandler.getInstance().sendToServer(new PacketQuestEdit(PacketQuestEdit.Action.SAVE, quest));
        }
        this.field_146297_k.func_147108_a(new GuiQuest());
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // Key code 1 leaves the screen the same way as Cancel.
        if (keyCode == 1) {
            this.field_146297_k.func_147108_a(new GuiQuest());
            return;
        }
        // Re-filters only when the search field reports that it used the key; any other key goes
        // to the superclass.
        if (this.searchField.func_146201_a(typedChar, keyCode)) {
            filterItems();
            return;
        }
        super.func_73869_a(typedChar, keyCode);
    }

    private void filterItems() {
        // Matching is a case-insensitive substring test against the display name or the registry
        // name; an empty search restores the full list.
        String search = this.searchField.func_146179_b().toLowerCase();
        displayItems.clear();
        if (search.isEmpty()) {
            displayItems.addAll(allItems);
        } else {
            for (ItemStack stack : allItems) {
                if (stack.func_82833_r().toLowerCase().contains(search) ||
                        stack.func_77973_b().getRegistryName().toString().toLowerCase().contains(search)) {
                    displayItems.add(stack);
                }
            }
        }
        // Scrolling resets to the top so a shorter result list is not shown from a row past its
        // end.
        scrollOffset = 0;
    }

    @Override
    public void func_146274_d() throws IOException {
        super.func_146274_d();
        int wheel = Mouse.getEventDWheel();
        if (wheel != 0) {
            int panelW = 400;
            int gridW = panelW - 20;
            int itemSize = 20;
            int cols = gridW / itemSize;
            // With 500 items and 19 columns, 500 / 19 = 26, so maxScroll = 18. A list of 8 rows or
            // fewer cannot scroll at all.
            int maxScroll = Math.max(0, displayItems.size() / cols - 8);
            // A positive wheel value moves toward row 0. Each event moves exactly one row, however
            // large the wheel delta is.
            scrollOffset -= (wheel > 0 ? 1 : -1);
            scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset));
        }
    }

    @Override
    public void func_73876_c() {
        this.searchField.func_146178_a();
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }

    private void drawButton(int x, int y, int w, int h, String text, int mouseX, int mouseY, int color) {
        boolean hov = mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h;
        func_73734_a(x, y, x + w, y + h, hov ? lightenColor(color, 0.2f) : color);
        this.func_73732_a(field_146289_q, text, x + w / 2, y + (h - 8) / 2, 0xFFFFFFFF);
    }

    /**
     * The border is four filled strips of thickness t drawn inside the rectangle's edges; the
     * strips overlap at the corners.
     */
    private void drawHollowRect(int x1, int y1, int x2, int y2, int color, int t) {
        func_73734_a(x1, y1, x2, y1 + t, color);
        func_73734_a(x1, y2 - t, x2, y2, color);
        func_73734_a(x1, y1, x1 + t, y2, color);
        func_73734_a(x2 - t, y1, x2, y2, color);
    }

    private int lightenColor(int color, float amt) {
        int r = (color >> 16) & 255;
        int g = (color >> 8) & 255;
        int b = color & 255;
        // Moves each channel amt of the way toward 255 and forces full alpha. 0xFF4CAF50 at 0.2
        // gives red 76 to 111, green 175 to 191 and blue 80 to 115.
        return 0xFF000000 | ((int)(r + (255 - r) * amt) << 16) | ((int)(g + (255 - g) * amt) << 8) | (int)(b + (255 - b) * amt);
    }
}
