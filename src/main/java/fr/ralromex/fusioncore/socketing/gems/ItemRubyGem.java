/*
 * Ruby gem item: passes the id "ruby_gem" and GemType.RUBY to ItemGem, and returns fixed,
 * uncolored strings for its display name and its weapon, armor and tool effect text.
 */
package fr.ralromex.fusioncore.socketing.gems;

/**
 * Ruby gem
 */
public class ItemRubyGem extends ItemGem {

    public ItemRubyGem() {
        super("ruby_gem", GemType.RUBY);
    }

    @Override
    public String getGemDisplayName() {
        return "Ruby";
    }

    @Override
    public String getWeaponEffect() {
        return "+15% Damage";
    }

    @Override
    public String getArmorEffect() {
        return "+10% Fire Resistance";
    }

    @Override
    public String getToolEffect() {
        return "+10% Mining Speed";
    }
}
