// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.entity.ai.attributes.AbstractAttributeMap;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Health bound to the max-health attribute, potion effects, and damage in Forge's order:
 * LivingAttackEvent, LivingHurtEvent, LivingDamageEvent, health; at zero LivingDeathEvent and
 * LivingDropsEvent; 20 ticks later LivingExperienceDropEvent and removal.
 */
public abstract class EntityLivingBase extends Entity {
    private final AbstractAttributeMap attributeMap = new AbstractAttributeMap();
    private final Map<Potion, PotionEffect> activePotions = new LinkedHashMap<Potion, PotionEffect>();
    private float health;
    private boolean dead;
    public int field_70725_aQ;           // deathTime
    public int field_70737_aN;           // hurtTime
    public int field_70172_ad;           // hurtResistantTime
    protected float field_110153_bc;     // lastDamage
    protected EntityPlayer field_70717_bb; // attackingPlayer
    protected int field_70718_bc;        // recentlyHit
    private EntityLivingBase revengeTarget, lastAttackedEntity;
    private int revengeTimer, lastAttackedEntityTime;

    public EntityLivingBase(World worldIn) {
        super(worldIn);
        func_110147_ax();
        func_70606_j(func_110138_aP());
    }

    /** applyEntityAttributes. */
    protected void func_110147_ax() {
        // Only these three attributes are registered; Minecraft also registers armor and armor
        // toughness.
        attributeMap.func_111150_b(SharedMonsterAttributes.field_111267_a);
        attributeMap.func_111150_b(SharedMonsterAttributes.field_111266_c);
        attributeMap.func_111150_b(SharedMonsterAttributes.field_111263_d);
    }

    public AbstractAttributeMap func_110140_aT() { return attributeMap; }
    public IAttributeInstance func_110148_a(IAttribute attribute) { return attributeMap.func_111151_a(attribute); }

    // --- health ---
    public float func_110143_aJ() { return health; }
    public float func_110138_aP() { return (float) func_110148_a(SharedMonsterAttributes.field_111267_a).func_111126_e(); }
    public void func_70606_j(float value) { health = Math.max(0.0F, Math.min(value, func_110138_aP())); }
    /**
     * No LivingHealEvent is posted, unlike Forge, which lets listeners change or cancel the heal.
     */
    public void func_70691_i(float amount) { if (health > 0.0F) func_70606_j(health + amount); }
    @Override
    public boolean func_70089_S() { return !field_70128_L && health > 0.0F; }
    public boolean func_70662_br() { return false; }
    public Random func_70681_au() { return field_70146_Z; }

    // --- potions ---
    public void func_70690_d(PotionEffect effect) {
        // There is no isPotionApplicable check and no new- or changed-effect callback here, as
        // Minecraft has.
        PotionEffect old = activePotions.get(effect.func_188419_a());
        if (old == null) activePotions.put(effect.func_188419_a(), effect);
        else old.func_76452_a(effect);
    }
    public void func_184589_d(Potion potion) { activePotions.remove(potion); }
    public boolean func_70644_a(Potion potion) { return activePotions.containsKey(potion); }
    public PotionEffect func_70660_b(Potion potion) { return activePotions.get(potion); }
    public boolean func_70674_bp() { boolean any = !activePotions.isEmpty(); activePotions.clear(); return any; }

    protected void updatePotionEffects() {
        for (Iterator<PotionEffect> it = activePotions.values().iterator(); it.hasNext(); ) {
            PotionEffect e = it.next();
            // Regeneration is the only effect that acts each tick in this stub; Minecraft also
            // performs poison, wither and the other ticking effects.
            if (e.func_188419_a() == MobEffects.field_76428_l) {
                int interval = 50 >> e.func_76458_c();
                if (interval <= 0 || e.func_76459_b() % interval == 0) func_70691_i(1.0F);
            }
            if (!e.tick()) it.remove();
        }
    }

    // --- equipment ---
    public abstract ItemStack func_184582_a(EntityEquipmentSlot slot);
    public abstract void func_184201_a(EntityEquipmentSlot slot, ItemStack stack);
    public abstract Iterable<ItemStack> func_184193_aE();
    public ItemStack func_184614_ca() { return func_184582_a(EntityEquipmentSlot.MAINHAND); }
    public ItemStack func_184592_cb() { return func_184582_a(EntityEquipmentSlot.OFFHAND); }
    public ItemStack func_184586_b(EnumHand hand) { return hand == EnumHand.OFF_HAND ? func_184592_cb() : func_184614_ca(); }
    public void func_184611_a(EnumHand hand, ItemStack stack) {
        func_184201_a(hand == EnumHand.OFF_HAND ? EntityEquipmentSlot.OFFHAND : EntityEquipmentSlot.MAINHAND, stack);
    }
    /**
     * Does nothing here; Minecraft starts the arm-swing animation.
     */
    public void func_184609_a(EnumHand hand) { }

    // --- combat memory ---
    public EntityLivingBase func_70643_av() { return revengeTarget; }
    public int func_142015_aE() { return revengeTimer; }
    /**
     * The revenge target is never cleared in this stub; Minecraft drops it once it dies or after
     * 100 ticks.
     */
    public void func_70604_c(EntityLivingBase target) { revengeTarget = target; revengeTimer = field_70173_aa; }
    public EntityLivingBase func_110144_aD() { return lastAttackedEntity; }
    public int func_142013_aG() { return lastAttackedEntityTime; }
    public void func_130011_c(Entity target) {
        lastAttackedEntity = target instanceof EntityLivingBase ? (EntityLivingBase) target : null;
        lastAttackedEntityTime = field_70173_aa;
    }
    /**
     * Only checks that both are in the same world; Minecraft ray-traces between the eyes.
     */
    public boolean func_70685_l(Entity other) { return other != null && other.field_70170_p == field_70170_p; }

