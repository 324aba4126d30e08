/*
 * Applies upgrades to modular tools for a player and formats the list of a tool's upgrades.
 * applyUpgrade checks, in order, that the tool is modular, that a slot is free, that the player
 * has enough Æther and that the material is valid. At the first failure it sends a red chat
 * message and returns false. Only after every check passes does it deduct Æther, shrink the
 * material stack, fill the next free slot and scale the stats stored in the tool's NBT.
 */
package fr.ralromex.fusioncore.modulartools.upgrades;

import fr.ralromex.fusioncore.core.DatabaseManager;
import fr.ralromex.fusioncore.core.Reference;
import fr.ralromex.fusioncore.modulartools.ModularToolData;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

public class UpgradeManager {
    private static UpgradeManager instance;

    private UpgradeManager() {}

    /**
     * The instance is created lazily on the first call and reused afterwards.
     */
    public static UpgradeManager getInstance() {
        if (instance == null) {
            instance = new UpgradeManager();
        }
        return instance;
    }

    /**
     * Apply an upgrade to a modular tool
     */
    public boolean applyUpgrade(EntityPlayer player, ItemStack tool, ModularToolUpgrade upgrade, ItemStack material) {
        // Validate tool
        if (!ModularToolData.isModularTool(tool)) {
            sendMessage(player, TextFormatting.RED + "This is not a modular tool!");
            return false;
        }

        // Check if tool can receive more upgrades
        if (!UpgradeData.canAddUpgrade(tool)) {
            sendMessage(player, TextFormatting.RED + "Tool already has 2 upgrades!");
            return false;
        }

        // Check player Aether
        long playerAether = DatabaseManager.getInstance().getPlayerData(player.func_110124_au()).getAether();
        // An equal balance is enough, so 500 Æther pays exactly for REINFORCED.
        if (playerAether < upgrade.getAetherCost()) {
            sendMessage(player, TextFormatting.RED + "Not enough Æther! Need " + upgrade.getAetherCost() + " Æ");
            return false;
        }

        // Check material
        if (!upgrade.isValidMaterial(material)) {
            sendMessage(player, TextFormatting.RED + "Invalid materials!");
            return false;
        }

        // All checks passed - consume resources
        DatabaseManager.getInstance().getPlayerData(player.func_110124_au()).removeAether(upgrade.getAetherCost());
        // Only the required count is removed: 10 items against a requirement of 8 leaves 2.
        material.func_190918_g(upgrade.getRequiredMaterial().func_190916_E());

        // Apply upgrade to tool
        int slot = UpgradeData.getNextAvailableSlot(tool);
        if (slot == 1) {
            UpgradeData.setUpgrade1(tool, upgrade);
        } else if (slot == 2) {
            UpgradeData.setUpgrade2(tool, upgrade);
        }

        // Apply stat modifiers
        applyStatModifiers(tool, upgrade);

        // Success message
        sendMessage(player, TextFormatting.GREEN + "Applied upgrade: " + TextFormatting.GOLD + upgrade.getDisplayName());
        Reference.LOGGER.info("[RalromexFusionCore] " + player.func_70005_c_() + " applied " + upgrade.getId() + " upgrade to modular tool");

        return true;
    }

    /**
     * Apply stat modifications from upgrade
     */
    private void applyStatModifiers(ItemStack tool, ModularToolUpgrade upgrade) {
        NBTTagCompound nbt = tool.func_77978_p();
        if (nbt == null) return;

        switch (upgrade) {
            case REINFORCED:
                // +25% durability
                int maxDurability = nbt.func_74762_e("maxDurability");
                // The cast truncates, so 1000 becomes 1250 and 999 becomes 1248.
                int newMaxDurability = (int)(maxDurability * 1.25f);
                nbt.func_74768_a("maxDurability", newMaxDurability);

                // Also increase current durability proportionally
                int durability = nbt.func_74762_e("durability");
                // Current durability is scaled by the same factor, which keeps its ratio to the
                // maximum, e.g. 400/1000 becomes 500/1250.
                int newDurability = (int)(durability * 1.25f);
                nbt.func_74768_a("durability", newDurability);
                break;

            case SHARPENED:
                // +15% speed and damage
                float speed = nbt.func_74760_g("speed");
                float newSpeed = speed * 1.15f;
                nbt.func_74776_a("speed", newSpeed);

                // Damage is scaled only when the tag already holds it, so tools without a damage
                // value do not gain one.
                if (nbt.func_74764_b("damage")) {
                    float damage = nbt.func_74760_g("damage");
                    float newDamage = damage * 1.15f;
                    nbt.func_74776_a("damage", newDamage);
                }
                break;

            default:
                // Functional upgrades don't modify base stats
                break;
        }
    }

    /**
     * Get formatted display string for tool's upgrades
     */
    public String getUpgradesDisplay(ItemStack tool) {
        ModularToolUpgrade up1 = UpgradeData.getUpgrade1(tool);
        ModularToolUpgrade up2 = UpgradeData.getUpgrade2(tool);

        // With both slots empty a gray placeholder is returned. Otherwise the filled slots are
        // joined with a gray bar, e.g. "◆ Magnetic | ◆ Expanded".
        if (up1 == null && up2 == null) {
            return TextFormatting.GRAY + "No upgrades";
        }

        StringBuilder sb = new StringBuilder();
        if (up1 != null) {
            sb.append(TextFormatting.GOLD).append("◆ ").append(up1.getDisplayName()).append(TextFormatting.RESET);
        }
        if (up2 != null) {
            if (up1 != null) sb.append(TextFormatting.GRAY).append(" | ");
            sb.append(TextFormatting.GOLD).append("◆ ").append(up2.getDisplayName()).append(TextFormatting.RESET);
        }

        return sb.toString();
    }

    /**
     * The text is sent to the player as a chat component.
     */
    private void sendMessage(EntityPlayer player, String message) {
        player.func_145747_a(new TextComponentString(message));
    }
}
