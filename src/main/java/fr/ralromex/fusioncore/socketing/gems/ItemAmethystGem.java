/*
 * Defines the amethyst gem by passing "amethyst_gem" and GemType.AMETHYST to ItemGem, and returns
 * the fixed strings ItemGem prints; the weapon life steal corresponds to onLivingDamage in
 * GemEffectHandler.
 */
package fr.ralromex.fusioncore.socketing.gems;

/**
 * Amethyst Gem
 * WEAPON: Life Steal 5%
 * ARMOR: +20% Knockback Resistance
 * TOOL: Silk Touch
 */
public class ItemAmethystGem extends ItemGem {

    public ItemAmethystGem() {
        super("amethyst_gem", GemType.AMETHYST);
    }

    @Override
    public String getGemDisplayName() {
        return "Amethyst";
    }

    @Override
    public String getWeaponEffect() {
        return "Life Steal 5%";
    }

    @Override
    public String getArmorEffect() {
        return "+20% Knockback Resistance";
    }

    @Override
    public String getToolEffect() {
        return "Silk Touch";
    }
}
