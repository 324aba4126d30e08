/*
 * Shows a client screen for editing a TileEntityKiller's entity type, target count and radius,
 * then sends the edited values to the server. Initialization builds three text fields filled from
 * the tile entity and a save button, and drawing repeats the same centred 176x166 layout. Key and
 * mouse input are routed to those fields. Saving parses the two numeric fields, falling back to
 * defaults, sends a PacketUpdateEntityKiller carrying the block position, and closes the screen.
 */
package fr.ralromex.fusioncore.gui;

import fr.ralromex.fusioncore.blocks.TileEntityKiller;
import fr.ralromex.fusioncore.network.PacketHandler;
import fr.ralromex.fusioncore.network.PacketUpdateEntityKiller;

import java.io.IOException;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.resources.I18n;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Keyboard;

public class GuiEntityKiller extends GuiScreen {
    
    /**
     * Panel texture in the "skyzerfusioncore" domain; the 176x166 region at its top-left corner is
     * drawn as the background.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("skyzerfusioncore", "textures/gui/entity_killer.png");
    /**
     * Read only to fill the fields and to take its position on save; edits reach it only through
     * the packet sent to the server.
     */
    private final TileEntityKiller tileEntity;

    private GuiTextField entityTypeField;
    private GuiTextField targetCountField;
    private GuiTextField radiusField;
    private GuiButton saveButton;

    public GuiEntityKiller(TileEntityKiller tileEntity) {
        this.tileEntity = tileEntity;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        
        // Lets a held key repeat in the text fields; the close handler switches this back off so
        // it does not carry over to other screens.
        Keyboard.enableRepeatEvents(true);

        // Centres the panel with integer division, e.g. a screen width of 427 gives (427 - 176) /
        // 2 = 125.
        int guiLeft = (this.field_146294_l - 176) / 2;
        int guiTop = (this.field_146295_m - 166) / 2;

        // Entity type field
        this.entityTypeField = new GuiTextField(0, this.field_146289_q, guiLeft + 10, guiTop + 30, 156, 20);
        this.entityTypeField.func_146203_f(100);
        this.entityTypeField.func_146180_a(tileEntity.getTargetEntityType());

        // Target count field
        this.targetCountField = new GuiTextField(1, this.field_146289_q, guiLeft + 10, guiTop + 70, 156, 20);
        // Five characters plus the digit-only filter keep typed values at or below 99999, so
        // parsing cannot overflow an int.
        this.targetCountField.func_146203_f(5);
        this.targetCountField.func_146180_a(String.valueOf(tileEntity.getTargetCount()));

        // Radius field
        this.radiusField = new GuiTextField(2, this.field_146289_q, guiLeft + 10, guiTop + 110, 156, 20);
        // Three characters plus the digit-only filter keep typed values at or below 999.
        this.radiusField.func_146203_f(3);
        this.radiusField.func_146180_a(String.valueOf(tileEntity.getRadius()));

        // Save button
        this.saveButton = new GuiButton(0, guiLeft + 38, guiTop + 140, 100, 20, I18n.func_135052_a("gui.save"));
        this.field_146292_n.add(this.saveButton);
    }

    @Override
    public void func_146281_b() {
        super.func_146281_b();
        Keyboard.enableRepeatEvents(false);
    }

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        if (button.field_146127_k == 0) {
            // Save button clicked
            String entityType = this.entityTypeField.func_146179_b();
            // Empty or non-numeric text falls back to 3 for the count and 16 for the radius, e.g.
            // "" becomes 3.
            int targetCount = parseIntSafe(this.targetCountField.func_146179_b(), 3);
            int radius = parseIntSafe(this.radiusField.func_146179_b(), 16);

            // Send packet to server
            PacketHandler.INSTANCE.sendToServer(new PacketUpdateEntityKiller(
                tileEntity.func_174877_v(), entityType, targetCount, radius));

            // Close GUI
            this.field_146297_k.field_71439_g.func_71053_j();
        }
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // Escape always goes to the superclass so the screen can close. Other keys go only to the
        // focused field, and the superclass sees them only when no field has focus.
        if (keyCode == Keyboard.KEY_ESCAPE) {
            super.func_73869_a(typedChar, keyCode);
        } else if (this.entityTypeField.func_146206_l()) {
            this.entityTypeField.func_146201_a(typedChar, keyCode);
        } else if (this.targetCountField.func_146206_l()) {
            // Only allow numbers
            if (Character.isDigit(typedChar) || keyCode == Keyboard.KEY_BACK || keyCode == Keyboard.KEY_DELETE) {
                // Only digits, backspace and delete get through, so arrow keys, a minus sign and
                // Ctrl shortcuts such as paste never reach the numeric fields.
                this.targetCountField.func_146201_a(typedChar, keyCode);
            }
        } else if (this.radiusField.func_146206_l()) {
            // Only allow numbers
            if (Character.isDigit(typedChar) || keyCode == Keyboard.KEY_BACK || keyCode == Keyboard.KEY_DELETE) {
                this.radiusField.func_146201_a(typedChar, keyCode);
            }
        } else {
            super.func_73869_a(typedChar, keyCode);
        }
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        // The superclass handles button clicks first; each field then receives the click, and the
        // field under the cursor takes focus while the others lose it.
        super.func_73864_a(mouseX, mouseY, mouseButton);
        this.entityTypeField.func_146192_a(mouseX, mouseY, mouseButton);
        this.targetCountField.func_146192_a(mouseX, mouseY, mouseButton);
        this.radiusField.func_146192_a(mouseX, mouseY, mouseButton);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // Draws the dimmed backdrop before the panel so the panel sits on top.
        this.func_146276_q_();
        
        int guiLeft = (this.field_146294_l - 176) / 2;
        int guiTop = (this.field_146295_m - 166) / 2;

        // Draw background
        this.field_146297_k.func_110434_K().func_110577_a(TEXTURE);
        // The texture bound on the line above is what this draws, so the bind must come first.
        this.func_73729_b(guiLeft, guiTop, 0, 0, 176, 166);

        // Draw labels
        this.field_146289_q.func_78276_b("Entity Type:", guiLeft + 10, guiTop + 20, 0x404040);
        this.field_146289_q.func_78276_b("Target Count (min 3):", guiLeft + 10, guiTop + 60, 0x404040);
        this.field_146289_q.func_78276_b("Radius (1-64):", guiLeft + 10, guiTop + 100, 0x404040);

        // Draw fields
        this.entityTypeField.func_146194_f();
        this.targetCountField.func_146194_f();
        this.radiusField.func_146194_f();

        // Called last so the save button is drawn over the panel.
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean func_73868_f() {
        // Returning false keeps the game from pausing while this screen is open.
        return false;
    }

    /**
     * Any text Integer.parseInt rejects, e.g. "", "12a" or a number beyond the int range, yields
     * defaultValue instead of throwing.
     */
    private int parseIntSafe(String str, int defaultValue) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
