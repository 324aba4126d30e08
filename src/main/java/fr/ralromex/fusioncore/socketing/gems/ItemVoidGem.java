/*
 * Void gem item: passes the id "void_gem" and GemType.VOID to ItemGem, and returns fixed,
 * uncolored strings for its display name and its weapon, armor and tool effect text.
 */
package fr.ralromex.fusioncore.socketing.gems;

/**
 * Void gem
 */
public class ItemVoidGem extends ItemGem {

    public ItemVoidGem() {
        super("void_gem", GemType.VOID);
    }

    @Override
    public String getGemDisplayName() {
        return "Void";
    }

    @Override
    public String getWeaponEffect() {
        return "Armor Piercing (25%)";
    }

    @Override
    public String getArmorEffect() {
        return "Ender Damage Immunity";
    }

    @Override
    public String getToolEffect() {
        return "Vein Miner";
    }
}
