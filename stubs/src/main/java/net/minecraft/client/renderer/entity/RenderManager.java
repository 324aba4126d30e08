// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.client.renderer.entity;

/** The context renderers are made with; nothing is drawn. */
public class RenderManager {
}
