// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.item;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.inventory.EntityEquipmentSlot;

public class ItemArmor extends Item {
    private static final int[] MAX_DAMAGE_ARRAY = {13, 15, 16, 11};

    /** armorType */
    public final EntityEquipmentSlot field_77881_a;

    public ItemArmor(ItemArmor.ArmorMaterial material, int renderIndex, EntityEquipmentSlot slot) {
        this.field_77881_a = slot;
        this.field_77777_bU = 1;
        this.func_77656_e(material.func_78046_a(slot));
        this.func_77637_a(CreativeTabs.field_78037_j);
    }

    /** onItemRightClick: put on when that armour slot is empty. */
    @Override
    public net.minecraft.util.ActionResult<ItemStack> func_77659_a(net.minecraft.world.World world, net.minecraft.entity.player.EntityPlayer player, net.minecraft.util.EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);
        if (!player.func_184582_a(field_77881_a).func_190926_b()) return new net.minecraft.util.ActionResult<>(net.minecraft.util.EnumActionResult.FAIL, stack);
        player.func_184201_a(field_77881_a, stack.func_77946_l());
        stack.func_190920_e(0);
        return new net.minecraft.util.ActionResult<>(net.minecraft.util.EnumActionResult.SUCCESS, stack);
    }

    public enum ArmorMaterial {
        /**
         * Only iron, holding just its durability factor (a table entry of 16 gives 16 × 15 = 240);
         * the game's materials also carry armour points, enchantability and toughness.
         */
        IRON(15);

        private final int maxDamageFactor;

        ArmorMaterial(int maxDamageFactor) {
            this.maxDamageFactor = maxDamageFactor;
        }

        /** getDurability */
        public int func_78046_a(EntityEquipmentSlot slot) { return MAX_DAMAGE_ARRAY[slot.func_188454_b()] * maxDamageFactor; }
    }
}
