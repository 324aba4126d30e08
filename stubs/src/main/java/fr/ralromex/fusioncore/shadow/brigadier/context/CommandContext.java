// Stand-in for the brigadier library types the mod's shadow package names: only what the mod calls.
package fr.ralromex.fusioncore.shadow.brigadier.context;

public class CommandContext<S> {
}
