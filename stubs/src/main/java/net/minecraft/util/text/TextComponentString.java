// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.util.text;

public class TextComponentString extends TextComponentBase {
    private final String text;

    public TextComponentString(String text) { this.text = text == null ? "null" : text; }

    public String func_150261_e() { return text; }
    public TextComponentString func_150259_f() { return copyInto(new TextComponentString(text)); }
}
