package fr.ralromex.fusioncore.guards;

import fr.ralromex.fusioncore.items.ItemRegistry;

import java.util.List;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EntitySelectors;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Event handler for EntityGuard lifecycle events.
 * Handles:
 * - Dropping spawner item when guard dies
 * - Recall mechanic: manually dismiss guards and get their spawner items back
 */
@Mod.EventBusSubscriber(modid = "skyzerfusioncore")
public class GuardEventHandler {
    
    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");
    
    /**
     * Handles guard death: drops spawner item
     * 
     * - Drops spawner item for respawning later
     * - Logs death
     * - Notifies owner if online
     */
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // Check if the dying entity is a guard
        if (!(event.getEntity() instanceof EntityGuard)) {
            // This handler sees every living entity's death, so anything that is not a guard
            // returns here untouched.
            return;
        }
        
        EntityGuard guard = (EntityGuard) event.getEntity();
        World world = guard.field_70170_p;
        
        // Server-side only
        if (world.field_72995_K) {
            // Only the server goes on, so each guard death drops exactly one spawner item.
            return;
        }
        
        // Get the spawner item for this guard type
        ItemStack spawnerItem = getGuardSpawnerItem(guard.getGuardType());
        
        // Spawn item entity at guard's location
        EntityItem itemEntity = new EntityItem(
            world,
            guard.field_70165_t,
            guard.field_70163_u + 0.5,
            guard.field_70161_v,
            spawnerItem
        );
        
        // Item can be picked up immediately
        itemEntity.func_174867_a(0);
        // getGuardSpawnerItem builds a new ItemStack on every call, so no stack is shared between
        // drops.
        world.func_72838_d(itemEntity);
        
        LOGGER.info("[RalromexFusionCore] Guard died and dropped " + guard.getGuardType().getDisplayName() + " spawner");

        // Notify owner if online
        EntityPlayer owner = guard.getOwner();
        // If getOwner returns null, the drop still happens and only the chat message is skipped.
        if (owner != null) {
            owner.func_145747_a(new net.minecraft.util.text.TextComponentString(
                net.minecraft.util.text.TextFormatting.RED + "☠ " +
                net.minecraft.util.text.TextFormatting.GRAY +
                "Your " + guard.getGuardType().getDisplayName() +
                net.minecraft.util.text.TextFormatting.GRAY +
                " has been defeated!"
            ));
        }
    }
    
    /**
     * Gets the spawner item for a guard type
     */
    private static ItemStack getGuardSpawnerItem(GuardType type) {
        // A type with no case here falls back to the sword spawner, so a new GuardType needs its
        // own case. A null type throws NullPointerException from the switch.
        switch (type) {
            case SWORD:
                return new ItemStack(ItemRegistry.SWORD_GUARD_SPAWNER);
            case AXE:
                return new ItemStack(ItemRegistry.AXE_GUARD_SPAWNER);
            case ARCHER:
                return new ItemStack(ItemRegistry.ARCHER_GUARD_SPAWNER);
            default:
                return new ItemStack(ItemRegistry.SWORD_GUARD_SPAWNER);
        }
    }
    
    /**
     * Recalls (dismisses) all guards for a player.
     * Drops spawner items at the player's position and removes the guards.
     * 
     * @param player The player
     * @return Number of guards recalled
     */
    public static int recallAllGuards(EntityPlayer player) {
        // On the client nothing is dropped or removed, and callers always get 0.
        if (player.field_70170_p.field_72995_K) {
            return 0;
        }
        
        // The search covers every loaded entity in the world, so the owner check below decides which
        // guards are recalled, not their distance to the player.
        int count = 0;
        
        // Find all guards owned by this player
        List<EntityGuard> guards = player.field_70170_p.func_175644_a(
            EntityGuard.class,
            EntitySelectors.field_180132_d
        );
        
        for (EntityGuard guard : guards) {
            // Guards with no owner UUID are never recalled by anyone.
            if (guard.getOwnerUUID() != null && guard.getOwnerUUID().equals(player.func_110124_au())) {
                // Drop spawner item
                ItemStack spawnerItem = getGuardSpawnerItem(guard.getGuardType());
                // Items drop at the player's feet plus 0.5, not where the guard stood. There is
                // one item per guard, so recalling three guards drops three spawners.
                EntityItem itemEntity = new EntityItem(
                    player.field_70170_p,
                    player.field_70165_t,
                    player.field_70163_u + 0.5,
                    player.field_70161_v,
                    spawnerItem
                );
                itemEntity.func_174867_a(0);
                player.field_70170_p.func_72838_d(itemEntity);
                
                // Remove guard
                guard.func_70106_y();
                // The count only rises for owned guards, so the return value equals both items
                // dropped and guards removed.
                count++;
            }
        }
        
        // When nothing was recalled there is no chat message and no log line, and the caller still
        // gets 0.
        if (count > 0) {
            player.func_145747_a(new net.minecraft.util.text.TextComponentString(
                net.minecraft.util.text.TextFormatting.GREEN + "✓ " +
                net.minecraft.util.text.TextFormatting.YELLOW + "Recalled " +
                net.minecraft.util.text.TextFormatting.GOLD + count +
                net.minecraft.util.text.TextFormatting.YELLOW + " guard(s)"
            ));
            LOGGER.info("[RalromexFusionCore] " + player.func_70005_c_() + " recalled " + count + " guard(s)");
        }
        
        return count;
    }
    
}
