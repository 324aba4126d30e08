/*
 * Maps one command context to a collection of sources; the mapping itself may throw a syntax
 * exception.
 */
package fr.ralromex.fusioncore.shadow.brigadier;

import fr.ralromex.fusioncore.shadow.brigadier.context.CommandContext;
import fr.ralromex.fusioncore.shadow.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;

@FunctionalInterface
public interface RedirectModifier<S> {
    Collection<S> apply(CommandContext<S> context) throws CommandSyntaxException;
}
