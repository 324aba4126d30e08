/*
 * Draws the current combo count as a small square above the hotbar, tinted by tier, with a thin
 * bar showing progress toward the next of 10, 25 and 50. The count comes from ComboManager for the
 * client player's UUID on each hotbar overlay render. When the count drops to zero, the square
 * stays visible and fades out over FADE_OUT_TICKS render calls. Opacity and size come from the
 * comboSystem config keys.
 */
package fr.ralromex.fusioncore.combat;

import fr.ralromex.fusioncore.core.ConfigManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
@Mod.EventBusSubscriber(value = Side.CLIENT, modid = "skyzerfusioncore")
public class ComboHudOverlay extends Gui {
    
    private static final int FADE_OUT_TICKS = 60;
    private static final int BASE_SIZE = 20; // Petit HUD au centre
    
    /**
     * Static state is shared across frames: the last count shown and the remaining fade steps.
     */
    private static int lastCombo = 0;
    private static int displayTicks = 0;
    
    @SubscribeEvent
    public static void onRenderOverlay(RenderGameOverlayEvent.Post event) {
        // Filtering to the hotbar's post event draws the square once per overlay pass, after the
        // hotbar.
        if (event.getType() != RenderGameOverlayEvent.ElementType.HOTBAR) {
            return;
        }
        
        Minecraft mc = Minecraft.func_71410_x();
        
        if (mc.field_71439_g == null) {
            return;
        }
        
        ComboManager comboManager = ComboManager.getInstance();
        int combo = comboManager.getComboCount(mc.field_71439_g.func_110124_au());
        
        // Gestion du timer de disparition
        if (combo > 0) {
            // The timer restarts only when the count changes, so a steady nonzero count keeps its
            // full timer for the fade that follows a reset.
            if (combo != lastCombo) {
                displayTicks = FADE_OUT_TICKS; // Reset timer
                lastCombo = combo;
            }
        } else {
            if (displayTicks > 0) {
                // This decrements once per render call, so fade length depends on frame rate
                // rather than game ticks.
                displayTicks--;
            }
        }
        
        if (combo == 0 && displayTicks <= 0) {
            return;
        }
        
        // Récupérer les paramètres de config
        ConfigManager config = ConfigManager.getInstance();
        float opacity = (float) config.getDouble("comboSystem.overlayOpacity", 0.8);
        float scale = (float) config.getDouble("comboSystem.overlayScale", 1.0);
        
        // Calculer l'alpha avec fade out
        float fadeAlpha = 1.0f;
        if (combo == 0 && displayTicks > 0) {
            // With 30 of 60 steps left, fadeAlpha is 0.5, and with opacity 0.8 the final alpha is
            // 0.4.
            fadeAlpha = (float) displayTicks / FADE_OUT_TICKS;
        }
        
        float finalAlpha = opacity * fadeAlpha;
        
        ScaledResolution scaled = new ScaledResolution(mc);
        int screenWidth = scaled.func_78326_a();
        int screenHeight = scaled.func_78328_b();
        
        // Position au centre-bas de l'écran
        int scaledSize = (int)(BASE_SIZE * scale);
        int x = (screenWidth / 2) - (scaledSize / 2);
        // At scale 1.0 on a 240-high screen, size is 20 and y is 240-22-20-2 = 196, then 166 after
        // the 30-pixel lift below.
        int y = screenHeight - 22 - scaledSize - 2; // 22 = hotbar height
        
        // Légèrement au-dessus de la hotbar pour éviter les overlays au centre
        y -= 30;
        
        // Rendu du combo minimaliste
        renderMinimalCombo(mc, x, y, scaledSize, combo, finalAlpha);
    }
    
    private static void renderMinimalCombo(Minecraft mc, int x, int y, int size, int combo, float alpha) {
        FontRenderer font = mc.field_71466_p;
        
        // Couleur basée sur le combo
        int textColor;
        if (combo >= 50) {
            textColor = 0xFF5555; // Rouge
        } else if (combo >= 25) {
            textColor = 0xFF5555; // Rouge
        } else if (combo >= 10) {
            textColor = 0xFFAA00; // Or
        } else {
            textColor = 0xFFFFFF; // Blanc
        }
        
        // Appliquer l'alpha
        int alphaHex = ((int)(alpha * 255) << 24);
        // The RGB tint is kept and its top byte is replaced. An alpha of 0.4 gives 102 shifted
        // into bits 24 to 31.
        textColor = (textColor & 0x00FFFFFF) | alphaHex;
        
        // Fond semi-transparent minimaliste
        int bgColor = ((int)(alpha * 180) << 24);
        func_73734_a(x, y, x + size, y + size, bgColor);
        
        // Afficher uniquement le nombre
        GlStateManager.func_179094_E();
        
        String countText = String.valueOf(combo);
        int textWidth = font.func_78256_a(countText);
        
        // Ajuster la taille du texte si nécessaire
        float textScale = 1.0f;
        if (textWidth > size - 4) {
            // Text wider than the box minus a 2-pixel margin is shrunk. A 20-wide label in a 20
            // box scales by 16/20 = 0.8.
            textScale = (size - 4.0f) / textWidth;
        }
        
        GlStateManager.func_179152_a(textScale, textScale, 1.0f);
        
        // Coordinates are divided by textScale because the matrix was scaled, so screen positions
        // must be converted into scaled space.
        int textX = (int)((x + size / 2 - (textWidth * textScale) / 2) / textScale);
        int textY = (int)((y + size / 2 - 4) / textScale);
        
        font.func_175063_a(countText, textX, textY, textColor);
        
        GlStateManager.func_179121_F();
        
        // Barre de progression vers le prochain milestone
        int nextMilestone = getNextMilestone(combo);
        // A combo of 50 or more has no next milestone, so no bar is drawn.
        if (nextMilestone > 0) {
            int prevMilestone = getPreviousMilestone(combo);
            int progress = combo - prevMilestone;
            int range = nextMilestone - prevMilestone;
            // For a combo of 15, progress is 5 over a range of 15, giving 0.33 and a 6-pixel fill
            // in a 20-wide box.
            float percentage = Math.min(1.0f, (float)progress / range);
            
            // Barre sous le carré
            int barY = y + size + 1;
            int barHeight = 2;
            
            // Fond de la barre
            int barBgColor = ((int)(alpha * 80) << 24);
            func_73734_a(x, barY, x + size, barY + barHeight, barBgColor);
            
            // Barre de progression
            int barFillWidth = (int)(size * percentage);
            int barColor = textColor;
            func_73734_a(x, barY, x + barFillWidth, barY + barHeight, barColor);
        }
    }
    
    private static int getNextMilestone(int combo) {
        // These thresholds match the ComboData milestones of 10, 25 and 50.
        if (combo < 10) return 10;
        if (combo < 25) return 25;
        if (combo < 50) return 50;
        return 0;
    }
    
    private static int getPreviousMilestone(int combo) {
        if (combo < 10) return 0;
        if (combo < 25) return 10;
        if (combo < 50) return 25;
        return 50;
    }
}
