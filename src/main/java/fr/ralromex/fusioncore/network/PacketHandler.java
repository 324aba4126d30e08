/*
 * Creates the mod's single network channel and registers each packet type on it with a numeric id.
 * Ids come from a counter in call order, so client and server must register the same packets in
 * the same order or the ids will not match. Inserting a line shifts every id after it.
 */
package fr.ralromex.fusioncore.network;

import fr.ralromex.fusioncore.guards.PacketToggleGuardMode;

import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PacketHandler {
    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");

   public static final SimpleNetworkWrapper INSTANCE = NetworkRegistry.INSTANCE.newSimpleChannel("skyzerfusion");
   private static int packetId = 0;
   
   public static void init() {
       LOGGER.info("[RalromexFusionCore] Initializing PacketHandler...");
      // Every registration uses Side.SERVER, so each handler runs where the message is received,
      // on the server.
      INSTANCE.registerMessage(PacketOpenGui.Handler.class, PacketOpenGui.class, nextID(), Side.SERVER);
      INSTANCE.registerMessage(PacketWithdrawAether.Handler.class, PacketWithdrawAether.class, nextID(), Side.SERVER);
      INSTANCE.registerMessage(PacketDodgeRoll.Handler.class, PacketDodgeRoll.class, nextID(), Side.SERVER);
      INSTANCE.registerMessage(PacketExtractGem.Handler.class, PacketExtractGem.class, nextID(), Side.SERVER);
      INSTANCE.registerMessage(PacketFuseGems.Handler.class, PacketFuseGems.class, nextID(), Side.SERVER);
      INSTANCE.registerMessage(PacketDisassembleTool.Handler.class, PacketDisassembleTool.class, nextID(), Side.SERVER);
      INSTANCE.registerMessage(PacketApplyUpgrade.Handler.class, PacketApplyUpgrade.class, nextID(), Side.SERVER);
      INSTANCE.registerMessage(PacketToggleGuardMode.Handler.class, PacketToggleGuardMode.class, nextID(), Side.SERVER);
      
       INSTANCE.registerMessage(PacketUpdateEntityKiller.Handler.class, PacketUpdateEntityKiller.class, nextID(), Side.SERVER);
       
       // After the nine registrations the counter holds 9, the ids having run from 0 to 8.
       LOGGER.info("[RalromexFusionCore] PacketHandler initialized with " + getPacketCount() + " packets");
   }
   
   private static int nextID() {
       // Post-increment hands out the current value and then advances the counter.
       return packetId++;
   }
   
   public static int getPacketCount() {
       return packetId;
   }
}
