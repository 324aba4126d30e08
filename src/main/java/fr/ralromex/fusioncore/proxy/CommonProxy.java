package fr.ralromex.fusioncore.proxy;

/**
 * Common proxy for shared code between client and server
 */
public class CommonProxy {
    
    /**
     * Call during FMLPreInitializationEvent
     */
    public void preInit() {
    }
    
    /**
     * Call during FMLInitializationEvent
     */
    public void init() {
    }
    
    /**
     * Call during FMLPostInitializationEvent
     */
    public void postInit() {
    }
}
