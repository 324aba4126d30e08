/*
 * Defines a neutral handle whose 1.0 modifiers carry only a no-drop-on-death label.
 */
package fr.ralromex.fusioncore.modulartools.handles;

public class ItemEnderHandle extends ItemToolHandle {
    public ItemEnderHandle() {
        super("ender_handle", 1.0, 1.0, "No drop on death");
    }
}
