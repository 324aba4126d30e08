// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraftforge.items;

import net.minecraftforge.common.capabilities.Capability;

/** Forge's own item-handler capability: what hoppers and pipes insert into and extract from. */
public class CapabilityItemHandler {
    public static final Capability<IItemHandler> ITEM_HANDLER_CAPABILITY = new Capability<>(IItemHandler.class.getName());
}
