/*
 * Lets the user pick a quest's background and border colors from a fixed 16-swatch palette and
 * save them. The constructor loads both colors from the quest's hex strings. The drawing code and
 * the click handler each recompute the same panel geometry from the screen width, so a layout
 * change in one must be repeated in the other. Toggle clicks choose which color the swatches edit,
 * and swatch clicks only change local fields. Only the apply button writes hex strings into the
 * quest and sends a save packet; cancel and ESC open a new GuiQuest without touching the quest.
 */
package fr.ralromex.fusioncore.quest.gui;

import fr.ralromex.fusioncore.quest.core.Quest;
import fr.ralromex.fusioncore.quest.network.PacketQuestEdit;
import fr.ralromex.fusioncore.quest.network.QuestPacketHandler;

import java.io.IOException;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;

/**
 * Screen for choosing a quest's background and border colors from a preset palette.
 * Returns to GuiQuest when applied or cancelled.
 */
public class GuiColorPicker extends GuiScreen {
    
    private final Quest quest;
    /**
     * Decides which of the two colors a swatch click replaces and which swatch gets the selection
     * ring.
     */
    private boolean editingBackground = true;  // true = background, false = border
    
    private int selectedBgColor;
    private int selectedBorderColor;
    
    // Preset color palette
    private static final int[] PRESET_COLORS = {
        0xFF4CAF50,  // Green
        0xFF2196F3,  // Blue
        0xFF9C27B0,  // Purple
        0xFFE91E63,  // Pink
        0xFFF44336,  // Red
        0xFFFF9800,  // Orange
        0xFFFFEB3B,  // Yellow
        0xFF795548,  // Brown
        0xFF607D8B,  // Blue Grey
        0xFF9E9E9E,  // Grey
        0xFF3A3A3A,  // Dark Grey
        0xFF000000,  // Black
        0xFF667EEA,  // Indigo
        0xFF00BCD4,  // Cyan
        0xFF8BC34A,  // Light Green
        0xFFFFFFFF,  // White
    };
    
    public GuiColorPicker(Quest quest) {
        this.quest = quest;
        this.selectedBgColor = parseColor(quest.getColors().getBackgroundColor());
        this.selectedBorderColor = parseColor(quest.getColors().getBorderColor());
        // parseColor returns 0 for null, empty or unparsable text, so these two lines substitute
        // the palette's dark grey and indigo as defaults.
        if (selectedBgColor == 0) selectedBgColor = 0xFF3A3A3A;
        if (selectedBorderColor == 0) selectedBorderColor = 0xFF667EEA;
    }
    
    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.func_146276_q_();
        GlStateManager.func_179098_w();
        GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
        
        // Centered panel
        int panelW = 350;
        int panelH = 280;
        // Centered horizontally from the screen width; the top edge is fixed at 50 pixels.
        int px = (this.field_146294_l - panelW) / 2;
        int py = 50;
        
        func_73734_a(px, py, px + panelW, py + panelH, 0xFF2A2A2A);
        drawHollowRect(px, py, px + panelW, py + panelH, 0xFF667EEA, 2);
        
        // Title
        this.func_73732_a(this.field_146289_q, "Changer Couleurs - " + quest.getTitle(), this.field_146294_l / 2, py + 8, 0xFFFFFFFF);
        
        // Toggle Background / Border
        int toggleY = py + 30;
        drawButton(px + 20, toggleY, 145, 22, "Fond", mouseX, mouseY, editingBackground ? 0xFF667EEA : 0xFF444444);
        drawButton(px + 185, toggleY, 145, 22, "Contour", mouseX, mouseY, !editingBackground ? 0xFF667EEA : 0xFF444444);
        
        // Color palette grid - 8 columns
        int gridX = px + 20;
        int gridY = toggleY + 35;
        int colorSize = 35;
        int cols = 8;
        
        for (int i = 0; i < PRESET_COLORS.length; i++) {
            // Cells are 35 pixels with a 5-pixel gap, giving a stride of 40. Swatch 9 sits in
            // column 1, row 1, at (gridX + 40, gridY + 40), and the sixteen colors fill two rows
            // that end at gridY + 75.
            int cx = gridX + (i % cols) * (colorSize + 5);
            int cy = gridY + (i / cols) * (colorSize + 5);
            int color = PRESET_COLORS[i];
            
            // Exact int comparison, so a saved color that is not in the palette leaves no swatch
            // ringed.
            boolean selected = editingBackground ? (color == selectedBgColor) : (color == selectedBorderColor);
            boolean hovered = mouseX >= cx && mouseX <= cx + colorSize && mouseY >= cy && mouseY <= cy + colorSize;
            
            func_73734_a(cx, cy, cx + colorSize, cy + colorSize, color);
            
            if (selected || hovered) {
                // The ring is drawn 2 pixels outside the swatch, inside the 5-pixel gap between
                // cells.
                drawHollowRect(cx - 2, cy - 2, cx + colorSize + 2, cy + colorSize + 2, 0xFFFFFFFF, 2);
            }
        }
        
        // Preview
        int previewY = gridY + 90;
        this.field_146289_q.func_175063_a("Apercu:", px + 20, previewY, 0xFFCCCCCC);
        
        int previewX = px + panelW / 2;
        int previewSize = 50;
        func_73734_a(previewX - previewSize/2, previewY + 15, previewX + previewSize/2, previewY + 15 + previewSize, selectedBgColor);
        drawHollowRect(previewX - previewSize/2, previewY + 15, previewX + previewSize/2, previewY + 15 + previewSize, selectedBorderColor, 3);
        
