package fr.ralromex.fusioncore.modulartools.bindings;

public class ItemLeatherBinding extends ItemToolBinding {
    public ItemLeatherBinding() {
        // ModularToolStats gives it a 1.0 durability modifier and a 1.05 speed modifier.
        super("leather_binding");
    }
}
