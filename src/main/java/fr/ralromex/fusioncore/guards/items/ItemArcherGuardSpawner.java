/*
 * Guard spawner whose guards are GuardType.ARCHER; it passes archer_guard_spawner to the base
 * constructor and inherits all use behaviour.
 */
package fr.ralromex.fusioncore.guards.items;

import fr.ralromex.fusioncore.guards.GuardType;

/**
 * Spawner item for archer guards
 */
public class ItemArcherGuardSpawner extends ItemGuardSpawner {

    public ItemArcherGuardSpawner() {
        super("archer_guard_spawner");
    }

    @Override
    protected GuardType getGuardType() {
        return GuardType.ARCHER;
    }
}
