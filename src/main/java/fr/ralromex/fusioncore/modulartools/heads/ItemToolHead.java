/*
 * Models a tool head part with a fixed base durability, base speed and optional effect label, all
 * set at construction.
 */
package fr.ralromex.fusioncore.modulartools.heads;

import fr.ralromex.fusioncore.items.ItemBase;

public class ItemToolHead extends ItemBase {
    private final int baseDurability;
    private final float baseSpeed;
    private final String specialEffect;

    public ItemToolHead(String name, int baseDurability, float baseSpeed, String specialEffect) {
        super(name);
        this.baseDurability = baseDurability;
        this.baseSpeed = baseSpeed;
        this.specialEffect = specialEffect;
        this.setMaxStackSize(16);
    }

    /**
     * Heads built here store an empty label, so hasSpecialEffect reports false for them.
     */
    public ItemToolHead(String name, int baseDurability, float baseSpeed) {
        this(name, baseDurability, baseSpeed, "");
    }

    public int getBaseDurability() {
        return baseDurability;
    }

    public float getBaseSpeed() {
        return baseSpeed;
    }

    public String getSpecialEffect() {
        return specialEffect;
    }

    public boolean hasSpecialEffect() {
        // Both a null and an empty label count as no effect.
        return specialEffect != null && !specialEffect.isEmpty();
    }
}
