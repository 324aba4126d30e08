// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.util.text;

import java.util.List;

public interface ITextComponent extends Iterable<ITextComponent> {
    ITextComponent func_150255_a(Style style);      // setStyle
    Style func_150256_b();                          // getStyle
    ITextComponent func_150257_a(ITextComponent c); // appendSibling
    List<ITextComponent> func_150253_a();           // getSiblings
    String func_150261_e();                         // this component's own text
    String func_150260_c();                         // plain text incl. siblings
    String func_150254_d();                         // text with § codes
    ITextComponent func_150259_f();                 // copy
}
