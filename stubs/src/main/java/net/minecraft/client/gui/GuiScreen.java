// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.client.gui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

/** A screen at 427x240: buttons fire actionPerformed on a left click, Esc closes it. */
public class GuiScreen extends Gui {

    public Minecraft field_146297_k;
    public int field_146294_l;
    public int field_146295_m;
    protected List<GuiButton> field_146292_n = new ArrayList<>();
    protected FontRenderer field_146289_q;
    protected GuiButton field_146290_a;

    public void func_146280_a(Minecraft mc, int width, int height) {
        this.field_146297_k = mc;
        this.field_146289_q = mc.field_71466_p;
        this.field_146294_l = width;
        this.field_146295_m = height;
        this.field_146292_n.clear();
        this.func_73866_w_();
    }

    public void func_73866_w_() {
    }

    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        for (GuiButton button : new ArrayList<>(field_146292_n)) {
            button.func_191745_a(field_146297_k, mouseX, mouseY, partialTicks);
        }
    }

    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        if (keyCode == 1) {
            field_146297_k.func_147108_a(null);
        }
    }

    /**
     * No Forge ActionPerformedEvent is posted and no press sound plays, unlike Minecraft, which
     * does both around actionPerformed.
     */
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        if (mouseButton != 0) {
            return;
        }
        for (GuiButton button : new ArrayList<>(field_146292_n)) {
            if (button.func_146116_c(field_146297_k, mouseX, mouseY)) {
                field_146290_a = button;
                func_146284_a(button);
                return;
            }
        }
    }

    protected void func_146286_b(int mouseX, int mouseY, int state) {
        if (field_146290_a != null && state == 0) {
            field_146290_a.func_146118_a(mouseX, mouseY);
            field_146290_a = null;
        }
    }

    protected void func_146284_a(GuiButton button) throws IOException {
    }

    /**
     * Reads no mouse or keyboard here; Minecraft's handleInput polls both and passes them to the
     * click and key handlers.
     */
    public void func_146274_d() throws IOException {
    }

    public void func_73876_c() {
    }

    public void func_146281_b() {
    }

    public boolean func_73868_f() {
        return true;
    }

    /**
     * Draws nothing, where Minecraft fills the background.
     */
    public void func_146276_q_() {
    }

    protected void func_146279_a(String text, int x, int y) {
        field_146289_q.func_175063_a(text, x, y, -1);
    }

    /**
     * Every line is drawn at the same x, y with no box, where Minecraft stacks the lines inside a
     * tooltip frame.
     */
    protected void func_146283_a(List<String> lines, int x, int y) {
        for (String line : lines) {
            field_146289_q.func_175063_a(line, x, y, -1);
        }
    }

    // ---- console helpers (Minecraft.pressButton / typeText) ----

    /** Presses the visible, enabled button with this id: its actionPerformed runs. */
    public boolean pressButton(int id) throws IOException {
        for (GuiButton b : new ArrayList<>(field_146292_n)) {
            if (b.field_146127_k == id && b.field_146125_m && b.field_146124_l) {
                field_146290_a = b;
                func_146284_a(b);
                func_146286_b(b.field_146128_h, b.field_146129_i, 0);
                return true;
            }
        }
        return false;
    }

    /** A left click (press and release) at x, y: mouseClicked then mouseReleased. */
    public void click(int x, int y) throws IOException {
        func_73864_a(x, y, 0);
        func_146286_b(x, y, 0);
    }

    /** Types each character as a key ("\n" Enter, "\b" Backspace, ESC Escape) while this screen stays open. */
    public void typeText(String text) throws IOException {
        for (char c : text.toCharArray()) {
            if (field_146297_k.field_71462_r != this) {
                return;
            }
            if (c == '\n') {
                func_73869_a('\r', 28);
            } else if (c == '\u001b') {
                func_73869_a(c, 1);
            } else if (c == '\b') {
                func_73869_a('\b', 14);
            } else {
                func_73869_a(c, 0);
            }
        }
    }
}
