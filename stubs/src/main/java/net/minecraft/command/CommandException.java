// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.command;

/** Message is a translation key; the manager shows it to the sender in red with its arguments. */
public class CommandException extends Exception {
    private final Object[] errorObjects;

    public CommandException(String message, Object... objects) {
        super(message);
        this.errorObjects = objects == null ? new Object[0] : objects;
    }

    public Object[] func_74844_a() { return errorObjects; } // getErrorObjects
}
