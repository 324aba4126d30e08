/*
 * Cursed emerald gem item: passes "cursed_emerald_gem", the same literal that
 * CursedGemEffectHandler checks, with GemType.CURSED_EMERALD to ItemGem, and builds colored effect
 * text from GemType and ChatUtils constants.
 */
package fr.ralromex.fusioncore.socketing.gems.cursed;

import fr.ralromex.fusioncore.socketing.gems.GemType;
import fr.ralromex.fusioncore.socketing.gems.ItemGem;
import fr.ralromex.fusioncore.utils.ChatUtils;

public class ItemCursedEmerald extends ItemGem {

    public ItemCursedEmerald() {
        super("cursed_emerald_gem", GemType.CURSED_EMERALD);
    }

    @Override
    public String getGemDisplayName() {
        return GemType.CURSED_EMERALD.getColor() + GemType.CURSED_EMERALD.getDisplayName();
    }

    @Override
    public String getWeaponEffect() {
        // The benefit is shown in GREEN and the drawback in DARK_RED; the 10% self-crit matches
        // the roll in CursedGemEffectHandler.onLivingHurt.
        return ChatUtils.GREEN + "+50% Crit Chance " + ChatUtils.DARK_RED + "(10% self-crit)";
    }

    @Override
    public String getArmorEffect() {
        return ChatUtils.GREEN + "+15% XP Gain " + ChatUtils.DARK_RED + "(2x XP loss on death)";
    }

    @Override
    public String getToolEffect() {
        return ChatUtils.GREEN + "+30% Fortune " + ChatUtils.DARK_RED + "(20% no drops)";
    }
}
