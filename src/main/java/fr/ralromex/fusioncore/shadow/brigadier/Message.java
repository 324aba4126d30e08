/*
 * Anything that can provide its text as a plain string.
 */
package fr.ralromex.fusioncore.shadow.brigadier;

public interface Message {
    String getString();
}
