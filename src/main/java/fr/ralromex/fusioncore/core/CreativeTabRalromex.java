/*
 * Defines a creative inventory tab, with one shared MAIN instance whose icon is an Aether crystal
 * stack.
 */
package fr.ralromex.fusioncore.core;

import fr.ralromex.fusioncore.items.ItemRegistry;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class CreativeTabRalromex extends CreativeTabs {
    
    public static final CreativeTabRalromex MAIN = new CreativeTabRalromex("main");
    
    public CreativeTabRalromex(String label) {
        // The label is prefixed, so MAIN ends up with the key "skyzerfusioncore.main".
        super("skyzerfusioncore." + label);
    }
    
    /**
     * Marked client-only, so this method is absent on a dedicated server; a fresh stack is built
     * on each call.
     */
    @Override
    @SideOnly(Side.CLIENT)
    public ItemStack func_78016_d() {
        // Icône de l'onglet créatif - utilise le cristal d'Aether
        return new ItemStack(ItemRegistry.AETHER_CRYSTAL);
    }
}
