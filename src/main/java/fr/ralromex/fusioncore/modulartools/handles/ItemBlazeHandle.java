/*
 * Defines a handle with durability 0.7, speed 1.3 and a heat effect label.
 */
package fr.ralromex.fusioncore.modulartools.handles;

public class ItemBlazeHandle extends ItemToolHandle {
    public ItemBlazeHandle() {
        super("blaze_handle", 0.7, 1.3, "Hot: Damages mobs");
    }
}
