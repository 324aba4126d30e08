/*
 * Callback that receives a parent node, a child node, a sibling node and the inputs involved in an
 * ambiguity between them.
 */
package fr.ralromex.fusioncore.shadow.brigadier;

import fr.ralromex.fusioncore.shadow.brigadier.tree.CommandNode;

import java.util.Collection;

@FunctionalInterface
public interface AmbiguityConsumer<S> {
    void ambiguous(final CommandNode<S> parent, final CommandNode<S> child, final CommandNode<S> sibling, final Collection<String> inputs);
}
