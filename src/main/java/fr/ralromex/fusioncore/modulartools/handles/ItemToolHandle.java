/*
 * Models a handle part that carries a durability multiplier, a speed multiplier and a free-text
 * effect label, all fixed at construction and exposed read-only.
 */
package fr.ralromex.fusioncore.modulartools.handles;

import fr.ralromex.fusioncore.items.ItemBase;

public class ItemToolHandle extends ItemBase {
    private final double durabilityMod;
    private final double speedMod;
    private final String specialEffect;

    public ItemToolHandle(String name, double durabilityMod, double speedMod, String specialEffect) {
        super(name);
        this.durabilityMod = durabilityMod;
        this.speedMod = speedMod;
        this.specialEffect = specialEffect;
        // Handle stacks are capped at 16.
        this.setMaxStackSize(16);
    }

    public double getDurabilityMod() {
        return durabilityMod;
    }

    public double getSpeedMod() {
        return speedMod;
    }

    public String getSpecialEffect() {
        return specialEffect;
    }
}
