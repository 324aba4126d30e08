/*
 * Defines the diamond gem with "diamond_gem" and GemType.DIAMOND, returning tooltip text for the
 * 10% bonuses GemEffectHandler applies to damage dealt, damage taken and break speed.
 */
package fr.ralromex.fusioncore.socketing.gems;

/**
 * Diamond Gem
 * WEAPON: +10% Damage
 * ARMOR: +10% Defense
 * TOOL: +10% Efficiency
 */
public class ItemDiamondGem extends ItemGem {

    public ItemDiamondGem() {
        super("diamond_gem", GemType.DIAMOND);
    }

    @Override
    public String getGemDisplayName() {
        return "Diamond";
    }

    @Override
    public String getWeaponEffect() {
        return "+10% Damage";
    }

    @Override
    public String getArmorEffect() {
        return "+10% Defense";
    }

    @Override
    public String getToolEffect() {
        return "+10% Efficiency";
    }
}
