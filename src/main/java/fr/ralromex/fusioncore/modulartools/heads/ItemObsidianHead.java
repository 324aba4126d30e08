/*
 * Defines a slow head with base durability 2000, speed 0.8 and an armored-damage label.
 */
package fr.ralromex.fusioncore.modulartools.heads;

public class ItemObsidianHead extends ItemToolHead {
    public ItemObsidianHead() {
        super("obsidian_head", 2000, 0.8f, "+50% damage vs armored");
    }
}
