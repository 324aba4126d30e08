// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BiConsumer;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.util.DamageSource;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.network.IGuiHandler;
import net.minecraftforge.fml.common.network.NetworkRegistry;

/** A player: profile, inventory, abilities, experience, received chat, GUIs. */
public abstract class EntityPlayer extends EntityLivingBase {
    /** Host hook: every chat line a player receives (the console prints it). */
    public static BiConsumer<EntityPlayer, ITextComponent> chatListener;

    /** Every chat component this player received, in order. */
    public final List<ITextComponent> receivedMessages = new ArrayList<ITextComponent>();
    private final GameProfile gameProfile;
    public InventoryPlayer field_71071_by = new InventoryPlayer(this);
    public PlayerCapabilities field_71075_bZ = new PlayerCapabilities();
    public Container field_71069_bz = new Container() {
        @Override
        public boolean func_75145_c(EntityPlayer player) { return true; }
    };
    public Container field_71070_bA = field_71069_bz;
    public int field_71068_ca;     // experienceLevel
    public int field_71067_cb;     // experienceTotal
    public float field_71106_cc;   // experience (progress to the next level)

    public EntityPlayer(World worldIn, GameProfile profile) {
        super(worldIn);
        this.gameProfile = profile;
        this.field_96093_i = profile.getId() != null ? profile.getId()
            : UUID.nameUUIDFromBytes(("OfflinePlayer:" + profile.getName()).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        func_70105_a(0.6F, 1.8F);
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111264_e).func_111128_a(1.0D);
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.1D);
    }

    public GameProfile func_146103_bH() { return gameProfile; }
    @Override
    public String func_70005_c_() { return gameProfile.getName(); }
    @Override
    public float func_70047_e() { return 1.62F; }

    /** sendMessage: kept in receivedMessages and handed to chatListener. */
    @Override
    public void func_145747_a(ITextComponent component) {
        receivedMessages.add(component);
        BiConsumer<EntityPlayer, ITextComponent> l = chatListener;
        if (l != null) l.accept(this, component);
    }

    @Override
    protected boolean isFlying() { return field_71075_bZ.field_75100_b; }

    public boolean func_184812_l_() { return field_71075_bZ.field_75098_d; }
    /** isSpectator: the stand-in has no spectator mode. */
    public boolean func_175149_v() { return false; }
    /** sendPlayerAbilities: nothing to send in one process. */
    public void func_71016_p() { }

    // --- equipment through the inventory ---
    @Override
    public ItemStack func_184582_a(EntityEquipmentSlot slot) {
        if (slot == EntityEquipmentSlot.MAINHAND) return field_71071_by.func_70448_g();
        if (slot == EntityEquipmentSlot.OFFHAND) return field_71071_by.field_184439_c.get(0);
        return field_71071_by.field_70460_b.get(slot.func_188454_b());
    }

    @Override
    public void func_184201_a(EntityEquipmentSlot slot, ItemStack stack) {
        if (stack == null) stack = ItemStack.field_190927_a;
        if (slot == EntityEquipmentSlot.MAINHAND) field_71071_by.field_70462_a.set(field_71071_by.field_70461_c, stack);
        else if (slot == EntityEquipmentSlot.OFFHAND) field_71071_by.field_184439_c.set(0, stack);
        else field_71071_by.field_70460_b.set(slot.func_188454_b(), stack);
    }

    @Override
    public Iterable<ItemStack> func_184193_aE() { return field_71071_by.field_70460_b; }

    /** dropItem: throws the stack forward from the eyes; the new item entity, or null. */
    public EntityItem func_71019_a(ItemStack stack, boolean traceItem) {
        if (stack.func_190926_b() || field_70170_p == null) return null;
        EntityItem item = new EntityItem(field_70170_p, field_70165_t, field_70163_u + func_70047_e() - 0.3D, field_70161_v, stack);
        item.func_174867_a(40);
        net.minecraft.util.math.Vec3d look = func_70040_Z();
        item.field_70159_w = look.field_72450_a * 0.3D;
        item.field_70181_x = look.field_72448_b * 0.3D + 0.1D;
        item.field_70179_y = look.field_72449_c * 0.3D;
        field_70170_p.func_72838_d(item);
        return item;
    }

    // --- experience ---
    /** xpBarCap: points needed for the next level. */
    public int func_71050_bK() {
        return field_71068_ca >= 30 ? 112 + (field_71068_ca - 30) * 9 : field_71068_ca >= 15 ? 37 + (field_71068_ca - 15) * 5 : 7 + field_71068_ca * 2;
    }

    /** addExperience: raises the total and the levels. */
    public void func_71023_q(int amount) {
        field_71067_cb = (int) Math.min(Integer.MAX_VALUE, (long) field_71067_cb + amount);
        float points = field_71106_cc * func_71050_bK() + amount;
        while (points >= func_71050_bK()) {
            points -= func_71050_bK();
            field_71068_ca++;
        }
        field_71106_cc = Math.max(0.0F, points / func_71050_bK());
    }

    /** addExperienceLevel (negative removes levels). */
    public void func_82242_a(int levels) {
        field_71068_ca += levels;
        if (field_71068_ca < 0) {
            field_71068_ca = 0;
            field_71106_cc = 0.0F;
            field_71067_cb = 0;
        }
    }

    // --- combat ---
    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (field_71075_bZ.field_75102_a && !source.func_76357_e()) return false;
        return super.func_70097_a(source, amount);
    }

    /** attackTargetEntityWithCurrentItem: weapon damage, CriticalHitEvent, then the hit. */
    public void func_71059_n(Entity target) {
        if (target == null || target == this || !target.func_70089_S()) return;
        float damage = (float) func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e() + strengthBonus();
        ItemStack held = func_184614_ca();
        if (held.func_77973_b() instanceof ItemSword) damage += 3.0F + ((ItemSword) held.func_77973_b()).func_150931_i();
        boolean vanillaCritical = !field_70122_E && field_70181_x < 0.0D;
        CriticalHitEvent crit = new CriticalHitEvent(this, target, vanillaCritical ? 1.5F : 1.0F, vanillaCritical);
        MinecraftForge.EVENT_BUS.post(crit);
        if (crit.getResult() == Event.Result.ALLOW || vanillaCritical && crit.getResult() == Event.Result.DEFAULT) {
            damage *= crit.getDamageModifier();
        }
        func_130011_c(target);
        if (target.func_70097_a(DamageSource.func_76365_a(this), damage) && target instanceof EntityLivingBase && !held.func_190926_b()) {
            held.func_77973_b().func_77644_a(held, (EntityLivingBase) target, this);
        }
    }

    /** getDigSpeed (Forge): the held item's destroy speed, then PlayerEvent.BreakSpeed (canceled: 0). */
    public float getDigSpeed(net.minecraft.block.state.IBlockState state, net.minecraft.util.math.BlockPos pos) {
        float speed = func_184614_ca().func_150997_a(state);
        net.minecraftforge.event.entity.player.PlayerEvent.BreakSpeed ev = new net.minecraftforge.event.entity.player.PlayerEvent.BreakSpeed(this, state, speed, pos);
        return MinecraftForge.EVENT_BUS.post(ev) ? 0.0F : Math.max(0.0F, ev.getNewSpeed());
    }

    // --- GUIs ---
    /**
     * openGui (Forge): the mod's IGuiHandler gives the server container (now the open container,
     * this player listening) and the client screen, shown on the client.
     */
    public void openGui(Object mod, int modGuiId, World world, int x, int y, int z) {
        IGuiHandler handler = NetworkRegistry.INSTANCE.getGuiHandler(mod);
        if (handler == null) return;
        Object server = handler.getServerGuiElement(modGuiId, this, world, x, y, z);
        if (!(server instanceof Container)) return;
        func_71128_l();
        Container container = (Container) server;
        field_71070_bA = container;
        Object client = handler.getClientGuiElement(modGuiId, this, world, x, y, z);
        Minecraft mc = Minecraft.func_71410_x();
        if (client instanceof GuiScreen && mc != null) mc.func_147108_a((GuiScreen) client);
        // the client opens its window first, then the server's first sync reaches it
        onContainerOpened(container);
    }

    /** Hook for the server player to listen to an opened container. */
    protected void onContainerOpened(Container container) { }

    /** closeContainer: back to the inventory container (what a client closing its window does). */
    public void func_71128_l() {
        if (field_71070_bA != field_71069_bz) field_71070_bA.func_75134_a(this);
        field_71070_bA = field_71069_bz;
    }

    /** closeScreen: the container closes, and the client's screen if it shows one. */
    public void func_71053_j() {
        func_71128_l();
        Minecraft mc = Minecraft.func_71410_x();
        if (mc != null && mc.field_71439_g == this && mc.field_71462_r != null) mc.func_147108_a(null);
    }

    // --- tick ---
    @Override
    public void func_70636_d() {
        super.func_70636_d();
        if (field_70170_p == null || !func_70089_S()) return;
        for (EntityItem item : field_70170_p.func_72872_a(EntityItem.class, func_174813_aQ().func_72314_b(1.0D, 0.5D, 1.0D))) {
            item.func_70100_b_(this);
        }
    }
}
