package fr.ralromex.fusioncore.modulartools;

import net.minecraft.item.ItemStack;

/**
 * Helper class for calculating modular tool stats based on materials
 */
public class ModularToolStats {

    /**
     * Calculate tool durability based on head, binding, and handle materials
     * Formula: head durability × handle modifier × binding modifier
     */
    public static int calculateDurability(ItemStack head, ItemStack binding, ItemStack handle) {
        // Base durability from head
        int baseDurability = getHeadDurability(head);

        // Handle modifier (multiplicative)
        double handleMod = getHandleDurabilityMod(handle);

        // Binding modifier (multiplicative)
        double bindingMod = getBindingDurabilityMod(binding);

        // Total = base × handle × binding
        return (int)(baseDurability * handleMod * bindingMod);
    }

    /**
     * Calculate mining speed based on materials
     * Formula: head speed × handle modifier × binding modifier
     */
    public static float calculateSpeed(ItemStack head, ItemStack binding, ItemStack handle) {
        // Base speed from head
        float baseSpeed = getHeadSpeed(head);

        // Handle modifier
        double handleMod = getHandleSpeedMod(handle);

        // Binding modifier
        double bindingMod = getBindingSpeedMod(binding);

        // Total = base × handle × binding
        return (float)(baseSpeed * handleMod * bindingMod);
    }

    /**
     * Attack damage of a modular tool; currently the same for every material
     */
    public static float calculateDamage(ItemStack head, ItemStack binding, ItemStack handle) {
        // Base damage, same for every modular tool
        float baseDamage = 5.0F;

        return baseDamage;
    }

    /**
     * Get head base durability
     */
    private static int getHeadDurability(ItemStack head) {
        // When func_190926_b() holds, the head adds nothing: durability is 0 whatever the handle
        // and binding modifiers are.
        if (head.func_190926_b()) return 0;

        String headName = head.func_77973_b().getRegistryName().func_110623_a();
        // Names are matched exactly and case-sensitively. Any name not listed falls to the
        // default.
        switch (headName) {
            case "iron_head": return 250;
            case "diamond_head": return 1500;
            case "obsidian_head": return 2000;
            case "prismarine_head": return 800;
            case "aether_head": return 1000;
            case "nether_head": return 600;
            case "end_head": return 1200;
            // An unlisted head still gets 100. For example, with an iron handle and an iron
            // binding, (int)(100 × 1.3 × 1.15) = 149, and the cast truncates.
            default: return 100;
        }
    }

    /**
     * Get head base mining speed
     */
    private static float getHeadSpeed(ItemStack head) {
        // A missing head is neutral here (1.0), unlike durability, where it gives 0.
        if (head.func_190926_b()) return 1.0F;

        String headName = head.func_77973_b().getRegistryName().func_110623_a();
        switch (headName) {
            case "iron_head": return 1.0F;
            case "diamond_head": return 1.3F;
            // This is the only head below the 1.0 baseline speed.
            case "obsidian_head": return 0.8F;
            case "prismarine_head": return 1.5F;
            case "aether_head": return 1.2F;
            case "nether_head": return 1.4F;
            case "end_head": return 1.1F;
            default: return 1.0F;
        }
    }

    /**
     * Get handle durability modifier (multiplicative)
     */
    private static double getHandleDurabilityMod(ItemStack handle) {
        // A missing handle is a neutral 1.0 factor for both durability and speed.
        if (handle.func_190926_b()) return 1.0;

        String handleName = handle.func_77973_b().getRegistryName().func_110623_a();
        switch (handleName) {
            case "wood_handle": return 1.0;
            case "bone_handle": return 0.8;
            case "iron_handle": return 1.3;
            case "ender_handle": return 1.0;
            case "blaze_handle": return 0.7;
            case "aether_handle": return 1.2;
            default: return 1.0;
        }
    }

    /**
     * Get handle speed modifier
     */
    private static double getHandleSpeedMod(ItemStack handle) {
        if (handle.func_190926_b()) return 1.0;

        String handleName = handle.func_77973_b().getRegistryName().func_110623_a();
        switch (handleName) {
            case "wood_handle": return 1.0;
            case "bone_handle": return 1.2;
            case "iron_handle": return 0.9;
            case "ender_handle": return 1.0;
            case "blaze_handle": return 1.3;
            case "aether_handle": return 1.1;
            default: return 1.0;
        }
    }

    /**
     * Get binding durability modifier (multiplicative)
     */
    private static double getBindingDurabilityMod(ItemStack binding) {
        if (binding.func_190926_b()) return 1.0;

        String bindingName = binding.func_77973_b().getRegistryName().func_110623_a();
        switch (bindingName) {
            // This is the only binding that lowers durability. Diamond head, iron handle and
            // string binding give (int)(1500 × 1.3 × 0.9) = 1755.
            case "string_binding": return 0.9;
            case "leather_binding": return 1.0;
            case "iron_binding": return 1.15;
            case "gold_binding": return 1.0;
            case "slime_binding": return 1.0;
            case "blaze_binding": return 1.0;
            default: return 1.0;
        }
    }

    /**
     * Get binding speed modifier
     */
    private static double getBindingSpeedMod(ItemStack binding) {
        if (binding.func_190926_b()) return 1.0;

        String bindingName = binding.func_77973_b().getRegistryName().func_110623_a();
        switch (bindingName) {
            case "string_binding": return 1.0;
            // Speed example: diamond head 1.3 × bone handle 1.2 × leather binding 1.05 = 1.638,
            // which is shown as "1.64x".
            case "leather_binding": return 1.05;
            case "iron_binding": return 1.0;
            case "gold_binding": return 1.0;
            case "slime_binding": return 1.0;
            case "blaze_binding": return 1.0;
            default: return 1.0;
        }
    }

    /**
     * Calculate and display tool stats in one line for tooltip
     */
    public static String getStatsDisplay(ItemStack head, ItemStack binding, ItemStack handle) {
        // Without this check the empty-part defaults would show figures such as durability 0 for a
        // missing head.
        if (head.func_190926_b() || binding.func_190926_b() || handle.func_190926_b()) {
            return "Incomplete tool";
        }

        int durability = calculateDurability(head, binding, handle);
        float speed = calculateSpeed(head, binding, handle);

        // The decimal separator follows the JVM default locale, since no Locale is passed.
        return String.format("Durability: %d | Speed: %.2fx", durability, speed);
    }
}
