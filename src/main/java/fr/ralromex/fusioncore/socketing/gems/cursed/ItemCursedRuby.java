/*
 * Cursed ruby gem item: passes "cursed_ruby_gem", the same literal that CursedGemEffectHandler
 * checks, with GemType.CURSED_RUBY to ItemGem, and builds colored effect text from GemType and
 * ChatUtils constants.
 */
package fr.ralromex.fusioncore.socketing.gems.cursed;

import fr.ralromex.fusioncore.socketing.gems.GemType;
import fr.ralromex.fusioncore.socketing.gems.ItemGem;
import fr.ralromex.fusioncore.utils.ChatUtils;

public class ItemCursedRuby extends ItemGem {

    public ItemCursedRuby() {
        super("cursed_ruby_gem", GemType.CURSED_RUBY);
    }

    @Override
    public String getGemDisplayName() {
        return GemType.CURSED_RUBY.getColor() + GemType.CURSED_RUBY.getDisplayName();
    }

    @Override
    public String getWeaponEffect() {
        // The 50% and 5% figures match the 1.5 multiplier and the self-damage roll in
        // CursedGemEffectHandler.onLivingHurt.
        return ChatUtils.RED + "+50% Damage " + ChatUtils.DARK_RED + "(5% self-damage)";
    }

    @Override
    public String getArmorEffect() {
        return ChatUtils.RED + "+15% Fire Resist " + ChatUtils.DARK_RED + "(10% magic vuln)";
    }

    @Override
    public String getToolEffect() {
        return ChatUtils.RED + "+20% Mining Speed " + ChatUtils.DARK_RED + "(2x durability loss)";
    }
}
