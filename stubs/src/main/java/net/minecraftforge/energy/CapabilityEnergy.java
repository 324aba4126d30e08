// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraftforge.energy;

import net.minecraftforge.common.capabilities.Capability;

/** Forge's own energy capability (Forge Energy / RF). */
public class CapabilityEnergy {
    public static final Capability<IEnergyStorage> ENERGY = new Capability<>(IEnergyStorage.class.getName());
}
