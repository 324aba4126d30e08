/*
 * Sapphire gem item: passes the id "sapphire_gem" and GemType.SAPPHIRE to ItemGem, and returns
 * fixed, uncolored strings for its display name and its weapon, armor and tool effect text.
 */
package fr.ralromex.fusioncore.socketing.gems;

/**
 * Sapphire gem
 */
public class ItemSapphireGem extends ItemGem {

    public ItemSapphireGem() {
        super("sapphire_gem", GemType.SAPPHIRE);
    }

    @Override
    public String getGemDisplayName() {
        return "Sapphire";
    }

    @Override
    public String getWeaponEffect() {
        return "+10% Attack Speed";
    }

    @Override
    public String getArmorEffect() {
        return "+15% Magic Resistance";
    }

    @Override
    public String getToolEffect() {
        return "+15% Durability";
    }
}
