/*
 * Defines a handle with durability modifier 1.2, speed modifier 1.1 and an Æther regen label.
 */
package fr.ralromex.fusioncore.modulartools.handles;

public class ItemAetherHandle extends ItemToolHandle {
    public ItemAetherHandle() {
        super("aether_handle", 1.2, 1.1, "Æther regen while held");
    }
}
