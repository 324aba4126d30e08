// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.command;

import net.minecraft.entity.Entity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public interface ICommandSender {
    default String func_70005_c_() { return "@"; }                            // getName
    default void func_145747_a(ITextComponent message) { }                     // sendMessage
    default boolean func_70003_b(int permissionLevel, String commandName) { return false; } // canUseCommand
    default World func_130014_f_() { return null; }                           // getEntityWorld
    default Entity func_174793_f() { return null; }                           // getCommandSenderEntity
    default MinecraftServer func_184102_h() { return MinecraftServer.current(); } // getServer
}
