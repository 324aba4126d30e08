/*
 * Shows a six-page help screen about modular tools, drawn as a flat brown book centred in the
 * window with Prev, Next and Close buttons. The page text is built once in the constructor as
 * GuidePage objects, each holding a title and formatted lines, and currentPage indexes that list.
 * Every page change calls func_73866_w_ again to rebuild the buttons, which is how Prev and Next
 * are enabled or disabled at the ends. Close brings back the screen given at construction.
 */
package fr.ralromex.fusioncore.modulartools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.text.TextFormatting;

public class GuiModularToolGuide extends GuiScreen {

    /**
     * Both drawing and button layout centre the book with integer division; e.g. a 427-wide screen
     * gives centerX = (427 - 176) / 2 = 125.
     */
    private static final int BOOK_WIDTH = 176;
    private static final int BOOK_HEIGHT = 200;

    private static final int BUTTON_PREV = 0;
    private static final int BUTTON_NEXT = 1;
    private static final int BUTTON_CLOSE = 2;

    /**
     * Kept between 0 and pages.size() - 1 by the button handler.
     */
    private int currentPage = 0;
    private final List<GuidePage> pages = new ArrayList<>();
    private final GuiScreen parentGui;

    public GuiModularToolGuide(GuiScreen parent) {
        this.parentGui = parent;
        // Pages are built here and not in func_73866_w_, which runs again on each page change and
        // would keep adding copies.
        initializePages();
    }

    /**
     * Each page holds a title plus 13 lines; at 10 pixels apart from centerY + 30, the last line
     * lands at centerY + 150, clear of the button row at centerY + 175. The "Page n/6" footers are
     * plain text and must be edited by hand whenever pages are added, removed or reordered.
     * TextFormatting.RESET after each coloured part returns the rest of the line to the draw
     * colour.
     */
    private void initializePages() {
        // Page 1 - Introduction
        pages.add(new GuidePage(
                "Modular Tool System",
                TextFormatting.GOLD + "Welcome to Modular Tools!" + TextFormatting.RESET,
                "",
                "This system allows you to craft",
                "customizable tools from 3 parts:",
                "",
                TextFormatting.AQUA + "• Head" + TextFormatting.RESET + " - Main material",
                TextFormatting.AQUA + "• Binding" + TextFormatting.RESET + " - Special effects",
                TextFormatting.AQUA + "• Handle" + TextFormatting.RESET + " - Extra stats",
                "",
                "Each part affects the final",
                "tool's durability and speed!",
                "",
                TextFormatting.GRAY + "Page 1/6"
        ));

        // Page 2 - Crafting Process
        pages.add(new GuidePage(
                "Tool Assembly",
                TextFormatting.GOLD + "How to Assemble" + TextFormatting.RESET,
                "",
                "1. Place a " + TextFormatting.YELLOW + "Head" + TextFormatting.RESET + " in the top slot",
                "2. Place a " + TextFormatting.YELLOW + "Binding" + TextFormatting.RESET + " in the middle",
                "3. Place a " + TextFormatting.YELLOW + "Handle" + TextFormatting.RESET + " in the bottom",
                "",
                "The tool will appear in the",
                TextFormatting.GREEN + "Result" + TextFormatting.RESET + " slot automatically!",
                "",
                "Stats are calculated based on",
                "your part choices.",
                "",
                TextFormatting.GRAY + "Page 2/6"
        ));

        // Page 3 - Disassembly
        pages.add(new GuidePage(
                "Tool Disassembly",
                TextFormatting.GOLD + "Taking Apart Tools" + TextFormatting.RESET,
                "",
                "Want to recycle a tool?",
                "",
                "1. Place the tool in the",
                "   " + TextFormatting.YELLOW + "Tool" + TextFormatting.RESET + " slot (top center)",
                "2. Click the " + TextFormatting.RED + "DIS" + TextFormatting.RESET + " button",
                "3. The 3 parts will be returned!",
                "",
                TextFormatting.DARK_RED + "Warning:" + TextFormatting.RESET + " Upgrades are lost",
                "when disassembling!",
                "",
                TextFormatting.GRAY + "Page 3/6"
        ));

        // Page 4 - Upgrade System
        pages.add(new GuidePage(
                "Tool Upgrades",
                TextFormatting.GOLD + "Upgrade System" + TextFormatting.RESET,
                "",
                "Add up to " + TextFormatting.GREEN + "2 upgrades" + TextFormatting.RESET + " per tool!",
                "",
                "Requirements:",
                "• Place tool in " + TextFormatting.YELLOW + "Tool" + TextFormatting.RESET + " slot",
                "• Place materials in " + TextFormatting.YELLOW + "Material" + TextFormatting.RESET,
                "• Have enough " + TextFormatting.AQUA + "Æther" + TextFormatting.RESET + " (Æ)",
                "• Click an upgrade button",
                "",
                TextFormatting.DARK_PURPLE + "6 upgrades available!" + TextFormatting.RESET,
                "",
                TextFormatting.GRAY + "Page 4/6"
        ));

        // Page 5 - Available Upgrades
        pages.add(new GuidePage(
                "Available Upgrades",
                TextFormatting.GOLD + "Reinforced" + TextFormatting.RESET + " - 500Æ + 8 Obsidian",
                TextFormatting.GRAY + "  +25% Durability" + TextFormatting.RESET,
                "",
                TextFormatting.GOLD + "Sharpened" + TextFormatting.RESET + " - 500Æ + 4 Flint",
                TextFormatting.GRAY + "  +15% Damage & Speed" + TextFormatting.RESET,
                "",
                TextFormatting.GOLD + "Magnetic" + TextFormatting.RESET + " - 1000Æ + 4 Iron Block",
                TextFormatting.GRAY + "  Auto-pickup drops (8 blocks)" + TextFormatting.RESET,
                "",
                TextFormatting.GOLD + "Illuminated" + TextFormatting.RESET + " - 500Æ + 8 Glowstone",
                TextFormatting.GRAY + "  Place light while mining" + TextFormatting.RESET,
                "",
                TextFormatting.GRAY + "Page 5/6"
        ));

        // Page 6 - More Upgrades
        pages.add(new GuidePage(
                "Available Upgrades",
                TextFormatting.GOLD + "Expanded" + TextFormatting.RESET + " - 2000Æ + 4 Piston",
                TextFormatting.GRAY + "  3x3 Mining!" + TextFormatting.RESET,
                "",
                TextFormatting.GOLD + "Eco-Friendly" + TextFormatting.RESET + " - 1000Æ + 8 Emerald",
                TextFormatting.GRAY + "  20% no durability loss" + TextFormatting.RESET,
                "",
                "",
                TextFormatting.AQUA + "Tip:" + TextFormatting.RESET + " Choose upgrades wisely!",
                "You can only have 2 per tool.",
                "",
                TextFormatting.GREEN + "Happy crafting!" + TextFormatting.RESET,
                "",
                TextFormatting.GRAY + "Page 6/6"
        ));
    }

