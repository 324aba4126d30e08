package fr.ralromex.fusioncore.modulartools.upgrades;

import fr.ralromex.fusioncore.blocks.BlockRegistry;
import fr.ralromex.fusioncore.core.Reference;
import net.minecraft.block.state.IBlockState;
import net.minecraftforge.common.MinecraftForge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

@Mod.EventBusSubscriber(modid = "skyzerfusioncore")
public class UpgradeEffectHandler {
    private static final Random RANDOM = new Random();

    // Track light blocks for cleanup
    private static final Map<BlockPos, LightBlockData> lightBlocks = new HashMap<>();
    private static final int LIGHT_DURATION_TICKS = 1200; // 60 seconds
    // BreakEvent comes before the block is removed: lights are placed and drops pulled at the end of the tick
    private static final List<Runnable> pendingEffects = new ArrayList<>();
    private static boolean breakingExtra = false;

    /**
     * The dimension is kept because the map key is only a position: the same coordinates in two
     * dimensions share one entry, and the later placement replaces the earlier.
     */
    private static class LightBlockData {
        final int dimension;
        int ticks;

        LightBlockData(int dimension) {
            this.dimension = dimension;
            this.ticks = 0;
        }
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        EntityPlayer player = event.getPlayer();
        // Effects run on the server only; client-side break events stop here.
        if (player == null || player.field_70170_p.field_72995_K || breakingExtra) return;

        ItemStack tool = player.func_184614_ca();
        if (tool.func_190926_b()) return;

        // MAGNETIC EFFECT
        if (UpgradeData.hasUpgrade(tool, ModularToolUpgrade.MAGNETIC)) {
            pendingEffects.add(() -> handleMagneticEffect(player, event.getPos()));
        }

        // ILLUMINATED EFFECT
        if (UpgradeData.hasUpgrade(tool, ModularToolUpgrade.ILLUMINATED)) {
            World world = player.field_70170_p;
            pendingEffects.add(() -> handleIlluminatedEffect(world, event.getPos()));
        }

        // EXPANDED EFFECT
        if (UpgradeData.hasUpgrade(tool, ModularToolUpgrade.EXPANDED)) {
            handleExpandedEffect(player, event.getPos(), tool);
        }
    }

    /**
     * MAGNETIC: Auto-pickup dropped items
     */
    private static void handleMagneticEffect(EntityPlayer player, BlockPos breakPos) {
        World world = player.field_70170_p;

        // Search for items in 8 block radius
        AxisAlignedBB searchBox = new AxisAlignedBB(breakPos).func_186662_g(8.0);
        List<EntityItem> items = world.func_72872_a(EntityItem.class, searchBox);

        for (EntityItem item : items) {
            // Move items to the player
            item.func_70107_b(player.field_70165_t, player.field_70163_u, player.field_70161_v);
            item.func_174867_a(0); // Make it pickupable immediately
        }
    }

    /**
     * ILLUMINATED: Place invisible light block
     */
    private static void handleIlluminatedEffect(World world, BlockPos pos) {
        // Check if we can place a light block (air or replaceable)
        if (world.func_175623_d(pos) || world.func_180495_p(pos).func_177230_c().func_176200_f(world, pos)) {
            // Place invisible light block
            world.func_175656_a(pos, BlockRegistry.INVISIBLE_LIGHT.func_176223_P());

            // Track it for cleanup
            lightBlocks.put(pos.func_185334_h(), new LightBlockData(world.field_73011_w.getDimension()));

            Reference.LOGGER.debug("[RalromexFusionCore] Placed light block at " + pos + " in dimension " + world.field_73011_w.getDimension());
        }
    }

    /**
     * EXPANDED: Break 3x3 area
     */
    private static void handleExpandedEffect(EntityPlayer player, BlockPos center, ItemStack tool) {
        World world = player.field_70170_p;

        // Get the block positions in 3x3 area based on player's facing direction
        List<BlockPos> blocksToBreak = get3x3Grid(center, player);

        // Each extra block raises its own BreakEvent so it can be cancelled; the flag keeps
        // these effects from triggering again.
        for (BlockPos pos : blocksToBreak) {
            // Skip center (already broken by vanilla)
            if (pos.equals(center)) continue;

            // Check if tool can harvest this block
            IBlockState state = world.func_180495_p(pos);
            if (!tool.func_150998_b(state)) continue;
            if (state.func_185887_b(world, pos) < 0) continue;
            breakingExtra = true;
            boolean cancelled;
            try {
                cancelled = MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(world, pos, state, player));
            } finally {
                breakingExtra = false;
            }
            if (cancelled) continue;

            // Break block and apply durability
            world.func_175655_b(pos, true);
            // One durability point per extra block, so one full 3x3 face costs up to 8.
            tool.func_77972_a(1, player);
        }
    }

    /**
     * Calculate 3x3 grid positions based on player's facing direction
     */
    private static List<BlockPos> get3x3Grid(BlockPos center, EntityPlayer player) {
        List<BlockPos> positions = new ArrayList<>();

        // Get player's horizontal facing
        switch (player.func_174811_aO().func_176740_k()) {
            case X:
                // Looking east/west - break in YZ plane
                for (int y = -1; y <= 1; y++) {
                    for (int z = -1; z <= 1; z++) {
                        // Nine positions including the centre, which the loop below skips.
                        positions.add(center.func_177982_a(0, y, z));
                    }
                }
                break;
            case Z:
                // Looking north/south - break in XY plane
                for (int x = -1; x <= 1; x++) {
                    for (int y = -1; y <= 1; y++) {
                        positions.add(center.func_177982_a(x, y, 0));
                    }
                }
                break;
            // Horizontal facing never has the Y axis, so in practice this branch is not reached;
            // if it were, the list would be empty.
            default:
                break;
        }

        return positions;
    }

    /**
     * Clean up light blocks after 60 seconds
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Both phases fire every tick; filtering to END ages each light by exactly 1 per tick, so
        // 1200 ticks is 60 seconds.
        if (event.phase != TickEvent.Phase.END) return;
        pendingEffects.forEach(Runnable::run);
        pendingEffects.clear();

        Iterator<Map.Entry<BlockPos, LightBlockData>> iterator = lightBlocks.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<BlockPos, LightBlockData> entry = iterator.next();
            BlockPos pos = entry.getKey();
            LightBlockData data = entry.getValue();

            data.ticks++;

            if (data.ticks >= LIGHT_DURATION_TICKS) {
                // Get world and remove light block
                MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
                if (server != null) {
                    World world = server.func_71218_a(data.dimension);
                    // The block is removed only if it is still the light block, so anything placed
                    // over it since is left alone.
                    if (world != null && world.func_180495_p(pos).func_177230_c() == BlockRegistry.INVISIBLE_LIGHT) {
                        world.func_175698_g(pos);
                        Reference.LOGGER.debug("[RalromexFusionCore] Removed light block at " + pos + " in dimension " + data.dimension);
                    }
                }
                // The entry is dropped even when the world is missing or the block was replaced,
                // so removal is never retried. Removing through the iterator avoids a
                // ConcurrentModificationException.
                iterator.remove();
            }
        }
    }
}
