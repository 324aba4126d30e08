/*
 * Builds three client-only key bindings that share one category and registers each with Forge's
 * client registry, keeping them in public static fields that other client code polls.
 */
package fr.ralromex.fusioncore.client;

import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.input.Keyboard;

/**
 * Registers custom keybinds for the mod.
 */
@SideOnly(Side.CLIENT)
public class ModKeybinds {
    
    /**
     * These fields stay null until register() runs, so readers must null-check them, as
     * WebInterfaceKeyHandler does for OPEN_WEB_INTERFACE.
     */
    public static KeyBinding DODGE_ROLL;
    public static KeyBinding GUARD_TOGGLE;
    public static KeyBinding OPEN_WEB_INTERFACE;
    
    /**
     * Each call creates fresh KeyBinding objects and registers them, replacing the static
     * references.
     */
    public static void register() {
        // Create custom keybinds using Minecraft KeyBinding API
        // Dodge roll: V key (47)
        DODGE_ROLL = new KeyBinding(
            "key.skyzerfusioncore.dodge_roll",
            Keyboard.KEY_V,
            "key.categories.skyzerfusioncore"
        );
        // Registering lets the game track this binding's presses and list it among the controls.
        ClientRegistry.registerKeyBinding(DODGE_ROLL);
        
        // Guard toggle: G key (34)
        GUARD_TOGGLE = new KeyBinding(
            "key.skyzerfusioncore.guard_toggle",
            Keyboard.KEY_G,
            "key.categories.skyzerfusioncore"
        );
        ClientRegistry.registerKeyBinding(GUARD_TOGGLE);
        
        // Open web interface: O key (24)
        OPEN_WEB_INTERFACE = new KeyBinding(
            "key.skyzerfusioncore.web_interface",
            Keyboard.KEY_O,
            "key.categories.skyzerfusioncore"
        );
        ClientRegistry.registerKeyBinding(OPEN_WEB_INTERFACE);
    }
}
