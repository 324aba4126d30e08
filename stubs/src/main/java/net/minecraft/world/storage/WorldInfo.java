// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.world.storage;

/** The save's settings. */
public class WorldInfo {
    private boolean commandsAllowed = true;

    /** areCommandsAllowed (cheats) */
    public boolean func_76086_u() { return commandsAllowed; }
}
