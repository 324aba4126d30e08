/*
 * Soul gem item: passes the id "soul_gem" and GemType.SOUL to ItemGem, and returns fixed,
 * uncolored strings for its display name and its weapon, armor and tool effect text.
 */
package fr.ralromex.fusioncore.socketing.gems;

/**
 * Soul gem
 */
public class ItemSoulGem extends ItemGem {

    public ItemSoulGem() {
        super("soul_gem", GemType.SOUL);
    }

    @Override
    public String getGemDisplayName() {
        return "Soul";
    }

    @Override
    public String getWeaponEffect() {
        return "+50% XP from Kills";
    }

    @Override
    public String getArmorEffect() {
        return "+2 Hearts";
    }

    @Override
    public String getToolEffect() {
        return "+100% XP from Mining";
    }
}
