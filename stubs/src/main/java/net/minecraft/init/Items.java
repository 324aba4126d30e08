// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemAxe;
import net.minecraft.item.ItemBow;
import net.minecraft.item.ItemHoe;
import net.minecraft.item.ItemPickaxe;
import net.minecraft.item.ItemSpade;
import net.minecraft.item.ItemSword;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/** The vanilla items the mod names, registered in ForgeRegistries.ITEMS under minecraft:NAME. */
public class Items {
    /**
     * A plain Item here; the game's air item is an ItemAir tied to the air block.
     */
    public static final Item field_190931_a = register("air", new Item());
    public static final Item field_151036_c = register("iron_axe", new ItemAxe(Item.ToolMaterial.IRON));
    public static final Item field_151031_f = register("bow", new ItemBow());
    /**
     * A plain Item here, so it cannot create an arrow entity as the game's ItemArrow does.
     */
    public static final Item field_151032_g = register("arrow", new Item().func_77637_a(CreativeTabs.field_78037_j));
    public static final Item field_151045_i = register("diamond", new Item().func_77637_a(CreativeTabs.field_78035_l));
    public static final Item field_151042_j = register("iron_ingot", new Item().func_77637_a(CreativeTabs.field_78035_l));
    public static final Item field_151043_k = register("gold_ingot", new Item().func_77637_a(CreativeTabs.field_78035_l));
    public static final Item field_151040_l = register("iron_sword", new ItemSword(Item.ToolMaterial.IRON));
    public static final Item field_151048_u = register("diamond_sword", new ItemSword(Item.ToolMaterial.DIAMOND));
    public static final Item field_151035_b = register("iron_pickaxe", new ItemPickaxe(Item.ToolMaterial.IRON));
    public static final Item field_151046_w = register("diamond_pickaxe", new ItemPickaxe(Item.ToolMaterial.DIAMOND));
    public static final Item field_151037_a = register("iron_shovel", new ItemSpade(Item.ToolMaterial.IRON));
    public static final Item field_151019_K = register("iron_hoe", new ItemHoe(Item.ToolMaterial.IRON));
    public static final Item field_151055_y = register("stick", new Item().func_77637_a(CreativeTabs.field_78035_l));
    public static final Item field_151028_Y = register("iron_helmet", new ItemArmor(ItemArmor.ArmorMaterial.IRON, 2, EntityEquipmentSlot.HEAD));
    public static final Item field_151030_Z = register("iron_chestplate", new ItemArmor(ItemArmor.ArmorMaterial.IRON, 2, EntityEquipmentSlot.CHEST));
    public static final Item field_151165_aa = register("iron_leggings", new ItemArmor(ItemArmor.ArmorMaterial.IRON, 2, EntityEquipmentSlot.LEGS));
    public static final Item field_151167_ab = register("iron_boots", new ItemArmor(ItemArmor.ArmorMaterial.IRON, 2, EntityEquipmentSlot.FEET));
    public static final Item field_151145_ak = register("flint", new Item().func_77637_a(CreativeTabs.field_78035_l));
    public static final Item field_151121_aF = register("paper", new Item().func_77637_a(CreativeTabs.field_78026_f));
    public static final Item field_151122_aG = register("book", new Item().func_77637_a(CreativeTabs.field_78026_f));
    public static final Item field_151166_bC = register("emerald", new Item().func_77637_a(CreativeTabs.field_78035_l));
    public static final Item field_151156_bN = register("nether_star", new Item().func_77637_a(CreativeTabs.field_78035_l));

    static {
        // the vanilla blocks get their ItemBlock, so "minecraft:stone" is an item too
        Blocks.init();
        for (Block block : ForgeRegistries.BLOCKS.getValues()) {
            // Every minecraft block goes through here, water, lava and fire included, which have
            // no item in the game; the game's getItemFromBlock only looks up an existing item.
            if (block.getRegistryName() != null && "minecraft".equals(block.getRegistryName().func_110624_b())) Item.func_150898_a(block);
        }
    }

    private static Item register(String name, Item item) {
        item.func_77655_b(name).setRegistryName(new ResourceLocation("minecraft", name));
        return register(item);
    }

    /** Adds an item (that carries its registry name) to ForgeRegistries.ITEMS. */
    public static Item register(Item item) {
        if (!ForgeRegistries.ITEMS.containsKey(item.getRegistryName())) ForgeRegistries.ITEMS.register(item);
        return item;
    }

    /** Makes sure the vanilla items are registered (loads this class). */
    public static void bootstrap() {
    }
}
