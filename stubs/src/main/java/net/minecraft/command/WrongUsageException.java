// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.command;

/** Message is the usage text; shown as "Usage: ...". */
public class WrongUsageException extends SyntaxErrorException {
    public WrongUsageException(String message, Object... args) { super(message, args); }
}
