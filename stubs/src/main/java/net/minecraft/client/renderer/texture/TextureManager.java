// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

/** Textures are not loaded: binding is a no-op. */
public class TextureManager {

    public void func_110577_a(ResourceLocation location) {
    }
}
