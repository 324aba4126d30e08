/*
 * Shows a centred panel with one text field for changing either a quest's title or its
 * description, as chosen by the boolean passed to the constructor. The field is built during setup
 * and prefilled with the quest's current text. Each draw pass paints the panel, the field, a
 * character counter and two buttons, and the click handler recomputes the button positions from
 * the same formulas. Apply, by click or key code 28, writes the trimmed text into the quest, sends
 * a SAVE packet carrying the quest and opens a new GuiQuest. Cancel or key code 1 opens GuiQuest
 * without changing anything.
 */
package fr.ralromex.fusioncore.quest.gui;

import fr.ralromex.fusioncore.quest.core.Quest;
import fr.ralromex.fusioncore.quest.network.PacketQuestEdit;
import fr.ralromex.fusioncore.quest.network.QuestPacketHandler;

import java.io.IOException;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.renderer.GlStateManager;

/**
 * GUI pour éditer le titre ou la description d'une quête
 */
public class GuiTextInput extends GuiScreen {
    
    private final Quest quest;
    /**
     * Chooses every size, limit and label on the screen: 50 characters and a 250x20 field for the
     * title, 500 characters and a 350x60 field for the description.
     */
    private final boolean editingTitle; // true = titre, false = description
    private GuiTextField textField;
    /**
     * Snapshot taken once at construction; a null title or description becomes the empty string,
     * so the field is never filled with null.
     */
    private String originalText;
    
    public GuiTextInput(Quest quest, boolean editingTitle) {
        this.quest = quest;
        this.editingTitle = editingTitle;
        this.originalText = editingTitle ? 
            (quest.getTitle() != null ? quest.getTitle() : "") :
            (quest.getDescription() != null ? quest.getDescription() : "");
    }
    
    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        
        // The field is centred horizontally and its top sits 20 px above mid-screen; for example,
        // a width of 400 with a title gives x = 200 - 125 = 75.
        int fieldW = editingTitle ? 250 : 350;
        int fieldH = editingTitle ? 20 : 60;
        
