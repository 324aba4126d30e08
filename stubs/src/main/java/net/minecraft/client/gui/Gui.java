// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.client.gui;

/**
 * Drawing helpers: shapes and textures are not drawn, text is recorded by the FontRenderer.
 * While the HUD is drawn (recordRects), filled rectangles (boxes, bars) are recorded too, as
 * "[rect WxH at X,Y]".
 */
public class Gui {

    public static boolean recordRects;

    public static void func_73734_a(int left, int top, int right, int bottom, int color) {
        if (recordRects && right > left && bottom > top) {
            FontRenderer.DRAWN.add("[rect " + (right - left) + "x" + (bottom - top) + " at " + left + "," + top + "]");
        }
    }

    public void func_73732_a(FontRenderer font, String text, int x, int y, int color) {
        font.func_175063_a(text, (float) (x - font.func_78256_a(text) / 2), (float) y, color);
    }

    public void func_73731_b(FontRenderer font, String text, int x, int y, int color) {
        font.func_175063_a(text, (float) x, (float) y, color);
    }

    public void func_73729_b(int x, int y, int textureX, int textureY, int width, int height) {
    }
}
