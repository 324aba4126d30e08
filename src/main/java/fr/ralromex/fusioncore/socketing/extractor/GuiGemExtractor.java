/*
 * Draws the gem extractor screen from flat coloured rectangles and adds an Extract button and a
 * Boost toggle. It also shows the extraction odds and the player's Æther balance. The boost choice
 * lives in useAetherBoost: the toggle flips it and relabels the button, and the odds text and
 * Æther colour read it whenever the foreground is drawn. Extract first checks the input item, its
 * gems and the Æther balance locally, then sends a PacketExtractGem carrying the extractor's
 * position and the boost flag. The progress fill reads the tile entity's isExtracting and
 * getExtractionProgress whenever the background is drawn.
 */
package fr.ralromex.fusioncore.socketing.extractor;

import fr.ralromex.fusioncore.core.DatabaseManager;
import fr.ralromex.fusioncore.data.PlayerData;
import fr.ralromex.fusioncore.network.PacketExtractGem;
import fr.ralromex.fusioncore.network.PacketHandler;
import fr.ralromex.fusioncore.socketing.SocketData;
import fr.ralromex.fusioncore.utils.ChatUtils;

import java.io.IOException;
import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.TextComponentString;

import org.lwjgl.opengl.GL11;

public class GuiGemExtractor extends GuiContainer {
    /**
     * The player is used both as the target of chat messages and as the source of the UUID for
     * PlayerData lookups.
     */
    private final EntityPlayer player;
    private final TileEntityGemExtractor extractor;
    
    private GuiButton extractButton;
    private GuiButton boostButton;
    /**
     * Starts false each time the screen opens and exists only here until it is sent with an
     * extract request.
     */
    private boolean useAetherBoost = false;

