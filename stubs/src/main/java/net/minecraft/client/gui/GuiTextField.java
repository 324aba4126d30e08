// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.client.gui;

/** A one-line text box: typing edits the text at the cursor while it has focus. */
public class GuiTextField extends Gui {

    private final FontRenderer font;
    public int field_146209_f;
    public int field_146210_g;
    public int field_146218_h;
    public int field_146219_i;
    private String text = "";
    private int maxLength = 32;
    private int cursor;
    private boolean focused;

    public GuiTextField(int id, FontRenderer font, int x, int y, int width, int height) {
        this.font = font;
        this.field_146209_f = x;
        this.field_146210_g = y;
        this.field_146218_h = width;
        this.field_146219_i = height;
    }

    public void func_146180_a(String value) {
        text = value == null ? "" : (value.length() > maxLength ? value.substring(0, maxLength) : value);
        cursor = text.length();
    }

    public String func_146179_b() {
        return text;
    }

    /**
     * Text goes in unfiltered and there is no selection to replace; Minecraft strips disallowed
     * characters and overwrites the selected text first.
     */
    public void func_146191_b(String value) {
        String add = value == null ? "" : value;
        int room = maxLength - text.length();
        if (add.length() > room) {
            add = add.substring(0, Math.max(0, room));
        }
        text = text.substring(0, cursor) + add + text.substring(cursor);
        cursor += add.length();
    }

    public void func_146203_f(int length) {
        maxLength = length;
        if (text.length() > length) {
            func_146180_a(text);
        }
    }

    public void func_146195_b(boolean value) {
        focused = value;
    }

    public boolean func_146206_l() {
        return focused;
    }

    public void func_146178_a() {
    }

    public void func_146190_e(int pos) {
        cursor = Math.max(0, Math.min(text.length(), pos));
    }

    /** textboxKeyTyped: true when the box took the key. */
    public boolean func_146201_a(char c, int keyCode) {
        if (!focused) {
            return false;
        }
        // Only the keys below are handled: there is no selection, no Ctrl shortcuts and no
        // word-wise moves as in Minecraft.
        switch (keyCode) {
            case 14: // backspace
                if (cursor > 0) {
                    text = text.substring(0, cursor - 1) + text.substring(cursor);
                    cursor--;
                }
                return true;
            case 211: // delete
                if (cursor < text.length()) {
                    text = text.substring(0, cursor) + text.substring(cursor + 1);
                }
                return true;
            case 203:
                func_146190_e(cursor - 1);
                return true;
            case 205:
                func_146190_e(cursor + 1);
                return true;
            case 199:
                cursor = 0;
                return true;
            case 207:
                cursor = text.length();
                return true;
            default:
                if (c >= ' ' && c != 127 && c != '\u00a7') {
                    func_146191_b(String.valueOf(c));
                    return true;
                }
                return false;
        }
    }

    /** mouseClicked: focuses the box when clicked inside, unfocuses it otherwise. */
    public boolean func_146192_a(int mouseX, int mouseY, int button) {
        // The button is ignored and the cursor stays where it was; Minecraft moves it to the
        // clicked letter on a left click.
        boolean inside = mouseX >= field_146209_f && mouseX < field_146209_f + field_146218_h
                && mouseY >= field_146210_g && mouseY < field_146210_g + field_146219_i;
        func_146195_b(inside);
        return inside;
    }

    public void func_146194_f() {
        String shown = text + (focused ? "_" : "");
        font.func_175063_a("[" + shown + "]", field_146209_f, field_146210_g, 0xE0E0E0);
    }
}
