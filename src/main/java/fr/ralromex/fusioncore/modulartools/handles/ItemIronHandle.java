/*
 * Defines a heavy handle trading speed (0.9) for durability (1.3).
 */
package fr.ralromex.fusioncore.modulartools.handles;

public class ItemIronHandle extends ItemToolHandle {
    public ItemIronHandle() {
        super("iron_handle", 1.3, 0.9, "Heavy");
    }
}