        // Buttons
        int btnY = py + panelH - 40;
        drawButton(px + panelW/2 - 115, btnY, 100, 25, "Appliquer", mouseX, mouseY, 0xFF4CAF50);
        drawButton(px + panelW/2 + 15, btnY, 100, 25, "Annuler", mouseX, mouseY, 0xFF666666);
        
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }
    
    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        super.func_73864_a(mouseX, mouseY, mouseButton);
        
        int panelW = 350;
        int panelH = 280;
        int px = (this.field_146294_l - panelW) / 2;
        int py = 50;
        int toggleY = py + 30;
        
        // Toggle background/border
        if (mouseY >= toggleY && mouseY <= toggleY + 22) {
            // These bounds match the two toggle buttons drawn at px + 20 and px + 185, each 145
            // wide and 22 high.
            if (mouseX >= px + 20 && mouseX <= px + 165) {
                editingBackground = true;
                return;
            } else if (mouseX >= px + 185 && mouseX <= px + 330) {
                editingBackground = false;
                return;
            }
        }
        
        // Color picking
        int gridX = px + 20;
        int gridY = toggleY + 35;
        int colorSize = 35;
        int cols = 8;
        
        for (int i = 0; i < PRESET_COLORS.length; i++) {
            int cx = gridX + (i % cols) * (colorSize + 5);
            int cy = gridY + (i / cols) * (colorSize + 5);
            
            if (mouseX >= cx && mouseX <= cx + colorSize && mouseY >= cy && mouseY <= cy + colorSize) {
                if (editingBackground) {
                    selectedBgColor = PRESET_COLORS[i];
                } else {
                    selectedBorderColor = PRESET_COLORS[i];
                }
                return;
            }
        }
        
        // Buttons
        int btnY = py + panelH - 40;
        
        // Apply
        if (mouseX >= px + panelW/2 - 115 && mouseX <= px + panelW/2 - 15 && mouseY >= btnY && mouseY <= btnY + 25) {
            // With panelW 350, the apply area runs from px + 60 to px + 160 and the cancel area
            // from px + 190 to px + 290. Both match the drawButton calls in the drawing code.
            applyAndClose();
            return;
        }
        
        // Cancel
        if (mouseX >= px + panelW/2 + 15 && mouseX <= px + panelW/2 + 115 && mouseY >= btnY && mouseY <= btnY + 25) {
            // Return to GuiQuest
            this.field_146297_k.func_147108_a(new GuiQuest());
            return;
        }
    }
    
    private void applyAndClose() {
        // Apply colors to quest object
        quest.getColors().setBackgroundColor(colorToHex(selectedBgColor));
        quest.getColors().setBorderColor(colorToHex(selectedBorderColor));
        
        // Save quest to server
        QuestPacketHandler.getInstance().sendToServer(
            new PacketQuestEdit(PacketQuestEdit.Action.SAVE, quest)
        );
        
        // Return to GuiQuest
        this.field_146297_k.func_147108_a(new GuiQuest());
    }
    
    private String colorToHex(int color) {
        // Masks off the alpha and pads to six hex digits: 0xFF4CAF50 becomes "#4CAF50".
        return String.format("#%06X", (color & 0xFFFFFF));
    }
    
    private int parseColor(String hex) {
        if (hex == null || hex.isEmpty()) return 0;
        try {
            if (hex.startsWith("#")) hex = hex.substring(1);
            // A six-digit value gets full opacity prepended, so "#4CAF50" parses to 0xFF4CAF50; an
            // eight-digit value keeps its own alpha.
            if (hex.length() == 6) hex = "FF" + hex;
            // Parsed as a long because an FF-prefixed value exceeds Integer.MAX_VALUE; the cast
            // keeps the low 32 bits.
            return (int) Long.parseLong(hex, 16);
        } catch (Exception e) {
            // Any parse failure returns 0, which the constructor treats as unset.
            return 0;
        }
    }
    
    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        if (keyCode == 1) {  // ESC key
            this.field_146297_k.func_147108_a(new GuiQuest());
            return;
        }
        super.func_73869_a(typedChar, keyCode);
    }
    
    @Override
    public boolean func_73868_f() {
        return false;  // Don't pause game when opening color picker
    }
    
    private void drawButton(int x, int y, int w, int h, String text, int mouseX, int mouseY, int color) {
        boolean hov = mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h;
        func_73734_a(x, y, x + w, y + h, hov ? lightenColor(color, 0.2f) : color);
        // The text is centered horizontally; (h - 8) / 2 gives a vertical offset of 7 for a
        // 22-high button.
        this.func_73732_a(this.field_146289_q, text, x + w / 2, y + (h - 8) / 2, 0xFFFFFFFF);
    }
    
    private void drawHollowRect(int x1, int y1, int x2, int y2, int color, int t) {
        // Four strips of thickness t, each inside the given bounds, form the outline; the corners
        // are painted twice.
        func_73734_a(x1, y1, x2, y1 + t, color);
        func_73734_a(x1, y2 - t, x2, y2, color);
        func_73734_a(x1, y1, x1 + t, y2, color);
        func_73734_a(x2 - t, y1, x2, y2, color);
    }
    
    private int lightenColor(int color, float amt) {
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        // Each channel moves toward 255 by amt. With amt 0.2, a channel of 102 becomes 132 (102 +
        // 153 * 0.2 = 132.6, truncated). The result is fully opaque whatever the input alpha.
        return 0xFF000000 | ((int)(r + (255-r)*amt) << 16) | ((int)(g + (255-g)*amt) << 8) | (int)(b + (255-b)*amt);
    }
}
