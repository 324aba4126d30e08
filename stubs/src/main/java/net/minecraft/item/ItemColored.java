// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.item;

import net.minecraft.block.Block;

/** An ItemBlock whose stacks keep their damage as the placed block's metadata (one subtype per meta). */
public class ItemColored extends ItemBlock {

    public ItemColored(Block block, boolean hasSubtypes) {
        super(block);
        if (hasSubtypes) {
            func_77656_e(0);
            func_77627_a(true);
        }
    }

    /** getMetadata: the damage value is the block meta */
    @Override
    public int func_77647_b(int damage) { return damage; }
}
