/*
 * Counts down a teleport on a java.util.Timer background thread. A repeating 50 ms task posts
 * particle drawing to the server thread, and a one-shot task posts onComplete there after
 * warmupSeconds. The cancelled flag is shared by cancel, complete and both tasks: once set, queued
 * particle work stops its task and the completion task does nothing. The start position is
 * captured in the constructor for hasMoved. The expected order is construct, start, then either
 * cancel or completion.
 */
package fr.ralromex.fusioncore.teleportation;

import java.util.Timer;
import java.util.TimerTask;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.world.WorldServer;

/**
 * Manages teleportation warmup with particle effects
 */
public class TeleportWarmup {
    
    private final EntityPlayerMP player;
    private final HomeLocation destination;
    private final int warmupSeconds;
    private final boolean cancelOnMove;
    private final Runnable onComplete;
    
    private final double startX;
    private final double startY;
    private final double startZ;
    
    /**
     * Each start() creates a java.util.Timer with its own background thread. Both tasks hand
     * their work to the server thread.
     */
    private Timer timer;
    /**
     * Set by both cancel and complete, so true means finished as well as aborted.
     */
    private boolean cancelled;
    
    public TeleportWarmup(EntityPlayerMP player, HomeLocation destination, int warmupSeconds, boolean cancelOnMove, Runnable onComplete) {
        this.player = player;
        this.destination = destination;
        this.warmupSeconds = warmupSeconds;
        this.cancelOnMove = cancelOnMove;
        this.onComplete = onComplete;
        
        this.startX = player.field_70165_t;
        this.startY = player.field_70163_u;
        this.startZ = player.field_70161_v;
        
        this.cancelled = false;
    }
    
    public void start() {
        timer = new Timer();
        
        // Spawn particles every tick
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Kept so the server-thread runnable can stop this repeating task once the warmup
                // is cancelled or func_70089_S turns false.
                final TimerTask task = this;
                // This only stops the particle task. The completion task still fires, but complete
                // also skips onComplete when func_184102_h is null.
                if (player.func_184102_h() == null) {
                    cancel();
                    return;
                }
                player.func_184102_h().func_152344_a(new Runnable() {
                    @Override
                    public void run() {
                        if (!cancelled && player.func_70089_S()) {
                            spawnParticles();
                        } else {
                            task.cancel();
                        }
                    }
                });
            }
        }, 0, 50); // Every tick (50ms)
        
        // Schedule completion
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Example: 5 warmup seconds means 5 000 ms. By then the particle task has queued
                // about 100 runs, one per 50 ms starting at 0.
                if (!cancelled) {
                    complete();
                }
            }
        }, warmupSeconds * 1000L);
    }
    
    /**
     * Idempotent. Called before start, it only sets the flag, because the timer is still null.
     */
    public void cancel() {
        if (!cancelled) {
            cancelled = true;
            if (timer != null) {
                timer.cancel();
            }
        }
    }
    
    private void complete() {
        // Setting the flag also makes any particle runnable already queued on the server thread
        // stop its task. Timer.cancel is allowed from inside a running task, which is then the
        // last one.
        cancelled = true; // Prevent double execution
        if (timer != null) {
            timer.cancel();
        }
        
        // Execute on main thread
        if (player.func_184102_h() != null) {
            player.func_184102_h().func_152344_a(onComplete);
        }
    }
    
    /**
     * Checks each axis on its own against the constructor's start position. An offset of 0.09,
     * 0.09, 0 is about 0.127 blocks diagonally but still counts as not moved, while 0.11 on one
     * axis cancels.
     */
    public boolean hasMoved(EntityPlayerMP player) {
        if (!cancelOnMove) return false;
        
        double dx = player.field_70165_t - startX;
        double dy = player.field_70163_u - startY;
        double dz = player.field_70161_v - startZ;
        
        // Allow small movements (0.1 blocks tolerance)
        return Math.abs(dx) > 0.1 || Math.abs(dy) > 0.1 || Math.abs(dz) > 0.1;
    }
    
    /**
     * Draws nothing unless field_70170_p is a WorldServer. Each call puts eight ring points 45
     * degrees apart on a radius-1 circle, 0.5 above field_70163_u, with PORTAL and DRAGON_BREATH
     * at each point and an END_ROD column 1.0 up at the centre.
     */
    private void spawnParticles() {
        if (player.field_70170_p instanceof WorldServer) {
            WorldServer world = (WorldServer) player.field_70170_p;
            
            // Ring effect around player
            double radius = 1.0;
            int particleCount = 8;
            
            for (int i = 0; i < particleCount; i++) {
                double angle = (2 * Math.PI * i / particleCount);
                double x = player.field_70165_t + radius * Math.cos(angle);
                double z = player.field_70161_v + radius * Math.sin(angle);
                double y = player.field_70163_u + 0.5;
                
                // Portal particles
                world.func_175739_a(EnumParticleTypes.PORTAL, x, y, z, 10, 0.1, 0.2, 0.1, 0.5);
                
                // Dragon breath for visibility
                world.func_175739_a(EnumParticleTypes.DRAGON_BREATH, x, y, z, 2, 0.05, 0.1, 0.05, 0.01);
            }
            
            // Rising beam in the center
            world.func_175739_a(EnumParticleTypes.END_ROD, player.field_70165_t, player.field_70163_u + 1.0, player.field_70161_v, 
                               5, 0.2, 0.5, 0.2, 0.02);
        }
    }
    
    /**
     * Also true after a normal completion, so it cannot tell a finished warmup from an aborted
     * one.
     */
    public boolean isCancelled() {
        return cancelled;
    }
}
