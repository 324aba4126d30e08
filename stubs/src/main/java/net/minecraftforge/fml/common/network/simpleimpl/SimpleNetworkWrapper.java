// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraftforge.fml.common.network.simpleimpl;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.relauncher.Side;

/**
 * One process, no wire: a message is written with toBytes into a Netty buffer, read back by a fresh
 * instance with fromBytes and handed to the handler registered for the receiving side. Server-bound
 * messages come from the client's player and are handled on the server's next tick, as a connection
 * delivers them; client-bound ones reach the client only when addressed to its player. A non-null
 * reply goes back the other way.
 */
public class SimpleNetworkWrapper {
    private final Map<String, IMessageHandler<IMessage, ? extends IMessage>> handlers = new ConcurrentHashMap<>();

    public SimpleNetworkWrapper() {
    }

    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(Class<? extends IMessageHandler<REQ, REPLY>> handlerClass, Class<REQ> messageType, int discriminator, Side side) {
        registerMessage((IMessageHandler<REQ, REPLY>) create(handlerClass), messageType, discriminator, side);
    }

    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(IMessageHandler<? super REQ, ? extends REPLY> handler, Class<REQ> messageType, int discriminator, Side side) {
        handlers.put(side + ":" + messageType.getName(), (IMessageHandler<IMessage, ? extends IMessage>) handler);
    }

    public void sendToServer(IMessage message) {
        EntityPlayerMP sender = serverPlayer(Minecraft.func_71410_x().field_71439_g);
        if (sender != null) {
            IMessage copy = copy(message);
            sender.field_71133_b.receive(() -> deliver(copy, Side.SERVER, sender));
        }
    }

    public void sendTo(IMessage message, EntityPlayerMP player) {
        EntityPlayer client = Minecraft.func_71410_x().field_71439_g;
        if (client != null && player != null && client.func_110124_au().equals(player.func_110124_au())) {
            deliver(copy(message), Side.CLIENT, player);
        }
    }

    /** The message as the other end reads it: written with toBytes, read by a fresh instance. */
    private static IMessage copy(IMessage message) {
        ByteBuf buf = Unpooled.buffer();
        message.toBytes(buf);
        IMessage copy = create(message.getClass());
        copy.fromBytes(buf);
        return copy;
    }

    /** player is the sender for Side.SERVER, the addressee for Side.CLIENT. */
    private void deliver(IMessage message, Side side, EntityPlayerMP player) {
        IMessageHandler<IMessage, ? extends IMessage> handler = handlers.get(side + ":" + message.getClass().getName());
        if (handler == null) {
            return;
        }
        MessageContext ctx = new MessageContext(side == Side.SERVER ? player.field_71135_a : null);
        IMessage reply = handler.onMessage(message, ctx);
        if (reply != null) {
            deliver(copy(reply), side == Side.SERVER ? Side.CLIENT : Side.SERVER, player);
        }
    }

    private static EntityPlayerMP serverPlayer(EntityPlayer player) {
        if (player == null || player instanceof EntityPlayerMP) {
            return (EntityPlayerMP) player;
        }
        MinecraftServer server = MinecraftServer.current();
        UUID id = player.func_110124_au();
        return server == null ? null : server.func_184103_al().func_177451_a(id);
    }

    private static <T> T create(Class<T> cls) {
        try {
            Constructor<T> c = cls.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create " + cls.getName(), e);
        }
    }
}
