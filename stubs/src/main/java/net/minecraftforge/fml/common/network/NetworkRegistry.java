// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraftforge.fml.common.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;

public enum NetworkRegistry {
    INSTANCE;

    private final Map<Object, IGuiHandler> guiHandlers = new ConcurrentHashMap<>();

    public SimpleNetworkWrapper newSimpleChannel(String name) {
        return new SimpleNetworkWrapper();
    }

    public void registerGuiHandler(Object mod, IGuiHandler handler) {
        guiHandlers.put(mod, handler);
    }

    /** The GUI handler the mod registered (EntityPlayer.openGui asks it), or null. */
    public IGuiHandler getGuiHandler(Object mod) {
        IGuiHandler h = mod == null ? null : guiHandlers.get(mod);
        return h != null ? h : getGuiHandler();
    }

    /** The one registered GUI handler (a single mod is loaded), or null. */
    public IGuiHandler getGuiHandler() {
        return guiHandlers.isEmpty() ? null : guiHandlers.values().iterator().next();
    }
}
