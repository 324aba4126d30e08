/*
 * Callback told, after a command finishes, its context, success flag and integer result.
 */
package fr.ralromex.fusioncore.shadow.brigadier;

import fr.ralromex.fusioncore.shadow.brigadier.context.CommandContext;

@FunctionalInterface
public interface ResultConsumer<S> {
    void onCommandComplete(CommandContext<S> context, boolean success, int result);
}
