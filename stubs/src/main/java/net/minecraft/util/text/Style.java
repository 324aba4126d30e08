// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.util.text;

import net.minecraft.util.text.event.ClickEvent;
import net.minecraft.util.text.event.HoverEvent;

/** Unset values (null) fall back to the parent style, as a sibling inherits from its holder. */
public class Style {
    private Style parent;
    private TextFormatting color;
    /**
     * No method in this stub sets these five, so they stay null and their getters only read the
     * parent chain, which ends in false; Minecraft's Style has setters such as setBold.
     */
    private Boolean bold, italic, underlined, strikethrough, obfuscated;
    private ClickEvent clickEvent;
    private HoverEvent hoverEvent;
    private String insertion;

    public Style func_150238_a(TextFormatting c) { color = c; return this; }   // setColor
    public Style func_150241_a(ClickEvent e) { clickEvent = e; return this; }  // setClickEvent
    public Style func_150209_a(HoverEvent e) { hoverEvent = e; return this; }  // setHoverEvent
    public Style func_150221_a(Style p) { parent = p; return this; }           // setParentStyle

    public TextFormatting func_150215_a() { return color != null ? color : parent != null ? parent.func_150215_a() : null; }
    public boolean func_150223_b() { return bold != null ? bold : parent != null && parent.func_150223_b(); }
    public boolean func_150242_c() { return italic != null ? italic : parent != null && parent.func_150242_c(); }
    public boolean func_150236_d() { return strikethrough != null ? strikethrough : parent != null && parent.func_150236_d(); }
    public boolean func_150234_e() { return underlined != null ? underlined : parent != null && parent.func_150234_e(); }
    public boolean func_150233_f() { return obfuscated != null ? obfuscated : parent != null && parent.func_150233_f(); }
    public ClickEvent func_150235_h() { return clickEvent != null ? clickEvent : parent != null ? parent.func_150235_h() : null; }
    public HoverEvent func_150210_i() { return hoverEvent != null ? hoverEvent : parent != null ? parent.func_150210_i() : null; }
    public String func_179986_j() { return insertion != null ? insertion : parent != null ? parent.func_179986_j() : null; }

    /** The § codes this style draws with. */
    public String func_150218_j() {
        StringBuilder sb = new StringBuilder();
        if (func_150215_a() != null) sb.append(func_150215_a());
        if (func_150223_b()) sb.append(TextFormatting.BOLD);
        if (func_150242_c()) sb.append(TextFormatting.ITALIC);
        if (func_150234_e()) sb.append(TextFormatting.UNDERLINE);
        if (func_150233_f()) sb.append(TextFormatting.OBFUSCATED);
        if (func_150236_d()) sb.append(TextFormatting.STRIKETHROUGH);
        return sb.toString();
    }

    public Style func_150232_l() {  // createShallowCopy
        Style s = new Style();
        s.parent = parent; s.color = color; s.bold = bold; s.italic = italic; s.underlined = underlined;
        s.strikethrough = strikethrough; s.obfuscated = obfuscated; s.clickEvent = clickEvent; s.hoverEvent = hoverEvent;
        s.insertion = insertion;
        return s;
    }
}
