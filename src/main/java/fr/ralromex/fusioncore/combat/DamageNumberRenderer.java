package fr.ralromex.fusioncore.combat;

import java.text.DecimalFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Renderer client pour afficher les nombres de dégâts en 3D
 * Gère l'animation et le billboarding (toujours face au joueur)
 */
@SideOnly(Side.CLIENT)
@Mod.EventBusSubscriber(Side.CLIENT)
public class DamageNumberRenderer {
    
    /**
     * Shows at most one decimal and drops a trailing zero: 12.0 prints as 12, and 4.25 prints as
     * 4.2 because DecimalFormat rounds half-even.
     */
    private static final DecimalFormat DAMAGE_FORMAT = new DecimalFormat("#.#");
    private static final DamageNumbersManager manager = DamageNumbersManager.getInstance();
    
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Mettre à jour le manager à chaque tick
        if (event.phase == TickEvent.Phase.END) {
            // Ticks fire in both START and END phases, so filtering on END updates once per client
            // tick.
            manager.update();
        }
    }
    
    @SubscribeEvent
    public static void onRenderWorldLast(RenderWorldLastEvent event) {
        // The player position is interpolated with partialTicks so numbers do not jitter between
        // ticks. Translating by its negative places world coordinates relative to the viewer.
        Minecraft mc = Minecraft.func_71410_x();
        EntityPlayer player = mc.field_71439_g;
        
        if (player == null) {
            return;
        }
        
        // Position interpolée du joueur
        double renderX = player.field_70142_S + (player.field_70165_t - player.field_70142_S) * event.getPartialTicks();
        double renderY = player.field_70137_T + (player.field_70163_u - player.field_70137_T) * event.getPartialTicks();
        double renderZ = player.field_70136_U + (player.field_70161_v - player.field_70136_U) * event.getPartialTicks();
        
        // Sauvegarder l'état OpenGL
        GlStateManager.func_179094_E(); // Push matrix
        
        // Translater au référentiel du joueur
        GlStateManager.func_179137_b(-renderX, -renderY, -renderZ);
        
        // Rendre tous les nombres de dégâts
        for (DamageNumber damageNumber : manager.getDamageNumbers()) {
            // Each number pushes and pops its own matrix inside this outer push, so transforms
            // never carry over from one number to the next.
            renderDamageNumber(damageNumber, player, event.getPartialTicks());
        }
        
        // Restaurer l'état OpenGL
        GlStateManager.func_179121_F(); // Pop matrix
    }
    
    /**
     * Rend un nombre de dégâts individuel
     */
    private static void renderDamageNumber(DamageNumber damageNumber, EntityPlayer player, float partialTicks) {
        Minecraft mc = Minecraft.func_71410_x();
        FontRenderer fontRenderer = mc.field_71466_p;
        
        // Position dans le monde (avec offset d'animation)
        double x = damageNumber.x;
        double y = damageNumber.y + damageNumber.offsetY;
        double z = damageNumber.z;
        
        // Texte à afficher
        String text = DAMAGE_FORMAT.format(damageNumber.damage);
        
        // Échelle de base (ajustable selon les dégâts)
        double baseScale = 0.02;
        
        // Récupérer le multiplicateur de croissance depuis la config
        double sizeMultiplier = manager.getSizeMultiplier();
        
        // Augmenter la taille selon les dégâts
        double damageScale = 1.0 + Math.min(damageNumber.damage / 20.0, 2.0); // Max 3x plus gros
        // damageScale is 1.5 for 10 damage and caps at 3 from 40 damage up. With a multiplier of 1
        // and full animation scale, 10 damage gives 0.02 * 1.5 = 0.03.
        float finalScale = (float) (baseScale * sizeMultiplier * damageScale * damageNumber.scale);
        
        // Sauvegarder la matrice
        GlStateManager.func_179094_E();
        
        // Positionner
        GlStateManager.func_179137_b(x, y, z);
        
        // Billboarding : toujours face au joueur
        GlStateManager.func_179114_b(-player.field_70177_z, 0.0F, 1.0F, 0.0F); // Rotation Y (horizontale)
        // The negative X and Y scale below flips the text so it reads upright after these
        // rotations.
        GlStateManager.func_179114_b(player.field_70125_A, 1.0F, 0.0F, 0.0F);  // Rotation X (verticale)
        
        // Échelle
        GlStateManager.func_179152_a(-finalScale, -finalScale, finalScale);
        
        // Configuration OpenGL pour le texte
        GlStateManager.func_179147_l(); // Blend
        GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA); // Blend function
        GlStateManager.func_179132_a(false); // Depth mask off
        // With depth testing off, numbers draw over blocks and entities. The states are set back
        // after drawing.
        GlStateManager.func_179097_i(); // Disable depth test
        GlStateManager.func_179140_f(); // Disable lighting
        
        // Dessiner le texte (avec ombre)
        int textWidth = fontRenderer.func_78256_a(text);
        
        // Ombre noire
        drawString(fontRenderer, text, -textWidth / 2, 0, 0, damageNumber.scale);
        
        // Texte coloré
        int color = damageNumber.type.color;
        // The alpha is scaled here and again in drawString, so it follows the square of scale: at
        // 0.5 it is 127, then 63.
        int alpha = (int) (255 * damageNumber.scale);
        int colorWithAlpha = (alpha << 24) | (color & 0xFFFFFF);
        drawString(fontRenderer, text, -textWidth / 2, 0, colorWithAlpha, damageNumber.scale);
        
        // Restaurer l'état OpenGL
        GlStateManager.func_179126_j(); // Re-enable depth test
        GlStateManager.func_179132_a(true); // Depth mask on
        GlStateManager.func_179145_e(); // Enable lighting
        GlStateManager.func_179084_k(); // Disable blend
        
        GlStateManager.func_179121_F(); // Pop matrix
    }
    
    /**
     * Dessine une chaîne avec alpha
     */
    private static void drawString(FontRenderer fontRenderer, String text, int x, int y, int color, float alpha) {
        // Extraire les composantes RGB
        int a = (color >> 24) & 0xFF;
        // The last argument multiplies only the alpha byte: alpha 200 with 0.5 becomes 100, and
        // RGB is unchanged.
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        
        // Appliquer l'alpha de l'animation
        a = (int) (a * alpha);
        
        // Recombiner
        int finalColor = (a << 24) | (r << 16) | (g << 8) | b;
        
        // Dessiner
        fontRenderer.func_78276_b(text, x, y, finalColor);
    }
}
