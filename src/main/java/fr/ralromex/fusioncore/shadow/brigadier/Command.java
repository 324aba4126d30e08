/*
 * Single-method command body that runs against a parsed context, returns an int and may throw a
 * syntax exception.
 */
package fr.ralromex.fusioncore.shadow.brigadier;

import fr.ralromex.fusioncore.shadow.brigadier.context.CommandContext;
import fr.ralromex.fusioncore.shadow.brigadier.exceptions.CommandSyntaxException;

@FunctionalInterface
public interface Command<S> {
    int SINGLE_SUCCESS = 1;

    int run(CommandContext<S> context) throws CommandSyntaxException;
}
