/*
 * Guard spawner whose guards are GuardType.SWORD; it passes sword_guard_spawner to the base
 * constructor and inherits all use behaviour.
 */
package fr.ralromex.fusioncore.guards.items;

import fr.ralromex.fusioncore.guards.GuardType;

/**
 * Spawner item for guards with swords
 */
public class ItemSwordGuardSpawner extends ItemGuardSpawner {

    public ItemSwordGuardSpawner() {
        super("sword_guard_spawner");
    }

    @Override
    protected GuardType getGuardType() {
        return GuardType.SWORD;
    }
}
