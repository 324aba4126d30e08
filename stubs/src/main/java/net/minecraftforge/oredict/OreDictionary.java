// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraftforge.oredict;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

/**
 * Ore names, each with an id (its place in the list), and the items each group holds, any meta.
 * Only some of the vanilla groups that Forge registers at start are in.
 */
public class OreDictionary {
    private static final List<String> NAMES = new ArrayList<>();
    private static final List<String[]> ITEMS = new ArrayList<>();

    static {
        group("logWood", "log", "log2");
        group("plankWood", "planks");
        group("stickWood", "stick");
        group("oreIron", "iron_ore");
        group("oreGold", "gold_ore");
        group("oreDiamond", "diamond_ore");
        group("ingotIron", "iron_ingot");
        group("ingotGold", "gold_ingot");
        group("gemDiamond", "diamond");
        group("gemEmerald", "emerald");
        group("cobblestone", "cobblestone");
        group("stone", "stone");
    }

    private static void group(String name, String... items) {
        NAMES.add(name);
        ITEMS.add(items);
    }

    /** The name's id, or -1 for a name no group has. */
    public static int getOreID(String name) {
        return NAMES.indexOf(name);
    }

    /** The ids of every group that holds the stack's item. */
    public static int[] getOreIDs(ItemStack stack) {
        ResourceLocation id = stack.func_190926_b() ? null : stack.func_77973_b().getRegistryName();
        List<Integer> found = new ArrayList<>();
        for (int i = 0; id != null && i < ITEMS.size(); i++) {
            for (String item : ITEMS.get(i)) {
                if (id.toString().equals("minecraft:" + item)) found.add(i);
            }
        }
        int[] ids = new int[found.size()];
        for (int i = 0; i < ids.length; i++) ids[i] = found.get(i);
        return ids;
    }
}
