/*
 * Empty marker interface that declares no methods to implement.
 */
package fr.ralromex.fusioncore.shadow.brigadier.exceptions;

public interface CommandExceptionType {
}
