// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.item;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.inventory.EntityEquipmentSlot;

public class ItemArmor extends Item {
    private static final int[] MAX_DAMAGE_ARRAY = {13, 15, 16, 11};

    /** armorType */
    public final EntityEquipmentSlot field_77881_a;
    /** damageReduceAmount */
    public final int field_77879_b;
    /** toughness */
    public final float field_189415_e;
    public final int field_77880_c;
    private final ItemArmor.ArmorMaterial material;

    public ItemArmor(ItemArmor.ArmorMaterial material, int renderIndex, EntityEquipmentSlot slot) {
        this.material = material;
        this.field_77881_a = slot;
        this.field_77880_c = renderIndex;
        this.field_77879_b = material.func_78044_b(slot);
        this.field_189415_e = material.func_189416_e();
        this.field_77777_bU = 1;
        this.func_77656_e(material.func_78046_a(slot));
        this.func_77637_a(CreativeTabs.field_78037_j);
    }

    /** getEquipmentSlot */
    public EntityEquipmentSlot func_185083_B_() { return field_77881_a; }

    /** onItemRightClick: put on when that armour slot is empty. */
    @Override
    public net.minecraft.util.ActionResult<ItemStack> func_77659_a(net.minecraft.world.World world, net.minecraft.entity.player.EntityPlayer player, net.minecraft.util.EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);
        if (!player.func_184582_a(field_77881_a).func_190926_b()) return new net.minecraft.util.ActionResult<>(net.minecraft.util.EnumActionResult.FAIL, stack);
        player.func_184201_a(field_77881_a, stack.func_77946_l());
        stack.func_190920_e(0);
        return new net.minecraft.util.ActionResult<>(net.minecraft.util.EnumActionResult.SUCCESS, stack);
    }

    /** getArmorMaterial */
    public ItemArmor.ArmorMaterial func_82812_d() { return material; }

    public enum ArmorMaterial {
        LEATHER(5, new int[]{1, 2, 3, 1}, 0.0F),
        CHAIN(15, new int[]{1, 4, 5, 2}, 0.0F),
        IRON(15, new int[]{2, 5, 6, 2}, 0.0F),
        GOLD(7, new int[]{1, 3, 5, 2}, 0.0F),
        DIAMOND(33, new int[]{3, 6, 8, 3}, 2.0F);

        private final int maxDamageFactor;
        private final int[] damageReductionAmountArray;
        private final float toughness;

        ArmorMaterial(int maxDamageFactor, int[] reductions, float toughness) {
            this.maxDamageFactor = maxDamageFactor;
            this.damageReductionAmountArray = reductions;
            this.toughness = toughness;
        }

        /** getDurability */
        public int func_78046_a(EntityEquipmentSlot slot) { return MAX_DAMAGE_ARRAY[slot.func_188454_b()] * maxDamageFactor; }

        /** getDamageReductionAmount */
        public int func_78044_b(EntityEquipmentSlot slot) { return damageReductionAmountArray[slot.func_188454_b()]; }

        /** getToughness */
        public float func_189416_e() { return toughness; }
    }
}
