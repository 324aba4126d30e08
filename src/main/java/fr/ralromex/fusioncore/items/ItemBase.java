/*
 * Base for the mod's items: the constructor builds the translation key as "skyzerfusioncore." plus
 * the name, uses the bare name as the registry name, and places the item in the mod's main
 * creative tab.
 */
package fr.ralromex.fusioncore.items;

import fr.ralromex.fusioncore.core.CreativeTabRalromex;

import net.minecraft.item.Item;

public class ItemBase extends Item {
    
    public ItemBase(String name) {
        this.func_77655_b("skyzerfusioncore." + name);
        this.setRegistryName(name);
        this.func_77637_a(CreativeTabRalromex.MAIN);
    }
    
    /**
     * Configure le stack size maximum
     */
    public ItemBase setMaxStackSize(int maxStackSize) {
        super.func_77625_d(maxStackSize);
        return this;
    }
    
    @Override
    public Item func_77625_d(int i) {
        // Routes the inherited setter through the typed one for chaining. The typed setter calls
        // super directly, so the two never recurse into each other.
        return setMaxStackSize(i);
    }
}
