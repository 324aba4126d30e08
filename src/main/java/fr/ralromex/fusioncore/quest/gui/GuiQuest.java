/*
 * Shows a client-only screen that directs the player to the web-based quest interface, with a
 * title, instructions and the current server URL from WebServerManager. Two buttons are built on
 * initialisation and handled by id. The open button calls openWebInterface and then closes the
 * screen, whatever that method did. openWebInterface launches the URL in the system browser when
 * it can, and otherwise posts the URL in chat.
 */
package fr.ralromex.fusioncore.quest.gui;

import fr.ralromex.fusioncore.web.WebServerManager;

import java.awt.Desktop;
import java.net.URI;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class GuiQuest extends GuiScreen {

    /**
     * Button ids, matched in the action switch to pick the behaviour.
     */
    private static final int BUTTON_OPEN_WEB = 0;
    private static final int BUTTON_CLOSE = 1;

    public GuiQuest() {
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        // The list is cleared first so that initialising again, such as after a resize, does not
        // duplicate the buttons.
        this.field_146292_n.clear();

        int centerX = this.field_146294_l / 2;
        int centerY = this.field_146295_m / 2;

        // Both buttons are 200 wide and centred; Close sits 30 pixels below Open.
        this.field_146292_n.add(new GuiButton(BUTTON_OPEN_WEB, centerX - 100, centerY - 10, 200, 20, TextFormatting.GREEN + "Open Web Interface (O)"));
        this.field_146292_n.add(new GuiButton(BUTTON_CLOSE, centerX - 100, centerY + 20, 200, 20, "Close"));
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        switch (button.field_146127_k) {
            case BUTTON_OPEN_WEB:
                // Open the web interface in default browser
                openWebInterface();
                this.field_146297_k.func_147108_a(null); // Close GUI after opening
                break;
            case BUTTON_CLOSE:
                this.field_146297_k.func_147108_a(null);
                break;
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.func_146276_q_();

        int centerX = this.field_146294_l / 2;
        int centerY = this.field_146295_m / 2;

        // Title
        String title = TextFormatting.AQUA + "" + TextFormatting.BOLD + "RalromexQuest System";
        this.func_73732_a(this.field_146289_q, title, centerX, centerY - 60, 0xFFFFFF);

        // Message
        String[] message = {
                TextFormatting.YELLOW + "The quest system is now web-based!",
                "",
                TextFormatting.WHITE + "Press " + TextFormatting.GOLD + "O" + TextFormatting.WHITE + " to open the web interface",
                TextFormatting.WHITE + "or use " + TextFormatting.GOLD + "/quest" + TextFormatting.WHITE + " command",
                "",
                TextFormatting.GRAY + "URL: " + WebServerManager.getInstance().getServerURL()
        };

        // The message lines start 20 pixels below the title and are spaced 12 pixels apart.
        int y = centerY - 40;
        for (String line : message) {
            this.func_73732_a(this.field_146289_q, line, centerX, y, 0xFFFFFF);
            y += 12;
        }

        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    /**
     * Opens the web interface in the default browser.
     */
    private void openWebInterface() {
        try {
            // When the web server is not running the method does nothing, with no chat message,
            // and the caller still closes the screen.
            if (!WebServerManager.getInstance().isRunning()) {
                return;
            }

            String serverURL = WebServerManager.getInstance().getServerURL();

            // The browser opens only where the desktop supports BROWSE. Otherwise the address
            // is given in chat.
            if (Desktop.isDesktopSupported()) {
                Desktop desktop = Desktop.getDesktop();
                if (desktop.isSupported(Desktop.Action.BROWSE)) {
                    desktop.browse(new URI(serverURL));
                    return;
                }
            }
            // The fallback message shows the same URL that the screen displays.
            this.field_146297_k.field_71439_g.func_145747_a(new TextComponentString(
                    TextFormatting.YELLOW + "Web: " + TextFormatting.AQUA + serverURL));
        } catch (Exception e) {
            // Any failure, such as a malformed URI or a failed browse, is printed and swallowed,
            // so the caller still closes the screen.
            e.printStackTrace();
        }
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }
}
