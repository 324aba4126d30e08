// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.world.storage;

/** The save's settings. */
public class WorldInfo {
    private final String name;
    private boolean commandsAllowed = true;

    public WorldInfo(String name) {
        this.name = name;
    }

    /** getWorldName */
    public String func_76065_j() { return name; }

    /** areCommandsAllowed (cheats) */
    public boolean func_76086_u() { return commandsAllowed; }

    public void setCommandsAllowed(boolean allowed) { this.commandsAllowed = allowed; }
}
