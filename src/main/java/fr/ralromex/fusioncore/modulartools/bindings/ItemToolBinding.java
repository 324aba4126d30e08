package fr.ralromex.fusioncore.modulartools.bindings;

import fr.ralromex.fusioncore.items.ItemBase;

/**
 * Binding part. Its durability and speed modifiers are looked up by registry name in
 * ModularToolStats, so the name must end in "_binding".
 */
public class ItemToolBinding extends ItemBase {

    public ItemToolBinding(String name) {
        super(name);
        // Bindings stack to 16, the same as heads and handles.
        this.setMaxStackSize(16);
    }
}