    /**
     * Clears and recreates all three buttons, so their enabled state always matches the current
     * currentPage.
     */
    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        this.field_146292_n.clear();

        int centerX = (this.field_146294_l - BOOK_WIDTH) / 2;
        // All buttons are 50×20 on the row at centerY + 175. Prev sits 10 pixels from the left
        // edge, Next at 176 - 60 = 116 so it ends 10 from the right, and Close at 88 - 25 = 63 so
        // it is centred.
        int centerY = (this.field_146295_m - BOOK_HEIGHT) / 2;

        // Previous button
        GuiButton prevButton = new GuiButton(BUTTON_PREV, centerX + 10, centerY + BOOK_HEIGHT - 25, 50, 20, "< Prev");
        // Disabled on page 0; with six pages, Next stays enabled for pages 0 through 4.
        prevButton.field_146124_l = currentPage > 0;
        this.field_146292_n.add(prevButton);

        // Next button
        GuiButton nextButton = new GuiButton(BUTTON_NEXT, centerX + BOOK_WIDTH - 60, centerY + BOOK_HEIGHT - 25, 50, 20, "Next >");
        nextButton.field_146124_l = currentPage < pages.size() - 1;
        this.field_146292_n.add(nextButton);

        // Close button
        this.field_146292_n.add(new GuiButton(BUTTON_CLOSE, centerX + BOOK_WIDTH / 2 - 25, centerY + BOOK_HEIGHT - 25, 50, 20, "Close"));
    }

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        // The bounds checks repeat the enabled-state limits, so currentPage cannot leave the page
        // range; each accepted change rebuilds the buttons to refresh their state.
        switch (button.field_146127_k) {
            case BUTTON_PREV:
                if (currentPage > 0) {
                    currentPage--;
                    this.func_73866_w_();
                }
                break;

            case BUTTON_NEXT:
                if (currentPage < pages.size() - 1) {
                    currentPage++;
                    this.func_73866_w_();
                }
                break;

            case BUTTON_CLOSE:
                this.field_146297_k.func_147108_a(parentGui);
                break;
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // The background is drawn first, then the book, and super last so the buttons appear on
        // top of the page.
        this.func_146276_q_();

        int centerX = (this.field_146294_l - BOOK_WIDTH) / 2;
        int centerY = (this.field_146295_m - BOOK_HEIGHT) / 2;

        // Draw book background
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        // The fill comes before the four 2-pixel border strips, so the strips cover its edges.
        func_73734_a(centerX, centerY, centerX + BOOK_WIDTH, centerY + BOOK_HEIGHT, 0xFFE8D4A0); // Light brown

        // Draw border
        func_73734_a(centerX, centerY, centerX + BOOK_WIDTH, centerY + 2, 0xFF8B4513);
        func_73734_a(centerX, centerY, centerX + 2, centerY + BOOK_HEIGHT, 0xFF8B4513);
        func_73734_a(centerX + BOOK_WIDTH - 2, centerY, centerX + BOOK_WIDTH, centerY + BOOK_HEIGHT, 0xFF8B4513);
        func_73734_a(centerX, centerY + BOOK_HEIGHT - 2, centerX + BOOK_WIDTH, centerY + BOOK_HEIGHT, 0xFF8B4513);

        // Draw page content
        if (currentPage >= 0 && currentPage < pages.size()) {
            GuidePage page = pages.get(currentPage);

            // Draw title
            String title = page.title;
            // Centres the title from its rendered width; e.g. a 90-pixel title gives titleX =
            // centerX + (176 - 90) / 2 = centerX + 43.
            int titleX = centerX + (BOOK_WIDTH - this.field_146289_q.func_78256_a(title)) / 2;
            this.field_146289_q.func_78276_b(title, titleX, centerY + 10, 0x4B0082);

            // Draw lines
            int lineY = centerY + 30;
            // Lines are drawn left-aligned and neither wrapped nor clipped, so each string must
            // fit within the 166 pixels to the book's right edge; an empty string still advances
            // 10 pixels, which is how blank spacer lines work.
            for (String line : page.lines) {
                this.field_146289_q.func_78276_b(line, centerX + 10, lineY, 0x2F4F4F);
                lineY += 10;
            }
        }

        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }

    /**
     * Holds one page: a title drawn centred and lines drawn in order; the varargs constructor lets
     * each page be written as a flat list of strings.
     */
    private static class GuidePage {
        final String title;
        final String[] lines;

        GuidePage(String title, String... lines) {
            this.title = title;
            this.lines = lines;
        }
    }
}
