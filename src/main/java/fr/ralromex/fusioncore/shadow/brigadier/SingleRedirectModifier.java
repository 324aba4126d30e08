/*
 * Maps a command context to exactly one source value, with the option of throwing a syntax
 * exception.
 */
package fr.ralromex.fusioncore.shadow.brigadier;

import fr.ralromex.fusioncore.shadow.brigadier.context.CommandContext;
import fr.ralromex.fusioncore.shadow.brigadier.exceptions.CommandSyntaxException;

@FunctionalInterface
public interface SingleRedirectModifier<S> {
    S apply(CommandContext<S> context) throws CommandSyntaxException;
}
