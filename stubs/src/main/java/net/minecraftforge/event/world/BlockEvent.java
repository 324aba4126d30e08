// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraftforge.event.world;

import java.util.List;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.eventhandler.Cancelable;
import net.minecraftforge.fml.common.eventhandler.Event;

public class BlockEvent extends Event {
    private final World world;
    private final BlockPos pos;
    private final IBlockState state;

    public BlockEvent(World world, BlockPos pos, IBlockState state) {
        this.world = world;
        this.pos = pos;
        this.state = state;
    }

    public World getWorld() {
        return world;
    }

    public BlockPos getPos() {
        return pos;
    }

    public IBlockState getState() {
        return state;
    }

    /** Posted before a player breaks a block; canceling keeps the block. */
    @Cancelable
    public static class BreakEvent extends BlockEvent {
        private final EntityPlayer player;

        /**
         * No experience to drop is held; Forge's BreakEvent offers getExpToDrop and setExpToDrop.
         */
        public BreakEvent(World world, BlockPos pos, IBlockState state, EntityPlayer player) {
            super(world, pos, state);
            this.player = player;
        }

        public EntityPlayer getPlayer() {
            return player;
        }
    }

    /** Posted after a player placed a block; canceling takes it back. */
    @Cancelable
    public static class PlaceEvent extends BlockEvent {
        private final EntityPlayer player;
        private final EnumHand hand;

        /**
         * placedAgainst is dropped and there is no block snapshot; Forge builds this event from a
         * BlockSnapshot and offers getPlacedAgainst.
         */
        public PlaceEvent(World world, BlockPos pos, IBlockState placed, IBlockState placedAgainst, EntityPlayer player, EnumHand hand) {
            super(world, pos, placed);
            this.player = player;
            this.hand = hand;
        }

        public EntityPlayer getPlayer() {
            return player;
        }

        public IBlockState getPlacedBlock() {
            return getState();
        }

        public EnumHand getHand() {
            return hand;
        }
    }

    /** Posted when a broken block drops its items; the list may change. */
    public static class HarvestDropsEvent extends BlockEvent {
        private final List<ItemStack> drops;
        private final float dropChance;
        private final EntityPlayer harvester;

        /**
         * fortuneLevel and isSilkTouching are dropped and the drop chance is fixed; Forge offers
         * getFortuneLevel, isSilkTouching and setDropChance.
         */
        public HarvestDropsEvent(World world, BlockPos pos, IBlockState state, int fortuneLevel, float dropChance, List<ItemStack> drops, EntityPlayer harvester, boolean isSilkTouching) {
            super(world, pos, state);
            this.dropChance = dropChance;
            this.drops = drops;
            this.harvester = harvester;
        }

        public List<ItemStack> getDrops() {
            return drops;
        }

        public float getDropChance() {
            return dropChance;
        }

        public EntityPlayer getHarvester() {
            return harvester;
        }
    }

    /**
     * Forge posts this through its Pre and Post subclasses, which are absent here.
     */
    public static class CropGrowEvent extends BlockEvent {
        public CropGrowEvent(World world, BlockPos pos, IBlockState state) {
            super(world, pos, state);
        }
    }
}
