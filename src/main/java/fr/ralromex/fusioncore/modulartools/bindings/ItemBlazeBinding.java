package fr.ralromex.fusioncore.modulartools.bindings;

public class ItemBlazeBinding extends ItemToolBinding {
    public ItemBlazeBinding() {
        // ModularToolStats gives it a 1.0 durability modifier and a 1.0 speed modifier.
        super("blaze_binding");
    }
}
