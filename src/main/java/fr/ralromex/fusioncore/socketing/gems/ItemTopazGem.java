/*
 * Topaz gem item: passes the id "topaz_gem" and GemType.TOPAZ to ItemGem, and returns fixed,
 * uncolored strings for its display name and its weapon, armor and tool effect text.
 */
package fr.ralromex.fusioncore.socketing.gems;

/**
 * Topaz gem
 */
public class ItemTopazGem extends ItemGem {

    public ItemTopazGem() {
        super("topaz_gem", GemType.TOPAZ);
    }

    @Override
    public String getGemDisplayName() {
        return "Topaz";
    }

    @Override
    public String getWeaponEffect() {
        return "Lightning Damage";
    }

    @Override
    public String getArmorEffect() {
        return "+15% Movement Speed";
    }

    @Override
    public String getToolEffect() {
        return "Night Vision";
    }
}
