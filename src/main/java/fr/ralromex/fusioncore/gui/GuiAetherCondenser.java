/*
 * Client screen for the condenser that draws three vertical fill bars for RF, mana and aether, a
 * multiblock status line and hover tooltips, using filled rectangles and font calls rather than a
 * texture. Every value shown comes from the ContainerAetherCondenser built in the constructor,
 * whose cached fields are rebuilt from property ids 0 to 6, so no drawing step reads the tile
 * entity's storage. The background hook paints panel, bars and status; the foreground hook paints
 * the title and at most one tooltip, hit-tested against the same bar constants.
 */
package fr.ralromex.fusioncore.gui;

import fr.ralromex.fusioncore.blocks.TileEntityAetherCondenser;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Interface graphique client pour le Condenseur d'Æther
 * Affiche les barres d'énergie (RF, Mana, Æther) et le statut du multiblock
 */
@SideOnly(Side.CLIENT)
public class GuiAetherCondenser extends GuiContainer {

    /**
     * Panel size; the bar constants below are offsets from the panel's corner, not screen
     * positions.
     */
    private static final int GUI_WIDTH = 176;
    private static final int GUI_HEIGHT = 166;
    private static final int BAR_WIDTH = 16;
    private static final int BAR_HEIGHT = 60;
    /**
     * Bars sit 50 pixels apart; with BAR_WIDTH 16 the RF bar covers x 30 to 45, mana 80 to 95 and
     * aether 130 to 145 inside the 176-wide panel.
     */
    private static final int RF_BAR_X = 30;
    private static final int MANA_BAR_X = 80;
    private static final int AETHER_BAR_X = 130;
    private static final int BAR_Y = 20;

    // Couleurs pour les différents types d'énergie
    private static final int COLOR_RF = 0xFFFF0000;        // Rouge
    /**
     * Colours are ARGB with alpha FF, so every rectangle is drawn opaque.
     */
    private static final int COLOR_MANA = 0xFF00FFFF;      // Cyan
    private static final int COLOR_AETHER = 0xFF9370DB;    // Violet
    private static final int COLOR_BG = 0xFF1A1A1A;        // Fond
    private static final int COLOR_BORDER = 0xFF4A4A4A;    // Bordure
    private static final int COLOR_TEXT = 0xFFFFFFFF;      // Texte
    private static final int COLOR_VALID = 0xFF00FF00;     // Vert pour valide
    private static final int COLOR_INVALID = 0xFFFF0000;   // Rouge pour invalide

    private final TileEntityAetherCondenser tileEntity;
    private final ContainerAetherCondenser container;

    /**
     * Constructeur pour l'interface
     *
     * @param tileEntity Le tile entity du condenseur
     * @param player Le joueur ouvrant l'interface
     */
    public GuiAetherCondenser(TileEntityAetherCondenser tileEntity, EntityPlayer player) {
        // The container is created here and read back from the superclass field with a cast, which
        // holds because this constructor is what supplies it.
        super(new ContainerAetherCondenser(tileEntity, player));
        this.tileEntity = tileEntity;
        this.container = (ContainerAetherCondenser) this.field_147002_h;

        this.field_146999_f = GUI_WIDTH;
        this.field_147000_g = GUI_HEIGHT;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.func_146276_q_();
        super.func_73863_a(mouseX, mouseY, partialTicks);
        this.func_191948_b(mouseX, mouseY);
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);

        // Dessine l'arrière-plan du container
        this.func_73734_a(this.field_147003_i, this.field_147009_r, this.field_147003_i + this.field_146999_f, this.field_147009_r + this.field_147000_g, COLOR_BG);

        // Dessine les bordures
        this.func_73734_a(this.field_147003_i, this.field_147009_r, this.field_147003_i + this.field_146999_f, this.field_147009_r + 1, COLOR_BORDER);
        // The borders are drawn after the panel fill so they paint over its outermost rows and
        // columns: bottom, left and right here, top just above.
        this.func_73734_a(this.field_147003_i, this.field_147009_r + this.field_147000_g - 1, this.field_147003_i + this.field_146999_f, this.field_147009_r + this.field_147000_g, COLOR_BORDER);
        this.func_73734_a(this.field_147003_i, this.field_147009_r, this.field_147003_i + 1, this.field_147009_r + this.field_147000_g, COLOR_BORDER);
        this.func_73734_a(this.field_147003_i + this.field_146999_f - 1, this.field_147009_r, this.field_147003_i + this.field_146999_f, this.field_147009_r + this.field_147000_g, COLOR_BORDER);

        // Dessine les barres d'énergie
        drawEnergyBar(this.field_147003_i + RF_BAR_X, this.field_147009_r + BAR_Y, container.getRFStored(), 1000000, COLOR_RF, "RF");
        // These capacity literals must match the ones given to drawEnergyTooltip, or the bar and
        // its tooltip show different fractions.
        drawEnergyBar(this.field_147003_i + MANA_BAR_X, this.field_147009_r + BAR_Y, container.getManaStored(), 100000, COLOR_MANA, "Mana");

        // Aether est un long, doit être converti en int
        int aetherAsInt = (int)container.getAetherStored();
        drawEnergyBar(this.field_147003_i + AETHER_BAR_X, this.field_147009_r + BAR_Y, aetherAsInt, 10000, COLOR_AETHER, "Æther");

