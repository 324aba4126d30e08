/*
 * Defines a head with base durability 1000, speed 1.2 and an Æther drop label.
 */
package fr.ralromex.fusioncore.modulartools.heads;

public class ItemAetherHead extends ItemToolHead {
    public ItemAetherHead() {
        super("aether_head", 1000, 1.2f, "+20% Æther drops");
    }
}
