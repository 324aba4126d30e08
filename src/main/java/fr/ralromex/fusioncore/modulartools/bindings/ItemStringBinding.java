package fr.ralromex.fusioncore.modulartools.bindings;

public class ItemStringBinding extends ItemToolBinding {
    public ItemStringBinding() {
        // ModularToolStats gives it a 0.9 durability modifier and a 1.0 speed modifier.
        super("string_binding");
    }
}
