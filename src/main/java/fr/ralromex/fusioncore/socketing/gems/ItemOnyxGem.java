/*
 * Onyx gem item: passes the id "onyx_gem" and GemType.ONYX to ItemGem, and returns fixed,
 * uncolored strings for its display name and its weapon, armor and tool effect text.
 */
package fr.ralromex.fusioncore.socketing.gems;

/**
 * Onyx gem
 */
public class ItemOnyxGem extends ItemGem {

    public ItemOnyxGem() {
        super("onyx_gem", GemType.ONYX);
    }

    @Override
    public String getGemDisplayName() {
        return "Onyx";
    }

    @Override
    public String getWeaponEffect() {
        return "+25% Damage vs Undead";
    }

    @Override
    public String getArmorEffect() {
        return "+10% All Resistances";
    }

    @Override
    public String getToolEffect() {
        return "Auto-Smelt Ores";
    }
}
