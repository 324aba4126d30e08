/*
 * Defines a head with base durability 1500, speed 1.3 and no effect.
 */
package fr.ralromex.fusioncore.modulartools.heads;

public class ItemDiamondHead extends ItemToolHead {
    public ItemDiamondHead() {
        super("diamond_head", 1500, 1.3f);
    }
}
