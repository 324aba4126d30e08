/*
 * Edits a quest's prerequisite quest ids and its dependency type, which toggles between
 * ALL_REQUIRED and ONE_REQUIRED, then sends the quest to the server as a SAVE edit. The
 * constructor copies the ids into dependencies, which the remove button edits, while the type
 * button writes straight to quest. func_73863_a draws from fixed offsets and func_73864_a repeats
 * them for hit tests, checking the type button, rows, remove, Sauver and Annuler in that order.
 * saveAndClose copies dependencies back into quest before sending; Annuler and Escape hand off to
 * a new GuiQuest without sending.
 */
package fr.ralromex.fusioncore.quest.gui;

import fr.ralromex.fusioncore.quest.core.Quest;
import fr.ralromex.fusioncore.quest.core.QuestManager;
import fr.ralromex.fusioncore.quest.network.PacketQuestEdit;
import fr.ralromex.fusioncore.quest.network.QuestPacketHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import org.lwjgl.input.Keyboard;

/**
 * GUI for managing quest dependencies
 */
public class GuiDependencies extends GuiScreen {

    /**
     * Dependency ids are edited on a copy and written back only by saveAndClose. The dependency
     * type is written to quest on each click; quest is the editor's own copy, so Annuler leaves
     * the server's quest untouched.
     */
    private final Quest quest;
    /**
     * No control here adds ids, so this list can only shrink, through removals.
     */
    private List<String> dependencies;
    /**
     * -1 means no row is selected. It is reset after each removal because the ids after the
     * removed one shift down one index.
     */
    private int selectedIndex = -1;
    private int scrollOffset = 0;

    public GuiDependencies(Quest quest) {
        this.quest = quest;
        // The ids go into a new ArrayList, so removals do not touch quest's list until
        // saveAndClose.
        this.dependencies = new ArrayList<>(quest.getDependencies());
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.func_146276_q_();

        GlStateManager.func_179098_w();
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);

        int panelW = 350;
        int panelH = 280;
        // The panel is centred horizontally at a fixed y of 50. func_73864_a recomputes the same
        // values and must change with them.
        int px = (field_146294_l - panelW) / 2;
        int py = 50;

        // Main panel
        func_73734_a(px, py, px + panelW, py + panelH, 0xFF2A2A2A);
        drawHollowRect(px, py, px + panelW, py + panelH, 0xFF667EEA, 2);

        // Title
        func_73732_a(field_146289_q, "Dependances - " + quest.getTitle(), field_146294_l / 2, py + 8, 0xFFFFFFFF);

        // Dependency type selector
        String typeText = "Type: " + (quest.getDependencyType() == Quest.DependencyType.ALL_REQUIRED ? "TOUTES requises" : "UNE requise");
        int typeColor = quest.getDependencyType() == Quest.DependencyType.ALL_REQUIRED ? 0xFFFF5722 : 0xFF4CAF50;
        drawButton(px + panelW / 2 - 80, py + 28, 160, 20, typeText, mouseX, mouseY, typeColor);

        // Dependencies list
        int listX = px + 15;
        int listY = py + 55;
        int listW = panelW - 30;
        int listH = 150;

        func_73734_a(listX, listY, listX + listW, listY + listH, 0xFF1a1a1a);

        if (dependencies.isEmpty()) {
            func_73732_a(field_146289_q, "Aucune dependance", listX + listW / 2, listY + listH / 2 - 5, 0xFF888888);
        } else {
            int y = listY + 5;
            // Rows are 18 tall on a 22-pixel step, and y must stay at or below listY + 130. Only
            // the first six ids are drawn, at offsets 5, 27, 49, 71, 93 and 115, and the click
            // loop uses the same limit.
            for (int i = 0; i < dependencies.size() && y <= listY + listH - 20; i++) {
                String depId = dependencies.get(i);
                Quest depQuest = QuestManager.getInstance().getQuestById(depId);
                // The raw id is shown when QuestManager has no quest with that id.
                String displayName = depQuest != null ? depQuest.getTitle() : depId;

                boolean selected = (i == selectedIndex);
                boolean hovered = (mouseX >= listX + 5 && mouseX <= listX + listW - 5 &&
                                 mouseY >= y && mouseY <= y + 18);

                func_73734_a(listX + 5, y, listX + listW - 5, y + 18,
                            selected ? 0xFF667EEA : (hovered ? 0xFF3A3A3A : 0xFF2A2A2A));

                field_146289_q.func_175063_a(
                    field_146289_q.func_78269_a(displayName, listW - 20),
                    listX + 10, y + 5, 0xFFFFFFFF
                );

                y += 22;
            }
        }

        // Remove button
        drawButton(listX, listY + listH + 5, listW, 22, "Supprimer la dependance selectionnee",
                  mouseX, mouseY, selectedIndex >= 0 ? 0xFFF44336 : 0xFF666666);

