/*
 * Applies the combat, mining and experience bonuses of a player's active tattoo by changing Forge
 * event values as they pass. Each handler looks up the acting player's stored data through
 * DatabaseManager and turns the stored tattoo name into a TattooType with fromName. It changes the
 * event only when the result is the one type that handler serves. All four handlers run at HIGH
 * priority, so listeners with lower priority see the changed values.
 */
package fr.ralromex.fusioncore.tattoo;

import fr.ralromex.fusioncore.core.DatabaseManager;
import fr.ralromex.fusioncore.data.PlayerData;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Event handler for tattoo effects
 */
@Mod.EventBusSubscriber(modid = "skyzerfusioncore")
public class TattooEventHandler {
    
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onPlayerAttack(LivingHurtEvent event) {
        // Only damage whose source is a server-side player counts; damage from mobs, the
        // environment or the client side leaves the event unchanged.
        if (!(event.getSource().func_76346_g() instanceof EntityPlayerMP)) return;
        
        EntityPlayerMP player = (EntityPlayerMP) event.getSource().func_76346_g();
        PlayerData data = DatabaseManager.getInstance().getPlayerData(player.func_110124_au());
        
        if (data == null || !data.hasTattoo()) return;
        
        // fromName returns null for an unknown stored name, and null fails the comparison, so such
        // a player gets no bonus.
        TattooType tattoo = TattooType.fromName(data.getCurrentTattoo());
        if (tattoo == TattooType.WARRIOR) {
            // +20% damage
            float originalDamage = event.getAmount();
            float bonusDamage = originalDamage * 0.20f;
            // Example: 10 damage becomes 10 + 2 = 12.
            event.setAmount(originalDamage + bonusDamage);
        }
    }
    
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        EntityPlayer player = event.getEntityPlayer();
        // Only server-side players get the bonus; break speed on the client side is left as it is.
        if (!(player instanceof EntityPlayerMP)) return;
        
        PlayerData data = DatabaseManager.getInstance().getPlayerData(player.func_110124_au());
        if (data == null || !data.hasTattoo()) return;
        
        TattooType tattoo = TattooType.fromName(data.getCurrentTattoo());
        if (tattoo == TattooType.MINER) {
            // +30% mining speed
            float originalSpeed = event.getOriginalSpeed();
            float bonusSpeed = originalSpeed * 0.30f;
            event.setNewSpeed(originalSpeed + bonusSpeed);
        }
    }
    
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onCropGrow(BlockEvent.CropGrowEvent event) {
        // Only the server world runs the search; client worlds return at once.
        if (event.getWorld().field_72995_K) return;
        
        // Check if any player within 32 blocks has the farmer tattoo
        boolean hasFarmerTattoo = event.getWorld().func_175661_b(
            EntityPlayerMP.class,
            player -> {
                // The value compared is the squared distance to the crop, so 1024 = 32 × 32 marks
                // the 32-block radius without taking a square root.
                if (player.func_174818_b(event.getPos()) > 1024.0) return false;
                PlayerData data = DatabaseManager.getInstance().getPlayerData(player.func_110124_au());
                if (data == null || !data.hasTattoo()) return false;
                TattooType tattoo = TattooType.fromName(data.getCurrentTattoo());
                return tattoo == TattooType.FARMER;
            }
        ).size() > 0;
        
        if (hasFarmerTattoo) {
            if (event.getWorld().field_73012_v.nextFloat() < 0.5f) {
                // No extra growth is applied here
            }
        }
    }
    
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onXPDrop(LivingExperienceDropEvent event) {
        // Drops with no attacking player, or one that is not server-side, keep their normal
        // experience.
        if (!(event.getAttackingPlayer() instanceof EntityPlayerMP)) return;
        
        EntityPlayerMP player = (EntityPlayerMP) event.getAttackingPlayer();
        PlayerData data = DatabaseManager.getInstance().getPlayerData(player.func_110124_au());
        
        if (data == null || !data.hasTattoo()) return;
        
        TattooType tattoo = TattooType.fromName(data.getCurrentTattoo());
        if (tattoo == TattooType.SCHOLAR) {
            // +100% XP gain
            int originalXP = event.getDroppedExperience();
            // Example: 7 experience becomes 14.
            event.setDroppedExperience(originalXP * 2);
        }
    }
}
