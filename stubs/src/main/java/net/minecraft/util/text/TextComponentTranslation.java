// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.util.text;

import net.minecraft.util.text.translation.I18n;

public class TextComponentTranslation extends TextComponentBase {
    private final String key;
    private final Object[] args;

    public TextComponentTranslation(String key, Object... args) {
        this.key = key;
        this.args = args == null ? new Object[0] : args;
        for (Object a : this.args) if (a instanceof ITextComponent) ((ITextComponent) a).func_150256_b().func_150221_a(func_150256_b());
    }

    /**
     * Arguments become plain text here, so their styles are lost; the real class keeps them as
     * styled children.
     */
    public String func_150261_e() {
        Object[] plain = new Object[args.length];
        for (int i = 0; i < args.length; i++) plain[i] = args[i] instanceof ITextComponent ? ((ITextComponent) args[i]).func_150260_c() : args[i];
        return I18n.func_74837_a(key, plain);
    }

    public TextComponentTranslation func_150259_f() {
        Object[] copy = new Object[args.length];
        for (int i = 0; i < args.length; i++) copy[i] = args[i] instanceof ITextComponent ? ((ITextComponent) args[i]).func_150259_f() : args[i];
        return copyInto(new TextComponentTranslation(key, copy));
    }
}
