/*
 * Defines a lightweight handle with durability modifier 0.8 and speed modifier 1.2.
 */
package fr.ralromex.fusioncore.modulartools.handles;

public class ItemBoneHandle extends ItemToolHandle {
    public ItemBoneHandle() {
        super("bone_handle", 0.8, 1.2, "Lightweight");
    }
}
