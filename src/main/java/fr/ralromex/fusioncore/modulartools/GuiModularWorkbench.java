/*
 * Draws the modular workbench screen from plain colored rectangles and text rather than a texture,
 * and turns button clicks into network requests. The constructor fixes the box at 176 by 250, and
 * both func_73866_w_ and func_146976_a center it with the same formula, so the buttons and the
 * painted slot frames stay aligned. func_73866_w_ adds eight buttons: disassemble, help and six
 * upgrades. func_146284_a sends a disassemble or apply-upgrade packet for the workbench tile
 * entity through PacketHandler, or opens GuiModularToolGuide for the help button.
 */
package fr.ralromex.fusioncore.modulartools;

import fr.ralromex.fusioncore.modulartools.upgrades.ModularToolUpgrade;
import fr.ralromex.fusioncore.network.PacketApplyUpgrade;
import fr.ralromex.fusioncore.network.PacketDisassembleTool;
import fr.ralromex.fusioncore.network.PacketHandler;

import java.io.IOException;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.EntityPlayer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GuiModularWorkbench extends GuiContainer {

    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");

    // Button IDs
    private static final int BUTTON_DISASSEMBLE = 0;
    /**
     * Upgrade IDs 1 through 6 must stay contiguous, because func_146284_a recognises an upgrade
     * button only by the range check from BUTTON_UPGRADE_REINFORCED to
     * BUTTON_UPGRADE_ECO_FRIENDLY.
     */
    private static final int BUTTON_UPGRADE_REINFORCED = 1;
    private static final int BUTTON_UPGRADE_SHARPENED = 2;
    private static final int BUTTON_UPGRADE_MAGNETIC = 3;
    private static final int BUTTON_UPGRADE_ILLUMINATED = 4;
    private static final int BUTTON_UPGRADE_EXPANDED = 5;
    private static final int BUTTON_UPGRADE_ECO_FRIENDLY = 6;
    private static final int BUTTON_HELP = 7;

    // GUI dimensions
    private static final int GUI_WIDTH = 176;
    /**
     * These become the GUI's size fields in the constructor, and the help button's x offset reads
     * GUI_WIDTH directly, so both must change together.
     */
    private static final int GUI_HEIGHT = 250;

    // Slot positions (relative to GUI)
    private static final int HEAD_SLOT_X = 43;
    private static final int HEAD_SLOT_Y = 26;
    private static final int BINDING_SLOT_X = 43;
    private static final int BINDING_SLOT_Y = 51;
    private static final int HANDLE_SLOT_X = 43;
    private static final int HANDLE_SLOT_Y = 76;
    /**
     * Each slot position is the top-left corner of an 18×18 inner square; drawSlotBackground adds
     * a one-pixel frame around it, and the text labels center on the same 18-pixel width.
     */
    private static final int TOOL_INPUT_X = 81;
    private static final int TOOL_INPUT_Y = 26;
    private static final int UPGRADE_MATERIAL_X = 81;
    private static final int UPGRADE_MATERIAL_Y = 76;
    private static final int OUTPUT_X = 139;
    private static final int OUTPUT_Y = 51;

    // Inventory positions
    private static final int INVENTORY_X = 9;
    /**
     * Three inventory rows start at y 166 and step by 18, so the last ends at 220 and HOTBAR_Y 224
     * leaves a 4-pixel gap before the hotbar.
     */
    private static final int INVENTORY_Y = 166;
    private static final int HOTBAR_Y = 224;

    // Modern color scheme
    private static final int BG_LIGHT = 0xFFC6C6C6;      // Main background
    private static final int BG_DARK = 0xFF9E9E9E;       // Panel backgrounds
    private static final int BORDER_DARK = 0xFF373737;   // Dark borders
    private static final int BORDER_LIGHT = 0xFFFFFFFF;  // Light highlights
    private static final int SLOT_BORDER = 0xFF8B8B8B;   // Slot borders
    private static final int SLOT_INNER = 0xFF373737;    // Slot background
    /**
     * Text colors are plain 0xRRGGBB values, without the 0xFF alpha byte that the fill colors
     * above carry.
     */
    private static final int LABEL_COLOR = 0x404040;     // Text labels
    private static final int STATS_COLOR = 0x00D4FF;     // Stats text
    private static final int HINT_COLOR = 0x808080;      // Hint text
    private static final int ARROW_COLOR = 0xFF373737;   // Arrow color

    /**
     * Kept only for its func_174877_v value, which both outgoing packets include.
     */
    private final TileEntityModularWorkbench tileEntity;
    private final ContainerModularWorkbench container;

    public GuiModularWorkbench(TileEntityModularWorkbench tileEntity, EntityPlayer player) {
        super(new ContainerModularWorkbench(tileEntity, player));
        this.tileEntity = tileEntity;
        // The container is built inline in the super call, so it is taken back from the inherited
        // field with a cast rather than from a local.
        this.container = (ContainerModularWorkbench) this.field_147002_h;
        
        // The centering math in func_73866_w_ and func_146976_a reads these two fields, so
        // together they set the drawn box to 176 by 250.
        this.field_146999_f = GUI_WIDTH;
        this.field_147000_g = GUI_HEIGHT;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        // Clearing first stops buttons from piling up if this method runs again.
        this.field_146292_n.clear();

        // On a 480×300 screen this puts the corner at (152, 25), and every button below is offset
        // from that corner.
        int guiLeft = (this.field_146294_l - this.field_146999_f) / 2;
        int guiTop = (this.field_146295_m - this.field_147000_g) / 2;

        // Disassemble button
        this.field_146292_n.add(new GuiButton(
            BUTTON_DISASSEMBLE,
            guiLeft + 102,
            guiTop + 26,
            30, 18,
            "DIS"
        ));

        // Help button
        this.field_146292_n.add(new GuiButton(
            BUTTON_HELP,
            guiLeft + GUI_WIDTH - 22,
            guiTop + 6,
            16, 16,
            "?"
        ));

        // Upgrade buttons (6 upgrades in 2 columns of 3)
        int upgradeStartY = 112;
        // The left column starts 8 pixels in. The right column starts at 8 + 80 + 3 = 91 and ends
        // at 171, inside the panel edge at 172.
        int btnWidth = 80;
        int btnHeight = 12;
        // Rows sit at 112, 127 and 142, a 15-pixel step of height plus spacing, so the last row
        // ends at 154, above the inventory label and inside the panel.
        int spacing = 3;

        // Left column: 3 buttons
        this.field_146292_n.add(new GuiButton(
            BUTTON_UPGRADE_REINFORCED,
            guiLeft + 8,
            guiTop + upgradeStartY,
            btnWidth, btnHeight,
            "Reinforced"
        ));

        this.field_146292_n.add(new GuiButton(
            BUTTON_UPGRADE_SHARPENED,
            guiLeft + 8,
            guiTop + upgradeStartY + btnHeight + spacing,
            btnWidth, btnHeight,
            "Sharpened"
        ));

        this.field_146292_n.add(new GuiButton(
            BUTTON_UPGRADE_MAGNETIC,
            guiLeft + 8,
            guiTop + upgradeStartY + (btnHeight + spacing) * 2,
            btnWidth, btnHeight,
            "Magnetic"
        ));

        // Right column: 3 buttons
        this.field_146292_n.add(new GuiButton(
            BUTTON_UPGRADE_ILLUMINATED,
            guiLeft + 8 + btnWidth + spacing,
            guiTop + upgradeStartY,
            btnWidth, btnHeight,
            "Illuminated"
        ));

        this.field_146292_n.add(new GuiButton(
            BUTTON_UPGRADE_EXPANDED,
            guiLeft + 8 + btnWidth + spacing,
            guiTop + upgradeStartY + btnHeight + spacing,
            btnWidth, btnHeight,
            "Expanded"
        ));

        this.field_146292_n.add(new GuiButton(
            BUTTON_UPGRADE_ECO_FRIENDLY,
            guiLeft + 8 + btnWidth + spacing,
            guiTop + upgradeStartY + (btnHeight + spacing) * 2,
            btnWidth, btnHeight,
            "Eco-Friendly"
        ));
    }

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        // Each branch either sends one packet or switches screens; no slot contents are changed
        // here.
        if (button.field_146127_k == BUTTON_DISASSEMBLE) {
            PacketHandler.INSTANCE.sendToServer(
                new PacketDisassembleTool(tileEntity.func_174877_v())
            );
            LOGGER.debug("[RalromexFusionCore] Sent disassemble packet to server");
        }
        else if (button.field_146127_k == BUTTON_HELP) {
            // Open guide book GUI
            this.field_146297_k.func_147108_a(new GuiModularToolGuide(this));
        }
        else if (button.field_146127_k >= BUTTON_UPGRADE_REINFORCED &&
                 button.field_146127_k <= BUTTON_UPGRADE_ECO_FRIENDLY) {
            // Every ID in the checked range has a switch case, so null is reached only if the
            // constants and the switch stop matching.
            ModularToolUpgrade upgrade = getUpgradeFromButtonId(button.field_146127_k);
            if (upgrade != null) {
                PacketHandler.INSTANCE.sendToServer(
                    new PacketApplyUpgrade(tileEntity.func_174877_v(), upgrade)
                );
                LOGGER.debug("[RalromexFusionCore] Sent apply upgrade packet: " + upgrade.getId());
            }
        }
    }

    private ModularToolUpgrade getUpgradeFromButtonId(int buttonId) {
        // Any ID outside 1 to 6 yields null, which the caller treats as no action.
        switch (buttonId) {
            case BUTTON_UPGRADE_REINFORCED: return ModularToolUpgrade.REINFORCED;
            case BUTTON_UPGRADE_SHARPENED: return ModularToolUpgrade.SHARPENED;
            case BUTTON_UPGRADE_MAGNETIC: return ModularToolUpgrade.MAGNETIC;
            case BUTTON_UPGRADE_ILLUMINATED: return ModularToolUpgrade.ILLUMINATED;
            case BUTTON_UPGRADE_EXPANDED: return ModularToolUpgrade.EXPANDED;
            case BUTTON_UPGRADE_ECO_FRIENDLY: return ModularToolUpgrade.ECO_FRIENDLY;
            default: return null;
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // The backdrop goes first, super draws over it, and tooltips come last so they sit on top.
        func_146276_q_(); // Draw background
        super.func_73863_a(mouseX, mouseY, partialTicks);
        func_191948_b(mouseX, mouseY); // Draw tooltips
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        // Draw title (centered, no shadow)
        String title = "Modular Tool Workbench";
        // Coordinates here are relative to the box corner, unlike the background pass, which adds
        // x and y itself. The title is centered across the full 176-pixel width.
        int titleX = (this.field_146999_f - this.field_146289_q.func_78256_a(title)) / 2;
        this.field_146289_q.func_78276_b(title, titleX, 6, LABEL_COLOR);

        // Draw slot labels
        this.field_146289_q.func_78276_b("Head:", 8, 27, LABEL_COLOR);
        // Each side label sits one pixel below the top of its slot (26, 51, 76), which lines the
        // text up with the slot.
        this.field_146289_q.func_78276_b("Binding:", 8, 52, LABEL_COLOR);
        this.field_146289_q.func_78276_b("Handle:", 8, 77, LABEL_COLOR);

        // "Tool" label above tool input slot
        String toolLabel = "Tool";
        // Centers the label over the 18-pixel slot. A 20-pixel-wide string gives (18 - 20) / 2 =
        // -1, so it starts one pixel left of the slot and overhangs both sides evenly.
        int toolLabelX = TOOL_INPUT_X + (18 - this.field_146289_q.func_78256_a(toolLabel)) / 2;
        this.field_146289_q.func_78276_b(toolLabel, toolLabelX, 15, LABEL_COLOR);

        // "Material" label above upgrade slot
        String materialLabel = "Material";
        int materialLabelX = UPGRADE_MATERIAL_X + (18 - this.field_146289_q.func_78256_a(materialLabel)) / 2;
        this.field_146289_q.func_78276_b(materialLabel, materialLabelX, 65, LABEL_COLOR);

        // "Result" label above output slot
        String resultLabel = "Result";
        int resultLabelX = OUTPUT_X + (18 - this.field_146289_q.func_78256_a(resultLabel)) / 2;
        // The result label sits at y 40, above the output slot at y 51, which is level with the
        // binding row.
        this.field_146289_q.func_78276_b(resultLabel, resultLabelX, 40, LABEL_COLOR);

        // Draw upgrades label
        this.field_146289_q.func_78276_b("Upgrades:", 8, 101, LABEL_COLOR);

        // Draw inventory label
        this.field_146289_q.func_78276_b("Inventory", 9, 155, LABEL_COLOR);
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        
        // Uses the same centering as func_73866_w_; if the two differ, the painted frames drift
        // away from the buttons.
        int x = (this.field_146294_l - this.field_146999_f) / 2;
        int y = (this.field_146295_m - this.field_147000_g) / 2;

        // Main background
        func_73734_a(x, y, x + this.field_146999_f, y + this.field_147000_g, BG_LIGHT);

        // Outer border: dark top/left, light bottom/right
        func_73734_a(x, y, x + this.field_146999_f, y + 1, BORDER_DARK);
        func_73734_a(x, y, x + 1, y + this.field_147000_g, BORDER_DARK);
        // Each border strip is one pixel thick. The right strip spans x+175 to x+176 and the
        // bottom strip spans y+249 to y+250.
        func_73734_a(x + this.field_146999_f - 1, y, x + this.field_146999_f, y + this.field_147000_g, BORDER_LIGHT);
        func_73734_a(x, y + this.field_147000_g - 1, x + this.field_146999_f, y + this.field_147000_g, BORDER_LIGHT);
        
        // Panel backgrounds
        // Crafting area panel
        func_73734_a(x + 4, y + 18, x + this.field_146999_f - 4, y + 95, BG_DARK);
        
        // Upgrade buttons panel
        func_73734_a(x + 4, y + 98, x + this.field_146999_f - 4, y + 157, BG_DARK);

        // Draw slot backgrounds
        // Input slots (head, binding, handle)
        drawSlotBackground(x + HEAD_SLOT_X, y + HEAD_SLOT_Y);
        drawSlotBackground(x + BINDING_SLOT_X, y + BINDING_SLOT_Y);
        drawSlotBackground(x + HANDLE_SLOT_X, y + HANDLE_SLOT_Y);
        
        // Tool input slot
        drawSlotBackground(x + TOOL_INPUT_X, y + TOOL_INPUT_Y);
        
        // Upgrade material slot
        drawSlotBackground(x + UPGRADE_MATERIAL_X, y + UPGRADE_MATERIAL_Y);
        
        // Output slot
        drawSlotBackground(x + OUTPUT_X, y + OUTPUT_Y);

        // Draw arrow from inputs to output
        drawArrow(x + 67, y + 59);

        // Player inventory slots
        for (int row = 0; row < 3; row++) {
            // Columns step by the 18-pixel slot size, so the ninth column starts at 9 + 8×18 = 153
            // and its frame ends at 172, inside the 176-pixel box.
            for (int col = 0; col < 9; col++) {
                drawSlotBackground(x + INVENTORY_X + col * 18, y + INVENTORY_Y + row * 18);
            }
        }
        
        // Hotbar slots
        for (int col = 0; col < 9; col++) {
            // The hotbar reuses the inventory columns at HOTBAR_Y. Its frames end at y 243, seven
            // pixels above the bottom edge at 250.
            drawSlotBackground(x + INVENTORY_X + col * 18, y + HOTBAR_Y);
        }
    }

    /**
     * Draw a slot background with a border
     */
    private void drawSlotBackground(int x, int y) {
        // Outer border
        func_73734_a(x - 1, y - 1, x + 18 + 1, y + 18 + 1, SLOT_BORDER);
        
        // Inner slot (dark)
        func_73734_a(x, y, x + 18, y + 18, SLOT_INNER);
    }

    /**
     * Draw an arrow from inputs to output
     */
    private void drawArrow(int x, int y) {
        // Arrow shaft
        func_73734_a(x, y, x + 65, y + 2, ARROW_COLOR);
        
        // Arrow head
        func_73734_a(x + 61, y - 2, x + 63, y + 4, ARROW_COLOR);
        // The head is two stacked blocks, six pixels tall at x+61 and four pixels tall at x+63,
        // both centered on the shaft's middle at y+1, which makes a stepped point. Drawn from
        // (x+67, y+59), the shaft runs to x+132, passing between the tool and material slots and
        // stopping before the output frame at x+138.
        func_73734_a(x + 63, y - 1, x + 65, y + 3, ARROW_COLOR);
    }
}
