/*
 * Implements the /back command, which moves a player to their last recorded death position for an
 * Aether fee. Execution runs a chain of guard checks: player sender, feature flag, recorded death,
 * loaded player data and sufficient balance. Each failed check replies with a translated message
 * and returns early. Only after all checks pass is the fee removed and saved, the player moved
 * within or across dimensions, and the stored death cleared, so each death position can be used
 * once. The player data and death records are held by the DatabaseManager and DeathWaypointManager
 * singletons; this class keeps only a logger.
 */
package fr.ralromex.fusioncore.commands;

import fr.ralromex.fusioncore.core.ConfigManager;
import fr.ralromex.fusioncore.core.DatabaseManager;
import fr.ralromex.fusioncore.data.PlayerData;
import fr.ralromex.fusioncore.death.DeathLocation;
import fr.ralromex.fusioncore.death.DeathWaypointManager;
import fr.ralromex.fusioncore.teleportation.TeleportUtils;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Command to teleport back to last death location
 * Usage: /back
 */
public class CommandBack extends CommandBase {
    
    /**
     * Used once, for the success line at the end of execution.
     */
    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");
    
    @Override
    public String func_71517_b() {
        return "back";
    }
    
    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/back - Teleport to your last death location";
    }
    
    @Override
    public int func_82362_a() {
        return 0; // Available to all players
    }
    
    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return true;
    }
    
    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // Console and command-block senders get a red translated error instead of a thrown
        // exception.
        if (!(sender instanceof EntityPlayerMP)) {
            TextComponentTranslation errorMsg = new TextComponentTranslation("command.skyzerfusioncore.error.player_only");
            errorMsg.func_150255_a(new Style().func_150238_a(TextFormatting.RED));
            sender.func_145747_a(errorMsg);
            return;
        }
        
        EntityPlayerMP player = (EntityPlayerMP) sender;
        
        // Check if feature is enabled
        if (!ConfigManager.getInstance().getBoolean("deathWaypoint.enabled", true)) {
            // The config flag defaults to true, so the feature stays on when the key is absent.
            TextComponentTranslation disabledMsg = new TextComponentTranslation("command.skyzerfusioncore.back.disabled");
            disabledMsg.func_150255_a(new Style().func_150238_a(TextFormatting.RED));
            player.func_145747_a(disabledMsg);
            return;
        }
        
        // Check if player has a death location
        if (!DeathWaypointManager.getInstance().hasLastDeath(player.func_110124_au())) {
            // Two lines are sent here: the red reason and a gray hint line.
            TextComponentTranslation noDeathMsg = new TextComponentTranslation("command.skyzerfusioncore.back.no_death");
            noDeathMsg.func_150255_a(new Style().func_150238_a(TextFormatting.RED));
            player.func_145747_a(noDeathMsg);
            
            TextComponentTranslation hintMsg = new TextComponentTranslation("command.skyzerfusioncore.back.no_death_hint");
            hintMsg.func_150255_a(new Style().func_150238_a(TextFormatting.GRAY));
            player.func_145747_a(hintMsg);
            return;
        }
        
        // Get player data
        PlayerData data = DatabaseManager.getInstance().getPlayerData(player.func_110124_au());
        // A missing record stops the command before any fee is taken or any position is read.
        if (data == null) {
            TextComponentTranslation errorMsg = new TextComponentTranslation("command.skyzerfusioncore.error.data_load_failed");
            errorMsg.func_150255_a(new Style().func_150238_a(TextFormatting.RED));
            player.func_145747_a(errorMsg);
            return;
        }
        
        // Get death location
        DeathLocation deathLocation = DeathWaypointManager.getInstance().getLastDeath(player.func_110124_au());
        // The fee is read from config on every use and defaults to 1000. For example, a balance of
        // 1500 passes the check below and later leaves 500.
        long teleportCost = ConfigManager.getInstance().getLong("deathWaypoint.teleportCost", 1000);
        // The balance is captured before the deduction. The closing cost message derives the
        // remaining amount from this snapshot rather than rereading the data.
        long playerBalance = data.getAether();
        
        // Check if player has enough money
        if (playerBalance < teleportCost) {
            // The message receives the fee and the current balance as its two format arguments.
            TextComponentTranslation insufficientMsg = new TextComponentTranslation(
                "command.skyzerfusioncore.back.insufficient", teleportCost, playerBalance);
            insufficientMsg.func_150255_a(new Style().func_150238_a(TextFormatting.RED));
            player.func_145747_a(insufficientMsg);
            return;
        }
        
        // Deduct cost
        data.removeAether(teleportCost);
        // The charge is saved before the teleport is attempted.
        DatabaseManager.getInstance().savePlayerData(data);
        
        // Teleport player
        int currentDim = player.field_71093_bK;
        // The target dimension comes from the stored death, not from the player's current world.
        int targetDim = deathLocation.getDimension();
        
        // Matching dimension ids use a plain move; otherwise the dimension-changing helper gets
        // the target id. In both cases, 0.5 is added to x and z to centre the player on the block,
        // y is used as stored, and the player's current yaw and pitch are kept. A death at block
        // (10, 64, -3) lands at (10.5, 64, -2.5).
        if (currentDim == targetDim) {
            // Same dimension
            TeleportUtils.teleport(player, 
                deathLocation.getPos().func_177958_n() + 0.5,
                deathLocation.getPos().func_177956_o(),
                deathLocation.getPos().func_177952_p() + 0.5,
                player.field_70177_z, player.field_70125_A);
        } else {
            // Different dimension
            TeleportUtils.teleportToDimension(player, 
                targetDim,
                deathLocation.getPos().func_177958_n() + 0.5,
                deathLocation.getPos().func_177956_o(),
                deathLocation.getPos().func_177952_p() + 0.5,
                player.field_70177_z, player.field_70125_A);
        }
        
        // Clear death location after teleportation
        DeathWaypointManager.getInstance().clearLastDeath(player.func_110124_au());
        
        // Success message
        TextComponentTranslation successMsg = new TextComponentTranslation("command.skyzerfusioncore.back.success");
        // The death record was cleared just above, so a second /back reports no death until the
        // player dies again.
        successMsg.func_150255_a(new Style().func_150238_a(TextFormatting.GREEN));
        player.func_145747_a(successMsg);
        
        // The remaining balance is the snapshot minus the fee, e.g. 1500 - 1000 = 500.
        TextComponentTranslation costMsg = new TextComponentTranslation(
            "command.skyzerfusioncore.back.cost", teleportCost, playerBalance - teleportCost);
        costMsg.func_150255_a(new Style().func_150238_a(TextFormatting.GRAY));
        player.func_145747_a(costMsg);
        
        // The formatted coordinates come from the death record, which is still held locally after
        // being cleared from the manager.
        LOGGER.info("[RalromexFusionCore] " + player.func_70005_c_() + " used /back to return to death location at " + deathLocation.getFormattedCoords());
    }
}
