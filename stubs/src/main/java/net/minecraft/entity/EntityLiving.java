// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.entity;

import java.util.Arrays;

import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.entity.ai.EntityMoveHelper;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.pathfinding.PathNavigate;
import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.World;

/** A mob: equipment, an attack target, AI task lists, straight-line navigation. */
public abstract class EntityLiving extends EntityLivingBase {
    public final EntityAITasks field_70714_bg = new EntityAITasks();
    public final EntityAITasks field_70715_bh = new EntityAITasks();
    protected PathNavigate field_70699_by;
    protected EntityMoveHelper field_70765_h;
    protected int field_70728_aV;
    private final ItemStack[] hands = new ItemStack[2];
    private final ItemStack[] armor = new ItemStack[4];
    private EntityLivingBase attackTarget;

    public EntityLiving(World worldIn) {
        super(worldIn);
        Arrays.fill(hands, ItemStack.field_190927_a);
        Arrays.fill(armor, ItemStack.field_190927_a);
        this.field_70699_by = new PathNavigate(this, worldIn);
        this.field_70765_h = new EntityMoveHelper(this);
        if (worldIn != null && !worldIn.field_72995_K) func_184651_r();
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111265_b).func_111128_a(16.0D);
    }

    /** initEntityAI: subclasses add their tasks. */
    protected void func_184651_r() { }

    public PathNavigate func_70661_as() { return field_70699_by; }
    public EntityMoveHelper func_70605_aq() { return field_70765_h; }
    public EntityLivingBase func_70638_az() { return attackTarget; }
    public void func_70624_b(EntityLivingBase target) { attackTarget = target; }
    public boolean func_70692_ba() { return true; }
    /**
     * Both sounds are null in this stub, unlike Minecraft, which gives the generic hurt and death
     * sounds.
     */
    protected SoundEvent func_184601_bQ(DamageSource source) { return null; }
    protected SoundEvent func_184615_bR() { return null; }

    @Override
    protected int func_70693_a(EntityPlayer player) { return field_70728_aV; }

    @Override
    protected void func_70626_be() {
        // Only target tasks, tasks, navigation and the move helper run; Minecraft's version also
        // checks despawning, clears the sensing cache and updates the look and jump helpers.
        field_70715_bh.func_75774_a();
        field_70714_bg.func_75774_a();
        field_70699_by.func_75501_e();
        field_70765_h.func_75641_c();
    }

    /** attackEntityAsMob: a melee hit with the attack-damage attribute. */
    public boolean func_70652_k(Entity target) {
        float damage = strengthBonus();
        if (func_110148_a(SharedMonsterAttributes.field_111264_e) != null) {
            // The attribute is null-checked here; Minecraft reads the attack-damage attribute
            // directly.
            damage += (float) func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e();
        }
        // The last-attacked entity is recorded before the hit and even when the hit fails;
        // Minecraft records it only after a hit lands, and also adds knockback, fire aspect and
        // enchantment damage, none of which happen here.
        func_130011_c(target);
        return target.func_70097_a(DamageSource.func_76358_a(this), damage);
    }

    @Override
    public ItemStack func_184582_a(EntityEquipmentSlot slot) {
        ItemStack[] list = slotList(slot);
        return list[index(slot)];
    }

    @Override
    public void func_184201_a(EntityEquipmentSlot slot, ItemStack stack) {
        // A null stack is stored as the empty stack here; Minecraft's non-null list rejects null.
        slotList(slot)[index(slot)] = stack == null ? ItemStack.field_190927_a : stack;
    }

    @Override
    public Iterable<ItemStack> func_184193_aE() { return Arrays.asList(armor); }

    private ItemStack[] slotList(EntityEquipmentSlot slot) {
        return slot == EntityEquipmentSlot.MAINHAND || slot == EntityEquipmentSlot.OFFHAND ? hands : armor;
    }

    static int index(EntityEquipmentSlot slot) {
        switch (slot) {
            case MAINHAND: return 0;
            case OFFHAND: return 1;
            case FEET: return 0;
            case LEGS: return 1;
            case CHEST: return 2;
            default: return 3;
        }
    }
}