    // --- damage ---
    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        // There are no invulnerability, shield, knockback, fire-resistance or totem checks here,
        // unlike Minecraft.
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (field_70170_p != null && field_70170_p.field_72995_K) return false;
        if (health <= 0.0F) return false;
        if (field_70172_ad > 10) {
            if (amount <= field_110153_bc) return false;
            func_70665_d(source, amount - field_110153_bc);
            field_110153_bc = amount;
        } else {
            field_110153_bc = amount;
            field_70172_ad = 20;
            func_70665_d(source, amount);
            field_70737_aN = 10;
        }
        Entity attacker = source.func_76346_g();
        if (attacker instanceof EntityLivingBase && attacker != this) func_70604_c((EntityLivingBase) attacker);
        if (attacker instanceof EntityPlayer) {
            field_70718_bc = 100;
            field_70717_bb = (EntityPlayer) attacker;
        }
        if (health <= 0.0F) func_70645_a(source);
        return true;
    }

    /** damageEntity: hurt event, resistance, damage event, then health. */
    protected void func_70665_d(DamageSource source, float amount) {
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt)) return;
        amount = hurt.getAmount();
        if (amount <= 0.0F) return;
        // No armor, protection enchantments or absorption hearts reduce the damage here, unlike
        // Minecraft.
        PotionEffect resistance = activePotions.get(MobEffects.field_76429_m);
        if (resistance != null && !source.func_151517_h() && source != DamageSource.field_76380_i) {
            amount = Math.max(0.0F, amount * (1.0F - 0.2F * (resistance.func_76458_c() + 1)));
        }
        LivingDamageEvent damage = new LivingDamageEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(damage)) return;
        amount = damage.getAmount();
        if (amount != 0.0F) func_70606_j(health - amount);
    }

    /** onDeath: death event, then drops. */
    public void func_70645_a(DamageSource cause) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, cause))) return;
        if (dead) return;
        dead = true;
        if (field_70170_p == null || field_70170_p.field_72995_K) return;
        ArrayList<EntityItem> drops = new ArrayList<EntityItem>();
        for (ItemStack stack : getDrops(cause)) {
            drops.add(new EntityItem(field_70170_p, field_70165_t, field_70163_u, field_70161_v, stack));
        }
        // The looting level is always 0 here, and loot is not gated by the doMobLoot rule;
        // Minecraft takes looting from the killer.
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, cause, drops, 0, field_70718_bc > 0))) {
            for (EntityItem item : drops) field_70170_p.func_72838_d(item);
        }
    }

    /** What this entity leaves on death (none by default). */
    protected java.util.List<ItemStack> getDrops(DamageSource cause) { return new ArrayList<ItemStack>(); }

    /** Experience for the killer (vanilla's getExperiencePoints). */
    protected int func_70693_a(EntityPlayer player) { return 0; }

    /** onDeathUpdate: 20 ticks after death the experience drops and the body goes. */
    protected void func_70609_aI() {
        ++field_70725_aQ;
        if (field_70725_aQ == 20) {
            if (field_70170_p != null && !field_70170_p.field_72995_K && field_70718_bc > 0 && field_70717_bb != null) {
                int xp = func_70693_a(field_70717_bb);
                LivingExperienceDropEvent event = new LivingExperienceDropEvent(this, field_70717_bb, xp);
                if (!MinecraftForge.EVENT_BUS.post(event) && event.getDroppedExperience() > 0) {
                    // Experience goes straight to the attacking player instead of being spawned as
                    // orbs, as Minecraft does.
                    field_70717_bb.func_71023_q(event.getDroppedExperience());
                }
            }
            func_70106_y();
        }
    }

    // --- tick ---
    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (health <= 0.0F) func_70609_aI();
        if (field_70172_ad > 0) --field_70172_ad;
        if (field_70737_aN > 0) --field_70737_aN;
        if (field_70718_bc > 0) --field_70718_bc; else field_70717_bb = null;
        updatePotionEffects();
        func_70636_d();
    }

    /** onLivingUpdate: AI (in EntityLiving) and movement. */
    public void func_70636_d() {
        if (health > 0.0F) func_70626_be();
        moveByMotion(isFlying() ? 0.0D : 0.08D, 0.91F);
    }

    /** Flying players ignore gravity. */
    protected boolean isFlying() { return false; }

    /** updateEntityActionState. */
    protected void func_70626_be() { }

    /** Movement speed with the speed effect. */
    public double getMoveSpeed() {
        double speed = func_110148_a(SharedMonsterAttributes.field_111263_d).func_111126_e();
        PotionEffect fast = activePotions.get(MobEffects.field_76424_c);
        return fast == null ? speed : speed * (1.0D + 0.2D * (fast.func_76458_c() + 1));
    }

    /** Attack damage bonus of the strength effect. */
    protected float strengthBonus() {
        PotionEffect strength = activePotions.get(MobEffects.field_76420_g);
        return strength == null ? 0.0F : 3.0F * (strength.func_76458_c() + 1);
    }

    /** Back to life (respawn): full health, no effects, no death state. */
    protected void revive() {
        dead = false;
        field_70725_aQ = 0;
        activePotions.clear();
        func_70606_j(func_110138_aP());
    }
}
