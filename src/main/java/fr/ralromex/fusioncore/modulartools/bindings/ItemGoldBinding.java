package fr.ralromex.fusioncore.modulartools.bindings;

public class ItemGoldBinding extends ItemToolBinding {
    public ItemGoldBinding() {
        // ModularToolStats gives it a 1.0 durability modifier and a 1.0 speed modifier.
        super("gold_binding");
    }
}
