/*
 * Guard spawner whose guards are GuardType.AXE; it passes axe_guard_spawner to the base
 * constructor and inherits all use behaviour.
 */
package fr.ralromex.fusioncore.guards.items;

import fr.ralromex.fusioncore.guards.GuardType;

/**
 * Spawner item for guards with axes
 */
public class ItemAxeGuardSpawner extends ItemGuardSpawner {

    public ItemAxeGuardSpawner() {
        super("axe_guard_spawner");
    }

    @Override
    protected GuardType getGuardType() {
        return GuardType.AXE;
    }
}
