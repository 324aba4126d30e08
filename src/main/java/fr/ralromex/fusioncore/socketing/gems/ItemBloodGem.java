package fr.ralromex.fusioncore.socketing.gems;

/**
 * Blood Gem
 * WEAPON: +30% Damage, -10% Max HP drawback
 * ARMOR: Thorns III, Regeneration
 * TOOL: +50% Speed, -20% Durability
 */
public class ItemBloodGem extends ItemGem {

    public ItemBloodGem() {
        // Effects are applied in GemEffectHandler under the id "blood_gem". These strings are only
        // shown in the tooltip.
        super("blood_gem", GemType.BLOOD);
    }

    @Override
    public String getGemDisplayName() {
        return "Blood";
    }

    @Override
    public String getWeaponEffect() {
        return "+30% Damage, -10% Max HP";
    }

    @Override
    public String getArmorEffect() {
        return "Thorns III, Regeneration";
    }

    @Override
    public String getToolEffect() {
        return "+50% Speed, -20% Durability";
    }
}
