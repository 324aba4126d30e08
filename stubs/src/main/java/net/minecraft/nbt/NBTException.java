// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.nbt;

public class NBTException extends Exception {
    public NBTException(String message, String input, int pos) {
        super(message + " at: " + input.substring(0, Math.min(pos, input.length())) + "<--[HERE]");
    }
}
