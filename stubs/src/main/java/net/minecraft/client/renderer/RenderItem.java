// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.client.renderer;

import net.minecraft.item.ItemStack;

/** Items are not drawn. */
public class RenderItem {

    public void func_180450_b(ItemStack stack, int x, int y) {
    }
}
