/*
 * Defines the emerald gem with "emerald_gem" and GemType.EMERALD and returns its tooltip strings;
 * the weapon text matches the 20% roll in GemEffectHandler.onCriticalHit for that ID.
 */
package fr.ralromex.fusioncore.socketing.gems;

/**
 * Emerald Gem
 * WEAPON: +20% Critical Chance
 * ARMOR: +10% XP Gain
 * TOOL: +20% Fortune
 */
public class ItemEmeraldGem extends ItemGem {

    public ItemEmeraldGem() {
        super("emerald_gem", GemType.EMERALD);
    }

    @Override
    public String getGemDisplayName() {
        return "Emerald";
    }

    @Override
    public String getWeaponEffect() {
        return "+20% Critical Chance";
    }

    @Override
    public String getArmorEffect() {
        return "+10% XP Gain";
    }

    @Override
    public String getToolEffect() {
        return "+20% Fortune";
    }
}
