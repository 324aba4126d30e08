// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraftforge.fml.common.event;

import net.minecraftforge.fml.common.eventhandler.Event;

/** Base of the lifecycle events the loader hands to the mod's @Mod.EventHandler methods. */
public class FMLEvent extends Event {
}
