/*
 * Extends the common lifecycle hooks with client-only setup, calling the parent hook first in each
 * phase.
 */
package fr.ralromex.fusioncore.proxy;

import fr.ralromex.fusioncore.client.ModKeybinds;
import fr.ralromex.fusioncore.guards.client.GuardRenderRegistry;
import fr.ralromex.fusioncore.quest.gui.QuestHudOverlay;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * SideOnly keeps this class off a dedicated server, so everything registered here exists only on
 * the client.
 */
@SideOnly(Side.CLIENT)
public class ClientProxy extends CommonProxy {
    
    @Override
    public void preInit() {
        super.preInit();
        // Client-only initialization
        ModKeybinds.register();
        GuardRenderRegistry.registerRenderers();
    }
    
    @Override
    public void init() {
        super.init();
        // Client-specific code - Quest systems ONLY on client
        System.out.println("[DEBUG ClientProxy] Registering Quest systems...");
        
        // Register HUD Events
        System.out.println("[DEBUG ClientProxy] Registering QuestHudOverlay...");
        // A new QuestHudOverlay instance is registered on the Forge event bus so that its event
        // handlers start receiving events.
        MinecraftForge.EVENT_BUS.register(new QuestHudOverlay());
    }
    
    @Override
    public void postInit() {
        super.postInit();
    }
}
