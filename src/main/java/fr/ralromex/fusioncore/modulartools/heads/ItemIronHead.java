/*
 * Defines the basic head with base durability 250 and speed 1.0, no effect.
 */
package fr.ralromex.fusioncore.modulartools.heads;

public class ItemIronHead extends ItemToolHead {
    public ItemIronHead() {
        super("iron_head", 250, 1.0f);
    }
}
