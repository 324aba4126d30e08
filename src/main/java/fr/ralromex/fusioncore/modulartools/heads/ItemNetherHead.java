/*
 * Defines a fast head with base durability 600, speed 1.4 and a Fire Aspect label.
 */
package fr.ralromex.fusioncore.modulartools.heads;

public class ItemNetherHead extends ItemToolHead {
    public ItemNetherHead() {
        super("nether_head", 600, 1.4f, "Fire Aspect");
    }
}
