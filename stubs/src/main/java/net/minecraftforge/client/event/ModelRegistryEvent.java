// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraftforge.client.event;

import net.minecraftforge.fml.common.eventhandler.Event;

/** Posted by the loader on the client, after the item registry event. */
public class ModelRegistryEvent extends Event {

    public ModelRegistryEvent() {
    }
}
