/*
 * Opal gem item: passes "opal_gem" and GemType.OPAL to ItemGem, and each override returns a fixed
 * string, so nothing is rolled in this class despite the "random" wording.
 */
package fr.ralromex.fusioncore.socketing.gems;

/**
 * Opal gem
 */
public class ItemOpalGem extends ItemGem {

    public ItemOpalGem() {
        super("opal_gem", GemType.OPAL);
    }

    @Override
    public String getGemDisplayName() {
        return "Opal";
    }

    @Override
    public String getWeaponEffect() {
        return "Random Bonus Effect";
    }

    @Override
    public String getArmorEffect() {
        return "+5% Dodge Chance";
    }

    @Override
    public String getToolEffect() {
        return "Random Bonus Drops";
    }
}
