// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.entity.player;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IContainerListener;
import net.minecraft.item.ItemStack;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

/**
 * The server's player. Constructors: (server, world, GameProfile) or (server, world, name, UUID).
 * The connection (field_71135_a) is set by PlayerList on login. It listens to its open container
 * and hands slot and property changes to the client's open screen (one process, no packets).
 * Twenty ticks after death it respawns at the overworld spawn with full health.
 */
public class EntityPlayerMP extends EntityPlayer implements IContainerListener {
    public NetHandlerPlayServer field_71135_a;
    public final MinecraftServer field_71133_b;

    public EntityPlayerMP(MinecraftServer server, WorldServer world, GameProfile profile) {
        super(world, profile);
        this.field_71133_b = server;
    }

    public EntityPlayerMP(MinecraftServer server, WorldServer world, String name, UUID id) {
        this(server, world, new GameProfile(id, name));
    }

    @Override
    public MinecraftServer func_184102_h() { return field_71133_b; }
    public WorldServer func_71121_q() { return (WorldServer) field_70170_p; }

    /** canUseCommand: ops (level 4) only, like vanilla; "tell", "help", "me", "trigger" for all. */
    @Override
    public boolean func_70003_b(int permLevel, String commandName) {
        if ("tell".equals(commandName) || "help".equals(commandName) || "me".equals(commandName) || "trigger".equals(commandName)) return true;
        return field_71133_b != null && field_71133_b.func_184103_al().func_152596_g(func_146103_bH()) && permLevel <= 4;
    }

    /** onUpdate: also syncs the open container and closes it when out of reach. */
    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        field_71070_bA.func_75142_b();
        if (field_71070_bA != field_71069_bz && !field_71070_bA.func_75145_c(this)) func_71053_j();
    }

    @Override
    protected void onContainerOpened(Container container) { container.func_75132_a(this); }

    /** Respawn 20 ticks after death: overworld spawn, full health, no effects. */
    @Override
    protected void func_70609_aI() {
        if (++field_70725_aQ < 20) return;
        if (field_71093_bK != 0) func_184204_a(0);
        BlockPos spawn = field_70170_p.func_175694_M();
        revive();
        func_70012_b(spawn.func_177958_n() + 0.5D, spawn.func_177956_o(), spawn.func_177952_p() + 0.5D, 0.0F, 0.0F);
        field_70159_w = field_70181_x = field_70179_y = 0.0D;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(this));
    }

    // --- IContainerListener: changes go to the client's screen container ---
    private Container clientContainer(Container server) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc == null || mc.field_71439_g != this || !(mc.field_71462_r instanceof GuiContainer)) return null;
        Container c = ((GuiContainer) mc.field_71462_r).field_147002_h;
        return c != server && c != null ? c : null;
    }

    public void func_71110_a(Container container, NonNullList<ItemStack> items) {
        Container c = clientContainer(container);
        if (c != null) for (int i = 0; i < items.size() && i < c.field_75151_b.size(); i++) c.func_75141_a(i, items.get(i).func_77946_l());
    }

    public void func_71111_a(Container container, int slot, ItemStack stack) {
        Container c = clientContainer(container);
        if (c != null && slot < c.field_75151_b.size()) c.func_75141_a(slot, stack.func_77946_l());
    }

    public void func_71112_a(Container container, int id, int value) {
        Container c = clientContainer(container);
        if (c != null) c.func_75137_b(id, value);
    }
}
