/*
 * Cursed sapphire gem item: passes "cursed_sapphire_gem", the same literal that
 * CursedGemEffectHandler checks, with GemType.CURSED_SAPPHIRE to ItemGem, and builds colored
 * effect text from GemType and ChatUtils constants.
 */
package fr.ralromex.fusioncore.socketing.gems.cursed;

import fr.ralromex.fusioncore.socketing.gems.GemType;
import fr.ralromex.fusioncore.socketing.gems.ItemGem;
import fr.ralromex.fusioncore.utils.ChatUtils;

public class ItemCursedSapphire extends ItemGem {

    public ItemCursedSapphire() {
        super("cursed_sapphire_gem", GemType.CURSED_SAPPHIRE);
    }

    @Override
    public String getGemDisplayName() {
        return GemType.CURSED_SAPPHIRE.getColor() + GemType.CURSED_SAPPHIRE.getDisplayName();
    }

    @Override
    public String getWeaponEffect() {
        // The -25% damage matches the 0.75 multiplier that CursedGemEffectHandler.onLivingHurt
        // applies after any ruby bonus.
        return ChatUtils.BLUE + "+30% Attack Speed " + ChatUtils.DARK_RED + "(-25% damage)";
    }

    @Override
    public String getArmorEffect() {
        return ChatUtils.BLUE + "+20% Magic Resist " + ChatUtils.DARK_RED + "(-15% physical def)";
    }

    @Override
    public String getToolEffect() {
        return ChatUtils.BLUE + "+25% Durability " + ChatUtils.DARK_RED + "(-10% mining speed)";
    }
}
