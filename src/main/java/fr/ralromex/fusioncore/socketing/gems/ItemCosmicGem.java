/*
 * Defines the cosmic gem by passing "cosmic_gem" and GemType.COSMIC to ItemGem and returns its
 * tooltip text; GemEffectHandler keys damage, armor regeneration and tool flight on the same ID.
 */
package fr.ralromex.fusioncore.socketing.gems;

/**
 * Cosmic Gem
 * WEAPON: +50% All Damage
 * ARMOR: Regeneration I
 * TOOL: Creative Flight
 */
public class ItemCosmicGem extends ItemGem {

    public ItemCosmicGem() {
        super("cosmic_gem", GemType.COSMIC);
    }

    @Override
    public String getGemDisplayName() {
        return "Cosmic";
    }

    @Override
    public String getWeaponEffect() {
        return "+50% All Damage";
    }

    @Override
    public String getArmorEffect() {
        return "Regeneration I";
    }

    @Override
    public String getToolEffect() {
        return "Creative Flight";
    }
}
