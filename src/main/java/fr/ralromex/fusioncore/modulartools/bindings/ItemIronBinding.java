package fr.ralromex.fusioncore.modulartools.bindings;

public class ItemIronBinding extends ItemToolBinding {
    public ItemIronBinding() {
        // ModularToolStats gives it a 1.15 durability modifier and a 1.0 speed modifier.
        super("iron_binding");
    }
}
