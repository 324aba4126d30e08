// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Records every string drawn (colour codes removed) in DRAWN, so the console can print a screen. */
public class FontRenderer {

    public static final List<String> DRAWN = Collections.synchronizedList(new ArrayList<String>());
    /** Each drawn string with its middle point {text, x, y}: the console's click by label. */
    public static final List<Object[]> DRAWN_AT = Collections.synchronizedList(new ArrayList<Object[]>());

    public static String strip(String text) {
        return text == null ? "" : text.replaceAll("(?i)\u00a7[0-9a-fk-or]", "");
    }

    private int record(String text, int x, int y) {
        String plain = strip(text);
        if (!plain.trim().isEmpty()) {
            DRAWN.add(plain);
            DRAWN_AT.add(new Object[] {plain, x + func_78256_a(text) / 2, y + 4});
        }
        return func_78256_a(text);
    }

    public int func_78276_b(String text, int x, int y, int color) {
        return x + record(text, x, y);
    }

    public int func_175063_a(String text, float x, float y, int color) {
        return (int) x + record(text, (int) x, (int) y);
    }

    public int func_78256_a(String text) {
        return 6 * strip(text).length();
    }

    public String func_78269_a(String text, int width) {
        return func_78262_a(text, width, false);
    }

    public String func_78262_a(String text, int width, boolean reverse) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int w = 0;
        int n = text.length();
        for (int i = 0; i < n; i++) {
            char c = text.charAt(reverse ? n - 1 - i : i);
            if (c != '\u00a7' && (i == 0 || text.charAt(reverse ? n - i : i - 1) != '\u00a7')) {
                w += 6;
            }
            if (w > width) {
                break;
            }
            sb.append(c);
        }
        return reverse ? sb.reverse().toString() : sb.toString();
    }
}
