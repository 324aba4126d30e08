package fr.ralromex.fusioncore.gui;

import fr.ralromex.fusioncore.blocks.TileEntityAetherStorageCell;
import fr.ralromex.fusioncore.core.ConfigManager;
import fr.ralromex.fusioncore.network.PacketHandler;
import fr.ralromex.fusioncore.network.PacketWithdrawAether;

import java.io.IOException;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.EntityPlayer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Interface utilisateur pour la Cellule de Stockage d'Æther.
 * Affiche l'état de stockage, les informations de tier et les contrôles de retrait.
 */
public class GuiAetherStorageCell extends GuiContainer {

    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");

    private static final int BUTTON_WITHDRAW = 0;

    private final TileEntityAetherStorageCell tileEntity;
    private final ContainerAetherStorageCell container;

    /**
     * Initialise l'interface graphique de la cellule.
     *
     * @param tileEntity La tile entity de la cellule
     * @param player Le joueur ouvrant l'interface
     */
    public GuiAetherStorageCell(TileEntityAetherStorageCell tileEntity, EntityPlayer player) {
        super(new ContainerAetherStorageCell(tileEntity, player));
        this.tileEntity = tileEntity;
        this.container = (ContainerAetherStorageCell) this.field_147002_h;

        this.field_146999_f = 176;
        this.field_147000_g = 170;  // Hauteur incluant les slots du joueur standard
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        // Cleared after super, so only the withdraw button remains, even after repeated inits.
        this.field_146292_n.clear();

        // Position du bouton
        int btnX = (this.field_146294_l - this.field_146999_f) / 2 + 8;
        int btnY = (this.field_146295_m - this.field_147000_g) / 2 + 50;

        // Récupère le texte traduit du bouton
        String withdrawLabel = I18n.func_135052_a("gui.skyzerfusioncore.storage_cell.button.withdraw");

        // Ajout du bouton de retrait
        this.field_146292_n.add(new GuiButton(BUTTON_WITHDRAW, btnX, btnY, 70, 20, withdrawLabel));
    }

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        // Only the tile position is sent; the amount withdrawn is decided by whatever handles the
        // packet.
        if (button.field_146127_k == BUTTON_WITHDRAW) {
            // Envoie le paquet au serveur pour retirer l'éther
            PacketHandler.INSTANCE.sendToServer(
                    new PacketWithdrawAether(this.tileEntity.func_174877_v())
            );

            LOGGER.debug("[RalromexFusionCore] Sent withdraw packet for position: " + this.tileEntity.func_174877_v());
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.func_146276_q_();
        super.func_73863_a(mouseX, mouseY, partialTicks);
        this.func_191948_b(mouseX, mouseY);
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        // Récupère le tier pour l'affichage
        String tierName = this.tileEntity.getTier().func_176610_l().toUpperCase();

        // Dessine le titre avec texte traduit
        String title = I18n.func_135052_a("gui.skyzerfusioncore.storage_cell.title", tierName);
        int titleX = (this.field_146999_f - this.field_146289_q.func_78256_a(title)) / 2;
        this.field_146289_q.func_78276_b(title, titleX, 6, 0x404040);

        // Dessine les informations de stockage d'éther
        long aetherStored = this.tileEntity.func_145831_w().field_72995_K ?
                container.getAetherStored() :
                this.tileEntity.getAetherStored();
        long capacity = this.tileEntity.getCapacity();

        String storageInfo = formatAether(aetherStored) + " / " + formatAether(capacity) + " Æ";
        this.field_146289_q.func_78276_b(storageInfo, 8, 18, 0x404040);

        // Dessine la barre de progression
        int barWidth = 160;
        int barHeight = 8;
        int barX = 8;
        int barY = 30;

        // Arrière-plan de la barre
        this.func_73734_a(barX, barY, barX + barWidth, barY + barHeight, 0xFF555555);

        // Remplissage de la barre
        float fillPercentage = capacity > 0 ? (float) aetherStored / capacity : 0;
        int filledWidth = (int) (barWidth * fillPercentage);
        // Skipped when the fill rounds down to 0 px.
        if (filledWidth > 0) {
            this.func_73734_a(barX, barY, barX + filledWidth, barY + barHeight, 0xFF00D4FF);
        }

        // Pourcentage de stockage
        String percentage = String.format("%.1f%%", fillPercentage * 100);
        // Centred on the bar's midpoint, x 88.
        int percentX = barX + (barWidth / 2) - (this.field_146289_q.func_78256_a(percentage) / 2);
        this.field_146289_q.func_78276_b(percentage, percentX, barY + 1, 0xFFFFFF);

        // Étiquette de sortie vers le système (avec texte traduit)
        String outputLabel = I18n.func_135052_a("gui.skyzerfusioncore.storage_cell.label.output");
        this.field_146289_q.func_78276_b(outputLabel, 130, 46, 0x606060);

        // Étiquette de l'inventaire du joueur (avec texte traduit)
        String inventoryLabel = I18n.func_135052_a("gui.skyzerfusioncore.storage_cell.label.inventory");
        this.field_146289_q.func_78276_b(inventoryLabel, 8, 76, 0x404040);

        // Informations de taux de conversion (avec texte traduit)
        long conversionRate = ConfigManager.getInstance().getLong("aether.crystalToMachineAether", 1000L);
        String hint = I18n.func_135052_a("gui.skyzerfusioncore.storage_cell.hint", formatAether(conversionRate));
        this.field_146289_q.func_78276_b(hint, 8, 162, 0x808080);
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);

