/*
 * Defines a head with base durability 800, speed 1.5 and an underwater speed label.
 */
package fr.ralromex.fusioncore.modulartools.heads;

public class ItemPrismarineHead extends ItemToolHead {
    public ItemPrismarineHead() {
        super("prismarine_head", 800, 1.5f, "1.5x speed underwater");
    }
}
