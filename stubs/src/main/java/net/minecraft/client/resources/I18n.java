// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.client.resources;

/** Client text from the same table as chat (assets/skyzerfusioncore/lang/en_us.lang); a missing key shows as itself. */
public class I18n {

    public static String func_135052_a(String key, Object... args) {
        if (!net.minecraft.util.text.translation.I18n.func_94522_b(key)) {
            return key;
        }
        return net.minecraft.util.text.translation.I18n.func_74837_a(key, args);
    }
}