    public GuiGemExtractor(EntityPlayer player, ContainerGemExtractor container) {
        super(container);
        this.player = player;
        this.extractor = container.getExtractor();
        // 176 by 166 is the panel size; every guiLeft and guiTop below subtracts it from the
        // screen size and halves the rest to centre the panel.
        this.field_146999_f = 176;
        this.field_147000_g = 166;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        // Example: a 400-wide screen gives guiLeft (400 - 176) / 2 = 112, so the Extract button
        // starts at x 174.
        int guiLeft = (this.field_146294_l - this.field_146999_f) / 2;
        int guiTop = (this.field_146295_m - this.field_147000_g) / 2;

        // Extract button
        this.extractButton = new GuiButton(0, guiLeft + 62, guiTop + 58, 52, 20, "Extract");
        // The ids 0 and 1 given to these buttons are what func_146284_a branches on.
        this.field_146292_n.add(this.extractButton);

        // Boost button
        this.boostButton = new GuiButton(1, guiLeft + 8, guiTop + 58, 48, 20, "Boost");
        // This must come after boostButton is created because it writes that button's label, which
        // then matches the current useAetherBoost value.
        updateBoostButton();
        this.field_146292_n.add(this.boostButton);
    }

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        // Each failed check sends a red chat line and returns before any packet is sent.
        if (button.field_146127_k == 0) {
            // Check if item has gems
            ItemStack input = extractor.getInputStack();
            if (input.func_190926_b()) {
                player.func_145747_a(new TextComponentString(ChatUtils.RED + "No item in input slot!"));
                return;
            }

            List<String> gems = SocketData.getSocketedGems(input);
            if (gems.isEmpty()) {
                player.func_145747_a(new TextComponentString(ChatUtils.RED + "Item has no socketed gems!"));
                return;
            }

            // Check Aether if boost enabled
            if (useAetherBoost) {
                // This needs at least 1000, the same figure as BASE_AETHER_COST in the tile
                // entity; the Æther itself is not spent here.
                PlayerData data = DatabaseManager.getInstance().getPlayerData(player.func_110124_au());
                if (data.getAether() < 1000) {
                    player.func_145747_a(new TextComponentString(ChatUtils.RED + "Not enough \u00c6ther! Need 1,000"));
                    return;
                }
            }

            // Send extraction packet
            PacketHandler.INSTANCE.sendToServer(new PacketExtractGem(extractor.func_174877_v(), useAetherBoost));
            
        } else if (button.field_146127_k == 1) {
            // Toggle boost
            this.useAetherBoost = !this.useAetherBoost;
            // Only the local flag and label change; nothing is sent until Extract is pressed.
            updateBoostButton();
        }
    }

    private void updateBoostButton() {
        if (this.useAetherBoost) {
            this.boostButton.field_146126_j = "Boost: ON";
        } else {
            this.boostButton.field_146126_j = "Boost";
        }
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        // Colour is reset to opaque white before drawing the panel.
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        int guiLeft = (this.field_146294_l - this.field_146999_f) / 2;
        int guiTop = (this.field_146295_m - this.field_147000_g) / 2;

        // Background
        func_73734_a(guiLeft, guiTop, guiLeft + this.field_146999_f, guiTop + this.field_147000_g, 0xFF2C2C2C);
        // Colours here are ARGB with full alpha, and insetting the second rectangle by 1 pixel
        // leaves a 1-pixel border of the darker outer colour.
        func_73734_a(guiLeft + 1, guiTop + 1, guiLeft + this.field_146999_f - 1, guiTop + this.field_147000_g - 1, 0xFF3A3A3A);

        // Title bar
        func_73734_a(guiLeft + 4, guiTop + 4, guiLeft + this.field_146999_f - 4, guiTop + 16, 0xFF1A1A1A);
        String title = "Gem Extractor";
        int titleWidth = this.field_146289_q.func_78256_a(title);
        // The title is centred in the panel: a title 70 pixels wide is drawn at guiLeft + (176 -
        // 70) / 2 = guiLeft + 53.
        this.field_146289_q.func_78276_b(title, guiLeft + (this.field_146999_f - titleWidth) / 2, guiTop + 6, 0x00D4FF);

        // Input slot background
        func_73734_a(guiLeft + 55, guiTop + 34, guiLeft + 74, guiTop + 53, 0xFF1A1A1A);
        func_73734_a(guiLeft + 56, guiTop + 35, guiLeft + 73, guiTop + 52, 0xFF000000);

        // Output slot background
        func_73734_a(guiLeft + 115, guiTop + 34, guiLeft + 134, guiTop + 53, 0xFF1A1A1A);
        func_73734_a(guiLeft + 116, guiTop + 35, guiLeft + 133, guiTop + 52, 0xFF000000);

        // Arrow/progress bar
        int arrowX = guiLeft + 82;
        int arrowY = guiTop + 40;
        int arrowWidth = 24;
        int arrowHeight = 10;
        
        func_73734_a(arrowX, arrowY, arrowX + arrowWidth, arrowY + arrowHeight, 0xFF555555);
        func_73734_a(arrowX + 1, arrowY + 1, arrowX + arrowWidth - 1, arrowY + arrowHeight - 1, 0xFF333333);

        // Progress fill
        if (extractor.isExtracting()) {
            int progress = extractor.getExtractionProgress();
            // This equals EXTRACTION_TIME in the tile entity, so a finished run would fill the
            // bar.
            int maxProgress = 60;
            // The fill spans the inner 20 pixels: progress 30 gives 0.5 × 20 = 10 pixels, while
            // progress 1 or 2 truncates to 0, so nothing is drawn yet.
            int barWidth = (int)((progress / (float)maxProgress) * (arrowWidth - 4));
            if (barWidth > 0) {
                func_73734_a(arrowX + 2, arrowY + 2, arrowX + 2 + barWidth, arrowY + arrowHeight - 2, 0xFF00D4FF);
            }
        }

        // Odds panel background
        func_73734_a(guiLeft + 7, guiTop + 20, guiLeft + 50, guiTop + 54, 0xFF1A1A1A);
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        // Draw odds info
        this.field_146289_q.func_78276_b("Odds:", 9, 22, 0xAAAAAA);
        // These figures follow the tile entity's thresholds. Boosted, 0.80 and 0.95 give 80, 15
        // and 5 percent; otherwise 0.70 and 0.90 give 70, 20 and 10. "-1" is the branch that
        // removes a socket and "Lost" the one that clears the input item.
        if (useAetherBoost) {
            this.field_146289_q.func_78276_b("80% Safe", 9, 32, 0x55FF55);
            this.field_146289_q.func_78276_b("15% -1", 9, 40, 0xFFFF55);
            this.field_146289_q.func_78276_b("5% Lost", 9, 48, 0xFF5555);
        } else {
            this.field_146289_q.func_78276_b("70% Safe", 9, 32, 0x55FF55);
            this.field_146289_q.func_78276_b("20% -1", 9, 40, 0xFFFF55);
            this.field_146289_q.func_78276_b("10% Lost", 9, 48, 0xFF5555);
        }

        // Show player's aether
        PlayerData data = DatabaseManager.getInstance().getPlayerData(player.func_110124_au());
        long aether = data.getAether();
        String aetherText = "AE: " + aether;
        if (useAetherBoost) {
            aetherText += " (-1k)";
            // With boost on, the text turns green when the balance covers the 1000 cost and red
            // when it does not.
            this.field_146289_q.func_78276_b(aetherText, 118, 24, (aether >= 1000) ? 0x55FF55 : 0xFF5555);
        } else {
            this.field_146289_q.func_78276_b(aetherText, 118, 24, 0xFFAA00);
        }
    }
}
