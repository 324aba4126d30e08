package fr.ralromex.fusioncore.teleportation;

import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Teleport housekeeping: cancels warmups when players move or leave, keeps players freshly
 * teleported to spawn from taking damage, and sweeps expired invulnerability.
 * Registered as an instance, so the handlers here are instance methods.
 */
public class TeleportEventHandler {

    /**
     * Server ticks between two invulnerability sweeps (20 ticks = 1 second).
     */
    private static final int SWEEP_INTERVAL = 20;

    private int tickCounter = 0;

    /**
     * Checks every server-side player once per tick against the pending home, spawn and RTP
     * warmups. Each manager ignores players without a pending warmup.
     */
    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof EntityPlayerMP)) {
            return;
        }

        EntityPlayerMP player = (EntityPlayerMP) event.player;
        HomeManager.getInstance().onPlayerMove(player);
        SpawnManager.getInstance().onPlayerMove(player);
        RTPManager.getInstance().onPlayerMove(player);
    }

    /**
     * Cancelling the attack stops the damage before any hurt handler sees it.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onLivingAttack(LivingAttackEvent event) {
        if (isSpawnProtected(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        tickCounter++;
        if (tickCounter >= SWEEP_INTERVAL) {
            tickCounter = 0;
            SpawnManager.getInstance().tick();
        }
    }

    /**
     * A player who leaves loses any pending teleport, so no timer acts on an offline player.
     */
    @SubscribeEvent
    public void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        UUID uuid = event.player.func_110124_au();
        HomeManager.getInstance().cancelWarmup(uuid);
        SpawnManager.getInstance().cancelWarmup(uuid);
        RTPManager.getInstance().cancelWarmup(uuid);
    }

    private boolean isSpawnProtected(Entity entity) {
        return entity instanceof EntityPlayerMP
            && SpawnManager.getInstance().isInvulnerable(entity.func_110124_au());
    }
}
