package fr.ralromex.fusioncore.modulartools.bindings;

public class ItemSlimeBinding extends ItemToolBinding {
    public ItemSlimeBinding() {
        // ModularToolStats gives it a 1.0 durability modifier and a 1.0 speed modifier.
        super("slime_binding");
    }
}
