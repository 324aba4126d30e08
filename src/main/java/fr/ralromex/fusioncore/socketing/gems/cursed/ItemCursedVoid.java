/*
 * Cursed void gem item: passes "cursed_void_gem", the same literal that CursedGemEffectHandler
 * checks, with GemType.CURSED_VOID to ItemGem, and builds colored effect text from GemType and
 * ChatUtils constants.
 */
package fr.ralromex.fusioncore.socketing.gems.cursed;

import fr.ralromex.fusioncore.socketing.gems.GemType;
import fr.ralromex.fusioncore.socketing.gems.ItemGem;
import fr.ralromex.fusioncore.utils.ChatUtils;

public class ItemCursedVoid extends ItemGem {

    public ItemCursedVoid() {
        super("cursed_void_gem", GemType.CURSED_VOID);
    }

    @Override
    public String getGemDisplayName() {
        return GemType.CURSED_VOID.getColor() + GemType.CURSED_VOID.getDisplayName();
    }

    @Override
    public String getWeaponEffect() {
        // Both halves match CursedGemEffectHandler: the under-20% kill is in onLivingDamage, and
        // the holder's own under-20% check is in onPlayerTick.
        return ChatUtils.DARK_PURPLE + "Instant Kill <20% HP " + ChatUtils.DARK_RED + "(die if <20% HP)";
    }

    @Override
    public String getArmorEffect() {
        return ChatUtils.DARK_PURPLE + "+25% All Resist " + ChatUtils.DARK_RED + "(void dmg 2x)";
    }

    @Override
    public String getToolEffect() {
        return ChatUtils.DARK_PURPLE + "Void Touch " + ChatUtils.DARK_RED + "(no common drops)";
    }
}