        // The background pass draws in screen coordinates, so the centred panel corner is computed
        // here.
        int x = (this.field_146294_l - this.field_146999_f) / 2;
        int y = (this.field_146295_m - this.field_147000_g) / 2;

        // Fond de l'interface
        this.func_73734_a(x, y, x + this.field_146999_f, y + this.field_147000_g, 0xFFC6C6C6);

        // Bordure
        this.func_73734_a(x, y, x + this.field_146999_f, y + 1, 0xFF373737);
        // Dark top and left edges with white right and bottom edges give a raised frame.
        this.func_73734_a(x, y, x + 1, y + this.field_147000_g, 0xFF373737);
        this.func_73734_a(x + this.field_146999_f - 1, y, x + this.field_146999_f, y + this.field_147000_g, 0xFFFFFFFF);
        this.func_73734_a(x, y + this.field_147000_g - 1, x + this.field_146999_f, y + this.field_147000_g, 0xFFFFFFFF);

        // Dessine les imagettes des slots
        drawSlotBackground(x + 133, y + 49);  // Slot de sortie

        // Slots d'inventaire du joueur
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                drawSlotBackground(x + 7 + col * 18, y + 85 + row * 18);
            }
        }

        // Barre d'outils du joueur
        for (int col = 0; col < 9; col++) {
            drawSlotBackground(x + 7 + col * 18, y + 143);
        }
    }

    /**
     * Dessine l'arrière-plan d'un slot (imagette de slot).
     *
     * @param x Position X
     * @param y Position Y
     */
    private void drawSlotBackground(int x, int y) {
        // An 18×18 frame with a dark 16×16 inner square inset by one pixel.
        this.func_73734_a(x, y, x + 18, y + 18, 0xFF8B8B8B);
        this.func_73734_a(x + 1, y + 1, x + 17, y + 17, 0xFF373737);
    }

    /**
     * Formate une quantité d'éther en notation abrégée.
     *
     * @param amount Quantité d'éther
     * @return Chaîne formatée
     */
    private String formatAether(long amount) {
        // Thresholds are checked largest first. Examples: 1_500_000 gives "1.5M", 999 gives "999",
        // and negative amounts fall through unabbreviated.
        if (amount >= 1_000_000_000L) {
            return String.format("%.1fB", amount / 1_000_000_000.0);
        } else if (amount >= 1_000_000L) {
            return String.format("%.1fM", amount / 1_000_000.0);
        } else if (amount >= 1_000L) {
            return String.format("%.1fK", amount / 1_000.0);
        }
        return String.valueOf(amount);
    }
}