        // Dessine le statut du multiblock
        drawMultiblockStatus();
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        // Dessine le titre
        String title = "Æther Condenser";
        // Coordinates in this hook are panel-relative; for a title 80 pixels wide, (176 - 80) / 2
        // places it at x 48.
        this.field_146289_q.func_78276_b(title, (this.field_146999_f - this.field_146289_q.func_78256_a(title)) / 2, 6, COLOR_TEXT);

        // Dessine les infobulles pour les barres d'énergie au survol
        int relativeX = mouseX - this.field_147003_i;
        // Example: a mouse 35 right of and 40 below the panel corner gives (35, 40), inside the RF
        // bar since 30 <= 35 < 46 and 20 <= 40 < 80.
        int relativeY = mouseY - this.field_147009_r;

        // The else-if chain shows at most one tooltip, and the bars do not overlap, so the order
        // never hides one.
        if (isMouseOver(relativeX, relativeY, RF_BAR_X, BAR_Y, BAR_WIDTH, BAR_HEIGHT)) {
            drawEnergyTooltip(mouseX, mouseY, container.getRFStored(), 1000000, "RF");
        } else if (isMouseOver(relativeX, relativeY, MANA_BAR_X, BAR_Y, BAR_WIDTH, BAR_HEIGHT)) {
            drawEnergyTooltip(mouseX, mouseY, container.getManaStored(), 100000, "Mana");
        } else if (isMouseOver(relativeX, relativeY, AETHER_BAR_X, BAR_Y, BAR_WIDTH, BAR_HEIGHT)) {
            int aetherInt = (int)container.getAetherStored();
            drawEnergyTooltip(mouseX, mouseY, aetherInt, 10000, "Æther");
        }
    }

    /**
     * Dessine une barre d'énergie individuelle
     */
    private void drawEnergyBar(int x, int y, int stored, int capacity, int color, String label) {
        // Dessine l'arrière-plan de la barre
        this.func_73734_a(x, y, x + BAR_WIDTH, y + BAR_HEIGHT, 0xFF000000);
        // The border is drawn one pixel outside the 16 by 60 well, so it never covers the fill
        // drawn inside.
        this.func_73734_a(x - 1, y - 1, x + BAR_WIDTH + 1, y, COLOR_BORDER);
        this.func_73734_a(x - 1, y + BAR_HEIGHT, x + BAR_WIDTH + 1, y + BAR_HEIGHT + 1, COLOR_BORDER);
        this.func_73734_a(x - 1, y, x, y + BAR_HEIGHT, COLOR_BORDER);
        this.func_73734_a(x + BAR_WIDTH, y, x + BAR_WIDTH + 1, y + BAR_HEIGHT, COLOR_BORDER);

        // Dessine la barre de progression
        if (stored > 0) {
            // Float division keeps small fractions; for 250000 of 1000000 the height is 0.25 * 60
            // = 15, filled from y + 45 to y + 60 so it grows up from the bottom. Stored values of
            // zero or below draw no fill.
            int fillHeight = (int) ((float) stored / capacity * BAR_HEIGHT);
            this.func_73734_a(x, y + BAR_HEIGHT - fillHeight, x + BAR_WIDTH, y + BAR_HEIGHT, color);
        }

        // Dessine l'étiquette
        int labelX = x + (BAR_WIDTH - this.field_146289_q.func_78256_a(label)) / 2;
        // Centring uses (16 - width) / 2, which goes negative for wider labels; a 24-pixel label
        // starts at x - 4, 4 pixels below the bar.
        this.field_146289_q.func_78276_b(label, labelX, y + BAR_HEIGHT + 4, COLOR_TEXT);
    }

    /**
     * Dessine le statut du multiblock
     */
    private void drawMultiblockStatus() {
        // The status sits 20 pixels above the panel's bottom edge, at y 146 for the 166-high
        // panel, centred like the title.
        String status = container.isMultiblockValid() ? "Multiblock: Valid" : "Multiblock: Invalid";
        int color = container.isMultiblockValid() ? COLOR_VALID : COLOR_INVALID;
        int x = this.field_147003_i + (this.field_146999_f - this.field_146289_q.func_78256_a(status)) / 2;
        int y = this.field_147009_r + this.field_147000_g - 20;
        this.field_146289_q.func_78276_b(status, x, y, color);
    }

    /**
     * Dessine l'infobulle pour une barre d'énergie
     */
    private void drawEnergyTooltip(int mouseX, int mouseY, int stored, int capacity, String type) {
        List<String> tooltip = new ArrayList<String>();
        // Locale.US fixes the grouping, so 1000000 appears as 1,000,000 on any system.
        NumberFormat nf = NumberFormat.getInstance(Locale.US);

        tooltip.add(type + " Storage");
        tooltip.add(nf.format(stored) + " / " + nf.format(capacity));
        // Example: 250000 of 1000000 gives 25.0%.
        tooltip.add(String.format("%.1f%%", (float) stored / capacity * 100.0f));

        // Subtracting the panel offsets turns the screen mouse position into the panel-relative
        // frame the title also uses.
        this.func_146283_a(tooltip, mouseX - this.field_147003_i, mouseY - this.field_147009_r);
    }

    /**
     * Vérifie si la souris est au-dessus d'une zone
     */
    private boolean isMouseOver(int mouseX, int mouseY, int x, int y, int width, int height) {
        // The ranges are half-open: the left and top edges count as inside, the right and bottom
        // do not, so x 46 is outside the RF bar.
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }
}
