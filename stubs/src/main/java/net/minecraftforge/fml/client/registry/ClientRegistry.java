// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraftforge.fml.client.registry;

import net.minecraft.client.settings.KeyBinding;

public class ClientRegistry {
    /** Nothing to do: every KeyBinding already lists itself in KeyBinding.ALL for the console. */
    public static void registerKeyBinding(KeyBinding key) {
    }
}