        // Save/Cancel buttons
        int btnY = py + panelH - 40;
        drawButton(px + panelW / 2 - 115, btnY, 100, 25, "Sauver", mouseX, mouseY, 0xFF4CAF50);
        drawButton(px + panelW / 2 + 15, btnY, 100, 25, "Annuler", mouseX, mouseY, 0xFF666666);

        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        super.func_73864_a(mouseX, mouseY, mouseButton);

        int panelW = 350;
        int panelH = 280;
        int px = (field_146294_l - panelW) / 2;
        int py = 50;
        int listX = px + 15;
        int listY = py + 55;
        int listW = panelW - 30;
        int listH = 150;

        // Type button
        if (mouseX >= px + panelW / 2 - 80 && mouseX <= px + panelW / 2 + 80 &&
            mouseY >= py + 28 && mouseY <= py + 48) {
            // Any type other than ALL_REQUIRED switches to ALL_REQUIRED, so the button cycles
            // between just those two values. The change lands on quest at once, and Annuler does
            // not revert it on this object.
            if (quest.getDependencyType() == Quest.DependencyType.ALL_REQUIRED) {
                quest.setDependencyType(Quest.DependencyType.ONE_REQUIRED);
            } else {
                quest.setDependencyType(Quest.DependencyType.ALL_REQUIRED);
            }
            return;
        }

        // List selection
        int y = listY + 5;
        // Row geometry and limit match the draw loop, so only visible rows can be selected; a
        // click in the gap between rows matches none and falls through to the later tests.
        for (int i = 0; i < dependencies.size() && y <= listY + listH - 20; i++) {
            if (mouseX >= listX + 5 && mouseX <= listX + listW - 5 &&
                mouseY >= y && mouseY <= y + 18) {
                selectedIndex = i;
                return;
            }
            y += 22;
        }

        // Remove button
        if (mouseX >= listX && mouseX <= listX + listW &&
            mouseY >= listY + listH + 5 && mouseY <= listY + listH + 27) {
            // The bounds check also rejects a stale index, and after removal nothing stays
            // selected.
            if (selectedIndex >= 0 && selectedIndex < dependencies.size()) {
                dependencies.remove(selectedIndex);
                selectedIndex = -1;
            }
            return;
        }

        // Save button
        int btnY = py + panelH - 40;
        if (mouseX >= px + panelW / 2 - 115 && mouseX <= px + panelW / 2 - 15 &&
            mouseY >= btnY && mouseY <= btnY + 25) {
            saveAndClose();
            return;
        }

        // Cancel button
        if (mouseX >= px + panelW / 2 + 15 && mouseX <= px + panelW / 2 + 115 &&
            mouseY >= btnY && mouseY <= btnY + 25) {
            field_146297_k.func_147108_a(new GuiQuest());
            return;
        }
    }

    private void saveAndClose() {
        // Removals reach quest only here, by replacing the contents of the list quest returns.
        quest.getDependencies().clear();
        quest.getDependencies().addAll(dependencies);

        // The whole quest is sent, including any type toggled earlier, before this screen hands
        // off to a new GuiQuest.
        QuestPacketHandler.getInstance().sendToServer(new PacketQuestEdit(PacketQuestEdit.Action.SAVE, quest));
        field_146297_k.func_147108_a(new GuiQuest());
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // Escape leaves without saving and skips the super handler.
        if (keyCode == Keyboard.KEY_ESCAPE) {
            field_146297_k.func_147108_a(new GuiQuest());
            return;
        }
        super.func_73869_a(typedChar, keyCode);
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }

    /**
     * Hover uses inclusive bounds and swaps in a colour lightened by 0.2; text sits (h - 8) / 2
     * below the top, which is 6 for h = 20.
     */
    private void drawButton(int x, int y, int w, int h, String text, int mouseX, int mouseY, int color) {
        boolean hov = (mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h);
        func_73734_a(x, y, x + w, y + h, hov ? lightenColor(color, 0.2f) : color);
        func_73732_a(field_146289_q, text, x + w / 2, y + (h - 8) / 2, 0xFFFFFFFF);
    }

    /**
     * Four filled bands of thickness t run along the inside edges, so the outline stays within the
     * given rectangle.
     */
    private void drawHollowRect(int x1, int y1, int x2, int y2, int color, int t) {
        func_73734_a(x1, y1, x2, y1 + t, color);
        func_73734_a(x1, y2 - t, x2, y2, color);
        func_73734_a(x1, y1, x1 + t, y2, color);
        func_73734_a(x2 - t, y1, x2, y2, color);
    }

    /**
     * Each channel moves amt of the way toward 255, truncated. For example, grey 0xFF666666 at 0.2
     * gives 102 + 153*0.2 = 132 per channel, or 0xFF848484, always with alpha 0xFF.
     */
    private int lightenColor(int color, float amt) {
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        return 0xFF000000 | ((int)(r + (255 - r) * amt) << 16) |
               ((int)(g + (255 - g) * amt) << 8) | (int)(b + (255 - b) * amt);
    }
}
