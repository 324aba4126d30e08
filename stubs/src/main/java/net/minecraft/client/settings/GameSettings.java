// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.client.settings;

/** Client options; the key bindings live in KeyBinding.ALL. */
public class GameSettings {
}