        this.textField = new GuiTextField(0, this.field_146289_q, 
            this.field_146294_l / 2 - fieldW / 2, 
            this.field_146295_m / 2 - 20,
            fieldW, fieldH);
        // This is the same 50 or 500 that serves as the denominator of the counter drawn each
        // frame.
        this.textField.func_146203_f(editingTitle ? 50 : 500);
        this.textField.func_146180_a(originalText);
        this.textField.func_146195_b(true);
    }
    
    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.func_146276_q_();
        
        GlStateManager.func_179098_w();
        GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
        
        // Panneau
        int panelW = editingTitle ? 300 : 400;
        int panelH = editingTitle ? 120 : 160;
        // The panel is centred on both axes; with a 400x300 screen and a title, px = (400 - 300) /
        // 2 = 50 and py = 150 - 60 = 90.
        int px = (this.field_146294_l - panelW) / 2;
        int py = this.field_146295_m / 2 - panelH / 2;
        
        func_73734_a(px, py, px + panelW, py + panelH, 0xFF2A2A2A);
        drawHollowRect(px, py, px + panelW, py + panelH, 0xFF667EEA, 2);
        
        // Titre
        String title = editingTitle ? "Changer le Titre" : "Changer la Description";
        this.func_73732_a(this.field_146289_q, title, this.field_146294_l / 2, py + 10, 0xFFFFFFFF);
        
        // Label
        this.field_146289_q.func_175063_a(editingTitle ? "Titre:" : "Description:", 
            px + 15, this.field_146295_m / 2 - 35, 0xFFCCCCCC);
        
        // Champ de texte
        this.textField.func_146194_f();
        
        // Compteur de caractères
        String countText = this.textField.func_146179_b().length() + "/" + 
            (editingTitle ? 50 : 500);
        int countColor = 0xFF888888;
        // The counter is right-aligned so that it ends 130 or 180 px right of centre, shifting
        // left as its text grows.
        this.field_146289_q.func_175063_a(countText, 
            this.field_146294_l / 2 + (editingTitle ? 130 : 180) - this.field_146289_q.func_78256_a(countText), 
            this.field_146295_m / 2 - 35, countColor);
        
        // Boutons
        int btnY = py + panelH - 35;
        // These positions must match the hit boxes in the click handler, so moving a button means
        // changing both places.
        drawButton(this.field_146294_l / 2 - 110, btnY, 100, 25, "Appliquer", mouseX, mouseY, 0xFF4CAF50);
        drawButton(this.field_146294_l / 2 + 10, btnY, 100, 25, "Annuler", mouseX, mouseY, 0xFF666666);
        
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }
    
    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        // The text field receives the click before the button tests, so a click on the field
        // reaches it even though the method may return early afterwards.
        super.func_73864_a(mouseX, mouseY, mouseButton);
        this.textField.func_146192_a(mouseX, mouseY, mouseButton);
        
        // Rebuilds the panel height and button row exactly as the draw method does, because no
        // layout is stored between calls.
        int panelH = editingTitle ? 120 : 160;
        int py = this.field_146295_m / 2 - panelH / 2;
        int btnY = py + panelH - 35;
        
        // Bouton Appliquer
        if (mouseX >= this.field_146294_l / 2 - 110 && mouseX <= this.field_146294_l / 2 - 10 &&
            mouseY >= btnY && mouseY <= btnY + 25) {
            // The Apply box spans centre-110 to centre-10 horizontally and btnY to btnY+25
            // vertically, with inclusive edges.
            applyAndClose();
            return;
        }
        
        // Bouton Annuler
        if (mouseX >= this.field_146294_l / 2 + 10 && mouseX <= this.field_146294_l / 2 + 110 &&
            mouseY >= btnY && mouseY <= btnY + 25) {
            // Cancel discards the typed text: the quest was never modified, so opening a fresh
            // GuiQuest is enough.
            this.field_146297_k.func_147108_a(new GuiQuest());
            return;
        }
    }
    
    private void applyAndClose() {
        // The text is trimmed first, so input made only of spaces counts as empty; for example, "
        // " leaves the quest untouched and sends no packet, but the screen still closes.
        String newText = this.textField.func_146179_b().trim();
        if (!newText.isEmpty()) {
            if (editingTitle) {
                quest.setTitle(newText);
            } else {
                quest.setDescription(newText);
            }
            // The whole quest is sent with SAVE, not only the field that changed.
            QuestPacketHandler.getInstance().sendToServer(
                new PacketQuestEdit(PacketQuestEdit.Action.SAVE, quest));
        }
        this.field_146297_k.func_147108_a(new GuiQuest());
    }
    
    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // Returns before the call to super, so key code 1 only leads to GuiQuest and never reaches
        // the parent handler.
        if (keyCode == 1) { // ESC
            this.field_146297_k.func_147108_a(new GuiQuest());
            return;
        }
        
        // Key code 28 applies the text exactly as the Apply button does.
        if (keyCode == 28) { // ENTREE
            applyAndClose();
            return;
        }
        
        // Any other key goes to the text field first and then to the parent handler.
        this.textField.func_146201_a(typedChar, keyCode);
        super.func_73869_a(typedChar, keyCode);
    }
    
    @Override
    public void func_73876_c() {
        this.textField.func_146178_a();
    }
    
    @Override
    public boolean func_73868_f() {
        return false;
    }
    
    private void drawButton(int x, int y, int w, int h, String text, int mouseX, int mouseY, int color) {
        // The bounds are inclusive, matching the click handler's tests, so hover and click agree
        // on edge pixels.
        boolean hov = mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h;
        func_73734_a(x, y, x + w, y + h, hov ? lightenColor(color, 0.2f) : color);
        this.func_73732_a(this.field_146289_q, text, x + w / 2, y + (h - 8) / 2, 0xFFFFFFFF);
    }
    
    /**
     * Draws four strips of thickness t inside the rectangle's bounds; the strips overlap at the
     * corners.
     */
    private void drawHollowRect(int x1, int y1, int x2, int y2, int color, int t) {
        func_73734_a(x1, y1, x2, y1 + t, color);
        func_73734_a(x1, y2 - t, x2, y2, color);
        func_73734_a(x1, y1, x1 + t, y2, color);
        func_73734_a(x2 - t, y1, x2, y2, color);
    }
    
    private int lightenColor(int color, float amt) {
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        // Moves each channel toward 255 by the fraction amt and forces full alpha; 0x4CAF50 at 0.2
        // gives r = 76 + 179 * 0.2 = 111, g = 175 + 16 = 191 and b = 80 + 35 = 115.
        return 0xFF000000 | ((int)(r + (255 - r) * amt) << 16) | ((int)(g + (255 - g) * amt) << 8) | (int)(b + (255 - b) * amt);
    }
}
