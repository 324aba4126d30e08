/*
 * Lists the six upgrades a modular tool can take, each with an id string, a display name, an Æther
 * cost, a material stack and a description. fromId maps stored ids back to constants, and
 * isValidMaterial checks a supplied stack against an upgrade's material before it is applied.
 */
package fr.ralromex.fusioncore.modulartools.upgrades;

import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;

public enum ModularToolUpgrade {
    /**
     * Only REINFORCED and SHARPENED change stored tool stats; the others do nothing in
     * UpgradeManager's stat step.
     */
    REINFORCED("reinforced", "Reinforced", 500,
            new ItemStack(Blocks.field_150343_Z, 8),
            "§7+25% Durability"),

    SHARPENED("sharpened", "Sharpened", 500,
            new ItemStack(Items.field_151145_ak, 4),
            "§7+15% Damage & Speed"),

    MAGNETIC("magnetic", "Magnetic", 1000,
            new ItemStack(Blocks.field_150339_S, 4),
            "§7Auto-pickup drops (8 blocks)"),

    ILLUMINATED("illuminated", "Illuminated", 500,
            new ItemStack(Blocks.field_150426_aN, 8),
            "§7Places light while mining"),

    EXPANDED("expanded", "Expanded", 2000,
            new ItemStack(Blocks.field_150331_J, 4),
            "§73x3 Mining"),

    ECO_FRIENDLY("eco_friendly", "Eco-Friendly", 1000,
            new ItemStack(Items.field_151166_bC, 8),
            "§720% chance no durability loss");

    /**
     * Ids are written into tool NBT, so renaming one makes tools already carrying it read as
     * having an empty slot.
     */
    private final String id;
    private final String displayName;
    private final int aetherCost;
    private final ItemStack requiredMaterial;
    private final String description;

    ModularToolUpgrade(String id, String displayName, int aetherCost, ItemStack requiredMaterial, String description) {
        this.id = id;
        this.displayName = displayName;
        this.aetherCost = aetherCost;
        this.requiredMaterial = requiredMaterial;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getAetherCost() {
        return aetherCost;
    }

    public ItemStack getRequiredMaterial() {
        // Each constant's stack is shared by all callers, so the copy keeps them from altering it.
        return requiredMaterial.func_77946_l(); // Return copy
    }

    public String getDescription() {
        return description;
    }

    /**
     * Linear scan over the constants; an unknown or null id matches nothing and yields null.
     */
    public static ModularToolUpgrade fromId(String id) {
        for (ModularToolUpgrade upgrade : values()) {
            if (upgrade.id.equals(id)) {
                return upgrade;
            }
        }
        return null;
    }

    /**
     * Check if the given ItemStack matches the required material
     */
    public boolean isValidMaterial(ItemStack stack) {
        // An empty stack is rejected before any comparison.
        if (stack.func_190926_b()) return false;

        // The stack must hold the same item and at least the required count, so 10 items against a
        // requirement of 8 passes.
        ItemStack required = getRequiredMaterial();
        return stack.func_77973_b() == required.func_77973_b() &&
                stack.func_190916_E() >= required.func_190916_E();
    }

    /**
     * Get formatted tooltip for this upgrade
     */
    public String getTooltip() {
        // §6 colours the name and §r resets formatting before the description, which brings its
        // own §7 prefix.
        return "§6" + displayName + "§r " + description;
    }
}
