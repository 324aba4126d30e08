/*
 * Defines the baseline handle with both modifiers at 1.0.
 */
package fr.ralromex.fusioncore.modulartools.handles;

public class ItemWoodHandle extends ItemToolHandle {
    public ItemWoodHandle() {
        super("wood_handle", 1.0, 1.0, "Balanced");
    }
}
