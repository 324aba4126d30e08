/*
 * Right-click item base that summons one guard per use. On the server it builds an EntityGuard
 * with the subclass's GuardType, the player's func_110124_au value as owner, placement copied from
 * player fields and mode 0, adds it to the world, messages and logs, then shrinks the stack
 * outside creative. The client does nothing but return the same result.
 */
package fr.ralromex.fusioncore.guards.items;

import fr.ralromex.fusioncore.guards.EntityGuard;
import fr.ralromex.fusioncore.guards.GuardType;
import fr.ralromex.fusioncore.items.ItemBase;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Base class for guard spawner items
 * Right-click to summon a guard
 */
public abstract class ItemGuardSpawner extends ItemBase {

    private static final Logger LOGGER = LogManager.getLogger("skyzerfusioncore");

    public ItemGuardSpawner(String name) {
        super(name);
        // With one item per stack, shrinking by one in survival empties the stack, so each spawner
        // summons exactly one guard.
        this.setMaxStackSize(1); // Stack size 1 (one-time use)
    }

    /**
     * Get the guard type this spawner creates
     */
    protected abstract GuardType getGuardType();

    @Override
    public ActionResult<ItemStack> func_77659_a(World worldIn, EntityPlayer playerIn, EnumHand handIn) {
        ItemStack itemStackIn = playerIn.func_184586_b(handIn);

        if (!worldIn.field_72995_K) { // Server-side only
            // Create the guard entity
            EntityGuard guard = new EntityGuard(worldIn);
            // getGuardType is called again for the chat message and the log line; subclasses
            // return a constant, so all three uses agree.
            guard.setGuardType(this.getGuardType());
            guard.setOwnerUUID(playerIn.func_110124_au());
            guard.func_70012_b(playerIn.field_70165_t, playerIn.field_70163_u, playerIn.field_70161_v, playerIn.field_70177_z, playerIn.field_70125_A);
            // New guards start in follow mode
            guard.setGuardMode(0);

            worldIn.func_72838_d(guard);

            // Notify player
            playerIn.func_145747_a(new TextComponentString(
                    TextFormatting.GREEN + "✓ " +
                            TextFormatting.GOLD + this.getGuardType().getDisplayName() +
                            TextFormatting.GRAY + " summoned! [Follow Mode]"
            ));

            LOGGER.info("[RalromexFusionCore] Spawned " + this.getGuardType().getDisplayName() +
                    " for " + playerIn.func_70005_c_() + " UUID: " + playerIn.func_110124_au());

            // Consume the spawner item (unless in creative)
            if (!playerIn.field_71075_bZ.field_75098_d) {
                itemStackIn.func_190918_g(1);
            }
        }

        // The same stack is returned on both sides; on the server it may already have been shrunk
        // to empty.
        return new ActionResult<>(EnumActionResult.SUCCESS, itemStackIn);
    }
}
