// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.creativetab;

import java.util.Arrays;

import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/** A creative tab; it lists the items whose tab it is (SEARCH lists every item that has a tab). */
public abstract class CreativeTabs {
    /** CREATIVE_TAB_ARRAY */
    public static CreativeTabs[] field_78032_a = new CreativeTabs[0];

    /** MISC */
    public static final CreativeTabs field_78026_f = simple(4, "misc");
    /** SEARCH */
    public static final CreativeTabs field_78027_g = simple(5, "search");
    /** TOOLS */
    public static final CreativeTabs field_78040_i = simple(7, "tools");
    /** COMBAT */
    public static final CreativeTabs field_78037_j = simple(8, "combat");
    /** MATERIALS */
    public static final CreativeTabs field_78035_l = simple(10, "materials");

    private final String tabLabel;

    public CreativeTabs(String label) { this(getNextID(), label); }

    public CreativeTabs(int index, String label) {
        if (index >= field_78032_a.length) field_78032_a = Arrays.copyOf(field_78032_a, index + 1);
        this.tabLabel = label;
        field_78032_a[index] = this;
    }

    private static CreativeTabs simple(int index, String label) {
        return new CreativeTabs(index, label) {
            @Override
            public ItemStack func_78016_d() { return new ItemStack(Items.field_151121_aF); }
        };
    }

    public static int getNextID() { return Math.max(12, field_78032_a.length); }

    /** getTabIconItem */
    public abstract ItemStack func_78016_d();

    /** displayAllRelevantItems */
    public void func_78018_a(NonNullList<ItemStack> items) {
        Items.bootstrap();
        for (Item item : ForgeRegistries.ITEMS) item.func_150895_a(this, items);
    }

    @Override
    public String toString() { return tabLabel; }
}
