/*
 * Produces Suggestions asynchronously: given the current context and a builder, it returns a
 * CompletableFuture and may throw a syntax exception while building it.
 */
package fr.ralromex.fusioncore.shadow.brigadier.suggestion;

import fr.ralromex.fusioncore.shadow.brigadier.context.CommandContext;
import fr.ralromex.fusioncore.shadow.brigadier.exceptions.CommandSyntaxException;

import java.util.concurrent.CompletableFuture;

@FunctionalInterface
public interface SuggestionProvider<S> {
    CompletableFuture<Suggestions> getSuggestions(CommandContext<S> context, SuggestionsBuilder builder) throws CommandSyntaxException;
}
