/*
 * Defines a head with base durability 1200, speed 1.1 and a drop-teleport label.
 */
package fr.ralromex.fusioncore.modulartools.heads;

public class ItemEndHead extends ItemToolHead {
    public ItemEndHead() {
        super("end_head", 1200, 1.1f, "Drops teleport to inventory");
    }
}
